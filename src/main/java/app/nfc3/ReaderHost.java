/*
 * Host side of the reader: supplies the Android context and manager info, encodes and decodes
 * frames, and holds a state code, data and callback.
 */
package app.nfc3;

import android.content.Context;

import com.renletro.reader.ManagerInfo;

import card.CardInfo2;

public interface ReaderHost {

    Context getContext();

    ManagerInfo getManagerInfo();

    byte[] encodeFrame(byte[] data);

    byte[] decodeFrame(byte[] data);

    int getState();

    byte[] getData();

    void setState(int i);

    void notifyState(int state, Object data);

    void setCallback(CardInfo2 callback);
}
