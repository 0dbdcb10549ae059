package shootout;

import java.util.Random;

/**
 * Random source for ball values.
 */
final class BoundedRandom extends Random {

	public BoundedRandom(AboutScreen about) {
		
	}

	// draws two random bits; the range arguments are not used
	public final int nextIndex(int index, int index2) {
		// Two bits always give 0 to 3, so the loop never repeats and 4 or 5 never occur.
		int randIndex = super.next(2);
		
		while(randIndex<0||randIndex>5){
		randIndex = super.next(2);
				}
		
		return randIndex;
	}

}
