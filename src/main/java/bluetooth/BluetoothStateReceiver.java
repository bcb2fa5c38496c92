/*
 * Listens for Bluetooth discovery, device-found, pairing-request and link-disconnect broadcasts.
 * It forwards them to the registered BluetoothEventListener objects and answers pairing requests
 * itself with the stored PIN through BluetoothUtils. Calls go in this order: register, then start
 * and stop to drive discovery, then unregister. register saves the adapter's on/off state and
 * switches the adapter on, and unregister restores that state from one static field in
 * BluetoothUtils shared by every receiver.
 */
package bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BluetoothStateReceiver extends BroadcastReceiver {

    public static final String TAG = "BTReceiver";
    public Context context;
    /**
     * Raw list of BluetoothEventListener that onReceive walks with an iterator. Adding or removing
     * a listener from inside a callback makes that fail-fast iterator throw
     * ConcurrentModificationException.
     */
    public List listeners = new ArrayList();
    /**
     * Changed only by start and stop; the broadcast handling in onReceive does not depend on it.
     */
    public boolean enabled = false;
    public boolean usePin = false;
    public String pin;

    public BluetoothStateReceiver(Context context, String pin) {
        this.context = context;
        this.pin = pin;
        this.usePin = true;
    }

    public BluetoothStateReceiver(Context context) {
        this.context = context;
        this.pin = null;
        this.usePin = false;
    }

    public void addListener(BluetoothEventListener listener) {
        this.listeners.add(listener);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isUsePin() {
        return usePin;
    }

    /**
     * Must come before unregister, because the state saved here is what unregister restores.
     * Enabling the adapter is asynchronous, so it may still be off when this returns.
     */
    public void register() {
        BluetoothUtils.saveAdapterState();
        BluetoothUtils.turnOn();

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);

        context.registerReceiver(this, filter);
    }

    public void removeListener(BluetoothEventListener listener) {
        this.listeners.remove(listener);
    }

    public void setUsePin(boolean usePin) {
        this.usePin = usePin;
    }

    public void start() {
        this.enabled = true;
        BluetoothUtils.beginDiscovery();
    }

    public void stop() {
        this.enabled = false;
        BluetoothUtils.stopDiscovery();
    }

    /**
     * unregisterReceiver throws IllegalArgumentException if register was never called. In that
     * case the adapter state is not restored.
     */
    public void unregister() {
        context.unregisterReceiver(this);
        BluetoothUtils.restoreAdapterState();
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

        String action = intent.getAction();
        
        // Every found device goes to each listener in list order; its bond state is only logged.
        if (BluetoothDevice.ACTION_FOUND.equalsIgnoreCase(action)) {
            BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            Log.d(TAG, "Bluetooth device: " + device.getName() + " state: " + device.getBondState());
            for (Iterator iter = listeners.iterator(); iter.hasNext();) {
                BluetoothEventListener listener = (BluetoothEventListener)iter.next();
                listener.onDeviceSelected(device);
            }
        }
        else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equalsIgnoreCase(action)) {
            BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Only a successful PIN call cancels discovery. On false, discovery keeps running and
            // a log line is written.
            if (BluetoothUtils.applyPin(device, pin)) {
                Log.d(TAG, "Bonded: " + device.getName());
                BluetoothUtils.stopDiscovery();
            }
            else {
                Log.d(TAG, "Bond failed!");
            }
        }
        else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equalsIgnoreCase(action)) {
            Log.d(TAG, "Started Discovery");
            for (Iterator iter = listeners.iterator(); iter.hasNext();) {
                BluetoothEventListener listener = (BluetoothEventListener)iter.next();
                // Discovery start maps to onClosed and discovery end to onReady. Listeners
                // therefore get onReady whenever a scan ends, including one cancelled by
                // stopDiscovery.
                listener.onClosed();
            }
        }
        else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equalsIgnoreCase(action)) {
            Log.d(TAG, "Finished Discovery");
            for (Iterator iter = listeners.iterator(); iter.hasNext();) {
                BluetoothEventListener listener = (BluetoothEventListener)iter.next();
                listener.onReady();
            }
        }
        else if(BluetoothDevice.ACTION_ACL_DISCONNECTED.equalsIgnoreCase(action)){
        	Log.d(TAG, "Bluetooth deivce is disconnected");
        	for (Iterator iter = listeners.iterator(); iter.hasNext();) {
        		BluetoothEventListener listener = (BluetoothEventListener)iter.next();
        		// The intent's device is not checked, so any dropped ACL link on the adapter
        		// reaches the listeners.
        		listener.onDisconnected();
            }
        }
    }
}
