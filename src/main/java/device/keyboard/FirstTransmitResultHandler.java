package device.keyboard;

import app.keyboard.KeyboardReadingFinishedEvent;
import com.newland.me.a.i.a$a;
import com.newland.me.a.i.a$b;
import com.newland.mtypex.result.DeviceResponse;
import device.event.DeviceEvent;
import device.executor.ResultConverter;

public class FirstTransmitResultHandler implements ResultConverter {
   public final KeyboardModule moduleRef;

   public FirstTransmitResultHandler(KeyboardModule module) {
      this.moduleRef = module;
   }

   /**
    * Converts replies to input started by showInput. It never throws: any failure becomes an event
    * carrying the exception.
    */
   public DeviceEvent convert(DeviceResponse response) {
      return this.executeFirst(response);
   }

   public KeyboardReadingFinishedEvent executeFirst(DeviceResponse response) {
      try {
         DeviceResponse event = KeyboardModule.transmitFirst(this.moduleRef, response);
         // A null check result yields the no-argument event.
         if(event == null) {
            return new KeyboardReadingFinishedEvent();
         } else if(event instanceof a$a) {
            a$a data = (a$a)event;
            return new KeyboardReadingFinishedEvent(true, data.b());
         } else {
            // Any result that is not a$a is cast to a$b. Another type throws here and is reported
            // through the catch below.
            a$b data2 = (a$b)event;
            // Code 6 equals KeyboardModule.TIMEOUT_RESULT and gives the no-argument event. Other
            // codes report failure with field b().
            return data2.a() == 6?new KeyboardReadingFinishedEvent():new KeyboardReadingFinishedEvent(false, data2.b());
         }
      } catch (Exception exception) {
         return new KeyboardReadingFinishedEvent(exception);
      }
   }
}
