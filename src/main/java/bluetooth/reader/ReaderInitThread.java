/*
 * Runs once on a background thread and picks one of two setup paths based on the account before it
 * connects. The caller shares the one-element result array and the lock object. run writes the
 * connection result into result[0], passes the driver's last result to the card callback, and then
 * notifies the lock, so result[0] is already set when the caller wakes.
 */
package bluetooth.reader;

import com.renletro.reader.ReaderServerInfo;

import java.io.IOException;

/**
 * Background thread that prepares the reader for the configured account,
 * then connects, stores the result and wakes the waiting caller.
 */
public class ReaderInitThread extends Thread {

   public final OtgReaderDriver reader;
   public final int[] result;
   public final Object lock;

   public ReaderInitThread(OtgReaderDriver reader, int[] result, Object lock) {
      this.reader = reader;
      this.result = result;
      this.lock = lock;
   }

   @Override
   public void run() {
      // Only an account equal to one fixed literal takes the key-exchange path. A null account
      // goes to the serial-number path instead.
      if(OtgReaderDriver.getManagerInfo(this.reader).accessAccount() != null && OtgReaderDriver.getManagerInfo(this.reader).accessAccount().equals("china_telecom")) {
         OtgReaderDriver.setSessionActive(this.reader, this.reader.isCompatibleDevice());
         byte[] sendData;
         if(OtgReaderDriver.isSessionActive(this.reader)) {
            BtLog.log("N");
            sendData = this.reader.readReaderCode();
            // A null or empty reader code skips the server request, and setSecretKey is not
            // called.
            if(sendData != null && sendData.length > 0) {
               ReaderServerInfo readerServerInfo = OtgReaderDriver.getManagerInfo(this.reader).theSetServer().get(0);
               byte[] data = OtgReaderDriver.sendToServer(this.reader, sendData, readerServerInfo.host(), readerServerInfo.port());
               this.reader.setSecretKey(data);
            }
         } else {
            BtLog.log("O");
         }
      } else {
         try {
            String readerSn = this.reader.readReaderId();
            OtgReaderDriver.getManagerInfo(this.reader).setReaderSN(readerSn);
            OtgReaderDriver.getManagerInfo(this.reader).deviceSn(readerSn);
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      this.result[0] = OtgReaderDriver.connectWithRetry(this.reader);
      OtgReaderDriver.getCardCallback(this.reader).onResult(OtgReaderDriver.getLastResult(this.reader));
      try {
         // notify must be called while holding the lock's monitor. It wakes one thread already
         // waiting on that lock and is not stored, so a wait that begins after this point is not
         // woken by it.
         synchronized (this.lock) {
            this.lock.notify();
         }
      } catch (Exception e) {
         return;
      }
   }
}
