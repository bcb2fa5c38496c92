/*
 * Turns card-payment service events into one "PAN:...,TRACK:..." string for the reader's callback,
 * then asks the service to stop the transfer. Three handlers deliver data: onNumberIntent,
 * onDataIntent, and onStatusIntent for type 258 only. onEvent stops the transfer without
 * delivering anything. onList always selects application 1. All shared state is reached through
 * the CardReaderManager passed in.
 */
package app.nfc2;

import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;
import app.pboc.intent.CardDataIntent;
import app.pboc.intent.CardInfoIntent;
import app.pboc.intent.SwipeCardIntent;
import app.jsbridge.ServiceManager2;
import app.listener.TransactionListener;

import java.util.List;

import static app.nfc2.CardReaderManager.getCallback;
import static app.nfc2.CardReaderManager.tag;

public class CardEventListener implements TransactionListener {

    /**
     * Holds the manager that the static helpers getCallback and tag read from. It is fixed at
     * construction.
     */
    public final CardReaderManager reader;

    public CardEventListener(CardReaderManager reader) {
        this.reader = reader;
    }


    @Override
    public void onStop() throws RemoteException {

    }

    @Override
    public void onList(List list) throws RemoteException {
        try {
            // Selects application 1 whatever the list holds. A failure is printed and not
            // rethrown, so the service gets no selection but the listener still returns normally.
            ServiceManager2.getInstance().getPbocService().selectApplication(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPayload(Intent data) throws RemoteException {
    }

    @Override
    public void onComplete(Intent data) throws RemoteException {
    }

    @Override
    public void onNumberIntent(int cardType, Intent data) throws RemoteException {
        CardDataIntent cardDataIn = new CardDataIntent(data);
        // TRACK is filled from getExpiredDate here, so the string reads
        // "PAN:<pan>,TRACK:<expiry>".
        getCallback(reader).onCardData("PAN:" + cardDataIn.getPan() + ",TRACK:" + cardDataIn.getExpiredDate());
        Log.d(tag(reader), "onReadCardData:cardType = " + cardType);
        try {
            // stopTransfer runs only after the data is delivered. Its exceptions are printed, never
            // rethrown, so the delivered result stands.
            ServiceManager2.getInstance().getPbocService().stopTransfer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCardIntent(Intent data) throws RemoteException {
    }

    @Override
    public void onStatusIntent(int cardType, Intent data) throws RemoteException {
        Log.d(tag(reader), "onFindingCard:cardType = " + cardType);
        // Only 258 delivers data and stops the transfer. 260 only logs, and any other type does
        // nothing beyond the first log.
        if (cardType == 258) {
            SwipeCardIntent cardDataIn = new SwipeCardIntent(data);
            // This is the only delivery path that puts the intent's track data into TRACK.
            getCallback(reader).onCardData("PAN:" + cardDataIn.getPan() + ",TRACK:" + cardDataIn.getTrackData());
            Log.d(tag(reader), "onFindingCard: swipe card data read");
            try {
                ServiceManager2.getInstance().getPbocService().stopTransfer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (cardType == 260) {
            Log.d(tag(reader), "非接方式读卡");
        }
    }

    @Override
    public void onDataIntent(Intent data) throws RemoteException {
        CardInfoIntent cardDataIn = new CardInfoIntent(data);
        // As in onNumberIntent, TRACK carries the expiry date.
        getCallback(reader).onCardData("PAN:" + cardDataIn.getPan() + ",TRACK:" + cardDataIn.getExpiredDate());
        Log.d(tag(reader), "onReadCardInfo: card info read");
        try {
            // As in the other delivery paths, stopping comes after the callback and its errors are
            // swallowed.
            ServiceManager2.getInstance().getPbocService().stopTransfer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(Intent data) throws RemoteException {
        try {
            // Stops the transfer on any event, with nothing sent to the callback.
            ServiceManager2.getInstance().getPbocService().stopTransfer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFlag(boolean isNeedPwd, int isOnline) throws RemoteException {

    }

    @Override
    public void onPair(String AID, String APLABEL) throws RemoteException {

    }

    @Override
    public void onStart() throws RemoteException {

    }
}
