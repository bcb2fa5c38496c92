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
}
