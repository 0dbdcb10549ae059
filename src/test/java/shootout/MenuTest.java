/*
 * Checks the menu and its panels by keys. Entry colours come from painting the canvas into an
 * image and reading one pixel. Focus must wrap over the four entries, About and Help must open and
 * close, the Sound entry must switch the music off and on, and pause and start must stop and
 * resume the music. Scroll state and the player are read from private fields by reflection.
 */
package shootout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The menu, About, Help, Sound and pause by keys, after "Yes" at the sound prompt. */
public class MenuTest {

	/**
	 * toMenu runs its answer only once per JVM, so whichever test class runs first decides what
	 * the prompt was answered.
	 */
	private final MiniCrush midlet = Phone.toMenu(() -> Phone.key(MiniCrush.reset));
	private final MenuScreen menu = midlet.screenManager;

	private int entryY(int entry) {
		// The point tested lies 10 pixels below menuY plus one itemSpacing per entry.
		return menu.menuY + 10 + entry * menu.itemSpacing;
	}

	private Object player() {
		return Phone.get(midlet, "player");
	}

	/** Waits until the menu's music has started: sound_play waits 750 ms before the start. */
	private void waitForMusic() {
		Phone.waitUntil("the menu music", () -> player() != null && (Boolean) Phone.get(midlet, "soundPlaying"));
	}

	@Test
	public void startEndsOnTheMenuWithItsFourEntries() {
		// Each unfocused entry reads 0x2e7d32 at menuX.
		for (int i = 0; i < 4; i++)
			if (i != menu.menuItem)
				assertEquals(0x2e7d32, Phone.pixel(menu.menuX, entryY(i)));
	}

	@Test
	public void upAndDownMoveTheFocusAndWrap() {
		// The slide must leave focus on entry 0, since up then has to wrap to 3.
		Phone.slide(20, 120, 26, 123);
		Phone.key(MiniCrush.up);
		assertEquals(3, menu.menuItem);
		Phone.focus(0);
		Phone.key(MiniCrush.down);
		Phone.key(MiniCrush.down);
		Phone.key(MiniCrush.down);
		assertEquals(3, menu.menuItem);
		// The focused entry reads 0xf9a825 instead of 0x2e7d32.
		assertEquals(0xf9a825, Phone.pixel(menu.menuX, entryY(3)));
		Phone.key(MiniCrush.down);
		assertEquals(0, menu.menuItem);
		Phone.key(MiniCrush.up);
		assertEquals(3, menu.menuItem);
	}

	@Test
	public void aboutOpensByTheLeftSoftKeyAndTheRightSoftKeyCloses() {
		Phone.focus(1);
		Phone.key(MiniCrush.reset);
		Phone.assertState(MiniCrush.STATE_ABOUT_US);
		assertEquals("About Us", menu.helpPanel.statusText);
		assertEquals("Developed By:", ((String[]) Phone.get(menu.helpPanel, "lines"))[0]);
		Phone.key(MiniCrush.back);
		Phone.assertState(MiniCrush.STATE_MENU);
	}

	@Test
	public void helpScrollsByKeysAndTheRightSoftKeyCloses() {
		final ScrollableTextScreen help = menu.helpPanel;
		Phone.focus(3);
		Phone.key(MiniCrush.select);
		Phone.assertState(MiniCrush.STATE_HELP);
		assertEquals("Help", help.statusText);
		assertTrue(Phone.text(help).startsWith("Each puzzle"));
		assertTrue(Phone.text(help).indexOf(midlet.touchEnabled ? "Tap on" : "Key Fire/5") > 0);
		// Waits until a paint has set lastVisibleLine above 0 before the keys scroll.
		Phone.waitUntil("a painted page", () -> (Integer) Phone.get(help, "lastVisibleLine") > 0);
		Phone.key(MiniCrush.down);
		// Each down or up key moves scrollOffset by one line.
		assertEquals(1, Phone.get(help, "scrollOffset"));
		Phone.key(MiniCrush.up);
		assertEquals(0, Phone.get(help, "scrollOffset"));
		Phone.key(MiniCrush.back);
		Phone.assertState(MiniCrush.STATE_MENU);
	}

	@Test
	public void theSoundEntryTurnsTheMusicOffAndOn() {
		assertTrue(midlet.soundOn);
		waitForMusic();
		Phone.focus(2);
		Phone.key(MiniCrush.select);
		assertFalse(midlet.soundOn);
		// Turning sound off drops the player at once, without waiting.
		assertNull(player());
		Phone.key(MiniCrush.down);
		// Entry 2 reads 0x6d4c41 when the sound is off and the entry is not focused.
		assertEquals(0x6d4c41, Phone.pixel(menu.menuX, entryY(2)));
		Phone.key(MiniCrush.up);
		Phone.key(MiniCrush.select);
		assertTrue(midlet.soundOn);
		waitForMusic();
	}

	@Test
	public void pauseStopsTheTicksAndTheMusicAndStartResumesThem() throws Exception {
		waitForMusic();
		// Calls pauseApp through the emulator's MIDlet access, the way the phone would.
		MIDletBridge.getMIDletAccess(midlet).pauseApp();
		assertNull(player());
		// The player must stay null for 300 ms of ticks after the pause.
		Thread.sleep(300);
		assertNull(player());
		MIDletBridge.getMIDletAccess(midlet).startApp();
		waitForMusic();
	}
}
