/*
 * Builds every level from 1 to 100 on the board directly. Each level must give the same cells when
 * built twice, and a search over all moves must find a way down to one Mini. The Mini count must
 * never fall and must reach 10, and all six Mini values must appear. Finally it opens a level that
 * has two neighbouring Minis and checks that a move into the neighbour changes nothing.
 */
package shootout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The levels that the board builds, and the move that it refuses. */
public class LevelsTest {

	private final MiniCrush midlet = Phone.toMenu(() -> Phone.key(MiniCrush.select));

	/** The board's Minis as a bit a cell, bit col + 6 * row. */
	private static int cells(AboutScreen board) {
		int cells = 0;
		for (int i = 0; i < board.balls.size(); i++) {
			Ball ball = (Ball) board.balls.elementAt(i);
			// For example, a Mini at column 2, row 1 sets bit 8.
			cells |= 1 << (ball.col + 6 * ball.row);
		}
		return cells;
	}

	/** Whether moves by the rules of HelpTexts can leave one Mini. */
	private static boolean solvable(int cells, Set<Integer> failed) {
		if (Integer.bitCount(cells) == 1)
			return true;
		// Every move removes one Mini, so no layout can repeat along one path. A layout seen again
		// has therefore already failed, because any success returns at once.
		if (!failed.add(cells))
			return false;
		for (int from = 0; from < 24; from++) {
			if ((cells & 1 << from) == 0)
				continue;
			for (int d = 0; d < 4; d++) {
				int col = from % 6 + Phone.DX[d], row = from / 6 + Phone.DY[d], steps = 0;
				while (col >= 0 && col < 6 && row >= 0 && row < 4 && (cells & 1 << (col + 6 * row)) == 0) {
					col += Phone.DX[d];
					row += Phone.DY[d];
					steps++;
				}
				// steps 0 means a move into a neighbour, which the board refuses; a path off the
				// board loses. Neither is searched.
				if (steps == 0 || col < 0 || col >= 6 || row < 0 || row >= 4)
					continue;
				// stop lies one step back from hit. For example, from bit 0 moving right with a
				// Mini at bit 3: hit is 3 and stop is 2, so cells 0b1001 become 0b0100.
				int hit = col + 6 * row, stop = hit - Phone.DX[d] - 6 * Phone.DY[d];
				if (solvable(cells & ~(1 << from) & ~(1 << hit) | 1 << stop, failed))
					return true;
			}
		}
		return false;
	}

	@Test
	public void everyLevelIsTheSameEachTimeSolvableAndGrows() {
		AboutScreen board = midlet.aboutScreen;
		int last = 0, kinds = 0;
		for (int level = 1; level <= 100; level++) {
			board.levelNumber = level;
			board.loadImages();
			int cells = cells(board);
			// A second build must repeat the first, because loadImages seeds random with the level
			// number.
			board.loadImages();
			assertEquals("level " + level, cells, cells(board));
			assertTrue("level " + level, solvable(cells, new HashSet<Integer>()));
			assertTrue("level " + level, Integer.bitCount(cells) >= last);
			last = Integer.bitCount(cells);
			for (int i = 0; i < board.balls.size(); i++)
				kinds |= 1 << ((Ball) board.balls.elementAt(i)).value;
			if (level == 1)
				assertEquals(2, last);
		}
		// Level 100 holds 2 + 99 * 8 / 99 = 10 Minis.
		assertEquals(10, last);
		// Bits 0x3f mean that values 0 to 5 all appeared.
		assertEquals(0x3f, kinds);
	}

	@Test
	public void aMoveIntoANeighbourIsRefused() throws Exception {
		AboutScreen board = midlet.aboutScreen;
		int level = 1;
		// Finds the first level after 1 that has a Mini next to another. loadImages here only
		// builds the board; it does not open the level.
		do {
			board.levelNumber = ++level;
			board.loadImages();
		} while (Phone.findMove(board, 2) == null);
		// Set so that the grid lets this level be opened.
		midlet.progress.highestLevel = level - 1;
		board = Phone.openLevel(level);
		int[] move = Phone.findMove(board, 2);
		Ball ball = (Ball) board.balls.elementAt(move[0]);
		int cells = cells(board);
		Phone.selectByKeys(board, ball);
		Phone.key(Phone.KEYS[move[1]]);
		// Gives the ticks time to act. The refused move must change no cell, leave the Mini's
		// frame at 4, end nothing and keep the selection.
		Thread.sleep(300);
		assertEquals(cells, cells(board));
		assertEquals(4, ball.frame);
		assertNull(board.message);
		assertNotNull(board.selected);
		Phone.key(MiniCrush.back);
		Phone.assertState(MiniCrush.STATE_LEVELS);
	}
}
