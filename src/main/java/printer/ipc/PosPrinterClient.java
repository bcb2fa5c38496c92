/*
 * Declares the calls a client makes on one printer over Binder. They cover string configuration,
 * font and position setup, and text, barcode, image and raw byte output, plus status queries and
 * listener registration. Most calls return an int produced by the remote side.
 * PosPrinterClientProxy sends each call as a numbered transaction, and PosPrinterClientStub
 * receives and dispatches it.
 */
package printer.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.pos.sdk.printer.PosPrintStateInfo;

public interface PosPrinterClient extends IInterface {
    void addListener(PosPrinterListener posPrinterListener) throws RemoteException;

    int getBufferSize() throws RemoteException;

    String getParameters() throws RemoteException;

    /**
     * The caller supplies the object and the call fills it from the reply, instead of returning a
     * new one.
     */
    void getPrintState(PosPrintStateInfo posPrintStateInfo) throws RemoteException;

    int getStatus() throws RemoteException;

    int loadFont(String fname) throws RemoteException;

    int printBarcode(String data, int width, int height) throws RemoteException;

    int printImage(byte[] data) throws RemoteException;

    int printText(String data, int textSize, int style) throws RemoteException;

    void release() throws RemoteException;

    int sendBytes(byte[] data) throws RemoteException;

    int sendData(String data) throws RemoteException;

    int setFontName(String fname) throws RemoteException;

    int setFontStyle(String fstyle) throws RemoteException;

    void setListener(PosPrinterListener posPrinterListener) throws RemoteException;

    void setParameters(String params) throws RemoteException;

    int setPosition(int posx, int posy, int height) throws RemoteException;

    int setPrintMode(int mode, int type) throws RemoteException;
}
