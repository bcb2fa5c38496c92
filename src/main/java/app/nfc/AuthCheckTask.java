/*
 * Runnable that lets AuthPosReader.init run the expiry check off the calling thread.
 */
package app.nfc;

public class AuthCheckTask implements Runnable {
  public final AuthPosReader reader;

  public AuthCheckTask(AuthPosReader reader) {
    this.reader = reader;
  }

  @Override
  public void run() {
    AuthPosReader.runAuthCheck(reader);
  }
}
