package device.keyboard;

import app.keyboard.KeyboardReadingFinishedEvent;
import command.KeyboardInputProgress;
import command.KeyboardInputResult;
import com.newland.mtypex.result.DeviceResponse;
import device.event.DeviceEvent;
import device.executor.ResultConverter;

public class ThirdTransmitResultHandler implements ResultConverter {
   public final KeyboardModule moduleRef;

   public ThirdTransmitResultHandler(KeyboardModule module) {
      this.moduleRef = module;
   }

   /**
    * Converts replies to input from showPromptLines and showPromptWithOptions. It never throws:
    * failures become an exception event.
    */
   public DeviceEvent convert(DeviceResponse response) {
      return this.executeThird(response);
   }

   public KeyboardReadingFinishedEvent executeThird(DeviceResponse response) {
      try {
         DeviceResponse event = KeyboardModule.transmitThird(this.moduleRef, response);
         // A null check result yields the no-argument event.
         if(event == null) {
            return new KeyboardReadingFinishedEvent();
         } else if(event instanceof KeyboardInputProgress) {
            KeyboardInputProgress data = (KeyboardInputProgress)event;
            return new KeyboardReadingFinishedEvent(true, data.getOption());
         } else {
            // Any result that is not KeyboardInputProgress is cast to KeyboardInputResult. Another type
            // throws here and is reported through the catch below.
            KeyboardInputResult data = (KeyboardInputResult)event;
            // KeyboardModule.TIMEOUT_RESULT gives the no-argument event. Other
            // codes report failure with getOption().
            return data.getResultCode() == KeyboardModule.TIMEOUT_RESULT?new KeyboardReadingFinishedEvent():new KeyboardReadingFinishedEvent(false, data.getOption());
         }
      } catch (Exception exception) {
         return new KeyboardReadingFinishedEvent(exception);
      }
   }
}
