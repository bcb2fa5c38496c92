/*
 * Abstracts the byte channel to the device. K21Device connects and writes through it, and
 * ResponseReader polls it with readWithTimeout; LocalSocketLink is the implementation used.
 */
package k21.transport;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public interface DeviceLink {
	public int connect(Context context) throws IOException;

	public int read(byte[] data) throws IOException, TimeoutException;

	public int readWithTimeout(byte[] data, long timeout, TimeUnit unit)
			throws IOException, TimeoutException;

	public void clearBuffer() throws IOException;

	public void disconnect();

	public void write(byte[] data) throws IOException;
}
