/*
 * A background thread that does all reading from the K21Device's link and turns incoming bytes
 * into shared controller state. When idle it reads one byte at a time with a short timeout until
 * it sees a frame start or a known status byte. Status bytes update state or transactionHeld or
 * call the TimeoutListener, while a start byte leads to reading the rest of the frame into a
 * CommandResult. Results are passed over through the controller's pendingResult slot, which
 * sendCommand polls and clears. The loop ends when running is false or on an IOException while a
 * frame body is read.
 */
package k21.transport;

import android.os.SystemClock;
import android.util.Log;

import com.newland.exception.ErrorCode;
import com.newland.exception.ResultCode;

import util.hex.BcdUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ResponseReader extends Thread {
	
	public final K21Device controller;
	
	/**
	 * A fresh object is built for each frame, so a result already passed over is never changed
	 * afterwards.
	 */
	public CommandResult result;
	
	public volatile boolean running = false;
	/**
	 * A 10 ms per-read timeout keeps the idle loop rechecking running often. The frame body after a
	 * start byte is read with the link's own read timeout.
	 */
	public int timeout = 10;
	public TimeUnit timeUnit = TimeUnit.MILLISECONDS;
	
	public ResponseReader(K21Device controller){
		super();	
		this.controller = controller;
	}
	
	public void setRunning(boolean running){
		this.running = running;
	}
	
	@Override
	public void run() {	
		super.run();
		byte[] data;
		
		while (true) {

			try {
				if(!running)
					return;
				
				// A new one-byte array holds 0x00, which matches none of the awaited bytes, so at
				// least one read always happens.
				data = new byte[K21Device.getStartFrame().length];
				
				// read until a frame start or a known status byte arrives
				while(running
						&&!Arrays.equals(data, K21Device.getStartFrame())
						&&!Arrays.equals(data, CommandCodes.STATUS_TRANSACTION_HOLD)
						&&!Arrays.equals(data, CommandCodes.STATUS_HOLD_SET)
						&&!Arrays.equals(data, CommandCodes.STATUS_HOLD_RELEASE)
						&&!Arrays.equals(data, CommandCodes.STATUS_HOLD_CLEAR)
						&&!Arrays.equals(data, CommandCodes.STATUS_BUSY_IN_TRANSACTION)
						&&!Arrays.equals(data, CommandCodes.STATUS_TIMEOUT)
						&&!Arrays.equals(data, CommandCodes.STATUS_BUSY)
						&&!Arrays.equals(data, CommandCodes.STATUS_USER_CANCEL)
						&&!Arrays.equals(data, CommandCodes.STATUS_PREPARED)
						&&!Arrays.equals(data, CommandCodes.STATUS_CONNECT_FAILED)
						&&!Arrays.equals(data, CommandCodes.STATUS_SECURITY_ATTACK)) {
					
					// Each read overwrites data, so any other byte is discarded; timeouts and read
					// errors here are retried while running stays true.
					try {
						if(!running){
							break;
						}
						controller.getLink().readWithTimeout(data, timeout, timeUnit);
					} catch (Exception e) {
						if(!running){
							break;
						}
						continue;
					}
				}
				
				// Status bytes never produce a result, except the user-cancel byte below; each one
				// goes back to the idle wait.
				if(Arrays.equals(data, CommandCodes.STATUS_TRANSACTION_HOLD)){
					controller.setState(ErrorCode.HOLD_TRANSACTION);
					continue;
				}else if(Arrays.equals(data, CommandCodes.STATUS_HOLD_SET)){
					controller.setTransactionHeld(true);
					controller.setState(ErrorCode.HOLD_TRANSACTION);
					continue;
				}else if(Arrays.equals(data, CommandCodes.STATUS_HOLD_RELEASE)
						||Arrays.equals(data, CommandCodes.STATUS_HOLD_CLEAR)){
					controller.setTransactionHeld(false);	
					continue;
				}else if(Arrays.equals(data, CommandCodes.STATUS_BUSY_IN_TRANSACTION)){
					controller.setState(ErrorCode.BUSY_IN_TRANSACTION);
					continue;
				}else if(Arrays.equals(data, CommandCodes.STATUS_TIMEOUT)){
					controller.setTransactionHeld(false);
					if(controller.getTimeoutListener() != null){
						controller.getTimeoutListener().onTimeout();
					}
					Log.e(K21Device.getTag(), "transaction time out ................");
					continue;
				}else if(Arrays.equals(data, CommandCodes.STATUS_PREPARED)){
					controller.setState(ErrorCode.PREPARED);
					continue;
				}else if(Arrays.equals(data, CommandCodes.STATUS_BUSY)){
					controller.setState(ErrorCode.BUSY);
					continue;
				}else if(Arrays.equals(data, CommandCodes.STATUS_CONNECT_FAILED)){
					controller.setState(ErrorCode.CONNECT_FAILED);
					continue;
				}else if(Arrays.equals(data, CommandCodes.STATUS_SECURITY_ATTACK)){
					controller.setState(ErrorCode.SECURITY_ATTACK);
					continue;
				}
				
				// A command still waiting takes the reply before this one replaces it.
				while (running && controller.busy && controller.pendingResult != null) SystemClock.sleep(1);
				// When no command is busy, any reply that was never taken is dropped here.
				controller.setPendingResult(null);
				result = new CommandResult();
				result.setResultCode(ResultCode.SUCCESS);
				
				// The cancel byte becomes a final result, which ends sendCommand's reply loop as
				// USER_CANCEL.
				if(Arrays.equals(data, CommandCodes.STATUS_USER_CANCEL)){
					result.setResultCode(ResultCode.USER_CANCEL);
					result.setState(ErrorCode.PREPARED);
					controller.setPendingResult(result);
					continue;
				}
				
				// After the start byte come a 2-byte BCD length, 2-byte sequence, marker, 1 status
				// byte, content, end byte and XOR byte. The length covers sequence, marker, status
				// byte and content. If it gives 15, content is 15 - 2 - 1 - 1 = 11 bytes. These reads
				// wait as long as the link's read does, so a pause within a frame does not cut it.
				byte[] tmp_2_l = new byte[2];
				controller.getLink().read(tmp_2_l);
				int data_len = BcdUtil.parseBcdInt(tmp_2_l, tmp_2_l.length * 2);
				
				byte[] seq = new byte[2];
				controller.getLink().read(seq);
				
				byte[] s1 = new byte[K21Device.getMarkerLength()];
				controller.getLink().read(s1);
				
				byte[] _1_l_B02 = new byte[1];
				controller.getLink().read(_1_l_B02);
				
				// A length below 4 is logged and the frame dropped, and the idle loop then
				// consumes the frame's remaining bytes, acting on any that match a status byte.
				int contentLength = data_len - 2 -  K21Device.getMarkerLength() - 1;
				if(contentLength < 0){
					Log.e(K21Device.getTag(), "invalid frame length: " + data_len);
					continue;
				}
				byte[] content = new byte[contentLength];
				controller.getLink().read(content);			
				
				// Content shorter than two bytes keeps SUCCESS.
				if(content.length >= K21Device.ACK_PREFIX_LENGTH){
					byte[] s2 = new byte[K21Device.ACK_PREFIX_LENGTH];
					System.arraycopy(content, 0, s2, 0, K21Device.ACK_PREFIX_LENGTH);
					if(Arrays.equals(s2, K21Device.getAckPrefix())){
						result.setResultCode(ResultCode.CONTINUE);
					}
				}
			
				byte[] rsp_code = new byte[K21Device.getEndFrame().length];
				controller.getLink().read(rsp_code);
				
				byte[] xor = new byte[1];
				controller.getLink().read(xor);
				
				// Rebuilds the whole wire frame, start byte included: with a length field of 15
				// and 11 content bytes it is 1 + 4 + 1 + 1 + 11 + 1 + 1 = 20 bytes.
				int frameTotalLent = K21Device.START_LENGTH+4+K21Device.MARKER_LENGTH+1+content.length+rsp_code.length+xor.length;
				byte[] tmp = new byte[frameTotalLent];
				System.arraycopy(data, 0, tmp, 0, K21Device.START_LENGTH);
				System.arraycopy(tmp_2_l, 0, tmp, K21Device.START_LENGTH, 2);
				System.arraycopy(seq, 0, tmp, K21Device.START_LENGTH+2, 2);
				System.arraycopy(s1, 0, tmp, K21Device.START_LENGTH+4, K21Device.MARKER_LENGTH);
				System.arraycopy(_1_l_B02, 0, tmp, K21Device.START_LENGTH+4+K21Device.MARKER_LENGTH, 1);
				System.arraycopy(content, 0, tmp, K21Device.START_LENGTH+4+K21Device.MARKER_LENGTH+1, content.length);
				System.arraycopy(rsp_code, 0, tmp, K21Device.START_LENGTH+4+K21Device.MARKER_LENGTH+1+content.length, rsp_code.length);
				System.arraycopy(xor, 0, tmp, K21Device.START_LENGTH+4+K21Device.MARKER_LENGTH+1+content.length+rsp_code.length, xor.length);
				
				result.setState(ErrorCode.PREPARED);
				result.setData(tmp);
				
				// sendCommand takes and clears this; while it is busy, the next frame waits until
				// then.
				controller.setPendingResult(result);

			} catch (TimeoutException e) {
				// A frame cut off for longer than the link's read timeout is dropped, and reading
				// goes on.
				e.printStackTrace();
				continue;
			} catch (IOException e) {
				e.printStackTrace();
				break;
			}
		}
	}
}
