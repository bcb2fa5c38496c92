/*
 * Drives a K21 device over a DeviceLink as a process-wide singleton, with a ResponseReader thread
 * that decodes incoming bytes into the shared state, pendingResult and transactionHeld fields.
 * connect must run first: it opens the link and starts the reader, and most other calls first
 * check isConnected. sendCommand writes a frame, writes it again while the reader reports a busy
 * status, then polls pendingResult until a final reply, passing CONTINUE replies to the callback,
 * and sends a cancel when it runs out of time. startTransaction, getState and cancel write single
 * command bytes and poll state for the reader's answer; disconnect stops the reader and closes the
 * link.
 */
package k21.transport;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.newland.exception.ErrorCode;
import com.newland.exception.NewlandException;
import com.newland.exception.ResultCode;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class K21Device {
	
	public static final String TAG = "f";
	
	public static final boolean DEBUG = false;
	/**
	 * Used as seconds: the default sendCommand timeout and the status waits in startTransaction
	 * and getState, 3 s each.
	 */
	public static final long CANCEL_WAIT_MILLIS = 3;
	/**
	 * Replaces a requested transaction timeout outside 1 to 3600 seconds.
	 */
	public static final int DEFAULT_TIMEOUT_SECONDS = 900;
	
	public static final byte[] FRAME_START = { (byte) 0x02 };
	public static final byte[] FRAME_MARKER = { (byte) 0x2F };
	public static final byte[] FRAME_END = { (byte) 0x03 };
	
	public static final int START_LENGTH = FRAME_START.length;
	public static final int MARKER_LENGTH = FRAME_MARKER.length;
	public static final int END_LENGTH = FRAME_END.length;		
	
	public static final int XOR_LENGTH = 1;
	public static final int LENGTH_FIELD_SIZE = 2;
	public static final int SEQUENCE_LENGTH = 2;
	public static final int STATUS_LENGTH = 1;
	public static final int ACK_PREFIX_LENGTH = 2;
	
	/**
	 * A reply whose content starts with these two bytes is marked CONTINUE by ResponseReader.
	 */
	public static final byte[] ACK_PREFIX = {(byte) 0x30, (byte) 0x38};

	/**
	 * Written both here and by the reader thread; this class sets it to null before a write and
	 * polls until the reader stores a status.
	 */
	public volatile ErrorCode state;

	public Context context;
	public DeviceLink link = null;

	public boolean responsePending = false;
	/**
	 * Handoff slot from ResponseReader. While busy is true, the reader waits until the sender has
	 * set this back to null before it stores the next reply.
	 */
	public volatile CommandResult pendingResult = null;
	
	public TimeoutListener timeoutListener = null;
	
	/**
	 * True while a sendCommand call owns the exchange; getState then answers CMD_INVOKE and
	 * startTransaction throws.
	 */
	public boolean busy = false;
	/**
	 * True only while cancel runs; sendCommand's reply loop returns USER_CANCEL when it sees it.
	 */
	public volatile boolean cancelled = false;
	/**
	 * Set by startTransaction and by the hold status; cleared by the release, clear and timeout
	 * statuses and by disconnect. confirm writes only while it is true.
	 */
	public boolean transactionHeld = false;

	public ResponseReader responseReader;
	
	public static K21Device instance = null;
	
	/**
	 * Starts as DIS_CONNECTED, so isConnected is false until connect succeeds.
	 */
	public K21Device(Context context) {
		state = ErrorCode.DIS_CONNECTED;
		this.context = context;
		link = new LocalSocketLink();
	}
	
	/**
	 * A null context gives null; otherwise the first caller's context is kept and later contexts
	 * are ignored.
	 */
	public static synchronized K21Device getInstance(Context context) {		
		if(null == context){
			return null;
		}
		
		if (instance == null) {
			instance = new K21Device(context);
		}
		
		return instance;
	}
	
	public CommandResult sendCommand(Command command,
			long timeout, TimeUnit unit, ResponseListener callback) {		
		
		// A timeout under 1 ms after conversion is rejected, for example 500 microseconds.
		if( null == command || null == unit || unit.toMillis(timeout) < 1){
			return new CommandResult(state, ResultCode.FAILED, null, new Throwable("Parameter is not currect!"));
		}
		
		if (!isConnected()) {
			return new CommandResult(state, ResultCode.FAILED, null, new Throwable("Device not connected to service!"));
		}	
		
		long startTime = (new Date()).getTime();
		long riskTime = unit.toMillis(timeout);
		
		CommandResult result = null;
		
		synchronized(this){
			// give a running command or cancel a short moment to finish
			int cnt_1 = 20;
			while(busy || cancelled){
				SystemClock.sleep(10);
				// After 20 rounds of 10 ms, about 200 ms, the wait ends even if busy or cancelled
				// is still set.
				if(--cnt_1<=0){
					break;
				}
			}
			
			// Another call may still be in its reply loop, which runs outside this lock with busy
			// true, so this waits for it up to this call's own deadline.
			int cnt_2 = 0;
			while(busy){
				if (!isConnected()) {
					return new CommandResult(state, ResultCode.USER_CANCEL, null, new Throwable("K21 disconnected!"));
				}
				
				if(System.currentTimeMillis() - startTime >= riskTime) {
					return new CommandResult(ErrorCode.CMD_INVOKE, ResultCode.FAILED, null, new Throwable("K21 is busy!"));
				}
				
				SystemClock.sleep(30);
				// Logs once every 30 rounds, roughly every 900 ms.
				if(cnt_2++ % 30 == 0)
					Log.e(TAG, "cmd_invoke");
			}
			
			byte[] data = command.getData();
			
			// The frame must start with 0x02 and have 0x03 just before its last byte, the XOR
			// byte, so {0x02, ..., 0x03, x} passes and a one-byte array fails.
			if( null == data || data.length<2 || data[0]!=0x02 || data[data.length-2]!=0x03){
				
				busy = false;
				result = new CommandResult(state, ResultCode.PACKAGE_ERROR, null, new Throwable("Data is not currect!"));
				return result;
			}

			// resend while the device reports it is busy
			while(true){
				
				if (!isConnected()) {
					return new CommandResult(state, ResultCode.USER_CANCEL, null, new Throwable("K21 disconnected!"));
				}		
				
				try {
					// Both are cleared before the write, so anything seen afterwards was stored by
					// the reader after this write.
					pendingResult = null;
					state = null;
					// Set before the write, so the reader holds each reply until this call takes it.
					busy = true;
					link.write(data);
				} catch (IOException e) {	
					
					e.printStackTrace();
					
					busy = false;
					result = new CommandResult(state, ResultCode.FAILED, null, e);
					return result;
				}
				
				// Waits up to 50 ms, within this call's deadline, for the reader to store a busy
				// status or a reply.
				long writeTime = System.currentTimeMillis();
				while(null == state && null == pendingResult && System.currentTimeMillis() - writeTime < 50
						&& System.currentTimeMillis() - startTime < riskTime){
					SystemClock.sleep(2);
				}
				
				// A status still null then counts as accepted here.
				if(state != ErrorCode.BUSY && state != ErrorCode.BUSY_IN_TRANSACTION){
					break;
				}
				// Dropping busy before the 30 ms pause lets the reader replace a stored reply
				// instead of waiting for it to be taken.
				busy = false;
				
				if(System.currentTimeMillis() - startTime >= riskTime) {			
					
					busy = false;
					return new CommandResult(state, ResultCode.FAILED, null, new Throwable("Device is not prepared!"));
				}
				SystemClock.sleep(30);	
				if(cnt_2++ % 30 == 0)
					Log.e(TAG, "cmd_busy");
			}
		}
			
		// Outside the lock, cancel and disconnect can take the monitor while this loop polls every
		// 2 ms.
		while(true){
			
			if (!isConnected()) {
				busy = false;
				return new CommandResult(state, ResultCode.USER_CANCEL, null, new Throwable("K21 disconnected!"));
			}	
			
			if(cancelled){
				busy = false;
				return new CommandResult(state, ResultCode.USER_CANCEL, null, new Throwable("K21 usercancel!"));
			}
			
			result = pendingResult;
			if(null != result){
				
				// Interim replies go to the callback, and the slot is cleared so the reader can
				// store the next one; polling goes on.
				if(result.getResultCode() == ResultCode.CONTINUE)
				{
					if (null != callback) {
		                callback.onResponse(result);
		            }
					
					pendingResult = null;
				}
				else
				{
					// Any code other than CONTINUE ends the wait, including the USER_CANCEL result
					// the reader builds from a cancel byte.
					pendingResult = null;
					break;
				}
				
			}
			else 
				SystemClock.sleep(2);
			
			// Checked after each poll, so a deadline reached just after an interim reply still
			// ends in the timeout path.
			if (System.currentTimeMillis() - startTime >= riskTime) {
                result = null;
                break;
            }
		}
		
		// On timeout the device gets a cancel, and a reply that arrives within the following 30 ms
		// is thrown away.
		if (null == result) {
			cancel();

			result = new CommandResult(ErrorCode.PREPARED, ResultCode.FAILED, null, new Throwable("Time out!"));
			
			SystemClock.sleep(30);				
			pendingResult = null;				
		}
		
		busy = false;

		return result;
	}

	/**
	 * Uses a 3 second timeout.
	 */
	public CommandResult sendCommand(Command command, ResponseListener callback) {
		return sendCommand(command, CANCEL_WAIT_MILLIS, TimeUnit.SECONDS, callback);
	}

	public void startTransaction(long timeout, TimeUnit unit, TimeoutListener listener) throws NewlandException {
		
		if (!isConnected()) {
			throw new NewlandException(state, "Device is not connected ,pleasy check device status！");
		}
		
		if (busy) {
			throw new NewlandException(ErrorCode.CMD_INVOKE, "K21 is busy!");
		}
		
		try {
			
			timeoutListener = listener;
			
			// Converts to whole seconds, so 500 ms becomes 0 and two hours becomes 7200, and both
			// are replaced by 900.
			int timeOut = (int) unit.toSeconds(timeout);
			Log.e(TAG, "{timeOut}"+ timeOut);
			if (timeOut < 1 || timeOut > 3600) {
				timeOut = DEFAULT_TIMEOUT_SECONDS;
			}

			// For 900 seconds, which is 0x0384, the bytes sent are 0xA0, 0x03, 0x84.
			byte high = (byte) ((timeOut & 0XFF00) >> 8);
			byte low = (byte) (timeOut &0XFF);
			byte[] lenT = {high, low};
			
			byte[] command = {CommandCodes.CMD_SET_TIMEOUT[0], lenT[0], lenT[1]};	
			
			// The reader's next stored status ends the wait below, so any earlier status has to be
			// cleared first.
			state = null;
			
			link.write(command);
			 
			// Waits up to CANCEL_WAIT_MILLIS seconds until ResponseReader stores a status.
			long waitStart = System.currentTimeMillis();
			while(null == state){
				if(System.currentTimeMillis() - waitStart >= TimeUnit.SECONDS.toMillis(CANCEL_WAIT_MILLIS)){
					throw new NewlandException(ErrorCode.PREPARED, "Time out!");
				}
				SystemClock.sleep(2);
			}
			
			// Any status other than the two busy ones is accepted. The held check comes after the
			// device has answered, so a second call still sends the timeout command before it
			// throws.
			if(state == ErrorCode.BUSY || state == ErrorCode.BUSY_IN_TRANSACTION || transactionHeld)
			{
				throw new NewlandException(state, "K21 is busy, try latter！");
			}			
			
			transactionHeld = true; 	
			
			return;
			
		} catch (IOException e) {
			e.printStackTrace();
			// Makes isConnected false, so later calls fail until connect runs again.
			state = ErrorCode.CONNECT_FAILED;
			throw new NewlandException(state, e.getMessage());
		}
	}

	/**
	 * A null state, which is set while a reply is awaited, counts as connected, as do BUSY and
	 * HOLD_TRANSACTION.
	 */
	public boolean isConnected() {
		return state != ErrorCode.DIS_CONNECTED && state != ErrorCode.SECURITY_ATTACK && state != ErrorCode.CONNECT_FAILED;
	}

	/**
	 * Does nothing when already connected; after a security or connect failure it tries again.
	 */
	public synchronized void connect() throws NewlandException {		
		
		if (!isConnected()) {
			
			try {
				int ret = link.connect(this.context);
				
				if(ret == CommandCodes.RESULT_SECURITY_ATTACK){
					this.state = ErrorCode.SECURITY_ATTACK;
					throw new NewlandException(this.state, "Device security attack! Need clear security！");
				}else if(ret == CommandCodes.RESULT_CONNECT_ERROR){
					this.state = ErrorCode.CONNECT_FAILED;
					throw new NewlandException(this.state, "Device connect abnoramlity!Try to reboot device!");
				}else
				this.state = ErrorCode.PREPARED;
				
				// A new reader is started for each successful connect, after state is PREPARED,
				// because the reader works only while the device counts as connected.
				responseReader = new ResponseReader(this);
				responseReader.setRunning(true);
				responseReader.start();
				
			} catch (IOException e) {
				e.printStackTrace();
				this.state = ErrorCode.CONNECT_FAILED;
				throw new NewlandException(this.state, "Device connect abnoramlity!Try to reboot device!");
			}			
		}
	}

	public synchronized void disconnect() {
		
		if(isConnected())
		{
			try {
				Log.e(TAG, "close start");
				
				// The reader leaves its loop within about one 10 ms read, and from then on nothing
				// consumes input until a new connect starts a new reader.
				responseReader.setRunning(false);
				responseReader = null;
				
				// cancel runs before state changes, because it writes only while isConnected is
				// true.
				cancel();
				link.write(CommandCodes.CMD_CLOSE);
				
				// Drains bytes the device sent in reply to the close command, since the reader no
				// longer consumes them.
				clearInput();
				SystemClock.sleep(100);				
	
				link.disconnect();
				
				state = ErrorCode.DIS_CONNECTED;
				transactionHeld = false;
				busy = false;
				
				SystemClock.sleep(100);	
			} catch (IOException e) {
				e.printStackTrace();
				
				state = ErrorCode.CONNECT_FAILED;
			}
			finally {
				// A failed write above skips the normal close, so the socket is closed here.
				if(state == ErrorCode.CONNECT_FAILED){
					try {
						link.disconnect();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				// Every path through disconnect ends as DIS_CONNECTED with the held and busy flags
				// cleared.
				state = ErrorCode.DIS_CONNECTED;
				transactionHeld = false;
				busy = false;				
				Log.e(TAG, "close end");
			}	
		}		
	}
	
	/**
	 * Read errors are only printed.
	 */
	public void clearInput(){
		
		if(isConnected()){
			try {
				link.clearBuffer();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}		
	}
	
	public synchronized ErrorCode getState(){ 
		
		if(isConnected()){
			try {			
				// Returns CMD_INVOKE without querying while a command runs. Otherwise it waits
				// up to CANCEL_WAIT_MILLIS seconds for the reader to set state, keeping the last
				// known state if none arrives.
				if(busy){
					return ErrorCode.CMD_INVOKE;
				}
				
				ErrorCode previous = state;
				long waitStart = System.currentTimeMillis();
				
				state = null;				
				link.write(CommandCodes.CMD_QUERY_STATE);				
				
				while(null == state){
					if(System.currentTimeMillis() - waitStart >= TimeUnit.SECONDS.toMillis(CANCEL_WAIT_MILLIS)){
						state = previous;
						break;
					}
					SystemClock.sleep(2);
				}
				
			} catch (IOException e) {
				e.printStackTrace();
				
				state = ErrorCode.CONNECT_FAILED;
			}	
		}		
		
		return state;
	}			
	
	/**
	 * Writes only while a transaction is held. A failed write marks CONNECT_FAILED and is not
	 * thrown.
	 */
	public void confirm() throws NewlandException {
		
		if(isConnected() && transactionHeld){
			try {
				link.write(CommandCodes.CMD_CONFIRM);
			} catch (Exception e) {							
				e.printStackTrace();
				
				state = ErrorCode.CONNECT_FAILED;
			}
		}
	}
	
	/**
	 * Raises cancelled for the roughly 50 to 60 ms of the write and pause, so sendCommand's reply
	 * loop can see it; finally always lowers it again, even when not connected.
	 */
	public synchronized void cancel() {
		
		try {
			if(isConnected()){
				cancelled = true;
				
				// When a command is running, it first pauses 10 ms.
				if(busy){
					Log.d(TAG, "cancel... wait sendCmd");
					SystemClock.sleep(10);
				}
				
				link.write(CommandCodes.CMD_CANCEL);				
				SystemClock.sleep(50);
								
			}
		} catch (IOException e) {		
			e.printStackTrace();
		}
		finally{
			cancelled = false;
		}
	}
	
		
	/**
	 * Package accessors through which ResponseReader reaches the link, frame constants and shared
	 * fields.
	 */
	DeviceLink getLink() {
		return link;
	}
	
	static byte[] getStartFrame() {
		return FRAME_START;
	}
	
	static byte[] getEndFrame() {
		return FRAME_END;
	}
	
	static int getMarkerLength() {
		return MARKER_LENGTH;
	}
	
	static String getTag() {
		return TAG;
	}
	
	static byte[] getAckPrefix() {
		return ACK_PREFIX;
	}
	
	TimeoutListener getTimeoutListener(){
		return timeoutListener;
	}

	void setTransactionHeld(boolean value){
		transactionHeld = value;
	}
	
	void setPendingResult(CommandResult result) {
		pendingResult = result;
	}

	void setState(ErrorCode state) {
		this.state = state;
	}

	public final void release() {
	}
	
}
