package app.transaction;

import app.device.protocol.Channel2;

import com.newland.mtype.DeviceRTException;
import com.newland.mtypex.result.h_2;
import com.newland.mtypex.result.i_2;
import com.newland.mtypex.result.m_2;
import com.newland.mtypex.dispatch.H_2;
import com.newland.mtypex.dispatch.I_2;

import codec.Packet;

import k21.transport.CommandResult;
import k21.transport.ResponseListener;

import util.hex.HexEncoder;

/**
 * Turns a transport result into a response and publishes it under the transaction id.
 */
public class CmdResultHandler implements ResponseListener {
	private final PosSecurityManager conn;
	private Channel2 request;
	private h_2 response;
	private String transactionId;

	public CmdResultHandler(PosSecurityManager conn, Channel2 request, String transactionId) {
		this.conn = conn;
		this.request = request;
		this.transactionId = transactionId;
	}

	public static h_2 responseOf(CmdResultHandler cmdResultHandler) {
		return cmdResultHandler.response;
	}

	public static void completeFor(CmdResultHandler cmdResultHandler, boolean finished, h_2 resp) {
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
			complete(true, new m_2());
			break;
		// Any other result code is treated as success and its payload decoded.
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
			// This also catches null data: with nothing decoded, body stays null and the call
			// fails.
			if (dataReceiver.body == null || dataReceiver.body.length <= 0) {
				fail(responseData, new DeviceRTException(-105, "response body should not be null or length == 0!"));
				return;
			}
			PosSecurityManager.getCodec(this.conn).parseResponse(this.request, dataReceiver.body, new CompleteAdapter(this));
			break;
		}
	}

	/**
	 * Stores the response, then, only when a transaction id exists, posts it and, if finished,
	 * ends the transaction.
	 */
	private void complete(boolean finished, h_2 resp) {
		this.response = resp;
		if (this.transactionId != null) {
			H_2.c().d(new I_2(this.transactionId, resp));
			if (finished) {
				H_2.c().a(this.transactionId);
			}
		}
	}

	private void fail(byte[] responseData, Throwable cause) {
		String errorMsg = "failed to invoke cmd:" + request.getClass().getName();
		// Raw bytes are appended as hex only when debug logging is on.
		if ((PosSecurityManager.getLogger().isDebugEnabled()) && (responseData != null)) {
			errorMsg = errorMsg + HexEncoder.encode(responseData);
		}
		complete(true, new i_2(new DeviceRTException(-103, errorMsg, cause)));
	}
}
