/*
 * Static helpers around the default BluetoothAdapter and BluetoothDevice: adapter on and off,
 * discovery start and cancel, and bonding, bond cancelling, unbonding and PIN setting. Those
 * device calls use methods looked up by name through reflection. Each adapter helper fetches the
 * default adapter afresh and yields false or null when there is none. saveAdapterState and
 * restoreAdapterState share the static initialEnabled flag and must run in that order.
 */
package bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import java.lang.reflect.Method;

public final class BluetoothUtils {

    public static final String TAG = "BTUtils";
    /**
     * If restoreAdapterState runs with no earlier saveAdapterState, this is still false, so an
     * enabled adapter gets switched off.
     */
    public static boolean initialEnabled = false;

    public static boolean beginDiscovery() {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        return adapter.startDiscovery();
    }

    /**
     * Any exception, whether from the lookup, the invoke or the Boolean cast, is logged and
     * reported as false. cancelBond, cancelPairingInput and unbond follow the same pattern.
     */
    public static boolean bondDevice(BluetoothDevice device) {
        try {
            Method m = device.getClass().getMethod("createBond");
            return (Boolean) m.invoke(device);
        }
        catch (Exception e) {
            Log.e(TAG, "CreateBond failed!", e);
            return false;
        }
    }

    public static boolean cancelBond(BluetoothDevice device) {
        try {
            Method m = device.getClass().getMethod("cancelBondProcess");
            return (Boolean) m.invoke(device);
        }
        catch (Exception e) {
            Log.e(TAG, "CancelBondProcess failed!", e);
            return false;
        }
    }

    public static boolean cancelPairingInput(BluetoothDevice device) {
        try {
            Method m = device.getClass().getMethod("cancelPairingUserInput");
            return (Boolean) m.invoke(device);
        }
        catch (Exception e) {
            Log.e(TAG, "CancelPairingUserInput failed!", e);
            return false;
        }
    }

    /**
     * Returns the device when it is already bonded or bonding, or when a bond was just started. It
     * returns null for an invalid address, no adapter, or a bond that would not start.
     */
    public static BluetoothDevice connectDevice(String address, String pin) {
        // checkBluetoothAddress accepts only the upper-case colon form: 00:11:22:AA:BB:CC passes,
        // 00:11:22:aa:bb:cc is rejected.
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            Log.d(TAG, "Bluetooth address is invalid!");
            return null;
        }

        // getDefaultAdapter returns null on a device without Bluetooth.
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return null;
        }
        final BluetoothDevice device = adapter.getRemoteDevice(address);
        return pairIfNeeded(device, pin) ? device : null;
    }

    public static boolean isAdapterEnabled() {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        return adapter.isEnabled();
    }

    public static boolean isDiscovering() {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        return adapter.isDiscovering();
    }

    public static boolean pairIfNeeded(BluetoothDevice device, String pin) {
        // Only BOND_NONE starts bonding. BOND_BONDING and BOND_BONDED return true at once without
        // setting the PIN.
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            try {
                Log.d(TAG, "Try to bond");
                // Bonding is started first, because the PIN can only be set while bonding is in progress.
                final boolean started = bondDevice(device);
                if (started) {
                    // The PIN call's result is ignored, so a true return means only that bonding
                    // started.
                    applyPin(device, pin);
                }
                return started;
            }
            catch (Exception e) {
                Log.e(TAG, "Pair failed!", e);
                return false;
            }
        }
        return true;
    }

    public static void restoreAdapterState() {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            if (initialEnabled && !adapter.isEnabled()) {
                adapter.enable();
            }
            else if (!initialEnabled && adapter.isEnabled()) {
                adapter.disable();
            }
        }
    }

    public static void saveAdapterState() {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter the saved state is off; a later restore then does nothing, since it also
        // needs an adapter.
        BluetoothUtils.initialEnabled = adapter != null ? adapter.isEnabled() : false;
    }

    public static boolean stopDiscovery() {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        return adapter.cancelDiscovery();
    }

    public static boolean turnOff() {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            return adapter.disable();
        }
        return false;
    }

    /**
     * False covers no adapter, an adapter already on, and enable refusing, so it is not by itself
     * a failure. turnOff mirrors this.
     */
    public static boolean turnOn() {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && !adapter.isEnabled()) {
            return adapter.enable();
        }
        return false;
    }

    public static boolean unbond(BluetoothDevice device) {
        try {
            Method m = device.getClass().getMethod("removeBond");
            return (Boolean) m.invoke(device);
        }
        catch (Exception e) {
            Log.e(TAG, "RemoveBond failed!", e);
            return false;
        }
    }

    public static boolean applyPin(BluetoothDevice device, String pin) {
        try {
            Method m = device.getClass().getMethod("setPin", new Class[] { byte[].class });
            // String.getBytes uses the platform default charset. A null pin throws inside the try,
            // so the call is logged and returns false.
            return (Boolean) m.invoke(device, new Object[] { pin.getBytes() });
        }
        catch (Exception e) {
            Log.e(TAG, "SetPin failed!", e);
            return false;
        }
    }
}
