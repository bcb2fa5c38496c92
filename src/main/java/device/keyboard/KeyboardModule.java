/*
 * Drives the device keyboard through the executor base. Each of the four show methods builds a
 * CmdInputData with mode 1 to 4, starts it asynchronously with an executor timeout three seconds
 * longer than the device's, and passes the response to a TransmitResultHandler that turns it into
 * a KeyboardReadingFinishedEvent for the dispatcher. The last started command is kept in
 * currentInput so cancel() can stop it. readKey instead blocks until one key press result arrives.
 * Stream access and raw reads throw UnsupportedOperationException.
 */
package device.keyboard;

import app.device4.TimeoutRequest;
import app.keyboard.KeyboardReader;
import com.newland.me.message.display.KeyPressResult;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.lcd.DispType;
import com.newland.mtypex.result.DeviceResponse;
import command.CmdInputData;
import device.event.DeviceEventDispatcher;
import device.executor.DeviceExecutor;
import device.executor.EmvExecutorBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class KeyboardModule extends EmvExecutorBase implements KeyboardReader {
   public static final int TIMEOUT_RESULT = 6;
   public Logger logger = LoggerFactory.getLogger(KeyboardModule.class);
   public CmdInputData currentInput;

   public KeyboardModule(DeviceExecutor executor) {
      super(executor);
   }

   public ModuleType getModuleType() {
      return ModuleType.COMMON_KEYBOARD;
   }

   public void showPrompt(DispType dispType, String dispMessage, String defaultDispMessage, int screenIndex, int lineIndex, long timeout, TimeUnit tu, DeviceEventDispatcher deviceEventDispatcher) {
      // The timeout is cut to whole seconds first: 2500 ms gives 2 s, so the device gets 2000 ms
      // and the executor waits 5 s. Anything under one second gives the device 0 ms.
      int timeoutS = (int)tu.toSeconds(timeout);
      CmdInputData cmd = new CmdInputData((int)TimeUnit.SECONDS.toMillis(timeoutS), 2, screenIndex, lineIndex, dispType, dispMessage, defaultDispMessage);
      this.executeTimedAsync(cmd, timeoutS + 3, TimeUnit.SECONDS, deviceEventDispatcher, new SecondTransmitResultHandler(this));
      // currentInput is set only after executeTimedAsync returns, so a cancel() before then finds
      // the earlier command or null.
      this.currentInput = cmd;
   }

   public byte readKey(long timeout, TimeUnit tu) {
      long timeoutMS = tu.toMillis(timeout);
      TimeoutRequest cmd = new TimeoutRequest(timeoutMS, TimeUnit.MILLISECONDS);
      // The executor waits one second longer than the key timeout sent to the device. The response
      // is cast to KeyPressResult, so another response type throws ClassCastException.
      KeyPressResult event = (KeyPressResult)this.executeTimed(cmd, timeoutMS + 1000L, TimeUnit.MILLISECONDS);
      // Only the low 8 bits of the key code are kept: 0x1F0 becomes 0xF0, which is -16 as a signed
      // byte.
      return (byte)(event.getKeycode() & 255);
   }

   public String getModuleVersion() {
      return null;
   }

   public boolean isSupported() {
      return true;
   }

   public InputStream openInputStream(long timeout) {
      throw new UnsupportedOperationException("me series not support this method yet!");
   }

   /**
    * The field is cleared before cancel() is called, so repeated cancels call it at most once per
    * stored command. The field is not cleared when input completes.
    */
   public void cancel() {
      if(this.currentInput != null) {
         CmdInputData cmd = this.currentInput;
         this.currentInput = null;
         cmd.cancel();
      }

   }

   public byte read() {
      throw new UnsupportedOperationException("me series not supported this method yet!");
   }

   /**
    * Static bridge through which the result handlers reach checkResult; transmitFirst,
    * transmitSecond and transmitThird all do the same.
    */
   public static DeviceResponse transmitThird(KeyboardModule moduleRef, DeviceResponse response) {
      return moduleRef.checkResult(response);
   }

   public void showPromptLines(DispType dispType, String dispMessage, String defaultDispMessage, int screenIndex, int lineIndex, long timeout, TimeUnit tu, DeviceEventDispatcher deviceEventDispatcher) {
      int timeoutS = (int)tu.toSeconds(timeout);
      CmdInputData cmd = new CmdInputData((int)TimeUnit.SECONDS.toMillis(timeoutS), 3, screenIndex, lineIndex, dispType, dispMessage, defaultDispMessage);
      this.logger.debug("CmdInputData cmdInputData = new CmdInputData");
      this.executeTimedAsync(cmd, timeoutS + 3, TimeUnit.SECONDS, deviceEventDispatcher, new ThirdTransmitResultHandler(this));
      this.currentInput = cmd;
   }

   public static DeviceResponse transmitFirst(KeyboardModule moduleRef, DeviceResponse response) {
      return moduleRef.checkResult(response);
   }

   public void showPromptWithOptions(DispType dispType, String dispMessage, String defaultDispMessage, int screenIndex, int lineIndex, long timeout, TimeUnit tu, DeviceEventDispatcher deviceEventDispatcher) {
      int timeoutS = (int)tu.toSeconds(timeout);
      CmdInputData cmd = new CmdInputData((int)TimeUnit.SECONDS.toMillis(timeoutS), 4, screenIndex, lineIndex, dispType, dispMessage, defaultDispMessage);
      // Mode 4 shares ThirdTransmitResultHandler with showPromptLines, so both report the result's
      // getOption().
      this.executeTimedAsync(cmd, timeoutS + 3, TimeUnit.SECONDS, deviceEventDispatcher, new ThirdTransmitResultHandler(this));
      this.currentInput = cmd;
   }

   public static DeviceResponse transmitSecond(KeyboardModule moduleRef, DeviceResponse response) {
      return moduleRef.checkResult(response);
   }

   public void showInput(DispType dispType, String dispMessage, String defaultDispMessage, int screenIndex, int lineIndex, long timeout, TimeUnit tu, DeviceEventDispatcher deviceEventDispatcher) {
      int timeoutS = (int)tu.toSeconds(timeout);
      CmdInputData cmd = new CmdInputData((int)TimeUnit.SECONDS.toMillis(timeoutS), 1, screenIndex, lineIndex, dispType, dispMessage, defaultDispMessage);
      // Mode 1 uses FirstTransmitResultHandler, which reports the result's getInput().
      this.executeTimedAsync(cmd, timeoutS + 3, TimeUnit.SECONDS, deviceEventDispatcher, new FirstTransmitResultHandler(this));
      this.currentInput = cmd;
   }
}
