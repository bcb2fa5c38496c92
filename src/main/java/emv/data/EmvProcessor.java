package emv.data;

import java.util.List;

public interface EmvProcessor {
   void reset();

   /**
    * items is a raw List, so element types are not checked at compile time.
    */
   int processItems(List items);

   boolean isComplete();

   OnlineResult getResult();

   String formatRange(int start, int end);

   void release();

   /** Picks one of the candidate applications by index, or a negative value for none. */
   int selectApp(List appNames);

   /** The host's answer to an online request, or null when this listener does not go online. */
   OnlineResult requestOnline();

   void onApproved();

   /** True to let the transaction go on after the card data was read. */
   boolean confirm();

   /** The PIN (or PIN block) for a CVM of the given type and remaining tries, or null. */
   String requestPin(int pinType, int tries);

   /** The transaction has finished. */
   void commit();
}
