/*
 * Wire codes for the MKSK, DUKPT and fixed key-management types.
 */
package terminal.pinswipe;

public final class KeyManageCodes {

	public static final int MKSK_CODE = 0XFF;
	public static final int DUKPT_CODE = 0X01;
	public static final int FIXED_CODE = 0X02;
}
