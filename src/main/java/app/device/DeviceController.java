package app.device;

import com.newland.mtype.DeviceState;
import com.newland.mtype.ModuleType;

import app.tlv.TlvList;

import java.io.File;
import java.io.InputStream;
import java.util.Date;

/**
 * One device as seen by the driver. Instances are returned by DeviceFactory.
 */
public interface DeviceController {
	
    /**
     * init device
     * 
     */
	void reset();

	/**
     * destroy device
     * 
     */
	void destroy();
	
    /**
     * set alias to device
     * 
     * @param alias
     */
	void setAlias(String alias);

	/**
	 * Caller-defined object kept with the controller and read back through getTag.
	 */
	void setTag(Object tag);

	Object getTag();

    /**
     * get device state
     * 
     */
	DeviceState getState();

    Date getDeviceTime();

	/**
     * close device
     * 
     */
	void close();

    /**
     * verify data
     * 
     */
    boolean verifyData(byte[] paramArray);

    void shutdown();

    /**
     * update firmware
     *
     * @param file
     * @param listener
     */
	void upgradeFirmware(File file, ProgressListener2 listener);

	/**
	 * Firmware upgrade that also passes a mode value through to the implementation.
	 */
	void updateFirmware(File file, ProgressListener2 listener, int mode);

    /**
     * get lastest status report from device
     * 
     */
	DeviceStatusReport getStatusReport();

	/**
     * get device supported module array
     * 
     */
	ModuleType[] getModuleTypes();

	/**
     * value is connection is opened
     * 
     */
	boolean isConnected();

	/**
     * value is device ready
     * 
     */
	boolean isReady();

    /**
     * cancel current operation
     * 
     */
	void cancel();

    /**
     * transfer data
     *
     * @param verifybytes
     */
	void transferStream(InputStream verifybytes);

    void writeStream(InputStream inputStream);

	DeviceModule openModule(String moduleType);

	String[] getModuleNames();

	DeviceModule getModuleByType(ModuleType moduleType);

	/**
	 * Accepts any number of tags, including none, and returns their values as one TLV list.
	 */
	TlvList queryParams(int... tag);

	DeviceInfo getSettings();

	void setSettings(TlvList tvList);

    void setDeviceTime(Date paramByteHex);

    /**
     * Handle used to open and lock a transaction on this device; see TransactionHandle.
     */
    TransactionHandle getTransaction();
}
