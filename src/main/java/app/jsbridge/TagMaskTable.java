/*
 * Holds four single-bit mask values: 16, 32, 128 and 64.
 */
package app.jsbridge;

import app.check.ParamChecker;

public class TagMaskTable extends ParamChecker {

	public static final int tagMasks[] = { 16, 32, 128, 64 };

}
