/*
 * Small value type wrapping an int code, compared and hashed by that code. The static factories
 * return option lists such as those the module classes pass to EmvKernelTransaction, and
 * findMatching steps through such a list.
 */
package emv;

import java.util.ArrayList;
import java.util.List;

public class TransOption {
	public static TransOption OPTION_0 = new TransOption(0);
	public static TransOption OPTION_1 = new TransOption(1);
	public static TransOption OPTION_2 = new TransOption(2);
	public static TransOption OPTION_4 = new TransOption(4);
	public static TransOption OPTION_3 = new TransOption(3);
	public static TransOption OPTION_5 = new TransOption(5);
	public static TransOption OPTION_6 = new TransOption(6);
	public static TransOption OPTION_7 = new TransOption(7);
	public static TransOption OPTION_8 = new TransOption(8);
	public int code;

	public TransOption(int code) {
		this.code = code;
	}
	
	/**
	 * Each factory builds a new list, so a caller can change its list without affecting the
	 * others.
	 */
	public static List optionsWithFour(){
		List<TransOption> idAndBalances = new ArrayList<TransOption>();
		idAndBalances.add(OPTION_0);
		idAndBalances.add(OPTION_1);
		idAndBalances.add(OPTION_2);
		idAndBalances.add(OPTION_4);
		return idAndBalances;
	}
	
	public static List optionsWithoutTwo(){
		List<TransOption> idAndBalances = new ArrayList<TransOption>();
		idAndBalances.add(OPTION_0);
		idAndBalances.add(OPTION_1);
		idAndBalances.add(OPTION_4);
		return idAndBalances;
	}
	
	public static List optionsZeroAndTwo(){
		List<TransOption> idAndBalances = new ArrayList<TransOption>();
		idAndBalances.add(OPTION_0);
		idAndBalances.add(OPTION_2);
		return idAndBalances;
	}
	
	public static List optionsZeroAndEight(){
		List<TransOption> idAndBalances = new ArrayList<TransOption>();
		idAndBalances.add(OPTION_0);
		idAndBalances.add(OPTION_8);
		return idAndBalances;
	}

	// returns the option that follows the one with this code, or null
	public TransOption findMatching(List options){
		// index counts past the match. For [0, 1, 4] and code 1 it ends at 2 and returns OPTION_4.
		// For code 4, for a code not in the list, or for an empty list it equals the size, and
		// null is returned.
		int index = 0;
		for (Object object : options) {
			TransOption option = (TransOption) object; 
			index++;
			if(option.code == code){
				break;
			}
		}
		if(index < options.size()){
			return (TransOption) options.get(index);
		}
		return null;
	}
	@Override
	public boolean equals(Object obj) {
		if(obj == this){return true;}
		if(!(obj instanceof TransOption)){return false;}
		return ((TransOption)obj).code == code;
	}
	
	@Override
	public int hashCode() {
		// Matches equals, so two instances with the same code count as the same key in hash sets
		// and maps.
		return code;
	}
}
