/*
 * Holds one raw outgoing frame, which K21Device.sendCommand validates and then writes as given.
 */
package k21.transport;

public class Command {
	public byte[] data;

	public Command(byte[] data) {
		this.data = data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}
}
