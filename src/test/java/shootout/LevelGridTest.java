/*
 * Drives the level grid and one board by keys. Focus moves, wraps and turns pages, a locked level
 * stays shut, and level one is won by a hitting move and lost by a move with nothing in its path.
 * Each test reaches the menu through Phone.toMenu, whose answer runs only for the first test of
 * the JVM. A win must raise highestLevel and store it as the first int of record 1 in the
 * MiniCrush record store, while a loss leaves it as it was.
 */
package shootout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The level grid and the board by keys, and the progress that a win saves. */
public class LevelGridTest {

	/**
	 * JUnit builds a new instance for each test method, so this field brings every test back to
	 * the menu.
	 */
	private final MiniCrush midlet = Phone.toMenu(() -> Phone.key(MiniCrush.back));
	private final LevelScreen grid = midlet.levelScreen;

	private void toGrid() {
		Phone.focus(0);
		Phone.key(MiniCrush.select);
		Phone.assertState(MiniCrush.STATE_LEVELS);
		// The expected indices below are computed from visibleCols, so the grid must have laid
		// itself out first.
		Phone.waitUntil("the grid's layout", () -> grid.visibleCols > 0);
	}

	@Test
	public void keysMoveTheFocusWrapAndTurnPages() {
		toGrid();
		assertEquals(0, grid.selectedIndex);
		Phone.key(MiniCrush.right);
		Phone.key(MiniCrush.six);
		// right and six each move one step, from index 0 to 2.
		assertEquals(2, grid.selectedIndex);
		Phone.key(MiniCrush.down);
		Phone.key(MiniCrush.eight);
		// down and eight each move one row, so two rows add 2 * visibleCols.
		assertEquals(2 + 2 * grid.visibleCols, grid.selectedIndex);
		Phone.key(MiniCrush.up);
		Phone.key(MiniCrush.two);
		Phone.key(MiniCrush.left);
		Phone.key(MiniCrush.four);
		assertEquals(0, grid.selectedIndex);
		Phone.key(MiniCrush.left);
		// left from index 0 wraps to the last index, 99. focusPage counts from 1, so the last page
		// equals gridPages.
		assertEquals(99, grid.selectedIndex);
		assertEquals(grid.gridPages, grid.focusPage);
		Phone.key(MiniCrush.right);
		assertEquals(0, grid.selectedIndex);
		assertEquals(1, grid.focusPage);
		// Walks to the page's last index; one more right turns to page 2.
		while (grid.selectedIndex < grid.pageSize - 1)
			Phone.key(MiniCrush.right);
		Phone.key(MiniCrush.right);
		assertEquals(2, grid.focusPage);
		Phone.key(MiniCrush.back);
		Phone.assertState(MiniCrush.STATE_MENU);
	}

	@Test
	public void aLockedLevelWontOpenAndAnOpenOneStarts() {
		toGrid();
		// highestLevel + 1 steps right land past the open levels. With highestLevel 0 that is one
		// step, to index 1, which is level 2; select there must leave the grid showing.
		for (int i = 0; i <= midlet.progress.highestLevel; i++)
			Phone.key(MiniCrush.right);
		Phone.key(MiniCrush.select);
		Phone.assertState(MiniCrush.STATE_LEVELS);
		while (grid.selectedIndex > 0)
			Phone.key(MiniCrush.left);
		// five opens index 0, which is level 1.
		Phone.key(MiniCrush.five);
		Phone.assertState(MiniCrush.STATE_GAME);
		assertEquals(1, midlet.aboutScreen.levelNumber);
		Phone.key(MiniCrush.back);
		Phone.assertState(MiniCrush.STATE_LEVELS);
		Phone.key(MiniCrush.back);
		Phone.assertState(MiniCrush.STATE_MENU);
	}

	@Test
	public void levelOneIsWonByTheMoveItsBoardOffersAndOpensLevelTwo() throws Exception {
		final AboutScreen board = Phone.openLevel(1);
		// Level one holds 2 + 0 * 8 / 99 = 2 Minis.
		assertEquals(2, board.balls.size());
		// Kind 0 is a move across at least one empty cell into the other Mini, which knocks that
		// Mini off and leaves one.
		int[] move = Phone.findMove(board, 0);
		Ball ball = (Ball) board.balls.elementAt(move[0]);
		Ball other = (Ball) board.balls.elementAt(1 - move[0]);
		Phone.selectByKeys(board, ball);
		Phone.key(Phone.KEYS[move[1]]);
		Phone.waitUntil("the end of the level", () -> board.message != null);
		assertEquals("Level Complete", board.message);
		// The mover stops one step short of the cell the other Mini held.
		assertEquals(other.col - Phone.DX[move[1]], ball.col);
		assertEquals(other.row - Phone.DY[move[1]], ball.row);
		assertEquals(1, midlet.progress.highestLevel);

		// With false as its second argument, openRecordStore requires the store that the win wrote
		// to exist already.
		RecordStore store = RecordStore.openRecordStore("MiniCrush", false);
		assertEquals(1, new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readInt());
		store.closeRecordStore();
		assertEquals(1, new GameProgress().highestLevel);

		// select after the end of the level goes back to the grid, where level two can now be
		// opened.
		Phone.key(MiniCrush.select);
		Phone.assertState(MiniCrush.STATE_LEVELS);
		Phone.openLevel(2);
		// openLevel returns the same aboutScreen object, so board now shows level 2.
		assertEquals(2, board.levelNumber);
		Phone.key(MiniCrush.back);
		Phone.key(MiniCrush.back);
		Phone.assertState(MiniCrush.STATE_MENU);
	}

	@Test
	public void aMoveWithNothingInItsPathEndsTheGame() {
		final AboutScreen board = Phone.openLevel(1);
		int highest = midlet.progress.highestLevel;
		// Kind 1 has no Mini in its path, so the mover leaves the board and ends the game with the
		// other Mini still on it.
		int[] move = Phone.findMove(board, 1);
		Phone.selectByKeys(board, (Ball) board.balls.elementAt(move[0]));
		Phone.key(Phone.KEYS[move[1]]);
		Phone.waitUntil("the end of the level", () -> board.message != null);
		assertEquals("Game Over", board.message);
		assertEquals(1, board.balls.size());
		// A loss saves no progress.
		assertEquals(highest, midlet.progress.highestLevel);
		Phone.key(MiniCrush.select);
		Phone.assertState(MiniCrush.STATE_LEVELS);
		Phone.key(MiniCrush.back);
		Phone.assertState(MiniCrush.STATE_MENU);
		assertTrue(midlet.screenManager.playButton != null);
	}
}
