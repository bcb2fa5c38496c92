/*
 * Stores the card device found by the reader manager on the owning AuthPosReader, closes it, and
 * notifies the owner's saved callback if the device then reports itself valid.
 */
package app.nfc;

import app.idcard3.CardListener;
import app.idcard3.IdCard2;

public class AuthCallback implements CardListener {
  public final AuthPosReader owner;

  public AuthCallback(AuthPosReader owner) {
    this.owner = owner;
  }

  @Override
  public void onCardDetected(IdCard2 device) {
    AuthPosReader.setDevice(owner, device);
    AuthPosReader.getDevice(owner).close();
    if (AuthPosReader.getDevice(owner).isValid()) {
      if (AuthPosReader.getCallback(owner) != null) {
        AuthPosReader.getCallback(owner).onTagDiscovered(null);
      }
    }
  }
}
