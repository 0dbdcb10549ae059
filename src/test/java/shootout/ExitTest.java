/*
 * Checks the exit dialog on the shared emulated phone. The back key, or a tap near the
 * bottom-right corner of the 320 by 240 screen, opens the dialog and closes it again, and select
 * then quits.
 */
package shootout;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The exit dialog by keys and by touch; select quits and saves the progress. */
public class ExitTest {

	@Test
	public void theRightSoftKeyAsksAndSelectQuitsSavingProgress() throws Exception {
		MiniCrush midlet = Phone.toMenu(() -> Phone.key(MiniCrush.select));
		Phone.key(MiniCrush.back);
		Phone.assertState(MiniCrush.STATE_EXIT);
		Phone.key(MiniCrush.back);
		Phone.assertState(MiniCrush.STATE_MENU);
		Phone.tap(310, 230);
		Phone.assertState(MiniCrush.STATE_EXIT);
		Phone.tap(310, 230);
		Phone.assertState(MiniCrush.STATE_MENU);
		Phone.tap(310, 230);
		Phone.assertState(MiniCrush.STATE_EXIT);
		midlet.progress.highestLevel = 7;
		midlet.progress.levelStars[6] = 3;
		// post sends the press and release without key's wait on the event thread. The wait below
		// instead checks that progress has been released and the MIDlet is gone.
		Phone.post(MiniCrush.select);
		Phone.waitUntil("the end", () -> midlet.progress == null && MIDletBridge.getCurrentMIDlet() != midlet);
		// A fresh GameProgress reads back what quitting saved.
		GameProgress progress = new GameProgress();
		assertEquals(7, progress.highestLevel);
		assertEquals(3, progress.levelStars[6]);
	}
}
