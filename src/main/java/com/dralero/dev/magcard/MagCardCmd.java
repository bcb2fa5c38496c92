/*
 * Describes a command byte, a sub-command byte and an optional payload. toBytes turns them into a
 * raw frame and writeToParcel moves them across Parcels. The command defaults to CMD_READ and the
 * sub-command to 0.
 */
package com.dralero.dev.magcard;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class MagCardCmd
  implements Parcelable
{
  public static final byte CMD_CANCEL = 6;
  public static final byte CMD_CHECK = 5;
  public static final byte CMD_ERASE = 3;
  public static final byte CMD_READ = 1;
  public static final byte CMD_RESET = 4;
  public static final byte CMD_WRITE = 2;
  public static final Parcelable.Creator CREATOR = new MagCardCmdCreator();
  public byte command = 1;
  public byte[] payload;
  public byte subCommand = 0;

  public MagCardCmd()
  {
  }

  /**
   * The sub-command is sent only with a non-empty payload. Command 2, sub-command 0 and payload AA
   * BB give 02 00 AA BB, while a null or empty payload gives just the command byte.
   */
  public byte[] toBytes()
  {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    if ((this.payload != null) && (this.payload.length > 0)) {
      stream.write(this.command);
      stream.write(this.subCommand);
      byte[] payloadBytes = this.payload;
      stream.write(payloadBytes, 0, payloadBytes.length);
    } else {
      stream.write(this.command);
    }byte[] bytes = stream.toByteArray();
    try
    {
      stream.close();
      return bytes;
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return bytes;
  }

  public byte getCommand()
  {
    return this.command;
  }

  public byte[] getPayload()
  {
    return this.payload;
  }

  public byte getSubCommand()
  {
    return this.subCommand;
  }

  public void setCommand(byte command)
  {
    this.command = command;
  }

  public void setPayload(byte[] payload)
  {
    this.payload = payload;
  }

  public void setSubCommand(byte subCommand)
  {
    this.subCommand = subCommand;
  }

  public MagCardCmd(Parcel parcel)
  {
    this.command = parcel.readByte();
    this.subCommand = parcel.readByte();

    int length = parcel.readInt();

    // A negative length marks a null payload.
    if (length >= 0 && length <= parcel.dataAvail())
    {
      // A length beyond the remaining Parcel data also leaves payload null. Zero gives an empty
      // array with nothing more read.
      this.payload = new byte[length];

      if (length > 0)
        parcel.readByteArray(this.payload);
    }
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeByte(this.command);
    parcel.writeByte(this.subCommand);

    if (this.payload != null)
    {
      // writeByteArray adds its own length prefix after this int, and readByteArray checks that
      // prefix against the array the constructor allocated.
      parcel.writeInt(this.payload.length);

      if (this.payload.length > 0)
        parcel.writeByteArray(this.payload);
    }
    else
    {
      parcel.writeInt(-1);
    }
  }
}
