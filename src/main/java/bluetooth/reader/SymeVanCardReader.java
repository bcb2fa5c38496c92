/*
 * Wraps a Bluetooth card reader for one application context, wiring a BluetoothCardReader, a
 * CommandSender built on it and a BluetoothStateReceiver, with this object registered as the
 * listener on both. Listener callbacks keep the connected and cardInserted flags current and
 * collect selected devices into foundDevices. connectDevice looks up an address in that list and
 * connects to it, refreshCardState queries the card through the helper, and exchangeHex formats a
 * hex string for the helper's decodeReply.
 */
package bluetooth.reader;

import android.bluetooth.BluetoothDevice;

import bluetooth.BluetoothEventListener;
import bluetooth.BluetoothStateReceiver;
import com.symevan.enums.CardDetected;
import com.symevan.enums.PinPadEvent;

import java.util.ArrayList;
import java.util.Iterator;

public class SymeVanCardReader implements BluetoothEventListener {
    /**classname,方便打印日志**/
    public String className = getClass().getName();

    public bluetooth.BluetoothCardReader bluetoothPos;
    /**指令辅助类**/
    public app.device5.CommandSender helper;
    
    /**连接状态**/
    public boolean connected = false;
    public boolean cardInserted = false;
    public bluetooth.BluetoothStateReceiver posManager;
    
    public SymeVanCardReader(android.content.Context applicationContext) {
        bluetoothPos = new bluetooth.BluetoothCardReader(applicationContext);

        bluetoothPos.setDebugMode(true);
        bluetoothPos.setAutoConnect(true);

        bluetoothPos.addListener(this);
        helper = new app.device5.CommandSender(bluetoothPos);

        posManager = new BluetoothStateReceiver(applicationContext);
        posManager.addListener(this);
        posManager.register();
        // The receiver is configured before start is called.
        posManager.setUsePin(true);
        posManager.start();
    }

    

    

    /**
     * Filled only by onDeviceSelected, with no duplicate check, so findDevice can match only
     * devices reported there.
     */
    public java.util.List foundDevices = new ArrayList();

    public void reset() {
    }

    public void release() {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onClosed() {
    }
    /**
     * Stores the helper's answer, then sleeps 500 ms. The finally block returns the field, so an
     * onCardDetected callback during the sleep can change the result. An interrupt is logged and
     * re-flagged on the thread.
     */
    public boolean refreshCardState() {
        boolean result = helper.selectDefaultKey();
        cardInserted = result;
        try {
            java.lang.Thread.sleep(500L);
        } catch (java.lang.InterruptedException e) {
            e.printStackTrace();
            java.lang.Thread.currentThread().interrupt();
        } finally {
            return cardInserted;
        }
    }

    public boolean connectDevice(java.lang.String addr) {
        BluetoothDevice target = findDevice(addr);
        connected = bluetoothPos.connect(target);
        java.lang.String logMsg = "连接蓝牙POS:" + connected;
        SrLog.infoTagged(className, logMsg);
        
        return connected;
    }

    /**
     * Upper-cases each device address but not the argument, so a lower-case argument never
     * matches. Returns null when the list is empty or nothing matches.
     */
    public final BluetoothDevice findDevice(java.lang.String targetAddr) {
        BluetoothDevice dev = null;

        if ((this.foundDevices != null) && (this.foundDevices.size() > 0)) {
            Iterator iter = this.foundDevices.iterator();

            while (iter.hasNext()) {
                BluetoothDevice item = (BluetoothDevice) iter.next();
                String addr = item.getAddress().toUpperCase();
                if (addr.equals(targetAddr)) {
                    dev = item;
                    break;
                }
            }

        }
        return dev;
    }

    /**
     * Inserts a space after every second character, so "A0B1C2" becomes "A0 B1 C2 " with a
     * trailing space. The first two characters of the decoded reply are dropped. If the substring
     * call throws, the full decoded reply is returned. If decoding throws, the result is "".
     */
    public java.lang.String exchangeHex(final java.lang.String data) {
        java.lang.String exchangedData = "";
        try {
            java.lang.StringBuffer buffer = new java.lang.StringBuffer();

            int j = 0;
            while (j < data.length()) {
                buffer.append(data.charAt(j));
                if (j > 0 && (j - 1) % 2 == 0) {
                    buffer.append(" ");
                }
                j++;
            }
            java.lang.String hex = buffer.toString();
            exchangedData = helper.decodeReply(hex);
            exchangedData = exchangedData.substring(2);
        } catch (java.lang.Exception exception) {
            exception.printStackTrace();
        } finally {
            return exchangedData;
        }
    }

    

    @Override
    public void onPinPadEvent(PinPadEvent event) {

    }

    @Override
    public void onConnected() {
        connected = true;
    }

    @Override
    public void onDisconnected() {
        connected = false;
    }

    @Override
    public boolean onDeviceSelected(BluetoothDevice device) {
        foundDevices.add(device);
        return false;
    }

    @Override
    public void onData(java.lang.String s) {
    }

    @Override
    public void onCardDetected(CardDetected cardDetected) {
        // Any value other than INSERTED clears the flag.
        if (cardDetected == CardDetected.INSERTED) {
            cardInserted = true;
        } else {
            cardInserted = false;
        }
    }

}
