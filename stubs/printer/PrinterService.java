// Stand-in for the Weipos POS service's PrinterService interface (cn.weipass.service, not obtainable); only the
// members the SDK calls. The stand-in host (cn.weipass.service.WeiposHostService) implements it.
package printer;

import android.os.IInterface;
import android.os.RemoteException;

public interface PrinterService extends IInterface {
    void init(String packageName) throws RemoteException;

    void printImage(byte[] image, int alignment) throws RemoteException;

    void setCallback(PrinterCallbackStub callback) throws RemoteException;

    void submitPrint() throws RemoteException;

    void printText(String text, int mediaType, int fontSize, int fontStyle, int flags) throws RemoteException;
}
