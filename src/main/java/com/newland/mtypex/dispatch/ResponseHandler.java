/*
 * Completion listener that turns each finished command into a ResultException event named after
 * this handler, posts it on the EventBus, then removes it by that name.
 */
package com.newland.mtypex.dispatch;

public class ResponseHandler implements CommandListener {

    public final ClientContext owner;
    public final String name;

    public ResponseHandler(ClientContext owner, String name) {
        this.owner = owner;
        this.name = name;
    }


    /**
     * 处理应答
     *
     * @param command 指令
     */
    @Override
    public void onCompleted(PendingCommand command) {
        if (command == null) {
            // A null command still posts an event, with a null result, so subscribers hear of the
            // completion.
            ResultException exceptionEvent=new ResultException(name,null);

            EventBus.getInstance().post(exceptionEvent);
            EventBus.getInstance().remove(exceptionEvent.getMessage());
        } else {
            ResultException exceptionEvent=new ResultException(name,PendingCommand.getResponse(command));

            EventBus.getInstance().post(exceptionEvent);
            EventBus.getInstance().remove(exceptionEvent.getMessage());
        }

    }

}
