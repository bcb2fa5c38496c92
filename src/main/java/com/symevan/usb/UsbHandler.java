/*
 * Drives a USB reader through the Android USB host API. findDevice looks for one vendor/product
 * pair and marks the handler connected, then openDevice claims interface 0, picks interrupt
 * endpoints and starts the object held in readThread. sendCommand frames a hex command with a
 * leading 02 and an XOR check byte, and sendBytes writes it in 8-byte reports. Responses passed to
 * dispatchResult are stored in lastResponse, which queryWithRetry polls. Registered listeners hear
 * about connect, disconnect, status, data and errors, and closeDevice undoes the open.
 */
package com.symevan.usb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.symevan.ResponseTokens;
import com.symevan.UsbAttachReceiver;
import com.symevan.emv.EMVHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.device5.DeviceListener;
import app.device5.UsbEvent;

import app.valvoza.ValvoZa;
import app.valvoza.UsbStatus;

import app.util.HexCodec;

@SuppressLint("NewApi")
public class UsbHandler extends EMVHandler {
	/**
	 * Extra attempts after the first: queryWithRetry sends up to retryCount3 + 1 times, so the
	 * default 2 gives three sends.
	 */
	public  int retryCount3 = 2;
	/**
	 * Milliseconds, used both as the reply wait in queryWithRetry and as the per-report
	 * bulkTransfer timeout.
	 */
	public  int timeout=3000;
	
	public  UsbInterface usbInterface;
	public  UsbManager usbManager;
	public UsbDevice usbDevice;
	public UsbDeviceConnection usbConnection;
	public UsbEndpoint epOut, epIn;
	/**
	 * The only state isPowered and isRunning report; set by onConnected2 and cleared by
	 * fireDisconnected.
	 */
	public boolean connected3 = false;
	public ValvoZa readThread;
	/**
	 * Volatile because dispatchResult writes it while queryWithRetry polls it; null means no reply
	 * has arrived yet.
	 */
	public volatile String lastResponse = null;
	public UsbAttachReceiver receiver;
	public Context context2;
	public static String tag="UsbHandler";	
	/**
	 * Becomes 1 once openDevice succeeds and 0 after closeDevice releases the interface;
	 * findDevice only opens while it is 0 or less.
	 */
	public int claimCount = 0;
	public boolean working = false;

	
	public static boolean isConnectedFlag(UsbHandler usbHandler){
		return usbHandler.connected3;
	}
	
	public static void fireDisconnected(UsbHandler usbHandler){
		// Cleared before notifying, so listeners already see isPowered return false.
		usbHandler.connected3 = false;
		for(DeviceListener l : (List<DeviceListener>) usbHandler.listeners4){
			l.onDisconnected(new UsbEvent(usbHandler,UsbEvent.DISCONNECTED, "Device is disconnected!"));
		}
		
		usbHandler.closeDevice();
	}
	
	public static void fireConnected(UsbHandler usbHandler){
		usbHandler.onConnected2();
	}
	
	public static String getTag() {
		return tag;
	}

	public static int getClaimCount(UsbHandler usbHandler) {
		return usbHandler.claimCount;
	}

	@Override
	public boolean isRunning() {
		return this.isPowered() ? true : false;
	}
	
	public boolean getWorking(){
		return working;
	}
	
	public void notifyStarted(){
		for( DeviceListener l : (List<DeviceListener>) this.listeners4){
			l.onStatusChanged(new UsbEvent(this, UsbEvent.STATUS, "Device is started!"));
		}
	}
	
	public void notifyStopped(){
		for( DeviceListener l : (List<DeviceListener>) this.listeners4){
			l.onStatusChanged(new UsbEvent(this, UsbEvent.STATUS, "Device is stopped!"));
		}
	}



	public void setWorking(boolean working) {
		this.working = working;
	}

	@Override
	public void release() {
		// The receiver is removed first, so no attach or detach broadcast reaches a handler that
		// is being closed.
		this.unregisterHeadsetReceiver();
		this.closeDevice();
		super.release();
	}

