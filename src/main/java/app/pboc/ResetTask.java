/*
 * A Runnable whose run sets accessory option 112 to false through the AccessoryManager singleton;
 * it keeps the CardStore passed to its constructor.
 */
package app.pboc;

import device.ipc.AccessoryManager;

public class ResetTask implements Runnable {
	public final CardStore stateMachine;
	
	public ResetTask(CardStore stateMachine) {
		super();
		this.stateMachine = stateMachine;
	}

	@Override
	public void run() {
		AccessoryManager.getInstance().setOption(112, false);
	}

}
