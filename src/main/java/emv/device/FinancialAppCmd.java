package emv.device;

import com.dralero.dev.base.BinderRet;

/**
 * Calls made through a proxy cross a process boundary, so any method may throw RemoteException if
 * the remote side dies. Methods returning BinderRet may return null, and the stub sends null as a
 * 0 marker with no object.
 */
public interface FinancialAppCmd extends android.os.IInterface {

    /**
     * Initialize the EMV financial application.
     * @throws android.os.RemoteException
     */
    int initialize() throws android.os.RemoteException;

    /**
     * p1 and p2 travel as two single bytes, in that order.
     */
    BinderRet getValue(byte p1, byte p2) throws android.os.RemoteException;

    /**
     * Select the AID in IC card.
     * @throws android.os.RemoteException
     */
    int selectApp(byte aid_num) throws android.os.RemoteException;

    /**
     * Get the application information.
     * @throws android.os.RemoteException
     */
    BinderRet getAppInfo() throws android.os.RemoteException;;

    /**
     * Load terminal configuration.
     * @throws android.os.RemoteException
     */
    int loadConfig() throws android.os.RemoteException;

    /**
     * Verify the PIN.
     * @param listener  APP callback.
     * @throws android.os.RemoteException
     */
    int verifyPin(byte mode, byte index, CardAppMsgReport listener) throws android.os.RemoteException;

    /**
     * Authenticate user.
     * @param listener APP callback.
     * @throws android.os.RemoteException
     */
    int authenticate(byte index, CardAppMsgReport listener) throws android.os.RemoteException;

    /**
     * @param listener APP callback.
     * @throws android.os.RemoteException
     */
    int processWithCallback(byte index, CardAppMsgReport listener) throws android.os.RemoteException;

    /**
     * Cancel the transaction.
     * @throws android.os.RemoteException
     */
    int cancelTransaction() throws android.os.RemoteException;

    /**
     * Get the transaction result.
     * @throws android.os.RemoteException
     */
    BinderRet getResult() throws android.os.RemoteException;

    /**
     * Reset the emv financial application.
     * @throws android.os.RemoteException
     */
    int reset() throws android.os.RemoteException;

    /**
     * Fetch single record from IC card.
     * @throws android.os.RemoteException
     */
    BinderRet fetchRecord(byte[] bysRecordIdent) throws android.os.RemoteException;


    /**
     * @param report APP callback.
     * @throws android.os.RemoteException
     */
    int processCommand(byte cla, byte ins, byte[] cmd, CardAppMsgReport report)
            throws android.os.RemoteException;

    /**
     * Write single record to IC card.
     * @throws android.os.RemoteException
     */
    int writeRecord(byte[] value) throws android.os.RemoteException;

    /**
     * Set the transaction amount.
     * @throws android.os.RemoteException
     */
    int setAmount(byte[] amt) throws android.os.RemoteException;

    /**
     * Read the Tag value of the EMV primitive data object.
     * @throws android.os.RemoteException
     */
    BinderRet readTlvData(byte[] bysLen) throws android.os.RemoteException;

    /**
     * Start an EMV transaction.
     * @param listener APP callback.
     * @throws android.os.RemoteException
     */
    int startTransaction(byte[] transType, CardAppMsgReport listener) throws android.os.RemoteException;

    /*
     * Register callback listener.
     */
    int registerListener(CardAppMsgReport listener) throws android.os.RemoteException;

    /*
     * Finish financial application.
     */
    int finish() throws android.os.RemoteException;

    /**
     * uiParamType is sent as one byte ahead of the data array. The array arrives as null if the
     * caller passed null.
     */
    int setParameter(byte uiParamType, byte[] bysInData) throws android.os.RemoteException;

    /**
     * Set the EMV financial application  primitive data object to IC card.
     * @throws android.os.RemoteException
     */
    int setTag(byte uiTagIndex, byte[] bysBuf)	throws android.os.RemoteException;


    /**
     * This may return null, in which case the stub replies with marker 0 and no object.
     */
    BinderRet getAid(byte[] bysIn) throws android.os.RemoteException;


    /**
     * The same null rule applies as for getAid. The input array is passed through as a plain byte
     * array.
     */
    BinderRet readFile(byte[] bysIn) throws android.os.RemoteException;

}
