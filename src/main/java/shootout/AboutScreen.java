package shootout;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The game board: 6 by 4 cells holding the Minis (Balls) of level levelNumber. A Mini moves along
 * its row or column up to the first Mini in its path, which it knocks off the board; a Mini with
 * none in its path leaves the board and the game is over; one Mini left completes the level.
 */
final class AboutScreen implements Runnable {

	private static final int COLUMNS = 6;
	private static final int ROWS = 4;
	/** Pixels a moving Mini travels each tick; a cell is three steps. */
	private static final int STEP = 17;
	/** Column and row steps of the directions up, down, left and right, as Ball.frame holds them. */
	private static final int[] DX = { 0, 0, -1, 1 };
	private static final int[] DY = { -1, 1, 0, 0 };

	MiniCrush mainGame;
	BoundedRandom random;
	int levelNumber;
	/**
	 * The board spans 6 × 51 = 306 pixels from x 10 and 4 × 51 = 204 pixels from y 18, so it ends
	 * at 316 and 222. cellWidth and cellHeight must stay multiples of STEP; see step.
	 */
	int gridOffsetX = 10;
	int gridOffsetY = 18;
	int cellWidth = 51;
	int cellHeight = 51;
	Vector balls;
	Ball selected;
	int cursorCol;
	int cursorRow;
	/** "Level Complete" or "Game Over" once the level has ended, else null. */
	String message;
	private boolean[][] layout;
	private ImageHolder backImage;
	private Ball mover;
	private Ball knocked;
	private boolean lost;
	private int targetX;
	private int targetY;
	private Ball pressedBall;
	private int pressX;
	private int pressY;

	AboutScreen(MiniCrush mainGame) {
		this.mainGame = mainGame;
		random = new BoundedRandom(this);
	}

	/**
	 * Builds level levelNumber, the same each time: random, seeded with the level, undoes moves
	 * from one Mini until the level has its Minis, so that it can always be solved.
	 */
	final synchronized void loadImages() {
		// Seeding with the level makes every load of a level place the same Minis.
		random.setSeed(levelNumber);
		// Integer division: level 1 gets 2 Minis, level 50 gets 2 + 392 / 99 = 5 and level 100
		// gets 2 + 792 / 99 = 10. The count never falls as the level rises.
		int count = 2 + (levelNumber - 1) * 8 / 99;
		int placed = 0;
		// An attempt that stalls for 500 tries is thrown away and a fresh board is started, so the
		// loop ends only with exactly count Minis.
		while (placed < count) {
			layout = new boolean[COLUMNS][ROWS];
			// A lone Mini is a finished level, and each undone move below adds one Mini.
			layout[random.nextInt(COLUMNS)][random.nextInt(ROWS)] = true;
			placed = 1;
			for (int tries = 0; placed < count && tries < 500; tries++) {
				// back runs from 1 to 5, so the Mini crossed at least one cell, as move requires.
				// A back too long for the board fails in unMove.
				if (unMove(random.nextInt(COLUMNS), random.nextInt(ROWS), random.nextInt(4), 1 + random.nextInt(COLUMNS - 1)))
					placed++;
			}
		}
		balls = new Vector();
		// The Minis are added row by row, so the first one is the top-most and then left-most.
		for (int row = 0; row < ROWS; row++)
			for (int col = 0; col < COLUMNS; col++)
				if (layout[col][row])
					balls.addElement(new Ball(this, count, col, row));
		backImage = new ImageHolder("/back1.png");
		// count is at least 2, so a first Mini exists for the cursor to start on.
		Ball first = (Ball) balls.elementAt(0);
		cursorCol = first.col;
		cursorRow = first.row;
		// Clears any move, selection or press left over from a board played before.
		selected = mover = knocked = pressedBall = null;
		message = null;
	}

	/**
	 * Undoes a move in direction d that left the Mini at col, row: the Mini it knocked off comes
	 * back to the next cell, and the Mini goes back across back empty cells.
	 */
	private boolean unMove(int col, int row, int d, int back) {
		// The Mini it knocked off sat on the next cell ahead, so that cell must be on the board
		// and empty.
		if (!layout[col][row] || !isFree(col + DX[d], row + DY[d]))
			return false;
		// Every cell back to the start must be empty, because a move stops only at the first Mini
		// in its path.
		for (int i = 1; i <= back; i++)
			if (!isFree(col - i * DX[d], row - i * DY[d]))
				return false;
		// One Mini is removed and two are placed, so each success adds exactly one Mini.
		layout[col][row] = false;
		layout[col + DX[d]][row + DY[d]] = true;
		layout[col - back * DX[d]][row - back * DY[d]] = true;
		return true;
	}

