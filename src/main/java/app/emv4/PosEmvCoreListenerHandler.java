/*
 * Receives listener callbacks and turns each into a message on the EmvCoreManager's handler: what
 * 1 carries an event, 2 carries data and 3 carries a status, with the values in the two integer
 * slots.
 */
package app.emv4;

public class PosEmvCoreListenerHandler extends PosEmvCoreListenerStub {
   public final EmvCoreManager manager;

   public PosEmvCoreListenerHandler(EmvCoreManager manager) {
      this.manager = manager;
   }

   public void onEventReported(int type, int event) {
      // getHandler is looked up again for each use, and a callback arriving while it returns null
      // is dropped without any error.
      if(EmvCoreManager.getHandler(this.manager) != null) {
         EmvCoreManager.getHandler(this.manager).sendMessage(EmvCoreManager.getHandler(this.manager).obtainMessage(1, type, event));
      }

   }

   public void onDataReceived(int type, int data) {
      if(EmvCoreManager.getHandler(this.manager) != null) {
         EmvCoreManager.getHandler(this.manager).sendMessage(EmvCoreManager.getHandler(this.manager).obtainMessage(2, type, data));
      }

   }

   public void onStatusChanged(int status) {
      if(EmvCoreManager.getHandler(this.manager) != null) {
         // Status goes in the first integer slot; the second is fixed at 0.
         EmvCoreManager.getHandler(this.manager).sendMessage(EmvCoreManager.getHandler(this.manager).obtainMessage(3, status, 0));
      }

   }
}