	@Override
	public void dispatchResult(String response) {
		// warnings, and any response after an error, go to the error callback and are not stored
		if(response != null && (lastResponse != null || response.startsWith(ResponseTokens.PREFIX_WARNING)) ){	
					// Reaching here means either a warning or an earlier stored response, so
					// lastResponse is non-null whenever the warning test fails. Example: an error
					// reply is stored like data, and the next reply goes to onError, unless
					// queryWithRetry cleared lastResponse before sending again.
					if( response.startsWith(ResponseTokens.PREFIX_WARNING) || 
						this.lastResponse.startsWith(ResponseTokens.PREFIX_ERROR)){
					
						UsbEvent event;
						if(response.startsWith(ResponseTokens.PREFIX_WARNING))
							event = new UsbEvent(this, UsbEvent.WARNING,response);
						else
							event = new UsbEvent(this, UsbEvent.ERROR,response);	
						// This blocks the calling thread for 200 ms before the error listeners
						// run.
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
						}
						for( DeviceListener l : (List<DeviceListener>) this.listeners4){
							l.onError(event);
						}
						return;
					}
		}
		
		// Storing the reply here is what ends the wait loop in queryWithRetry.
		this.lastResponse = response;
		for( DeviceListener l : (List<DeviceListener>) this.listeners4){
			l.onDataReceived(new UsbEvent(this, UsbEvent.STATUS,response));
		}
			
				
	}
	
	public void registerReceiver(){		
		 receiver = new UsbAttachReceiver(this, (byte) 0);
		 IntentFilter filter = new IntentFilter();
		 filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
		 filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
		 this.context2.registerReceiver(receiver, filter);
	 }
	
	/**
	 * Registering in the constructor means release or unregisterHeadsetReceiver must be called to
	 * undo it.
	 */
	public UsbHandler(Context context) {
		super(context);
		this.context2 = context;
		this.registerReceiver();
	
	}
	
	@Override
	public void removeListener(DeviceListener l){
		this.listeners4.remove(l);
	}
	
	@Override
	public void addListener(DeviceListener l){
		this.listeners4.add(l);
	}

	/**
	 * Raw list, cast to List<DeviceListener> each time it is iterated.
	 */
	public List listeners4 = new ArrayList(); 

	@Override
	public void setRetryCount(int v) {
		retryCount3 = v;
	}

	@Override
	public void setTimeoutSeconds(int v) {
		// 3 becomes 3000 ms; getTimeoutSeconds uses integer division, so it returns 3 for that.
		timeout = v * 1000;
		
	}

	@Override
	public int getRetryCount() {
		return retryCount3;
	}

	@Override
	public int getTimeoutSeconds() {
		return timeout / 1000;
	}

	@Override
	public String queryWithRetry(String cmd) {
		int retry = retryCount3 + 1;
		
		while (retry > 0) {
			// Checked on every attempt, so a disconnect between retries returns null at once.
			if (!isPowered()) {
				Log.d(tag,"device is not conntect!");
				return null;
			}
			// insert delay between sending commands
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// nothing to do 
			}
			
			// Cleared before sending so a reply to an earlier command is not taken for this one.
			lastResponse = null;
			sendCommand(cmd);
			
			long elapsedTime=0;
			// Polls in 100 ms steps, at most 30 with the default 3000; only sleep time is counted.
			while ( lastResponse == null && elapsedTime < timeout ){
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
				elapsedTime +=100;
			}
			
			// A timeout or a retry, NAK or busy token (compared ignoring case) leads to another
			// attempt.
			if (lastResponse != null
					&& !lastResponse.equalsIgnoreCase(ResponseTokens.RESPONSE_RETRY)
					&& !lastResponse.equalsIgnoreCase(ResponseTokens.RESPONSE_NAK)
					&& !lastResponse.equalsIgnoreCase(ResponseTokens.RESPONSE_BUSY)) {
				return lastResponse;
			}
			retry--;
		}
		
		// After the last attempt the final value is returned as is, which may be null or one of
		// those tokens.
		return lastResponse;
	}

	@Override
	public void unregisterHeadsetReceiver() {
		try {
			// A failure here, such as a receiver that is no longer registered, is only logged.
			this.context2.unregisterReceiver(receiver); // unregister receiver
		} catch (Exception e) {
			Log.d(tag,e.getMessage());
		}
		
	}
	
	
	private void sendBytes(String message){
		StringBuffer sb = new StringBuffer(message);
		
		int len = sb.length();
		
		// pad with "00" to a multiple of 16 hex digits
		if(len % 16 != 0){
			// Example: 10 hex digits leave m16 = 10, so m16left = 6 and three "00" pairs bring it
			// to 16. An even length is assumed.
			int m16 = len % 16;
			int m16left = 16 - m16;
			for(int i = 0 ; i < m16left/2;i++ ){
				sb.append("00");
			}
		}
		
		// Every 16 hex digits give 8 bytes, so the array length is a multiple of 8.
		byte[] transmit = HexCodec.hexToBytes(sb.toString());

		byte[] buff = new byte[8];

		for(int i=0; i<transmit.length/8; i++){
			System.arraycopy(transmit, i*8, buff, 0,8);
			// Send the HID report on the int out pipe
			int cnt = usbConnection.bulkTransfer(epOut, buff, 8, timeout);
			if(cnt < 0)
				Log.d(tag, "cmd send error,cnt =" + cnt + ",i=" + i);
		}


	}
    
	
	@Override
	public void sendCommand(String commandText) {
		// Does nothing if not connected or not yet opened.
		if (this.isPowered() && (epOut != null && usbConnection != null)) {
			// device specific start sentinel
			String message = "02";
			// strip away all blanks inserted for readability
			String cmd = commandText.replaceAll(" ", "");
			int len = cmd.length();
			
			// The check byte is the XOR of the command bytes only, not the 02. Example: "0102"
			// gives 0x01 ^ 0x02 = 0x03, so the message is "02010203".
			int lrc = 0;
			String lrcHexAscii;
			for( int i = 0 ; i < len;i+=2){
				if(i == 0){
					lrc = Integer.parseInt(cmd.substring(i,i+2),16) ;
				}
				else {
					lrc ^=  Integer.parseInt(cmd.substring(i,i+2),16) ;
				}
			}
			
			// Pads a single digit to two; the value never exceeds 0xff because it XORs single
			// bytes.
			if(Integer.toHexString(lrc).length() != 1)
				lrcHexAscii = Integer.toHexString(lrc) ;
			else
				lrcHexAscii = "0" + Integer.toHexString(lrc) ;	
			
			message += cmd;
			message += lrcHexAscii;
			
			sendBytes(message);
		}
	}

	public final void onConnected2() {
		// Repeated calls notify listeners only once per connection.
		if(connected3)
			return;
		connected3=true;
		for( DeviceListener l : (List<DeviceListener>) this.listeners4){
			
			l.onConnected(new UsbEvent(this,UsbEvent.CONNECTED,"Device is connected!"));
		}
	}
	
	
	public final int openDevice() {
		// isPowered reads connected3, so findDevice must have called onConnected2 first.
		if(!isPowered()){
			Log.d(tag,"pls insert usb device");
			return  UsbStatus.NOT_INSERTED;
		}
		Log.d(tag,"open usb device...");
		
		try{
			if(!usbManager.hasPermission(this.usbDevice)){
				Log.d(tag,"usb no permission");
				return UsbStatus.NO_PERMISSION;
			}

			// open the device
			usbConnection = usbManager.openDevice(usbDevice);
			if (usbConnection == null){
				Log.d(tag,"usbManager.openDevice error");
				return UsbStatus.OPEN_FAILED;
			}
		}
		catch(Exception e){
			Log.d(tag,e.getMessage());
		}
		
		int cnt;
		
		cnt = usbDevice.getInterfaceCount();
		Log.d(tag,"usbManager.openDevice ,Interface Count=" + cnt);			
		// Only interface 0 is used; claiming with force true detaches any kernel driver from it.
		usbInterface = usbDevice.getInterface(0);
		if (usbInterface == null){
			Log.d(tag,"getInterface(0) error");
			return UsbStatus.INTERFACE_FAILED;
		}
		usbConnection.claimInterface(usbInterface, true);

		int endpointCount = usbInterface.getEndpointCount();
		// the interface count is what gets checked here
		if(cnt < 1){
			Log.d(tag,"getEndpointCount() < 1");
			return UsbStatus.NO_ENDPOINTS;
		}
		
		// look for the interrupt in and out endpoints
		for (int i = 0; i < endpointCount; i++) {
			UsbEndpoint ep = usbInterface.getEndpoint(i);
			if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_INT
					&& ep.getDirection() == UsbConstants.USB_DIR_OUT) {
				epOut = ep;
				Log.d(tag,"get EndPoint epOut");					
			}
			if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_INT
					&& ep.getDirection() == UsbConstants.USB_DIR_IN) {
				epIn = ep;
				Log.d(tag,"get EndPoint epIn");					
			}
		}
		
		if(epIn == null || epOut == null){
			Log.d(tag,"epIn or epOut is null");				
			// Released before returning so the interface is not left claimed while claimCount
			// stays 0.
			usbConnection.releaseInterface(usbInterface);
			return  UsbStatus.ENDPOINT_MISSING;
		}
		
		claimCount = 1;
		
		this.notifyStarted();
		
		// Built with the in endpoint and the open connection, so it must start after both are set.
		readThread = new ValvoZa(this, epIn, usbConnection);
		readThread.start4();
		
		return  UsbStatus.OK;
	}

	@Override
	public boolean isPowered(){
		return connected3 ;
	}

	
	public  synchronized void closeDevice() {
		if (claimCount > 0 && this.usbConnection != null) {
			this.usbConnection.releaseInterface(usbInterface);
			claimCount = 0;
		}
		// Clearing usbDevice lets findDevice search again; until then it returns
		// ALREADY_CONNECTED.
		if (this.usbDevice != null)
			this.usbDevice = null;
		
		if(this.readThread !=null)
			this.readThread.stop();
		// The connection is closed last, after the interface is released and readThread is
		// stopped.
		if (this.usbConnection != null) {
			this.usbConnection.close();
			this.usbConnection = null;
		}
					
	}

	@SuppressLint("InlinedApi")
	public synchronized int findDevice() {
		if(usbDevice != null){
			Log.d(tag,"usb device has been connected");
			return UsbStatus.ALREADY_CONNECTED;
		}
		usbManager = (UsbManager) this.context2.getSystemService(Context.USB_SERVICE);
		
		if(usbManager == null){
			Log.d(tag,"get usb service failure");
			return UsbStatus.SERVICE_UNAVAILABLE;
		}
		HashMap <String, UsbDevice> deviceList = usbManager.getDeviceList();
		Iterator <UsbDevice> deviceIt = deviceList.values().iterator();
		
		if(deviceList.size() <=0 ){
			Log.d(tag,"do not find any usb device");
			return UsbStatus.NO_DEVICES;
		}
		
		while (deviceIt.hasNext()) {			
			UsbDevice device = deviceIt.next();
			
			// No break: the loop runs through every device, keeps the last match and logs the ids
			// of the others.
			if((device.getVendorId() == 2049)  //0x0801
			&& (device.getProductId() == 5)){  //0x0005
				usbDevice = device;
				Log.d(tag,"find vendor=0x0801, productId=0x0005");					
				continue;
			}
			else
				Log.d(tag,String.format("VendorId:%d,ProductId:%d",device.getVendorId(),device.getProductId()));
			
			
		}
	
		
		if(usbDevice == null){
			Log.d(tag,"not find vendor=0x0801, productId=0x0005");		
			return UsbStatus.TARGET_NOT_FOUND;
		}
		
		// Marked connected before opening because openDevice requires isPowered; if opening fails,
		// fireDisconnected reverts the flag, notifies listeners and closes.
		this.onConnected2();

		// Opens only when no interface is claimed; otherwise the existing open is kept and OK is
		// returned.
		if (claimCount <= 0) {
			int ret = openDevice();

			if(ret != UsbStatus.OK){
				fireDisconnected(this);
				return UsbStatus.INIT_FAILED;
			}
			return ret;
		}
		
		return UsbStatus.OK;
	}
	
	
	
	
	
}