	private boolean isFree(int col, int row) {
		return isInside(col, row) && !layout[col][row];
	}

	private static boolean isInside(int col, int row) {
		return col >= 0 && col < COLUMNS && row >= 0 && row < ROWS;
	}

	/**
	 * Drops the layout that only building used; the board stays paintable.
	 */
	final void releaseImages() {
		layout = null;
		System.gc();
	}

	private Ball ballAt(int col, int row) {
		for (int i = 0; i < balls.size(); i++) {
			Ball ball = (Ball) balls.elementAt(i);
			if (ball.col == col && ball.row == row)
				return ball;
		}
		return null;
	}

	private Ball ballUnder(int x, int y) {
		// This is checked before dividing because integer division rounds toward zero: an x just
		// left of the board would otherwise map to column 0. Points past the right or bottom edge
		// give cells with no Mini.
		if (x < gridOffsetX || y < gridOffsetY)
			return null;
		return ballAt((x - gridOffsetX) / cellWidth, (y - gridOffsetY) / cellHeight);
	}

	/**
	 * Starts ball's move in direction d. A move into a neighbouring Mini is refused; otherwise the
	 * Mini slides to the cell before the first Mini in its path, or with none off the board.
	 */
	private void move(Ball ball, int d) {
		int col = ball.col + DX[d];
		int row = ball.row + DY[d];
		// A second move is refused while a Mini is still sliding.
		if (mover != null || ballAt(col, row) != null)
			return;
		// A path off the board leaves col and row outside it, where ballAt finds nothing, so
		// knocked is null and the move is lost.
		while (isInside(col, row) && ballAt(col, row) == null) {
			col += DX[d];
			row += DY[d];
		}
		knocked = ballAt(col, row);
		lost = knocked == null;
		// The cursor goes to the cell the Mini stops on. With nothing in its path, that is the
		// last cell before the edge, or the Mini's own cell when it starts at the edge.
		cursorCol = col - DX[d];
		cursorRow = row - DY[d];
		targetX = cursorCol * cellWidth + gridOffsetX;
		targetY = cursorRow * cellHeight + gridOffsetY;
		selected = null;
		// step reads the direction back from mover.frame.
		ball.setState(d);
		mover = ball;
	}

	private void leave() {
		mainGame.levelScreen.loadImages();
		GameCanvas.state = MiniCrush.STATE_LEVELS;
		releaseImages();
	}

	private static int direction(int keyCode) {
		switch (keyCode) {
		case MiniCrush.up:
		case MiniCrush.two:
			return 0;
		case MiniCrush.down:
		case MiniCrush.eight:
			return 1;
		case MiniCrush.left:
		case MiniCrush.four:
			return 2;
		case MiniCrush.right:
		case MiniCrush.six:
			return 3;
		}
		return -1;
	}

	final synchronized void paint(Graphics g) {
		g.setColor(0x183048);
		g.fillRect(0, 0, mainGame.screenWidth, mainGame.screenHeight);
		FontRenderer.drawText(g, "Level " + levelNumber, mainGame.screenWidth / 2, 2, Graphics.HCENTER | Graphics.TOP, FontRenderer.fontSize, 0);
		for (int i = 0; i < balls.size(); i++) {
			Ball ball = (Ball) balls.elementAt(i);
			ball.drawClipped(g, ball.ballImage.image, ball.size, ball.size, ball.pixelX, ball.pixelY, ball.value, 0);
		}
		// balls never empties: a lost move removes only the mover, and a knock removes only the
		// knocked Mini, from at least two. So elementAt(0) always holds.
		Ball first = (Ball) balls.elementAt(0);
		g.drawImage(first.selectionImage.image, cursorCol * cellWidth + gridOffsetX, cursorRow * cellHeight + gridOffsetY, 0);
		if (selected != null)
			g.drawImage(selected.selectionHighlight.image, selected.pixelX, selected.pixelY, 0);
		g.drawImage(backImage.image, mainGame.screenWidth - backImage.image.getWidth(), mainGame.screenHeight - backImage.image.getHeight(), 0);
		if (message != null) {
			// Black is drawn first, then the highlight colour 2 pixels higher, so the black shows
			// as a shadow.
			FontRenderer.drawText(g, message, mainGame.screenWidth / 2, mainGame.screenHeight / 2, Graphics.HCENTER | Graphics.TOP, FontRenderer.fontSize, 5);
			FontRenderer.drawText(g, message, mainGame.screenWidth / 2, mainGame.screenHeight / 2 - 2, Graphics.HCENTER | Graphics.TOP, FontRenderer.fontSize, 3);
		}
	}

	public final void keyPressed(int keyCode) {
		// Keys act on release.
	}

