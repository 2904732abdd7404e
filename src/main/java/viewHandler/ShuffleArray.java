package viewHandler;

import java.util.Random;

public class ShuffleArray {
	private static Random random = new Random();

	/** Shuffles the array in place, every order equally likely. */
	public static void shuffleArray(int[] array) {
		for(int i = array.length - 1; i > 0; i--) {
			// A bound of i + 1 lets an element stay in place, which keeps every order equally
			// likely.
			int j = random.nextInt(i + 1);
			int t = array[i];
			array[i] = array[j];
			array[j] = t;
		}
	}
}
