/*
 * Passes the card service's search result on to the PosCardReader. A failure stops the card
 * search. A success notifies the reader's saved callback and then clears it, so later successes
 * notify nobody.
 */
package app.nfc;

import bluetooth.reader.SrLog;

import app.jsbridge.ServiceManager2;

import app.callback.CardCallback;

public class IdCardSearchCallback implements CardCallback {
  public final PosCardReader reader;

  public IdCardSearchCallback(PosCardReader reader) {
    this.reader = reader;
  }

  @Override
  public void onError(int errCode, String description) {
    SrLog.debugTagged(PosCardReader.getTag(reader), "身份证寻卡失败");
    try {
      ServiceManager2.getInstance().getCardService().stopCardSearch();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onSuccess(int type) {
    SrLog.debugTagged(PosCardReader.getTag(reader), "身份证寻卡成功");
    if (PosCardReader.getCallback(reader) != null) {
      PosCardReader.getCallback(reader).onTagDiscovered(null);
    }
    PosCardReader.setCallback(reader, null);
  }
}
