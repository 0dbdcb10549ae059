package shootout;

import java.util.Random;

/**
 * Random source for ball values.
 */
final class BoundedRandom extends Random {

	public BoundedRandom(AboutScreen about) {
		
	}

	// draws three random bits until they give 0 to 5; the range arguments are not used
	public final int nextIndex(int min, int max) {
		// Three bits give 0 to 7; 6 and 7 are drawn again.
		int randIndex = super.next(3);
		
		while(randIndex<0||randIndex>5){
		randIndex = super.next(3);
				}
		
		return randIndex;
	}

}
