/*
 * A text field that, when tapped, asks the PIN pad session for a PIN instead of taking keyboard
 * input. Each ACTION_UP while no request is running sets pinInProgress, clears the text and starts
 * a request with pinCmd and a PinPadEditTextListener. The listener masks the field as digits
 * arrive, then stores the result or clears the flag on cancel or failure. It uses the static
 * accessors to set pinBlock and pinInProgress and to get the context.
 */
package com.dralero.dev.pinpad;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import app.pinlistener.PinPadSession;

public class PinPadEditText extends EditText
{
  public Context hostContext;
  /**
   * Holds the request settings sent on each tap, and callers can adjust them through getPinCmd
   * beforehand. configure turns beep and cancel off and sensitive on.
   */
  public GetPinCmd pinCmd = new GetPinCmd();
  public byte[] pinBlock = null;
  public boolean pinInProgress = false;

  public PinPadEditText(Context paramContext)
  {
    super(paramContext);
    this.hostContext = paramContext;
    configure();
  }

  public PinPadEditText(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.hostContext = paramContext;
    configure();
  }

  public PinPadEditText(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    this.hostContext = paramContext;
    configure();
  }

  public static void setPinBlock(PinPadEditText paramPinPadEditText, byte[] paramArrayOfByte)
  {
    paramPinPadEditText.pinBlock = paramArrayOfByte;
  }

  public static void setPinInProgress(PinPadEditText paramPinPadEditText, boolean paramBoolean)
  {
    paramPinPadEditText.pinInProgress = paramBoolean;
  }

  public static Context getHostContext(PinPadEditText paramPinPadEditText)
  {
    return paramPinPadEditText.hostContext;
  }

  // input comes from the pin pad, not the soft keyboard
  public final void configure()
  {
    setInputType(InputType.TYPE_NULL);
    this.pinCmd.setBeepEnabled(false);
    this.pinCmd.setCancelEnabled(false);
    this.pinCmd.setSensitiveEnabled(true);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    // pinInProgress blocks a second request until a listener callback
    // clears it.
    if ((paramMotionEvent.getAction() == MotionEvent.ACTION_UP) && (!this.pinInProgress))
    {
      this.pinInProgress = true;
      setText("");
      PinPadSession.getInstance(this.hostContext).requestPin(this.pinCmd, new PinPadEditTextListener(this));
    }
    return super.dispatchTouchEvent(paramMotionEvent);
  }

  public byte[] getPinBlock()
  {
    return this.pinBlock;
  }

  public GetPinCmd getPinCmd()
  {
    return this.pinCmd;
  }
}
