/*
 * Declares what an EMV kernel offers on top of EmvListener: run a transaction with an
 * unpredictable number, storage data, a log flag and a timeout, then query its finish, abort, PIN,
 * online and result state.
 */
package app.emv2;

import app.emv.EmvListener;

import com.newland.mtype.module.common.emv.level2.EmvCardholderCertType;

public interface EmvKernel extends EmvListener {
	public boolean isActive();

	public int runTransaction(String unpredictableNumber, String integratedDataStorage, boolean enableLog, int timeout);

	public boolean isFinished();

	public boolean verifyCardholderCert(EmvCardholderCertType certType, String cardholderName);

	public int getResultCode();

	public boolean isPinRequired();

	public int getLastError();

	public boolean isOnlineRequired();

	public int getCvmResult();

	public boolean isAborted();
}
