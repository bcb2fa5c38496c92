/*
 * Receives kernel events as an id and a byte message from EventCallbackStub.
 */
package emv.device;

public abstract interface EventCallback
{
	public abstract void onEvent(int eventId, byte[] msg);
}
