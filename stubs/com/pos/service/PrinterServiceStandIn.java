// Stand-in for the POS terminal ROM's "com.pos.service.printer" (the thermal printer): built on the
// project's PosPrinterStub and PosPrinterClientStub. Each printer's client prints what it is sent
// onto its paper roll (a list of printed lines) at once, and tells its listener the progress.
package com.pos.service;

import android.os.IBinder;
import android.os.RemoteException;

import com.pos.sdk.printer.PosPrintStateInfo;
import com.pos.sdk.printer.PosPrinterInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import printer.ipc.PosPrinterClient;
import printer.ipc.PosPrinterClientStub;
import printer.ipc.PosPrinterListener;
import printer.ipc.PosPrinterStub;

public class PrinterServiceStandIn extends PosPrinterStub {
    public static final int DOTS_PER_LINE = 384;
    public final Map<Integer, Client> printers = new HashMap<>();

    public Client printer(int printerNo) {
        return printers.computeIfAbsent(printerNo, Client::new);
    }

    public PosPrintStateInfo getPrintState(int printerNo) {
        PosPrintStateInfo state = new PosPrintStateInfo();
        printer(printerNo).getPrintState(state);
        return state;
    }

    public void getPrinterInfo(int printerNo, PosPrinterInfo info) {
        info.printerType = 1;
        info.dotsPerLine = DOTS_PER_LINE;
        info.name = "thermal-" + printerNo;
    }

    public int getStatus() {
        return 0;
    }

    public PosPrinterClient getSubService(int printerNo, IBinder token) {
        return printer(printerNo);
    }

    public void setListener(PosPrinterClient client, IBinder token) {
    }

    /** One printer: its paper roll, print settings and listeners. */
    public static class Client extends PosPrinterClientStub {
        public final int printerNo;
        public final List<String> paper = new ArrayList<>();
        public final List<PosPrinterListener> listeners = new ArrayList<>();
        public final PosServices.Remote remote = new PosServices.Remote(this);
        public String parameters = "";
        public String fontName = "default";
        public String fontStyle = "normal";
        public int x, y, mode;
        public boolean released;

        public Client(int printerNo) {
            this.printerNo = printerNo;
        }

        /** Seen from the caller's process. */
        @Override
        public IBinder asBinder() {
            return remote;
        }

        private int print(String line) throws RemoteException {
            if (released) {
                return -1;
            }
            paper.add(line);
            for (PosPrinterListener listener : new ArrayList<>(listeners)) {
                listener.onPrintProgress(paper.size(), paper.size(), 0, 0);
            }
            return 0;
        }

        public void addListener(PosPrinterListener listener) {
            listeners.add(listener);
        }

        public int getBufferSize() {
            return 0;
        }

        public String getParameters() {
            return parameters;
        }

        public void getPrintState(PosPrintStateInfo state) {
            state.state = released ? 0 : 1;
            state.queued = 0;
            state.printed = paper.size();
        }

        public int getStatus() {
            return released ? -1 : 0;
        }

        public int loadFont(String name) {
            fontName = name;
            return 0;
        }

        public int printBarcode(String text, int width, int height) throws RemoteException {
            return print("BARCODE " + width + "x" + height + ": " + text);
        }

        public int printImage(byte[] image) throws RemoteException {
            return print("IMAGE " + image.length + " bytes");
        }

        public int printText(String text, int align, int size) throws RemoteException {
            return print(text);
        }

        public void release() {
            released = true;
        }

        public int sendBytes(byte[] data) throws RemoteException {
            return print(new String(data));
        }

        public int sendData(String data) throws RemoteException {
            return print(data);
        }

        public int setFontName(String name) {
            fontName = name;
            return 0;
        }

        public int setFontStyle(String style) {
            fontStyle = style;
            return 0;
        }

        public void setListener(PosPrinterListener listener) {
            listeners.clear();
            listeners.add(listener);
        }

        public void setParameters(String parameters) {
            this.parameters = parameters;
        }

        public int setPosition(int x, int y, int flags) {
            this.x = x;
            this.y = y;
            return 0;
        }

        public int setPrintMode(int mode, int value) {
            this.mode = mode;
            return 0;
        }
    }
}
