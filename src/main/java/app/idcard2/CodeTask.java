/*
 * Runnable that delivers an error code to the owner's current callback when run, so the call can
 * be posted to a handler.
 */
package app.idcard2;

public class CodeTask implements Runnable {
    public final HandlerListener owner;
    public final int code;

    public CodeTask(HandlerListener owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        owner.listener.onError(code);
    }
}
