/*
 * Typed accessors over a ParameterSet for three card settings, each stored under a fixed string
 * key: the APDU timeout and get-response value as ints, and detect optimization as a boolean.
 * Reads and writes go straight to the inherited store.
 */
package pos.card.service;

import tlv.ParameterSet;

public class PosCardSettings extends ParameterSet {
	/**
	 * These strings are the stored keys, so renaming one makes values saved under the old name
	 * unreachable.
	 */
	public static final String KEY_APDU_TIMEOUT = "icccard-apdu-timeout";
	public static final String KEY_GET_RESPONSE = "icccard-get-response";
	public static final String KEY_DETECT_OPTIMIZATION = "picccard-detect-optimization";
	public final PosCardManager manager;

	public PosCardSettings(PosCardManager manager) {
		super();
		this.manager = manager;
	}

	public int getApduTimeout() {
		return getInt(KEY_APDU_TIMEOUT);
	}

	public int getGetResponse() {
		return getInt(KEY_GET_RESPONSE);
	}

	public void setApduTimeout(int value) {
		setInt(KEY_APDU_TIMEOUT, value);
	}

	public void setGetResponse(int value) {
		setInt(KEY_GET_RESPONSE, value);
	}

	public boolean getDetectOptimization() {
		return getBoolean(KEY_DETECT_OPTIMIZATION);
	}

	public void setDetectOptimization(boolean value) {
		setBoolean(KEY_DETECT_OPTIMIZATION, value);
	}
}
