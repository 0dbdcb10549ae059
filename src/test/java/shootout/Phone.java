package shootout;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MiniCrush once per test JVM in MicroEmulator's headless host, and drives its
 * canvas as the phone does: a press then a release.
 */
final class Phone {

	static MiniCrush midlet;
	private static boolean answered;
	/** Column and row steps of the board's directions up, down, left, right, and their keys. */
	static final int[] DX = { 0, 0, -1, 1 };
	static final int[] DY = { -1, 1, 0, 0 };
	static final int[] KEYS = { MiniCrush.up, MiniCrush.down, MiniCrush.left, MiniCrush.right };

	static synchronized MiniCrush start() {
		if (midlet == null) {
			// Uses the system class loader, record stores in memory and a 320 × 240 screen. The
			// static midlet keeps one MIDlet for the whole JVM.
			Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory", "--resizableDevice", "320", "240", "shootout.MiniCrush" });
			waitUntil("the MIDlet", () -> MIDletBridge.getCurrentMIDlet() instanceof MiniCrush);
			midlet = (MiniCrush) MIDletBridge.getCurrentMIDlet();
		}
		return midlet;
	}

	/** Starts the game, answers the sound prompt the first time, and waits for the menu. */
	static MiniCrush toMenu(Runnable answer) {
		start();
		if (!answered) {
			waitFor(MiniCrush.STATE_LOGO_Welcome);
			// The answer is sent only after more than 20 loader ticks, when the prompt is up.
			waitUntil("the sound prompt", () -> ((Integer) get(midlet.loader, "tickCount")) > 20);
			answer.run();
			// Later calls skip the prompt, so only the first test's answer counts.
			answered = true;
		}
		waitFor(MiniCrush.STATE_MENU);
		return midlet;
	}

	/** Moves the menu's focus down, wrapping, to the entry. */
	static void focus(int entry) {
		// The four entries wrap, so five downs reach any entry; the assert catches a miss.
		for (int i = 0; i < 5 && midlet.screenManager.menuItem != entry; i++)
			key(MiniCrush.down);
		assertTrue(midlet.screenManager.menuItem == entry);
	}

	/** From the menu or the grid, opens the level through the grid by keys. */
	static AboutScreen openLevel(int level) {
		// The walk starts from menu entry 0, so the grid is left first.
		if (GameCanvas.state == MiniCrush.STATE_LEVELS)
			key(MiniCrush.back);
		waitFor(MiniCrush.STATE_MENU);
		focus(0);
		key(MiniCrush.select);
		waitFor(MiniCrush.STATE_LEVELS);
		waitUntil("the grid's layout", () -> midlet.levelScreen.visibleCols > 0);
		// Index 0 is level 1, and the level must already be open.
		for (int i = 1; i < level; i++)
			key(MiniCrush.right);
		key(MiniCrush.select);
		waitFor(MiniCrush.STATE_GAME);
		return midlet.aboutScreen;
	}

	/**
	 * Finds a Mini and a direction whose move hits a Mini across empty cells (kind 0), has
	 * nothing in its path (1) or runs into a neighbour (2): {index of the Mini, direction}.
	 */
	static int[] findMove(AboutScreen board, int kind) {
		for (int i = 0; i < board.balls.size(); i++) {
			Ball ball = (Ball) board.balls.elementAt(i);
			for (int d = 0; d < 4; d++) {
				// steps starts at 1, so steps == 1 means the very first cell holds a Mini.
				int col = ball.col + DX[d], row = ball.row + DY[d], steps = 1;
				while (col >= 0 && col < 6 && row >= 0 && row < 4 && ballAt(board, col, row) == null) {
					col += DX[d];
					row += DY[d];
					steps++;
				}
				// A path off the board ends where ballAt finds nothing, which counts as kind 1.
				int found = ballAt(board, col, row) == null ? 1 : steps == 1 ? 2 : 0;
				if (found == kind)
					return new int[] { i, d };
			}
		}
		return null;
	}

	static Ball ballAt(AboutScreen board, int col, int row) {
		for (int i = 0; i < board.balls.size(); i++) {
			Ball ball = (Ball) board.balls.elementAt(i);
			if (ball.col == col && ball.row == row)
				return ball;
		}
		return null;
	}

	/** Moves the board's cursor onto the Mini by keys and selects it with fire. */
	static void selectByKeys(AboutScreen board, Ball ball) {
		// No Mini may be selected yet, because with one selected the direction keys would move it.
		while (board.cursorCol != ball.col)
			key(board.cursorCol < ball.col ? MiniCrush.right : MiniCrush.left);
		while (board.cursorRow != ball.row)
			key(board.cursorRow < ball.row ? MiniCrush.down : MiniCrush.up);
		key(MiniCrush.select);
		assertTrue(board.selected == ball);
	}

	static GameCanvas canvas() {
		return midlet.gameScreen;
	}

	/** Runs the action on the phone's event thread, after the events before it, and waits. */
	static void onPhone(Runnable action) {
		final CountDownLatch done = new CountDownLatch(1);
		// callSerially runs after the events queued before it, so the wait covers their handling,
		// for 15 seconds at most.
		canvas().display.callSerially(() -> {
			action.run();
			done.countDown();
		});
		try {
			assertTrue("the phone's events", done.await(15, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	private static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	/** A press and a release of the key, handled in turn by the phone. */
	static void post(int code) {
		// Both events go through the display, and the board acts only on the release.
		display().keyPressed(code);
		display().keyReleased(code);
	}

	static void key(int code) {
		post(code);
		onPhone(() -> {});
	}

	static void tap(int x, int y) {
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
		onPhone(() -> {});
	}

	static void slide(int x, int y, int toX, int toY) {
		display().pointerPressed(x, y);
		onPhone(() -> {});
		// Two drag steps, each handled before the next, so a threshold is crossed on the second.
		display().pointerDragged((x + toX) / 2, (y + toY) / 2);
		onPhone(() -> {});
		display().pointerDragged(toX, toY);
		onPhone(() -> {});
		display().pointerReleased(toX, toY);
		onPhone(() -> {});
	}

	static void waitFor(final int state) {
		waitUntil("state " + state + ", not " + GameCanvas.state, () -> GameCanvas.state == state);
	}

	static void waitUntil(String what, BooleanSupplier condition) {
		// Polls every 20 ms and fails after 15 seconds.
		for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean();) {
			if (System.currentTimeMillis() > end)
				fail("waited for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The colour of a pixel of the current screen, painted by the canvas. */
	static int pixel(int x, int y) {
		final Image screen = Image.createImage(midlet.screenWidth, midlet.screenHeight);
		// The canvas is painted on the phone's thread, between events.
		onPhone(() -> canvas().paint(screen.getGraphics()));
		int[] rgb = new int[1];
		screen.getRGB(rgb, 0, 1, x, y, 1, 1);
		// The alpha is dropped, leaving 0xRRGGBB.
		return rgb[0] & 0xFFFFFF;
	}

	/** Reads a private field of the game's own code. */
	static Object get(Object owner, String name) {
		try {
			// getDeclaredField sees only fields declared by the object's own class.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The lines that the text panel has wrapped. */
	static String text(ScrollableTextScreen panel) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < (Integer) get(panel, "totalLines"); i++)
			text.append(((String[]) get(panel, "lines"))[i]);
		return text.toString();
	}

	static void assertState(int state) {
		assertTrue("state " + GameCanvas.state, GameCanvas.state == state);
	}
}
