/*
 * Observer for one card slot's reply. onReceive reads a return code and skips replies tagged for
 * another slot. It then clears the active flag, unbinds the session and dispatches to onSuccess or
 * onError. CardSession sets the session, tag and active fields before registration.
 */
package usercard;

import app.core.Observer;

import android.os.Parcel;

public abstract class CardCallback extends Observer {
    public CardSession session;
    public String tag;
    public boolean active;

    @Override
    public final void onReceive(Parcel buffer) {
        int retCode = buffer.readInt();
        //响应不属于当前卡槽时忽略
        if (buffer.dataAvail() > 0 && !buffer.readString().equals(tag)) {
            return;
        }
        CardSession session = this.session;
        synchronized (this) {
            setActive(false);
        }
        CardSession.unregisterSession(session);
        if (retCode == 0) {
            onSuccess();
            return;
        }
        onError(retCode);

    }

    @Override
    public int getCode() {
        return 1025;
    }

    public abstract void onSuccess();

    public abstract void onError(int code);

    /**
     * expire only clears the active flag; the observer stays registered with its session.
     */
    @Override
    public void expire() {
        synchronized (this) {
            this.setActive(false);
        }
    }

    public CardSession getSession() {
        return session;
    }

    public void setSession(CardSession session) {
        this.session = session;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
