/*
 * Single-method callback that receives a result as a String.
 */
package app.nfc;

public interface ResultCallback {
  public void callback(String result);
}