	/**
	 * With no Mini selected a direction moves the cursor, with one selected it moves the Mini; the
	 * select keys select and unselect, and after the end of the level go back to the grid.
	 */
	public final synchronized void keyReleased(int keyCode) {
		switch (keyCode) {
		case MiniCrush.back:
			leave();
			return;
		case MiniCrush.select:
		case MiniCrush.five:
		case MiniCrush.reset:
			if (message != null)
				leave();
			else if (selected != null)
				selected = null;
			else
				selected = ballAt(cursorCol, cursorRow);
			return;
		}
		int d = direction(keyCode);
		// Directions do nothing once the level has ended.
		if (d < 0 || message != null)
			return;
		if (selected != null)
			move(selected, d);
		else if (isInside(cursorCol + DX[d], cursorRow + DY[d])) {
			cursorCol += DX[d];
			cursorRow += DY[d];
		}
	}

	public final synchronized void pointerPressed(int x, int y) {
		pressX = x;
		pressY = y;
		pressedBall = ballUnder(x, y);
	}

	/**
	 * A slide of over half a cell from a pressed Mini moves it the slide's main way.
	 */
	public final synchronized void pointerDragged(int x, int y) {
		int dx = x - pressX;
		int dy = y - pressY;
		// The slide must exceed cellWidth / 2, which is 25 pixels. When dx and dy tie, the move is
		// vertical.
		if (pressedBall == null || message != null || Math.max(Math.abs(dx), Math.abs(dy)) <= cellWidth / 2)
			return;
		if (Math.abs(dx) > Math.abs(dy))
			move(pressedBall, dx < 0 ? 2 : 3);
		else
			move(pressedBall, dy < 0 ? 0 : 1);
		// This is cleared even if the move was refused, so one press moves a Mini at most once and
		// its release selects nothing.
		pressedBall = null;
	}

	/**
	 * The back button, or a tap once the level has ended, goes back to the grid; a tap on a Mini
	 * selects or unselects it.
	 */
	public final synchronized void pointerReleased(int x, int y) {
		// The back button is the area of the back image in the bottom-right corner.
		if (message != null || (x >= mainGame.screenWidth - backImage.image.getWidth() && y >= mainGame.screenHeight - backImage.image.getHeight())) {
			leave();
		} else if (pressedBall != null) {
			selected = selected == pressedBall ? null : pressedBall;
			cursorCol = pressedBall.col;
			cursorRow = pressedBall.row;
		}
		pressedBall = null;
	}

	/**
	 * Once a tick: keeps the game loop sound going while the level is played and moves the sliding
	 * Mini.
	 */
	public final void run() {
		if (message == null)
			mainGame.sound_play(2);
		// The sound is played after step returns, outside the board's lock.
		int sound = step();
		if (sound != 0)
			mainGame.sound_play(sound);
	}

	/**
	 * Moves the sliding Mini one step: at its target it stops and the Mini it hit slides out; a
	 * Mini past the board is removed. Gives the sound of the level's end, or 0.
	 */
	private synchronized int step() {
		if (mover == null)
			return 0;
		mover.pixelX += DX[mover.frame] * STEP;
		mover.pixelY += DY[mover.frame] * STEP;
		if (knocked != null) {
			// Exact equality works only while the target lies a whole number of STEPs away, that
			// is while cell sizes are multiples of 17, as 51 = 3 × 17.
			if (mover.pixelX == targetX && mover.pixelY == targetY) {
				int d = mover.frame;
				mover.snapToGrid(targetX, targetY);
				// The knocked Mini slides on in the same direction. With knocked now null, it just
				// runs off the board.
				knocked.setState(d);
				mover = knocked;
				knocked = null;
			}
			return 0;
		}
		// A Mini stays while any part of it is on the board. It is removed at pixelX <= -41 or >=
		// 316, or at pixelY <= -33 or >= 222.
		if (mover.pixelX > gridOffsetX - cellWidth && mover.pixelX < gridOffsetX + COLUMNS * cellWidth && mover.pixelY > gridOffsetY - cellHeight && mover.pixelY < gridOffsetY + ROWS * cellHeight)
			return 0;
		balls.removeElement(mover);
		mover = null;
		// lost means the moving Mini itself left the board.
		if (lost) {
			message = "Game Over";
			return 4;
		}
		if (balls.size() > 1)
			return 0;
		message = "Level Complete";
		// Replaying a lower level never lowers highestLevel, and level 100 is recorded as 99.
		mainGame.progress.highestLevel = Math.max(mainGame.progress.highestLevel, Math.min(levelNumber, 99));
		mainGame.progress.save();
		return 3;
	}
}
