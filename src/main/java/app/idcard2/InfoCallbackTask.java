package app.idcard2;

import com.dralero.dev.idcard.IDCardInfo;

public class InfoCallbackTask implements Runnable {
    public final HandlerListener owner;
    public final IDCardInfo info;

    public InfoCallbackTask(HandlerListener owner, IDCardInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        // Reads owner.listener when run on the handler thread, not when posted.
        owner.listener.onCardRead(info);
    }
}
