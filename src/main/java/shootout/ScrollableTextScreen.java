/*
 * A full-screen text page with a title line, a word-wrapped body, a back button and a scroll bar,
 * drawn over a menu background. setText wraps a string into lines no wider than 270 pixels. paint
 * draws lines from scrollOffset until the 180-pixel text box is full and records in
 * lastVisibleLine where it stopped; the down key and the scroll bar both use that value. The about
 * state and state 6 centre the text instead of left-aligning it. The back key, or a tap on the
 * back button, returns to the menu state.
 */
package shootout;

import javax.microedition.lcdui.Graphics;

public final class ScrollableTextScreen {

	private ImageHolder background, backClickImage;
	ImageHolder backImage;
	private int pointerX, pointerY;
	boolean backClicked;
	private int textX, textWidth, textHeight, scrollOffset, titleY, lineCount, lineSpacing, totalLines, scrollBarX, scrollBarWidth, lastVisibleLine;
	int textY;
	int originX, originY;
	int gapY, gap;
	/**
	 * Wrapped lines; the array starts with five slots and ensureCapacity adds five at a time.
	 */
	private String[] lines = { null, null, null, null, null };
	private String welcomeText = "Welcome";
	String statusText = " ";
	MenuScreen display;
	private MiniCrush game;
	public ScrollableTextScreen(MenuScreen display, MiniCrush game) {
		this.display = display;
		this.game = game;
		loadImages();
		textWidth = 250;
		textHeight = 180;
		textX = 20;
		textY = 50;
		// The title sits two font heights above the body.
		titleY = textY - 2 * FontRenderer.fontSize;
		lineSpacing = 18;
		scrollBarWidth = 6;
		// The bar sits 12 pixels in from the right of a fixed 320-pixel width, whatever
		// display.width is.
		scrollBarX = 320 - (scrollBarWidth << 1);
	}

	public final void loadImages() {
		try {

            background = new ImageHolder("/menu-240x320.jpg");
			backImage = new ImageHolder("/back1.png");
			backClickImage = new ImageHolder("/back1_click.png");
			new ImageHolder("/name.png");

		} catch (Exception exception) {

		}

	}

