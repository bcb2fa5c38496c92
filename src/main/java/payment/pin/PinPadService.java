/*
 * Declares what a pin pad device module offers: serial-port setup, MAC calculation, encryption and
 * decryption, PIN entry, raw commands and release. Results come back as raw byte arrays, as a
 * PinEntryResult, or as a PinResult that pairs a result code with response bytes.
 */
package payment.pin;

import app.device.DeviceModule;

import device.event.DeviceEventDispatcher;

import pintype.PinEntryResult;
import keydata.KeyDataSource;

import com.newland.mtype.module.common.externalPin.BaudrateType;
import com.newland.mtype.module.common.externalPin.DataBitType;
import com.newland.mtype.module.common.externalPin.OddEvenCheckType;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.StopBitType;
import com.newland.mtype.module.common.pin.WorkingKeyType;

import java.util.concurrent.TimeUnit;

public interface PinPadService extends DeviceModule {


	public void configSerialPort(BaudrateType btBaudrate,
			DataBitType btDatabitType, OddEvenCheckType btEvenType,
			StopBitType btStopbit);

	/**
	 * There are two MAC entry points. One selects the key by KeyDataSource and index; the other by
	 * WorkingKeyType, index and an int addType.
	 */
	public byte[] calculateMac(MacAlgorithm mac, KeyDataSource keyDataSource,
			byte[] macData, int keyIndex);

	public byte[] calculateMacWithKey(WorkingKeyType macType, int index,
			int addType, byte[] dataM);

    /**
     * Encryption and decryption take identical parameters, including an IV array.
     */
    public byte[] encryptData(KeyDataSource keyDataSource, EncryptType encryptType, byte[] data, byte[] iv, int index);

    public byte[] decryptData(KeyDataSource keyDataSource, EncryptType encryptType, byte[] data, byte[] iv, int index);

	/**
	 * Blocking PIN entry returns its result. The async variant takes the same arguments plus a
	 * DeviceEventDispatcher and returns nothing.
	 */
	public PinEntryResult startPinEntry(KeyDataSource keyDataSource,
			KeyManageType keyManagType, AccountInputType accountFormat,
			String cardNo, int index, byte[] xorData, boolean isOnlineMode,
			long timeout, TimeUnit tut, int InterKeyTime);

	public void startPinEntryAsync(KeyDataSource keyDataSource,
			KeyManageType keyManagType, AccountInputType accountFormat,
			String cardNo, int index, byte[] xorData, boolean isOnlineMode,
			long timeout, TimeUnit tut, int InterKeyTime,
			DeviceEventDispatcher accountInputListener);

	public byte[] sendCommand(int command, byte[] param);

	public PinResult waitForResponse(int responseType, int timeout, TimeUnit unit, byte[] dataReady);

	public void release();
}
