/*
 * Adapts an incoming method call into a statement. The method name and parameters are read from
 * the call. Outcomes go straight to the responder through ChannelResult, so each error or success
 * is sent as soon as it is reported rather than collected.
 */
package galvabex;

import codec2.Channel2;
import codec2.MethodCall;

public class WrappedStatement extends ResultAdapter {
  public final MethodCall request;
  public final ChannelResult callback;

  public WrappedStatement(MethodCall request, Channel2.Responder responder) {
    this.request = request;
    this.callback = new ChannelResult(responder);
  }

  @Override
  public ResultCallback getCallback() {
    return callback;
  }

  public static class ChannelResult implements ResultCallback {

    public final Channel2.Responder channel;

    public ChannelResult(Channel2.Responder channel) {
      this.channel = channel;
    }

    @Override
    public void error(String code, String message, Object data) {
      channel.error(code, message, data);
    }

    @Override
    public void success(Object value) {
      channel.success(value);
    }
  }

  @Override
  public String getMethod() {
    return request.methodName;
  }

  @Override
  public <T> T getParam(String key) {
    // Parameters are looked up on the call itself, so the keys SqlStatement reads must be call
    // arguments.
    return request.getArgument(key);
  }

  @Override
  public boolean hasParam(String key) {
    return request.hasArgument(key);
  }
}
