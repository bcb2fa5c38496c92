/*
 * A binder stub for kernel messages that forwards each reportKernelMessage call's id and bytes to
 * its one EventCallback.
 */
package emv.device;

import android.os.RemoteException;

public class EventCallbackStub extends KernelMsgReportStub {

	public EventCallback callback;

	public EventCallbackStub(EventCallback callback) {
		this.callback = callback;
	}

	/**
	 * 接收事件回调并调用对应的消息实现类响应消息
	 */
	@Override
	public void reportKernelMessage(int eventId, byte[] msg)
			throws RemoteException {
		callback.onEvent(eventId, msg);
	}

}
