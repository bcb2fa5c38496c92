/*
 * Defines the binder contract of a printer service: printing raw bytes or bitmaps with an optional
 * state listener for callbacks, querying status and setting a level, each able to fail with
 * RemoteException.
 */
package app.printer4;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPrinter extends IInterface {

    void printData(byte[] data, IPrinterStateListener listener) throws RemoteException;

    int getStatus() throws RemoteException;

    void printBitmap(Bitmap bitmap, int offset, IPrinterStateListener listener) throws RemoteException;

    void printBitmapWithOffset(Bitmap bitmap, int offset, IPrinterStateListener listener) throws RemoteException;

    void setLevel(int level) throws RemoteException;

    void printDataAt(byte[] data, int offset, IPrinterStateListener listener) throws RemoteException;
}
