/*
 * Implements DeviceLink over an Android LocalSocket obtained from the platform's k21_service
 * manager. connect first asks the manager for the K21 status and returns any non-OK code without
 * opening a socket. On success it keeps the socket's input and output streams, which every other
 * method needs and which disconnect sets back to null. Reads poll available() every millisecond
 * until the whole buffer is covered or the timeout passes, and clearBuffer drains input until it
 * goes quiet.
 */
package k21.transport;

import android.content.Context;
import android.net.LocalSocket;
import android.newland.NlManager;
import android.os.SystemClock;
import android.util.Log;

import util.hex.HexEncoder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class LocalSocketLink implements DeviceLink {
	
	public static final String TAG = "d";
	
	/**
	 * The wait of read(), and so of ResponseReader's reads of a frame body.
	 */
	public static final int DEFAULT_TIMEOUT_SECONDS = 10;
	
	public NlManager manager = null;
	public LocalSocket socket = null;
	public InputStream in = null;
	public OutputStream out = null;
	
	@Override
	public int connect(Context context) throws IOException {
		manager = (NlManager) context.getSystemService("k21_service");
		int ret = manager.getK21Status(); 
		Log.e(TAG, "{k21Status}"+ ret);
		if(CommandCodes.RESULT_OK != ret){
			return ret;
		}
		socket = manager.connect(context);
		if (socket == null) {
			throw new IOException("Device connect exception");
		}
		in = socket.getInputStream();
		out = socket.getOutputStream();
		return ret;
	}

	@Override
	public int read(byte[] data) throws IOException, TimeoutException {
		return readWithTimeout(data, DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
	}

	@Override
	public int readWithTimeout(byte[] data, long timeout, TimeUnit unit)
			throws IOException, TimeoutException {
		if (in == null) {
			throw new IOException("No socket is connected!");
		}
		// The timeout is cast to int milliseconds.
		int _timeout = (int) unit.toMillis(timeout);
		long timeStart = System.currentTimeMillis();
		// Waits until enough bytes are buffered to fill the entire array; for a two-byte length
		// field it waits until two bytes are available, and an empty array passes at once.
		while ( in.available() < data.length) {
			if (System.currentTimeMillis()-timeStart > _timeout) {
				throw new TimeoutException("Read buffer timeout！");
			}
			SystemClock.sleep(1);
		}
		return in.read(data);
	}

	@Override
	public void clearBuffer() throws IOException {
		if (in == null) {
			throw new IOException("No socket is connected!");
		}
		// Reads up to 512 bytes at a time and stops only after 10 polls in a row, about 10 ms,
		// find nothing, so steady input keeps it looping.
		byte[] buf = new byte[512];
		int len;
		while (true) {
			int counts = 10;
			while (0 < counts) {
				len = in.available();
				if (len > 0) {
					len = in.read(buf, 0, (len > buf.length) ? buf.length : len);
					Log.e(TAG, "{clearBuffer}"+ HexEncoder.encode(Arrays.copyOf(buf, Math.max(len, 0))));
					break;
				}
				SystemClock.sleep(1);
				counts--;
			}
			// counts reaches zero only when no data arrived during the 10 polls.
			if (0 >= counts) {
				break;
			}
		}
	}
	
	@Override
	public void disconnect() {
		// The fields are set to null in finally even if a close throws, so later writes and reads
		// fail with IOException.
		try {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			in = null;
			out = null;
			socket = null;
		}
	}

	@Override
	public void write(byte[] data) throws IOException {
		if (out == null) {
			throw new IOException("No socket is connected!");
		}
		out.write(data);
	}

}
