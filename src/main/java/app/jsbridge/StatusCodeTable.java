/*
 * Holds a fixed static table of eight status code integers.
 */
package app.jsbridge;

import app.check.ParamChecker;

public class StatusCodeTable extends ParamChecker {

	public static final int[] statusCodes = { 1, 4, 5, 6, 2, 3, 9, 0 };

}
