/*
 * Receives a result code and a byte array from DataCallbackStub.
 */
package emv.device;

public abstract interface DataCallback
{
  public abstract void onResult(int paramInt, byte[] paramArrayOfByte);
}
