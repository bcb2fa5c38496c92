package printer.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.pos.sdk.printer.PosPrintStateInfo;

/**
 * Operations on one printer, implemented by PosPrinterClientStub subclasses and forwarded across
 * processes by PosPrinterClientProxy.
 */
public interface PosPrinterClient extends IInterface {
    void addListener(PosPrinterListener posPrinterListener) throws RemoteException;

    int getBufferSize() throws RemoteException;

    String getParameters() throws RemoteException;

    void getPrintState(PosPrintStateInfo posPrintStateInfo) throws RemoteException;

    int getStatus() throws RemoteException;

    int loadFont(String str) throws RemoteException;

    /**
     * As sent by the proxy, the parameters are data, width, height.
     */
    int printBarcode(String str, int i, int i2) throws RemoteException;

    int printImage(byte[] bArr) throws RemoteException;

    /**
     * As sent by the proxy, the parameters are data, textSize, style.
     */
    int printText(String str, int i, int i2) throws RemoteException;

    void release() throws RemoteException;

    int sendBytes(byte[] bArr) throws RemoteException;

    int sendData(String str) throws RemoteException;

    int setFontName(String str) throws RemoteException;

    int setFontStyle(String str) throws RemoteException;

    void setListener(PosPrinterListener posPrinterListener) throws RemoteException;

    void setParameters(String str) throws RemoteException;

    /**
     * As sent by the proxy, the parameters are posx, posy, height.
     */
    int setPosition(int i, int i2, int i3) throws RemoteException;

    /**
     * As sent by the proxy, the parameters are mode, then type.
     */
    int setPrintMode(int i, int i2) throws RemoteException;
}
