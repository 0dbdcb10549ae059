/*
 * Keeps the player's highest level and a star count for each of 100 levels, and stores them as
 * record 1 of the "MiniCrush" record store. The constructor loads at once. When the store is
 * empty, load creates the record by calling save; otherwise save overwrites record 1. All storage
 * and stream errors are swallowed, so a failed read keeps whatever values the fields already held.
 */
package shootout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

final class GameProgress {

	GameProgress() {
		load();
       }

	int highestLevel;
	int levelStars[] = new int[100];
	/**
	 * Loop counter used by both serialize and load; it carries nothing between calls.
	 */
	private int i;
	private boolean isNewStore;

	/**
	 * Lays the record out as 101 big-endian ints, highestLevel followed by every levelStars entry
	 * in order, which gives 404 bytes; load must read them in the same order. Returns null if
	 * writing fails.
	 */
	private byte[] serialize() {
		byte record[] = null;
		ByteArrayOutputStream stream = null;
		DataOutputStream dataStream = null;
		try {
			stream = new ByteArrayOutputStream();
			dataStream = new DataOutputStream(stream);
			dataStream.writeInt(highestLevel);
			i = 0;
			while (i < levelStars.length) {
				dataStream.writeInt(levelStars[i]);
				i++;
			}

			record = stream.toByteArray();

		} catch (Exception exception) {
		} finally {

			try {
				dataStream.close();
			} catch (Exception exception1) {
			}

			try {
				stream.close();
			} catch (Exception exception2) {
			}

		}
		return record;
	}


	private void writeRecord(RecordStore store, byte record[], int id) {
		try {
			// Adding to an empty store makes the record number 1, which is the id later calls
			// overwrite; save must set isNewStore before this runs.
			if (isNewStore)
				store.addRecord(record, 0, record.length);
			else
				store.setRecord(1, record, 0, record.length);
		} catch (RecordStoreNotFoundException exception) {
		} catch (Exception exception1) {
		}
	}

	public final void save() {
		try {
			RecordStore store = RecordStore.openRecordStore("MiniCrush", true);
			int recoredNo = 1;
			if (store.getNumRecords() <= 0)
				isNewStore = true;
			else
				isNewStore = false;
			writeRecord(store, serialize(), recoredNo);
			store.closeRecordStore();

		} catch (Exception exception) {
		}
	}

	public final void load() {
		try 
	        {
			RecordStore store = RecordStore.openRecordStore("MiniCrush", true);
			
			// An empty store gets a record holding highestLevel 0 and the current stars; the store
			// is closed first because save opens it again.
			if (store.getNumRecords() <= 0) 	            {

				store.closeRecordStore();
				highestLevel = 0;
				save();
		     } 
	           else 
		     {
				DataInputStream stream = null;

				byte record[] = store.getRecord(1);
				try {
					stream = new DataInputStream(new ByteArrayInputStream(
							record));
					highestLevel = stream.readInt();
					// A record shorter than 404 bytes throws EOFException here, which is caught
					// below and leaves the remaining stars unchanged.
					for (i = 0; i < levelStars.length; i++)
						levelStars[i] = stream.readInt();
					
				} catch (Exception exception1) {
				} finally {

					try {
						stream.close();
					} catch (Exception exception2) {
					}

				}
				store.closeRecordStore();

			}

		} catch (Exception exception) {
		}

	}
}
