package app.emv4;

/**
 * Relays each callback as a Message with what set to 1, 2 or 3, matching the binder codes.
 * Delivery then moves from the binder thread to the manager's Handler.
 */
public class PosEmvCoreListenerHandler extends PosEmvCoreListenerStub {
   public final PosSecurityManager manager;

   public PosEmvCoreListenerHandler(PosSecurityManager manager) {
      this.manager = manager;
   }

   public void onEventReported(int type, int event) {
      // With no Handler set, the callback is dropped.
      if(PosSecurityManager.getHandler(this.manager) != null) {
         PosSecurityManager.getHandler(this.manager).sendMessage(PosSecurityManager.getHandler(this.manager).obtainMessage(1, type, event));
      }

   }

   public void onDataReceived(int type, int data) {
      if(PosSecurityManager.getHandler(this.manager) != null) {
         PosSecurityManager.getHandler(this.manager).sendMessage(PosSecurityManager.getHandler(this.manager).obtainMessage(2, type, data));
      }

   }

   public void onStatusChanged(int status) {
      if(PosSecurityManager.getHandler(this.manager) != null) {
         // Status travels in arg1, and arg2 is always 0.
         PosSecurityManager.getHandler(this.manager).sendMessage(PosSecurityManager.getHandler(this.manager).obtainMessage(3, status, 0));
      }

   }
}
