/*
 * The same key-management wire codes, held in a second class.
 */
package terminal.pinswipe;

public final class KeyManageCodesAlt {

	public static final int MKSK_CODE = 0XFF;
	public static final int DUKPT_CODE = 0X01;
	public static final int FIXED_CODE = 0X02;
}
