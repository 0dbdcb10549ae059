package shootout;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws and measures the screens' text with a MIDP Font. A size picks the font size (12 is
 * medium) and a colour number picks a colour from the table below: 3 the highlight, 5 black.
 */
final class FontRenderer {

	static int fontSize = 12;
	/** Colour number of the text panels. */
	static int font = 5;
	/** Height of one line of text, set by init. */
	static int lineHeight;
	/**
	 * A colour number must be 0 to 5; any other number throws ArrayIndexOutOfBoundsException.
	 */
	private static final int[] colours = { 0xFFFFFF, 0xC00000, 0x008000, 0xFFD000, 0x0000C0, 0x000000 };

	static void init() {
		// The height is measured at the fontSize in force when init is called. A later change of
		// fontSize leaves lineHeight as it was.
		lineHeight = getFont(fontSize).getHeight();
	}

	private static Font getFont(int size) {
		int sizeId = size < 12 ? Font.SIZE_SMALL : size > 12 ? Font.SIZE_LARGE : Font.SIZE_MEDIUM;
		return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, sizeId);
	}

	/**
	 * An anchor of 0 means TOP | LEFT.
	 */
	static void drawText(Graphics g, String text, int x, int y, int anchor, int size, int colour) {
		g.setFont(getFont(size));
		g.setColor(colours[colour]);
		g.drawString(text, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
	}

	static int charWidth(char c, int size) {
		return getFont(size).charWidth(c);
	}

	static int stringWidth(String text, int size) {
		return getFont(size).stringWidth(text);
	}
}
