/*
 * Joins two String arrays into a new array of combined length with two System.arraycopy calls,
 * leaving both inputs unchanged.
 */
package weldanor.nynews.util;

public class Concat2Array {

	/**
	 * @return a new array holding the entries of first, then those of second
	 */
	public static String[] Concat2StringArray(String[] first, String[] second) {
		String[] result = new String[first.length + second.length];
		System.arraycopy(first, 0, result, 0, first.length);
		// second starts at offset first.length, e.g. lengths 2 and 3 give five slots with second
		// in slots 2 to 4.
		System.arraycopy(second, 0, result, first.length, second.length);
		return result;
	}
}
