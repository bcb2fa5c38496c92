/*
 * Binder interface to a card reader service. It covers callback registration, starting and
 * stopping detection, reader configuration, and command exchanges with a card. Most methods return
 * an int status. Results come back through out parameters such as PosByteArray, a caller-supplied
 * list or a PosCardInfo, which PosCardServiceStub fills on the service side and writes into the
 * reply. Every call can throw RemoteException, because it may cross a process boundary.
 */
package pos.card.service;

import android.os.Bundle;
import android.os.IBinder;

import com.pos.sdk.utils.PosByteArray;

public interface PosCardService extends android.os.IInterface {
	void registerCallback(PosCardListener callback) throws android.os.RemoteException;
	void unregisterCallback(PosCardListener callback) throws android.os.RemoteException;
	int startDetection(int timeout, Bundle bd, IBinder listener) throws android.os.RemoteException;
	int stopDetection(IBinder binder) throws android.os.RemoteException;
	void setLogTag(java.lang.String iLogTag) throws android.os.RemoteException;
	java.lang.String getParameters() throws android.os.RemoteException;
	/**
	 * PosCardServiceStub fills a fresh list and sends it back as a typed PosCardInfo list after
	 * the status.
	 */
	int getCardList(java.util.List cardList) throws android.os.RemoteException;
	/**
	 * cardInfo is an out parameter: the stub passes a new PosCardInfo and writes it back after the
	 * status.
	 */
	int getCardInfo(int iSlot, com.pos.sdk.card.PosCardInfo cardInfo) throws android.os.RemoteException;
	int configure(Bundle bd, int timeout) throws android.os.RemoteException;
	int setOption(int cmd, Bundle bd) throws android.os.RemoteException;
	int powerOff() throws android.os.RemoteException;
	int configureReader(Bundle bd) throws android.os.RemoteException;
	/**
	 * pbData is input only; pbKeyIndex and pbKey are outputs, returned in that order after the
	 * status.
	 */
	int decryptData(byte[] pbData, PosByteArray pbKeyIndex, PosByteArray pbKey) throws android.os.RemoteException;
	int exchangeApdu(int cid, int cmd, byte[] pbCapdu, byte[] pbRapdu) throws android.os.RemoteException;
	int readCardData(int iEmvTag, PosByteArray pbData) throws android.os.RemoteException;
	int sendApdu(int cid, byte[] pbCapdu) throws android.os.RemoteException;
	/**
	 * The four ints are marshalled in this order, so the client side must write them the same way.
	 */
	int startDetect(int timeout, int cardMask, int mode, int signal) throws android.os.RemoteException;
	int readAtr(PosByteArray data) throws android.os.RemoteException;
	int readBlock(byte[] pbCmd, PosByteArray pbResponse) throws android.os.RemoteException;
	int addListener(int type, String handler, IBinder callback) throws android.os.RemoteException;
	int selectApplication(String name, int le) throws android.os.RemoteException;
	int readRecord(int sfi, String name) throws android.os.RemoteException;
	int openChannel(String data) throws android.os.RemoteException;
	int closeChannel(String data) throws android.os.RemoteException;
	/**
	 * broker is a raw IBinder, so the service decides which interface to read from it.
	 */
	int bindListener(int type, IBinder broker) throws android.os.RemoteException;
	int transceive(int slot, byte[] pbCommand, PosByteArray pbResponse) throws android.os.RemoteException;

	int processResponse(byte[] pbCommand, PosByteArray pbResponse) throws android.os.RemoteException;
	int verifyPin(byte[] pbCommand, PosByteArray pbResponse) throws android.os.RemoteException;
	int writeBlock(byte[] pbCommand, PosByteArray pbResponse) throws android.os.RemoteException;
	/**
	 * The stub sends back only this int and reads no arguments.
	 */
	int getState() throws android.os.RemoteException;

}
