package app.core;

import android.os.Parcel;

/**
 * A listener the controller client registers with its ObserverBinder under getCode(); onReceive
 * gets each reply Parcel of that code. expire is called when it is removed, release when the
 * binder drops all observers.
 */
public abstract class Observer {
    public abstract void onReceive(Parcel data);

    public abstract int getCode();

    public void expire() {
    }

    public void release() {
    }
}
