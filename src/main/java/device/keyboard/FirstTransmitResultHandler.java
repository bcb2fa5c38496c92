package device.keyboard;

import app.keyboard.KeyboardReadingFinishedEvent;
import command.KeyboardInputProgress;
import command.KeyboardInputResult;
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
         } else if(event instanceof KeyboardInputProgress) {
            KeyboardInputProgress data = (KeyboardInputProgress)event;
            return new KeyboardReadingFinishedEvent(true, data.getInput());
         } else {
            // Any result that is not KeyboardInputProgress is cast to KeyboardInputResult. Another type
            // throws here and is reported through the catch below.
            KeyboardInputResult data = (KeyboardInputResult)event;
            // KeyboardModule.TIMEOUT_RESULT gives the no-argument event. Other
            // codes report failure with getInput().
            return data.getResultCode() == KeyboardModule.TIMEOUT_RESULT?new KeyboardReadingFinishedEvent():new KeyboardReadingFinishedEvent(false, data.getInput());
         }
      } catch (Exception exception) {
         return new KeyboardReadingFinishedEvent(exception);
      }
   }
}
