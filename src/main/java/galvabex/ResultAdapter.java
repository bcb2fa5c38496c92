/*
 * Forwards error and success to the callback the subclass returns from getCallback, so each
 * subclass only picks the destination.
 */
package galvabex;

public abstract class ResultAdapter extends SqlStatement {

  @Override
  public abstract ResultCallback getCallback();

  @Override
  public void error(String code, String message, Object data) {
    getCallback().error(code, message, data);
  }

  @Override
  public void success(Object result) {
    getCallback().success(result);
  }
}
