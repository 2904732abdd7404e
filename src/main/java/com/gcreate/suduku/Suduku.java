/*
 * Builds a full random solution by backtracking over the 81 cells in row order. fill tries the
 * digits in shuffled order, and fits rejects a digit already present in the cell's row, column or
 * block.
 */
package com.gcreate.suduku;

import viewHandler.ShuffleArray;

public class Suduku {
	/** A new random complete solution, 81 digits row by row. */
	public static String createSudukuItem() {
		int[] grid = new int[81];
		fill(grid, 0);
		StringBuffer sb = new StringBuffer();
		for(int n : grid) {
			sb.append(n);
		}
		return sb.toString();
	}

	private static boolean fill(int[] grid, int index) {
		if(index == 81) {
			return true;
		}
		int[] digits = {1, 2, 3, 4, 5, 6, 7, 8, 9};
		ShuffleArray.shuffleArray(digits);
		for(int n : digits) {
			if(fits(grid, index, n)) {
				grid[index] = n;
				if(fill(grid, index + 1)) {
					return true;
				}
			}
		}
		// The cell must be cleared because fits scans whole rows, columns and blocks, including
		// cells after this one.
		grid[index] = 0;
		return false;
	}

	private static boolean fits(int[] grid, int index, int n) {
		int row = index / 9;
		int col = index % 9;
		for(int k = 0; k < 9; k++) {
			if(grid[row * 9 + k] == n || grid[k * 9 + col] == n
					|| grid[(row / 3 * 3 + k / 3) * 9 + col / 3 * 3 + k % 3] == n) {
				return false;
			}
		}
		return true;
	}
}
