/*
 * Drives the game by pointer on the 320 by 240 emulated screen. A slide opens a menu entry, and a
 * tap near the bottom-right corner closes a panel, the grid or the board's end. Drags scroll Help,
 * taps and swipes work the level grid, and a slide on the board wins level one.
 */
package shootout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The game by touch, after a tap on "No" at the sound prompt. */
public class TouchTest {

	/**
	 * As in MenuTest, only the first test class of the JVM answers the prompt, so this tap counts
	 * only when TouchTest runs first.
	 */
	private final MiniCrush midlet = Phone.toMenu(() -> Phone.tap(310, 230));
	private final MenuScreen menu = midlet.screenManager;

	/** A press, a drag and a release on a menu entry. */
	private void touchEntry(int entry) {
		int y = menu.menuY + 10 + entry * menu.itemSpacing;
		// A drag of 6 by 3 pixels that ends on the same entry.
		Phone.slide(menu.menuX, y, menu.menuX + 6, y + 3);
	}

	@Test
	public void noAtThePromptLeavesTheMusicOff() {
		assertFalse(midlet.soundOn);
		assertTrue(menu.soundMuted);
		assertEquals(0x6d4c41, Phone.pixel(menu.menuX, menu.menuY + 10 + 2 * menu.itemSpacing));
	}

	@Test
	public void anEntryOpensByTouchAndTheBackButtonCloses() {
		touchEntry(1);
		Phone.assertState(MiniCrush.STATE_ABOUT_US);
		Phone.tap(310, 230);
		Phone.assertState(MiniCrush.STATE_MENU);
	}

	@Test
	public void helpScrollsByDrag() {
		final ScrollableTextScreen help = menu.helpPanel;
		touchEntry(3);
		Phone.assertState(MiniCrush.STATE_HELP);
		assertTrue(Phone.text(help).indexOf(midlet.touchEnabled ? "Tap on" : "Key Fire/5") > 0);
		Phone.waitUntil("a painted page", () -> (Integer) Phone.get(help, "lastVisibleLine") > 0);
		// A drag up by one line height plus 4 pixels scrolls one line down, and the drag back
		// scrolls up again.
		Phone.slide(160, 150, 160, 150 - FontRenderer.lineHeight - 4);
		assertEquals(1, Phone.get(help, "scrollOffset"));
		Phone.slide(160, 100, 160, 100 + FontRenderer.lineHeight + 4);
		assertEquals(0, Phone.get(help, "scrollOffset"));
		Phone.tap(310, 230);
		Phone.assertState(MiniCrush.STATE_MENU);
	}

	@Test
	public void theGridTakesTapsAndSwipesAndABoardASlide() {
		final LevelScreen grid = midlet.levelScreen;
		touchEntry(0);
		Phone.assertState(MiniCrush.STATE_LEVELS);
		Phone.waitUntil("the grid's layout", () -> grid.visibleCols > 0);
		// A tap on the second cell of the first row focuses index 1 but opens nothing.
		Phone.tap(90, 75);
		assertEquals(1, grid.selectedIndex);
		Phone.assertState(MiniCrush.STATE_LEVELS);
		// A leftward swipe of 100 pixels turns to page 2; a rightward one returns to page 1.
		Phone.slide(200, 100, 100, 100);
		assertEquals(2, grid.focusPage);
		Phone.slide(100, 100, 200, 100);
		assertEquals(1, grid.focusPage);
		// A tap at (40, 75) opens level one, whose two Minis allow a one-move win.
		Phone.tap(40, 75);
		Phone.assertState(MiniCrush.STATE_GAME);

		AboutScreen board = midlet.aboutScreen;
		int[] move = Phone.findMove(board, 0);
		Ball ball = (Ball) board.balls.elementAt(move[0]);
		// A point 25 pixels inside the Mini's 51-pixel cell.
		int x = ball.pixelX + 25, y = ball.pixelY + 25;
		// slide drags first to the midpoint, 20 pixels away, which is not over 51 / 2 = 25 and so
		// does nothing. The drag to 40 pixels passes 25, so pointerDragged moves the Mini.
		Phone.slide(x, y, x + Phone.DX[move[1]] * 40, y + Phone.DY[move[1]] * 40);
		Phone.waitUntil("the end of the level", () -> board.message != null);
		assertEquals(1, board.balls.size());
		// The Mini left on the board must be the one that moved.
		assertTrue(board.balls.elementAt(0) == ball);
		// Once message is set, any tap goes back to the grid.
		Phone.tap(160, 120);
		Phone.assertState(MiniCrush.STATE_LEVELS);
		Phone.tap(310, 230);
		Phone.assertState(MiniCrush.STATE_MENU);
	}
}
