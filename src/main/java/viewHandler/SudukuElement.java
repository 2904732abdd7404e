/*
 * Holds a puzzle as a solved digit string from Suduku.createSudukuItem plus the cell indices to
 * hide, chosen by generator according to Global.LEVEL.
 */
package viewHandler;

import com.gcreate.suduku.Global;
import com.gcreate.suduku.Suduku;

import java.util.ArrayList;

public class SudukuElement {
	private String sequency = null;
	private ArrayList<Integer> removeList = new ArrayList<>();
	
	public String getSequency() {
		return sequency;
	}

	public void setSequency(String sequency) {
		this.sequency = sequency;
	}
	
	public ArrayList<Integer> getRemoveList() {
		return removeList;
	}

	public void setRemoveList(ArrayList<Integer> removeList) {
		this.removeList = removeList;
	}

	public void generator() {
		this.setSequency(Suduku.createSudukuItem());
		int[] array = new int[81];
		for(int i = 0;i< 81;i++) {
			array[i] = i;
		}
		ShuffleArray.shuffleArray(array);
		// The first n shuffled indices are distinct, so no cell is blanked twice; n is 46, 50 or
		// 54 and stays 0 for any other level.
		int n = 0;
		if(Global.LEVEL.equalsIgnoreCase("simple")) {
			n = 46;
		}else if(Global.LEVEL.equalsIgnoreCase("medium")) {
			n = 50;
		}else if(Global.LEVEL.equalsIgnoreCase("hard")){
			n = 54;
		}
		System.out.println("nnnnnnnnnnnnnnnnnnnn="+n);
		removeList.clear();
		for(int i = 0;i<n;i++) {
			removeList.add(array[i]);
		}
	}
}
