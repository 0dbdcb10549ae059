package shootout;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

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
		Phone.post(MiniCrush.select);
		Phone.waitUntil("the end", () -> midlet.progress == null && MIDletBridge.getCurrentMIDlet() != midlet);
		RecordStore store = RecordStore.openRecordStore("MiniCrush", false);
		assertEquals(7, new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readInt());
	}
}