	public final void paint(Graphics g1) {
		try {
			g1.drawImage(background.image, (display.width - (background.image.getWidth() ))/ 2,
					(display.height - (background.image.getHeight()))/2, 0);
			// In the about state and state 6 the title is centred a quarter of the way down; every
			// other state puts it at titleY.
			switch (GameCanvas.state) {
			case MiniCrush.STATE_ABOUT_US:
			case 6:
				FontRenderer.drawText(g1, statusText, display.width/ 2, display.height
							/ 4 + FontRenderer.fontSize, Graphics.HCENTER | Graphics.TOP, FontRenderer.fontSize, FontRenderer.font);
				break;
				default:
					FontRenderer.drawText(g1, statusText, display.width / 2, titleY,
							Graphics.HCENTER | Graphics.TOP, FontRenderer.fontSize, FontRenderer.font);
			}


			int x = textX, y = textY, anchor = Graphics.LEFT | Graphics.TOP;
			switch (GameCanvas.state) {

			case MiniCrush.STATE_ABOUT_US:
				x = display.width/2;
				anchor = Graphics.HCENTER | Graphics.TOP;
				break;
			case 6:
				x = display.width/2;
				y = display.height/ 3 + FontRenderer.fontSize * 3;
				anchor = Graphics.HCENTER | Graphics.TOP;
				break;

			}

			// lineCount is 0 only until setText has run, because setText always leaves it at 1 or
			// more; until then the welcome placeholder is drawn at the left margin.
			if (lineCount == 0) {
				FontRenderer.drawText(g1, welcomeText, textX, y, Graphics.LEFT | Graphics.TOP, FontRenderer.fontSize, FontRenderer.font);
				return;
			}
			int line;
			// Lines are 18 pixels apart and are drawn while y + 18 < 230. Starting from y = 50,
			// lines are drawn at y = 50 through 194, so at most 9 lines show.
			for (line = scrollOffset; line < lineCount && y + lineSpacing < textHeight + textY; y += lineSpacing, line++) {
				if(GameCanvas.state == MiniCrush.STATE_ABOUT_US){
						// The about state draws 30 pixels lower, but the fit test above still uses
						// the unshifted y.
						FontRenderer.drawText(g1, lines[line], x, y + 30, anchor, FontRenderer.fontSize, FontRenderer.font);
					}

				else{
					FontRenderer.drawText(g1, lines[line], x, y, anchor, FontRenderer.fontSize, FontRenderer.font);
					}
			}

			// Index one past the last line drawn; keyPressed and the scroll bar read it.
			lastVisibleLine = line;
			if (backClicked) {
				System.out.println(" backclick----------------- ");
				g1.drawImage(backClickImage.image, display.width-backClickImage.image.getWidth(), display.height-backClickImage.image.getHeight(), 0);
			} else
				g1.drawImage(backImage.image, display.width-backImage.image.getWidth(), display.height-backImage.image.getHeight(), 0);


			// scroll bar: track plus a thumb positioned by the scroll offset
			if (totalLines > lastVisibleLine - scrollOffset){
				// The track spans the visible lines. As a worked case, take a font size of 16, 12
				// total lines and 9 visible: the track is 8 * 18 + 16 = 160 pixels with 4 scroll
				// steps. The thumb is then 40 pixels tall and moves 40 pixels per step, so at
				// scrollOffset 3 it ends at 160.
				scrollBarHeight = (lastVisibleLine - scrollOffset -1) * lineSpacing + FontRenderer.fontSize;
				int fullHeight = scrollBarHeight;
				// Dividing and then multiplying by the step count rounds the track height down to
				// a whole number of thumb heights.
				scrollBarHeight /= (totalLines - (lastVisibleLine - scrollOffset) + 1);
				scrollBarHeight *= (totalLines - (lastVisibleLine - scrollOffset)+1);
				g1.setColor(255,142,100);
				g1.fillRect(scrollBarX, textY + (fullHeight - scrollBarHeight) / 2, scrollBarWidth, scrollBarHeight);
				g1.setColor(0, 0, 0);
				g1.fillRect(scrollBarX, textY + (fullHeight - scrollBarHeight) / 2 + scrollBarHeight / (totalLines - (lastVisibleLine - scrollOffset)+1) * scrollOffset, scrollBarWidth, scrollBarHeight / (totalLines - (lastVisibleLine - scrollOffset)+1));
			}
		} catch(Exception e) {

		}
	}
	private int scrollBarHeight;
	/**
	 * Greedy word wrap. Each character adds to the width of the current word. A space commits the
	 * word and the space to the current line, and a newline ends the line. The space appended to
	 * the text makes the last word commit like any other. At the end, lineCount is one past the
	 * last index, so it counts the lines, and scrolling is reset to the top.
	 */
	public final void setText(String text) {
		int start = 0;
		int wordWidth = 0;
		int lineWidth = 0;
		boolean wordPending = false;
		int maxWidth = textWidth + textX;
		scrollOffset = 0;
		lineCount = 0;
		lines[lineCount] = "";
		String padded = (new StringBuffer()).append(text).append(" ").toString();
		char chars[] = padded.toCharArray();
		for (int idx = 0; idx < chars.length; idx++) {

			// The widths of a space or newline are added too, but they are reset just below.
			wordWidth += FontRenderer.charWidth(chars[idx], FontRenderer.fontSize);
			if (chars[idx] == '\r' || chars[idx] == '\n') {

				lines[lineCount] = (new StringBuffer()).append(lines[lineCount]).append(
						new String(chars, start, idx - start)).toString();
				lineCount++;
				ensureCapacity(lineCount);
				lines[lineCount] = "";
				lineWidth = 0;
				wordWidth = 0;
				start = idx + 1;
				continue;
			}
			if (chars[idx] == ' ') {
				lines[lineCount] = (new StringBuffer()).append(lines[lineCount]).append(

				new String(chars, start, idx - start)).append(" ").toString();
				wordWidth = 0;
				lineWidth = FontRenderer.stringWidth(lines[lineCount], FontRenderer.fontSize);
				start = idx + 1;
				wordPending = true;
				continue;
			}
			// When the word no longer fits and the line already holds a committed word, the
			// partial word moves to a new line. Otherwise the word alone is wider than the line
			// and is split at this character.
			if (wordWidth + lineWidth > maxWidth) {
				if (wordPending) {
					lineCount++;
					ensureCapacity(lineCount);
					lines[lineCount] = new String(chars, start, idx - start);
					wordPending = false;
				} else {
					lines[lineCount] = (new StringBuffer()).append(lines[lineCount]).append(
							new String(chars, start, idx - start)).toString();
					lineCount++;
					ensureCapacity(lineCount);
					lines[lineCount] = "";
				}
				wordWidth = FontRenderer.charWidth(chars[idx], FontRenderer.fontSize);
				lineWidth = FontRenderer.stringWidth(lines[lineCount], FontRenderer.fontSize);
				// Starting at idx keeps the current character for the next segment, since its
				// width is already in wordWidth.
				start = idx;
			}
		}

		lineCount++;
		ensureCapacity(lineCount);
		totalLines = lineCount;
	}

	/**
	 * Grows the array when the index reaches its length; callers raise lineCount one at a time, so
	 * checking for equality is enough.
	 */
	private void ensureCapacity(int index) {
		if (index == lines.length) {
			String grown[] = new String[lines.length + 5];
			System.arraycopy(lines, 0, grown, 0, lines.length);
			lines = null;
			lines = grown;
			System.gc();
		}
	}

	/**
	 * Compares the code against the MiniCrush key constants; keys that are not listed are ignored.
	 */
	public final void keyPressed(int keyCode) {
		System.out.println((new StringBuffer()).append("Dataform keyPressed  ").append(keyCode).toString());
		switch (keyCode) {
		default:
			return;

		// The back key clears the pressed look and returns to the menu, reloading the menu's
		// images first.
		case MiniCrush.STATE_EXIT:
			backClicked = false;
			display.loadImages();
			GameCanvas.state = MiniCrush.STATE_MENU;
			break;

		case MiniCrush.up:
			if (scrollOffset > 0)
				scrollOffset--;
			break;

		case MiniCrush.select:
		case MiniCrush.reset:
			if (keyCode != MiniCrush.select && keyCode != MiniCrush.reset)
				break;
			return;

		case MiniCrush.down:
			// Scrolls down only while a line after the last drawn one remains; the limit comes
			// from the previous paint.
			if (totalLines > lastVisibleLine)
				scrollOffset++;
			break;
	}
	}
	public final void pointerPressed(int x,  int y) {
			pointerX = x;
			pointerY = y;

				// Hit test against the bottom-right back button, sized by backImage with its edges
				// included; a tap there acts as the back key.
				if(pointerX >= (display.width-backImage.image.getWidth())&& pointerX <=  display.width && pointerY >=(display.height-backImage.image.getHeight()) && pointerY <= display.height){
					backClicked = false;
					keyPressed(MiniCrush.STATE_EXIT);
				}
	}
}
