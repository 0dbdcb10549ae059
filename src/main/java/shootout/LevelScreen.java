/*
 * Draws a paged grid of 100 level cells, moves a focus cell through it with keys, and opens the
 * focused level when it is unlocked. loadImages must run before paint, because paint and
 * recalcLayout read the images and take the cell size from the level cell image; releaseImages
 * drops them on leaving. paint calls recalcLayout every frame to derive rows, columns, page count
 * and the focused page's index range from the screen size and selectedIndex. A level index counts
 * as unlocked when it is at most midlet.progress.highestLevel.
 */
package shootout;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LevelScreen implements Runnable {
	
	MiniCrush midlet;
	private Image lockImage;
	private Image levelImage;
	private int highlightColor;
	private int levelCount;
	private int shadowColor;
	private String[] levelLabels = new String[100];
	private int slack;
	int padding;
	int pendingLevel;
	int scrollX;
	int hint;
	int extraCount;
	int extraIndex;
	int gridPages;
	int focusPage;
	int visibleRows;
	int visibleCols;
	int cellGap;
	int pageSize;
	/**
	 * 0-based index of the focus cell; the level number shown and passed on is this plus one.
	 */
	int selectedIndex;
	/**
	 * pageStart and pageEnd bound the focused page as the half-open index range [pageStart,
	 * pageEnd), with pageEnd capped at levelCount on the last page.
	 */
	int pageStart;
	int pageEnd;
	private int drawX;
	private int drawY;
	int gridTop;
	private int canvasWidth;
	private int titleX = 130;
	private int titleY = 20;
	private int fontSize = 12;
	private int spare = 0;
	private int gridCol = 0;
	private int gridRow = 0;
	boolean loaded;
	private ImageHolder backgroundImage;
	private ImageHolder numbersImage;
	ImageHolder backButton;
	private ImageHolder selectButton;
	private ImageHolder backButtonClick;
	private ImageHolder selectButtonClick;
	private boolean selectPressed;
	boolean backPressed;
	private int digitHeight;
	private int digitWidth;
	/**
	 * Set from the level cell image in loadImages; recalcLayout divides by these, so they must be
	 * nonzero before any layout.
	 */
	int cellWidth;
	int cellHeight;
	int margin = 20;
	private Image selectedLevelImage;
	

	/**
	 * Index 0 gets the label "1" and index 99 gets "100"; the level count is fixed at 100 whatever
	 * count is passed.
	 */
	private void initLevels(int count) {
		focusPage = 1;
		for (int i = 0; i < 100; i++) {
			String text = (new StringBuffer()).append("").append(i + 1).toString();
			levelLabels [i]=text;
		}
		selectedIndex = 0;
		levelCount = 100;
	}
	

	/**
	 * One 10-pixel square per page, 15 pixels apart and centred on canvasWidth, with the focused
	 * page outlined. Example: 4 pages on width 320 put page 1 at 15 + 2 + 130 - 8 = 139.
	 */
	private void drawPageIndicator(Graphics g)
	{
		int y = midlet.screenHeight-cellHeight/2;
		
		  for (int i = 1; i <= gridPages; i++)
		  {
			  if(i==focusPage)
			  {
			        g.setColor(247, 170, 1);
			        g.drawRect(i*15+2+(canvasWidth-gridPages*15)/2-9, y-1, 12, 12);
			        g.setColor(247, 170, 1);
			        g.fillRect(i*15+2+(canvasWidth-gridPages*15)/2-8, y, 10, 10);
			  }
			  else
			  {
				  g.setColor(204, 164, 105);
			      g.fillRect(i*15+2+(canvasWidth-gridPages*15)/2-8, y, 10, 10);
			  }
		  }
	}
	
	LevelScreen(MiniCrush midlet) {
		shadowColor = 5;
		highlightColor = 3;
		backPressed = false;
		selectPressed = false;
		this.midlet = midlet;
		loaded = false;
		drawX = 0;
		drawY = 0;
		selectedIndex = 0;
		digitHeight = 14;
		digitWidth = 12;


		Display.getDisplay(midlet);
		initLevels(100);

	}

	/**
	 * Load failures are swallowed and leave their field null; a missing level cell image makes the
	 * size reads below throw NullPointerException.
	 */
	final void loadImages() {
		try {
			backButton = new ImageHolder("/back1.png");
			selectButton = new ImageHolder("/select.png");
			backButtonClick = new ImageHolder("/back1_click.png");
			selectButtonClick = new ImageHolder("/select_click.png");
			backgroundImage = new ImageHolder("/menu-240x320.jpg");
			lockImage = Image.createImage("/lock.png");
			levelImage = Image.createImage("/lvl_0.png");
			selectedLevelImage = Image.createImage("/lvl_sel.png");
			ImageHolder res3;
			res3=new ImageHolder("/lvl_sel.png");
			numbersImage = new ImageHolder("/numbers_16x19.png");
			
		} catch (Exception exception) {
		}
		
		cellHeight = levelImage.getHeight();
    	cellWidth = levelImage.getWidth();
	}

	final void releaseImages() {
		backButton = null;
		selectButton = null;
		backButtonClick = null;
		selectButtonClick = null;
		backgroundImage = null;
		lockImage = null;
		levelImage = null;
		selectedLevelImage = null;
		numbersImage = null;
		System.gc();
	}

	/**
	 * Keys 5/fire and the left soft key open the selected level only when it is unlocked; 6/right
	 * and 4/left wrap across the whole level range and move to the next or previous page at a page
	 * edge. -7 passes the select branch by and goes back by the handling below.
	 */
	final void handleAction(int action, int keyCode) {
		switch (keyCode) {
		case -7:
		case -6:
		case -5:
		case 53: // '5'
			int id = selectedIndex;
			selectPressed = false;
			
			// The inclusive check means highestLevel 2 opens indices 0 to 2, which aboutScreen
			// receives as levels 1 to 3.
			if (keyCode != -7 && id <= midlet.progress.highestLevel) {
				System.out.println((new StringBuffer()).append("grid id 420 ").append(id).append("  ").append(midlet.progress.highestLevel).toString());
				midlet.aboutScreen.levelNumber = id+1;
				midlet.aboutScreen.loadImages();
				midlet.aboutScreen.releaseImages();
				GameCanvas.state = 505;
				releaseImages();
			}
			break;

		case -4:
		case 54: // '6'
			// At the last level right wraps to index 0; at a page's last cell it steps to pageEnd,
			// e.g. 15 to 16 when pageEnd is 16, and recalcLayout then derives the page again.
			if (selectedIndex + 1 >= levelCount) {
				selectedIndex = 0;
				focusPage = 1;
			} else if (selectedIndex == pageEnd - 1) {
				if (focusPage < gridPages)
					focusPage++;
				selectedIndex = pageEnd;
				System.out.println((new StringBuffer()).append(" end focuds_id ------------ ").append(selectedIndex).toString());
			} else {
				selectedIndex++;
				System.out.println((new StringBuffer()).append(" else focuds_id ------------ ").append(selectedIndex).toString());
			}
			recalcLayout();
			break;

		case -3:
		case 52: // '4'
			if (selectedIndex == 0) {
				focusPage = gridPages;
				selectedIndex = levelCount - 1;
			} else if (selectedIndex == pageStart) {
				selectedIndex = pageStart - 1;
				if (focusPage > 1)
					focusPage--;
			} else {
				selectedIndex--;
			}
			recalcLayout();
			break;

		case -2:
		case 56: // '8'
			// Down moves one row, or from the bottom row returns to the top row of the same
			// column: with 4 columns and 4 rows, index 13 becomes 13 - 12 = 1.
			if (selectedIndex + visibleCols <= pageEnd - 1) {
				selectedIndex += visibleCols;
			} else {
				selectedIndex -= visibleCols * (visibleRows - 1);
				if (selectedIndex <= pageStart)
					selectedIndex = pageStart;
			}
			break;

		case -1:
		case 50: // '2'
			// From the top row up jumps to the bottom row, e.g. 1 becomes 13; on a short last page
			// a jump past pageEnd is pulled back one row width.
			if (selectedIndex - visibleCols >= pageStart) {
				selectedIndex = selectedIndex - visibleCols;
			} else {
				selectedIndex += visibleCols * (visibleRows - 1);
				if (selectedIndex >= pageEnd) 
					selectedIndex = pageEnd - visibleCols;
			}
			recalcLayout();
			break;
		default:
			break;
		}
		// -7 always leaves to the menu.
		if (keyCode == -7) {
			backPressed = false;
			// The menu's images are loaded before state 503 takes over, so its first paint has
			// them.
			midlet.screenManager.loadImages();
			GameCanvas.state = 503;
			releaseImages();
		}
	}

	final void recalcLayout() {
		// recompute the grid layout and the bounds of the focused page
		gridTop = 40;
		// Each row takes one and a half cell heights, and 80 pixels of width stay free. Example,
		// 240x320 screen with 40x40 cells: 4 rows, 4 columns, gap 80 / 6 = 13, page size 16, and 7
		// pages since 100 % 16 is 4. A screen too narrow for one column gives page size 0, and the
		// modulo throws ArithmeticException.
		visibleRows = (midlet.screenHeight - gridTop) / (cellHeight * 3 / 2);
		visibleCols = (midlet.screenWidth - 80) / cellWidth;
		slack = midlet.screenWidth - visibleCols * cellWidth;
		cellGap = slack / (visibleCols + 2);
		slack = midlet.screenHeight - gridTop - (visibleRows * cellHeight + (visibleRows + 1) * cellGap);
		pageSize = visibleCols * visibleRows;
		if (levelCount%pageSize == 0)
			gridPages = levelCount / pageSize;
		else
			gridPages = (levelCount / pageSize)+1;

		slack = midlet.screenWidth - (gridPages * 10 + 60);
		if (pageSize > levelCount)
			pageSize = levelCount;
		// Below pageSize the focus is on page 1 and a negative index is clamped to 0; otherwise
		// the page is index / pageSize + 1, e.g. 35 with size 16 gives page 3.
		if (selectedIndex < pageSize) {
			if (selectedIndex < 0)
				selectedIndex = 0;
			focusPage = 1;
		} else if (selectedIndex == pageSize)
			focusPage = 2;
		else if (selectedIndex > pageSize)
			focusPage = selectedIndex / pageSize + 1;
		// The last page runs from pageSize * (pages - 1) to levelCount, and its row count shrinks
		// to fit: indices 96 to 100 with 4 columns give one row, which the up and down wraps then
		// use.
		if (focusPage == gridPages) {
			pageStart = pageSize * (gridPages - 1);
			pageEnd = pageStart + pageSize;
			if (pageEnd > levelCount)
				pageEnd = levelCount;
			if (pageEnd - pageStart < pageSize) {
				visibleRows = (pageEnd - pageStart) / visibleCols;
				if ((pageEnd - pageStart) % visibleCols != 0) {
					visibleRows = (pageEnd - pageStart) / visibleCols + 1;
					return;
				}
			}
		} else {
			pageStart = (focusPage - 1) * pageSize;
			pageEnd = pageStart + pageSize;
		}
	}

	protected final void paint(Graphics g) {
		g.drawImage(backgroundImage.image, (midlet.screenWidth - backgroundImage.image.getWidth()) / 2, (midlet.screenHeight - backgroundImage.image.getHeight()) / 2, 0);
		FontRenderer.drawText(g, " LEVELS ", titleX, titleY, 0, fontSize, shadowColor);
		// Drawn 2 pixels above the shadow pass so the shadow shows beneath it.
		FontRenderer.drawText(g, " LEVELS ", titleX, titleY - 2, 0, fontSize, highlightColor);
		recalcLayout();
        
        Graphics g2 = g;
        canvasWidth=320;

        // Only the focused page's cells are drawn, but drawPageIndicator runs on every pass,
        // redrawing the whole indicator row once per page.
        for (int k = 1; k <= gridPages; k++)
		{
            if (k == focusPage) 
            {
            	gridCol = 0;
            	gridRow = 0;
            	for (int num=pageStart;num<pageEnd;num++)
            	{
            		int leveltodraw=num;

            		// With gap 13 and cell width 40, column 1 lands at x = 13 + 13 + 10 + 40 = 76,
            		// shifted left by scrollX.
            		drawX = gridCol * cellGap + cellGap + 10 +(cellWidth*gridCol) - scrollX;
            		drawY = gridTop + 5 +cellGap + gridRow * cellGap +(cellHeight*gridRow);

            		g2.drawImage(levelImage, drawX, drawY, 0);

            		// draw the level number on unlocked cells
            		if(num<=midlet.progress.highestLevel)
            		{
            			// Digits are offset by their count, so level 47 draws 4 at +6 and 7 at
            			// +19.
            			int pos = leveltodraw+1;

            			if(pos/10==0)//single digit
            			{
            				drawDigit(g2,numbersImage.image,digitWidth,digitHeight,drawX+10,drawY+9,pos%10,0);

            			}
            			else if(pos<=99)//double digit
            			{
            				int tdigit = pos%100/10;
            				int odigit=pos%10;
            				drawDigit(g2,numbersImage.image,digitWidth,digitHeight,drawX+6,drawY+9,tdigit,0);
            				drawDigit(g2,numbersImage.image,digitWidth,digitHeight,drawX+19,drawY+9,odigit,0);


            			}
            			else//3 digit
            			{
            				int hdigit = pos/100;
            				int tdigit = pos%100/10;
            				int odigit=pos%10;

            				System.out.println("fs3  "+hdigit);
            				drawDigit(g2,numbersImage.image,digitWidth,digitHeight,drawX+1,drawY+9,hdigit,0);
            				drawDigit(g2,numbersImage.image,digitWidth,digitHeight,drawX+12,drawY+9,tdigit,0);
            				drawDigit(g2,numbersImage.image,digitWidth,digitHeight,drawX+23,drawY+9,odigit,0);

            			}
            		}
            		leveltodraw+=1;
            		
        			String text = (new StringBuffer()).append("").append(leveltodraw).toString();
        			
            		// In both branches the focus frame is drawn 3 pixels left of and 4 pixels
            		// above the cell.
            		if(num>midlet.progress.highestLevel)
            		{
            			g2.drawImage(lockImage, drawX, drawY, 0);

            			if(num==selectedIndex)
            			{
            				g2.drawImage(selectedLevelImage, drawX-3,  drawY-4, 0);
            			}
            		}
            		else
            		{
            			if(num==selectedIndex)
                		{
            				g2.drawImage(selectedLevelImage, drawX-3,  drawY-4, 0);
                		}
            			
            			
            			
            			if(num>midlet.progress.highestLevel)
                		{
                			g2.setColor(0);
                			g2.drawString(text, 50, 50, 0);
                		}
            		}
            		
            		
            		gridCol++;

            		if (gridCol >= visibleCols)
            		{
            			gridCol = 0;
            			gridRow++;
            		}
            		// Columns fill first; once visibleRows rows are used, the row counter returns
            		// to the top.
            		if (gridRow >= visibleRows)
            		{
            			gridRow = 0;
            		}
            	}
            }
            drawPageIndicator(g2);
		}
        
		// Select button is hidden while midlet.touchEnabled is true; back is always drawn at bottom
		// right.
		if (!midlet.touchEnabled) {
			if (selectPressed)
				g.drawImage(selectButtonClick.image, 0, midlet.screenHeight - selectButtonClick.image.getHeight(), 0);
			else
				g.drawImage(selectButton.image, 0, midlet.screenHeight - selectButton.image.getHeight(), 0);
		}
		if (backPressed)
			g.drawImage(backButtonClick.image, midlet.screenWidth - backButtonClick.image.getWidth(), midlet.screenHeight - backButtonClick.image.getHeight(), 0);
		else
			g.drawImage(backButton.image, midlet.screenWidth - backButton.image.getWidth(), midlet.screenHeight - backButton.image.getHeight(), 0);
	}

	/**
	 * Only sets the pressed look; the action itself runs in handleAction.
	 */
	public final void setKeyState(int keyCode) {
		switch (keyCode) {
		case -5:
			selectPressed = true;
			return;

		case -6:
			selectPressed = true;
			return;

		case -7:
			backPressed = true;
			return;

		default:
			return;
		}
	}
	
	// draws one digit cell out of a horizontal strip of digit glyphs
	private void drawDigit(Graphics g, Image source, int imageWidth, int imageHeight, int x, int y, int digit, int anchor) {
		try {
			// The clip exposes one glyph while the strip shifts left by whole glyphs: digit 3 at
			// width 12 draws the strip 36 pixels left. The clip is then reset to the full screen.
			g.setClip(x, y, imageWidth, imageHeight);
			g.drawImage(source, x - digit * imageWidth, y - imageHeight * 0, 0);
			g.setClip(0, 0, midlet.screenWidth,midlet.screenHeight);
		} catch (Exception exception) {
		}
	}

	public final void run() {
		midlet.sound_play(1);
	}

	
}
