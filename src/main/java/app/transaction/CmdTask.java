/*
 * Sends one request to the device and hands the outcome to a CmdResultHandler. It takes the next
 * command code from the connection's counter, encodes the request with the codec, sends it through
 * the transport with or without a timeout, and passes the returned CommandResult to the handler.
 * Any exception along this path is posted as a FailedResult, and the transaction is removed.
 */
package app.transaction;

import app.device.protocol.Channel2;

import com.newland.mtypex.result.FailedResult;
import com.newland.mtypex.dispatch.EventBus;
import com.newland.mtypex.dispatch.ResultException;

import k21.transport.Command;
import k21.transport.CommandResult;

import java.util.concurrent.TimeUnit;

public class CmdTask implements Runnable {
	private final PosSecurityManager conn;
	private Channel2 request;
	private long timeout;
	private TimeUnit unit;
	private String transactionId;

	public CmdTask(PosSecurityManager conn, String transactionId, Channel2 request) {
		this(conn, transactionId, request, -1L, null);
	}

	public CmdTask(PosSecurityManager conn, String transactionId, Channel2 request, long timeout, TimeUnit unit) {
		this.conn = conn;
		this.request = request;
		this.timeout = timeout;
		this.unit = unit;
		this.transactionId = transactionId;
	}

	@Override
	public void run() {
		try {
			// The counter's next value for the shared counter key, called with 2, becomes the
			// command code passed to encode.
			int cmdCode = PosSecurityManager.getCounter(this.conn).next(PosSecurityManager.getCounterKey(), 2).intValue();
			byte[] reqBytes = PosSecurityManager.getCodec(this.conn).encode(cmdCode,
					this.request);
			Command command = new Command(reqBytes);
			CmdResultHandler resultHandler = new CmdResultHandler(this.conn,this.request, this.transactionId);
			// a negative timeout sends the command without a time limit
			CommandResult resultVO = this.timeout < 0L ? PosSecurityManager.getTransport(this.conn)
					.sendCommand(command, resultHandler)
					: PosSecurityManager.getTransport(this.conn)
							.sendCommand(command, this.timeout, this.unit,
									resultHandler);
			// The same handler is given to the transport and is also called here with the returned
			// result.
			resultHandler.onResponse(resultVO);
		} catch (Exception e) {
			try {
				EventBus.getInstance().post(
						new ResultException(this.transactionId,
								new FailedResult(e)));
				EventBus.getInstance().remove(this.transactionId);
			} catch (Exception e1) {
			}
		}
	}
}
