/*
 * Holds the difficulty name as a mutable static, starting at simple.
 */
package com.gcreate.suduku;

public class Global {
	public static String LEVEL = "simple";
}
