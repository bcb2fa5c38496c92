// Stand-in for the Weipos POS service app (package cn.weipass.service, action
// cn.weipass.action.bizservice; not obtainable). Its root binder hands out the sub-services by
// name; each keeps the state it is handed: a swiped magnetic track (encoded as the reader's raw
// F2F bits), printed text and images, a scanned code, sonar data, a photo path, business
// payloads. The device-authorization service always refuses (progress -1).
package cn.weipass.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import authorize.AuthorizeServiceStub;
import authorize.ProgressCallbackBase;
import beep.aidl.BeepServiceStub;
import belvevel.BelveVelStub;
import belvevel.EventCallback;
import bizinvoke.BizInvokeCallbackBase;
import bizinvoke.BizInvokeServiceStub;
import led.LedServiceStub;
import magnetic.MagneticServiceStub;
import photograph.PhotoCallbackStub;
import photograph.PhotographServiceStub;
import posservice.DataChannelCallbackBase;
import posservice.DataChannelServiceStub;
import posservice.PosSecurityManager;
import printer.PrinterCallbackStub;
import printer.PrinterServiceStub;
import psam.ipc.PsamServiceStub;
import scan.aidl.IScanCallback;
import scan.aidl.ScanServiceStub;
import sonar.SonarCallback;
import sonar.SonarServiceStub;

public class WeiposHostService extends Service {
    public static final String ACTION = "cn.weipass.action.bizservice";

    public final Map<String, IBinder> services = new LinkedHashMap<>();
    public final List<String> beeps = new ArrayList<>();
    public byte[] rawTrack;
    public final List<String> printed = new ArrayList<>();
    public final List<byte[]> printedImages = new ArrayList<>();
    public final StringBuilder pendingText = new StringBuilder();
    public PrinterCallbackStub printerCallback;
    public IScanCallback scanCallback;
    public SonarCallback sonarCallback;
    public PhotoCallbackStub photoCallback;
    public DataChannelCallbackBase dataCallback;
    public BizInvokeCallbackBase bizCallback;
    public EventCallback eventCallback;
    public final List<String> poweredPsam = new ArrayList<>();

    public final PosSecurityManager root = new PosSecurityManager() {
        public IBinder getService(String name) { return services.get(name); }
        public IBinder getBinder(String name) { return services.get(name); }
        public String getInfo() { return String.join(",", services.keySet()); }
    };

    public WeiposHostService() {
        services.put("service_beep", new BeepServiceStub() {
            public IBinder asBinder() { return this; }
            public int getStatus() { return beeps.size(); }
            public int beep(int on, int off) { beeps.add(on + "/" + off); return 0; }
        });
        services.put("service_leds", new LedServiceStub() { });
        services.put("service_authorize", new AuthorizeServiceStub() {
            public void registerCallback(ProgressCallbackBase callback) throws RemoteException { callback.onProgress(-1); }
        });
        services.put("service_biz", new DataChannelServiceStub() {
            public void subscribe(String pkg, DataChannelCallbackBase callback) { dataCallback = callback; }
        });
        services.put("service_biz_invoke", new BizInvokeServiceStub() {
            public void registerListener(String pkg, BizInvokeCallbackBase listener) { bizCallback = listener; }
        });
        services.put("service_biz_provider", new BelveVelStub() {
            public IBinder asBinder() { return this; }
            public void registerCallback(String name, EventCallback callback) { eventCallback = callback; }
            public void notifyStatus(String name, int status) throws RemoteException { if (eventCallback != null) eventCallback.onEventMessage(name + ":" + status); }
            public void onCardAction(String action) throws RemoteException { if (eventCallback != null) eventCallback.onEventMessage(action); }
            public void dispatchEvent(int code, String name, Map params, String data, String extra) throws RemoteException {
                if (eventCallback != null) eventCallback.onEventList(new ArrayList<>(params.keySet()), code);
            }
        });
        services.put("service_magnetic", new MagneticServiceStub() {
            public void init(String pkg) { }
            public byte[] readRawData() { byte[] t = rawTrack; rawTrack = null; return t; }
        });
        PrinterServiceStub printer = new PrinterServiceStub() {
            public void init(String pkg) { }
            public void printImage(byte[] image, int alignment) throws RemoteException { printedImages.add(image); done("image"); }
            public void setCallback(PrinterCallbackStub callback) { printerCallback = callback; }
            public void submitPrint() throws RemoteException {
                printed.add(pendingText.toString());
                pendingText.setLength(0);
                done("text");
            }
            public void printText(String text, int mediaType, int fontSize, int fontStyle, int flags) { pendingText.append(text).append('\n'); }
            void done(String what) throws RemoteException { if (printerCallback != null) printerCallback.onResult(0, what + " printed"); }
        };
        services.put("service_lattice_print", printer);
        services.put("service_print", printer);
        services.put("service_psam", new PsamServiceStub() {
            public void powerOn(String pkg) { poweredPsam.add(pkg); }
        });
        services.put("service_scan", new ScanServiceStub() {
            public IBinder asBinder() { return this; }
            public void registerCallback(int channel, IScanCallback callback) { scanCallback = callback; }
        });
        services.put("service_sonar", new SonarServiceStub() {
            public IBinder asBinder() { return this; }
            public void registerCallback(SonarCallback callback) { sonarCallback = callback; }
            public void release() { sonarCallback = null; }
            public void sendData(byte[] data) throws RemoteException { if (sonarCallback != null) sonarCallback.onData(data); }
            public void setTimeout(int timeout) { }
            public void start() { }
            public void stop() { }
        });
        services.put("service_photograph", new PhotographServiceStub() {
            public void setCallback(PhotoCallbackStub callback) { photoCallback = callback; }
        });
    }

    /**
     * A card swiped through the reader: track 2 as the reader delivers it, 300 raw bytes with the
     * track's F2F bits (5-bit characters, low bit first, odd parity, start and end sentinels and
     * LRC) inverted from byte 90 on, ended by two 0xFF bytes.
     */
    public void swipe(String track2) {
        String chars = ";" + track2 + "?";
        int lrc = 0;
        StringBuilder bits = new StringBuilder();
        for (int i = 0; i <= chars.length(); i++) {
            int v = i < chars.length() ? chars.charAt(i) - '0' : lrc;
            if (i < chars.length()) lrc ^= v;
            for (int b = 0; b < 4; b++) bits.append((v >> b) & 1);
            bits.append(Integer.bitCount(v) % 2 == 0 ? 1 : 0);
        }
        byte[] raw = new byte[300];
        int n = (bits.length() + 7) / 8;
        for (int i = 0; i < n; i++) {
            int v = 0;
            for (int b = 0; b < 8; b++) {
                int k = i * 8 + b;
                v = (v << 1) | (k < bits.length() ? bits.charAt(k) - '0' : 0);
            }
            raw[90 + i] = (byte) ~v;
        }
        raw[90 + n] = (byte) 0xFF;
        raw[91 + n] = (byte) 0xFF;
        rawTrack = raw;
    }

    /** A code read by the scanner. */
    public void scan(String code) throws RemoteException {
        scanCallback.onResult(0, code);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return root;
    }
}
