/*
 * Turns one command's transport result into a DeviceResponse and posts it on the EventBus under
 * the transaction id. FAILED and PACKAGE_ERROR codes become a FailedResult, and USER_CANCEL
 * becomes a CancelledResult. Any other code has its bytes decoded into a ResponseCollector and the
 * body parsed by the connection's codec, which reports back through CompleteAdapter. Each outcome
 * is stored in response, which responseOf reads.
 */
package app.transaction;

import app.device.protocol.Channel2;

import com.newland.mtype.DeviceRTException;
import com.newland.mtypex.result.DeviceResponse;
import com.newland.mtypex.result.FailedResult;
import com.newland.mtypex.dispatch.CancelledResult;
import com.newland.mtypex.dispatch.EventBus;
import com.newland.mtypex.dispatch.ResultException;

import codec.Packet;

import k21.transport.CommandResult;
import k21.transport.ResponseListener;

import util.hex.HexEncoder;

public class CmdResultHandler implements ResponseListener {
	private final PosSecurityManager conn;
	private Channel2 request;
	private DeviceResponse response;
	private String transactionId;

	public CmdResultHandler(PosSecurityManager conn, Channel2 request, String transactionId) {
		this.conn = conn;
		this.request = request;
		this.transactionId = transactionId;
	}

	public static DeviceResponse responseOf(CmdResultHandler cmdResultHandler) {
		return cmdResultHandler.response;
	}

	/**
	 * Static entry point that lets CompleteAdapter reach the private complete method.
	 */
	public static void completeFor(CmdResultHandler cmdResultHandler, boolean finished, DeviceResponse resp) {
		cmdResultHandler.complete(finished, resp);
	}

	@Override
	public void onResponse(CommandResult resultVO) {
		switch (resultVO.getResultCode()) {
		case FAILED:
			fail(null, resultVO.getError());
			break;
		case PACKAGE_ERROR:
			fail(null, new DeviceRTException(-105, "package failed"));
			break;
		case USER_CANCEL:
			complete(true, new CancelledResult(null));
			break;
		default:
			byte[] responseData = resultVO.getData();
			ResponseCollector dataReceiver = new ResponseCollector(this.conn);
			if (responseData != null) {
				try {
					PosSecurityManager.getCodec(this.conn).decode(new Packet(responseData), dataReceiver);
				} catch (Exception e) {
					fail(responseData, e);
					return;
				}
			}
			// If the data is null, decode never runs and body stays null, so a null data array
			// fails here, as does an empty body.
			if (dataReceiver.body == null || dataReceiver.body.length <= 0) {
				fail(responseData, new DeviceRTException(-105, "response body should not be null or length == 0!"));
				return;
			}
			PosSecurityManager.getCodec(this.conn).parseResponse(this.request, dataReceiver.body, new CompleteAdapter(this));
			break;
		}
	}

	private void complete(boolean finished, DeviceResponse resp) {
		this.response = resp;
		// Without a transaction id the response is only stored and never posted.
		if (this.transactionId != null) {
			EventBus.getInstance().post(new ResultException(this.transactionId, resp));
			// Only a finished result removes the transaction from the EventBus, so an unfinished
			// one can be followed by more posts under the same id.
			if (finished) {
				EventBus.getInstance().remove(this.transactionId);
			}
		}
	}

	private void fail(byte[] responseData, Throwable cause) {
		String errorMsg = "failed to invoke cmd:" + request.getClass().getName();
		// The raw bytes are appended as hex only when debug logging is on and data was received.
		if ((PosSecurityManager.getLogger().isDebugEnabled()) && (responseData != null)) {
			errorMsg = errorMsg + HexEncoder.encode(responseData);
		}
		// Every failure path ends here, wrapped as a -103 error that keeps the original cause.
		complete(true, new FailedResult(new DeviceRTException(-103, errorMsg, cause)));
	}
}
