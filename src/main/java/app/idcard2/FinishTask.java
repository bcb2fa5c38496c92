/*
 * Runnable that forwards cancellation to the owner's callback, which it reads only at run time.
 */
package app.idcard2;

public class FinishTask implements Runnable {
    public final HandlerListener owner;

    public FinishTask(HandlerListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onCancel();
    }
}
