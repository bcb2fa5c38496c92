/*
 * Declares what a reader device offers: configuration, version and connection checks, raw byte
 * writes and reads, error lookups, model and serial number.
 */
package app.emv3;

public interface ReaderDevice {

	public abstract int setConfig(int i, int j);

	public abstract int getVersion();

	public abstract boolean isConnected();

	public abstract int writeData(byte[] byteBuf, int n);

	public abstract int readData(byte[] byteBuf, int n);

	public abstract int getErrorCode(int n);

	public abstract String getModel();

	public abstract String getSerialNumber();

	public abstract int errorText(int code);
}
