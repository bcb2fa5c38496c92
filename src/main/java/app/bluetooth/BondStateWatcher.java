/*
 * Polls one device's bond state every 100 ms for at most 60 s, then logs the state it ended in.
 * Waiting continues while the device is bonding, and also while it is unbonded during the first
 * 4.5 s, which gives bonding time to start. A timeout or an interrupt returns without the final
 * log.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

/** 绑定状态变化监听 */
public class BondStateWatcher implements Runnable{

    public final BluetoothConnector owner;

    public final BluetoothDevice device;

    public BondStateWatcher(BluetoothConnector owner,BluetoothDevice device){
        this.owner = owner;
        this.device = device;
    }
    @Override
    public void run() {
        long now = System.currentTimeMillis();
        int state;
        while (true) {
            // Elapsed time is measured before the sleep, so the state read below is up to about
            // 100 ms newer than this value.
            long during = System.currentTimeMillis() - now;
            // loop for max 60s
            if (during > 60000) {
                return;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                BluetoothConnector.getLogger(this.owner).info("meet interrupt!" + e.getMessage());
                return;
            }

            state = device.getBondState();
            // keep waiting while bonding, or while bonding has not started within 4.5s
            if (BluetoothDevice.BOND_BONDING == state || (BluetoothDevice.BOND_NONE == state && during < 4500)) {
                continue;
            }
            break;

        }
        BluetoothConnector.getLogger(this.owner)
                .info("try bond,but not start (no bond_bonding:"+ BluetoothDevice.BOND_BONDING +" state), finished by :" + state);

    }
}
