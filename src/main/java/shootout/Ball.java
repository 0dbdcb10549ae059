/*
 * Holds one ball on a grid: its column and row, a pixel position derived from the owning screen's
 * grid offset and cell size, a random value from 0 to 5 drawn at construction, and three images.
 * The frame field acts as an idle marker: it starts at 4, setState changes it only while it is 4,
 * and snapToGrid sets it back to 4.
 */
package shootout;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final  class Ball {

	int col;
	int row;
	private int gridY;
	int originY;
	int maxIndex;
	ImageHolder ballImage;
	ImageHolder selectionImage;
	ImageHolder selectionHighlight;
	AboutScreen game;
	int value;
	private int gridX;
	int pixelX;
	int pixelY;
	int size;
	int state;
	public int frame;

	public Ball(AboutScreen game, int count, int startCol, int startRow) {

		this.game = game;
		maxIndex = count - 1;
		state = 2;
		frame = 4;
		col = startCol;
		row = startRow;
		gridX = this.game.gridOffsetX;
		gridY = this.game.gridOffsetY;
		pixelX = col * this.game.cellWidth + gridX;
		pixelY = row * this.game.cellHeight + gridY;
		ballImage = new ImageHolder( "/balls.png");
		selectionImage = new ImageHolder(  "/selection01.png");
		selectionHighlight = new ImageHolder("/selection.png");
		size = 51;
		value = this.game.random.nextIndex(0, 5);
	}

	public final void setState(int newState) {
		if (frame == 4)
			frame = newState;
	}

	public final void snapToGrid(int x, int y) {
		frame = 4;
		// Integer division drops the remainder to pick a cell. For example, with cellWidth 40 and
		// gridX 10, pixelX 95 gives col 2, and pixelX then snaps back to 90.
		col = (pixelX - gridX) / game.cellWidth;
		row = (pixelY - gridY) / game.cellHeight;
		pixelX = col * game.cellWidth + gridX;
		pixelY = row * game.cellHeight + gridY;
		System.out.println("x" + pixelX);

	}

	public final void drawClipped(Graphics g, Image image, int clipX, int clipY, int x, int y, int row, int col) {

		try {
			g.setClip(x, y, clipX, clipY);
			// Moves the sheet so the tile at horizontal index row and vertical index col lands at
			// x, y inside the clip. The next lines then restore the clip to the full screen.
			g.drawImage(image, x - row * clipX, y - col * clipY, 0);
			MiniCrush mainGame = game.mainGame;
			g.setClip(0, 0, mainGame.screenWidth, mainGame.screenHeight);
		} catch (Exception e) {
			// drawing failures are ignored
		}
	}

}
