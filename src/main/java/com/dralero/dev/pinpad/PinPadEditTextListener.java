/*
 * Passes PIN pad callbacks to one PinPadEditText. Progress updates the masked text, and result,
 * cancel or failure each clear pinInProgress so the next tap can start a new request.
 */
package com.dralero.dev.pinpad;

import android.widget.Toast;

import app.pinlistener.PinPadListener;

public class PinPadEditTextListener
  implements PinPadListener
{
  public final PinPadEditText editText;

  public PinPadEditTextListener(PinPadEditText paramPinPadEditText)
  {
    this.editText = paramPinPadEditText;
  }

  @Override
  public void onCancel()
  {
    this.editText.setText("");
    PinPadEditText.setPinInProgress(this.editText, false);
  }

  @Override
  public void onFailed(int paramInt, String paramString)
  {
    Toast.makeText(PinPadEditText.getHostContext(this.editText), "pin输入失败", Toast.LENGTH_SHORT).show();
    this.editText.setText("");
    PinPadEditText.setPinInProgress(this.editText, false);
  }

  // shows one mask character per entered digit
  @Override
  public void onProgress(int paramInt)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    // Example: 4 gives "****", and zero or a negative count leaves the field empty.
    int i = paramInt;
    while (i > 0)
    {
      localStringBuilder.append("*");
      i--;
    }
    this.editText.setText(localStringBuilder.toString());
  }

  @Override
  public void onResult(byte[] paramArrayOfByte)
  {
    // The text keeps the last mask; only the block and the flag change.
    PinPadEditText.setPinBlock(this.editText, paramArrayOfByte);
    PinPadEditText.setPinInProgress(this.editText, false);
  }
}
