/*
 * Callback that cancels its pending command when finished, tying a request's completion to that
 * command.
 */
package com.newland.mtypex.dispatch;

/**
 * 完成任务监听
 */
public class Completer implements Callback2 {

    public final PendingCommand message;

    public Completer(PendingCommand message) {
        this.message = message;
    }


    @Override
    public void onFinished() {
        message.cancel();
    }

}
