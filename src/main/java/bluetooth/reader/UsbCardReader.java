/*
 * Drives a USB card reader through two interrupt endpoints using fixed 64-byte packets. findDevice
 * must run first: it sets usbManager and, once permission is granted, has setupEndpoints open the
 * device and store connection. Every read and write returns -1 or null while connection is null,
 * and releaseConnection clears it. transceive parses replies framed by readFrameLittleEndian into
 * ApduCommand objects, while sendAndReceive returns raw frames from readFrameBigEndian. Both
 * readers take the frame length from bytes 2 and 3 of the first packet.
 */
package bluetooth.reader;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.reader.codec.HexUtil2;
import apdu.ApduCommand;

import java.io.IOException;
import java.util.Iterator;

public class UsbCardReader {
   public Context context;
   public UsbManager usbManager;
   public UsbEndpoint inEndpoint;
   public UsbEndpoint outEndpoint;
   public UsbDeviceConnection connection = null;
   /**
    * Receives each value passed to setState. When it is null, state changes are only logged and
    * stored.
    */
   public CardReader listener;
   public int state = 0;
   public PendingIntent permissionIntent;

   /**
    * Stores only the context. usbManager stays null until findDevice runs, so calling
    * setupEndpoints first fails at openDevice.
    */
   public UsbCardReader(Context ApplicationContext) {
      this.context = ApplicationContext;
   }

   public int getState() {
      return this.state;
   }

   /**
    * Sends data as 64-byte packets with a 100 ms timeout each, returning 0 on success or -1 on
    * failure. Data shorter than 64 bytes is zero-padded into one packet that must be written in
    * full. Longer data is cut at offsets 0, 64, 128 and so on, so 130 bytes go out as three
    * packets, and any positive write count is accepted for each packet.
    */
   public final int writeChunks(byte[] data) {
      byte[] packet = new byte[64];
      int remaining = data.length;
      if(this.connection == null) {
         return -1;
      } else {
         if(data.length < 64) {
            System.arraycopy(data, 0, packet, 0, data.length);
            if(this.connection.bulkTransfer(this.outEndpoint, packet, 64, 100) != 64) {
               return -1;
            }
         } else {
            int offset = 0;

            while(offset < data.length) {
               if(remaining < 64) {
                  System.arraycopy(data, offset, packet, 0, remaining);
               } else {
                  System.arraycopy(data, offset, packet, 0, 64);
               }

               if(this.connection == null) {
                  return -1;
               }

               if(this.connection.bulkTransfer(this.outEndpoint, packet, 64, 100) <= 0) {
                  return -1;
               }

               offset += 64;
               remaining -= 64;
            }
         }

         return 0;
      }
   }

   /**
    * Only a command with status 0 and one of nine command bytes is sent; anything else returns
    * null without touching the device. An IOException thrown inside the block is logged and also
    * gives null.
    */
   public ApduCommand transceive(ApduCommand commandApdu) {
      try {
         if(commandApdu.getStatus() == 0 && (commandApdu.getCommand() == -112 || commandApdu.getCommand() == -92 || commandApdu.getCommand() == -91 || commandApdu.getCommand() == -111 || commandApdu.getCommand() == 17 || commandApdu.getCommand() == 18 || commandApdu.getCommand() == 38 || commandApdu.getCommand() == 40 || commandApdu.getCommand() == 25)) {
            int offset;
            byte[] buffer;
            // Commands longer than 64 bytes are sliced here, and each slice goes to writeChunks as
            // one packet. A 70-byte command goes out as 64 bytes, then as 6 bytes followed by 58
            // zeros.
            if(commandApdu.toBytes().length > 64) {
               offset = 0;

               while(offset < commandApdu.toBytes().length) {
                  buffer = new byte[64];
                  if(commandApdu.toBytes().length - offset < 64) {
                     System.arraycopy(commandApdu.toBytes(), offset, buffer, 0, commandApdu.toBytes().length - offset);
                  } else {
                     System.arraycopy(commandApdu.toBytes(), offset, buffer, 0, 64);
                  }

                  this.writeChunks(buffer);
                  offset += 64;
               }
            } else {
               this.writeChunks(commandApdu.toBytes());
            }

            buffer = this.readFrameLittleEndian();
            if(buffer != null) {
               ApduCommand apdu = new ApduCommand();
               apdu.parse(buffer);
               SrLog.debugTagged("OTGCardReader", HexUtil2.formatHex(apdu.toBytes(), 0, 0, apdu.toBytes().length));
               return apdu;
            } else {
               return null;
            }
         } else {
            return null;
         }
      } catch (IOException e) {
         SrLog.debugTagged("OTGCardReader", e.getMessage());
         return null;
      }
   }

   /**
    * The value is stored before the listener is called, so a listener that calls getState sees the
    * new value.
    */
   public void setState(int lastResult) {
      BtLog.log("READER_STATE:" + lastResult);
      this.state = lastResult;
      if(this.listener != null) {
         this.listener.onStateChanged(lastResult);
         return;
      }

   }

   /**
    * Looks only at endpoints 0 and 1 of interface 0, keeps only interrupt endpoints, and assigns
    * each one by its direction. If both endpoints have the same direction, one field stays unset
    * and the method returns false. Claiming with force set to true lets Android detach a kernel
    * driver that holds the interface.
    */
   public final boolean setupEndpoints(UsbDevice device) {
      UsbInterface intf = device.getInterface(0);
      UsbEndpoint endpoint = intf.getEndpoint(0);
      UsbEndpoint endpoint2 = intf.getEndpoint(1);
      if(endpoint != null && endpoint2 != null) {
         if(endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_INT) {
            if(endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
               this.inEndpoint = endpoint;
            }

            if(endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
               this.outEndpoint = endpoint;
            }
         }

         if(endpoint2.getType() == UsbConstants.USB_ENDPOINT_XFER_INT) {
            if(endpoint2.getDirection() == UsbConstants.USB_DIR_IN) {
               this.inEndpoint = endpoint2;
            } else if(endpoint2.getDirection() == UsbConstants.USB_DIR_OUT) {
               this.outEndpoint = endpoint2;
            }
         }

         // The endpoint fields are not reset at the start of this method, so endpoints left from
         // an earlier call count here unless releaseConnection ran in between.
         if(this.inEndpoint != null && this.outEndpoint != null) {
            UsbDeviceConnection usbDeviceConnection = this.usbManager.openDevice(device);
            if(usbDeviceConnection != null && usbDeviceConnection.claimInterface(intf, true)) {
               SrLog.debugTagged("hidreader", "open SUCCESS");
            } else {
               SrLog.debugTagged("hidreader", "open FAIL");
               // When the claim fails, the opened connection is closed and null is stored, so
               // connection never holds an unclaimed device.
               if(usbDeviceConnection != null) {
                  usbDeviceConnection.close();
               }
               usbDeviceConnection = null;
            }

            this.connection = usbDeviceConnection;
            return usbDeviceConnection != null;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * A second call finds connection null and only clears fields that are already empty.
    */
   public void releaseConnection() {
      if(this.connection != null) {
         this.connection.close();
      }
      this.connection = null;
      this.inEndpoint = null;
      this.outEndpoint = null;
   }

   /**
    * Returns the setupEndpoints result for the first attached device with the matching vendor and
    * product IDs. Without permission, it sends a permission request and returns false, so
    * findDevice has to be called again after the user answers. No matching device, or any
    * exception, also gives false.
    */
   public boolean findDevice() {
      try {
         this.usbManager = (UsbManager)this.context.getSystemService("usb");

         Iterator<UsbDevice> iterator = this.usbManager.getDeviceList().values().iterator();
         while(iterator.hasNext()) {
            UsbDevice device = iterator.next();
            if(device.getVendorId() == 8213 && device.getProductId() == 8) {
               if(this.usbManager.hasPermission(device)) {
                  return this.setupEndpoints(device);
               }

               // No permission yet: request it and report the reader as not ready
               Context context = this.context;
               Intent intent = new Intent("android.hardware.usb.action.USB_DEVICE_ATTACHED");
               PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, intent, 0);
               this.permissionIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
               PushAutoTrackHelper.hookPendingIntentGetBroadcast(this.permissionIntent, context, 0, intent, 0);
               this.usbManager.requestPermission(device, this.permissionIntent);
               return false;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return false;
   }

   /**
    * Sends command byte -111, which is one of the bytes transceive accepts. A null reply makes
    * apdu.toBytes() throw, and the catch turns that into null.
    */
   public byte[] getDeviceInfo() {
      try {
         ApduCommand command = new ApduCommand().withCommand((byte)-111).withParameter((byte)0).withChecksum((byte)-111);
         ApduCommand apdu = this.transceive(command);
         return apdu.toBytes();
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Polls for the first packet up to 10000 times with a 5000 ms timeout each, stopping at the
    * first nonzero count, so a negative error count also ends the wait. Every packet, first or
    * later, must be exactly 64 bytes, or the whole frame is dropped as null.
    */
   public final byte[] readFrameLittleEndian() {
      byte[] buffer = new byte[64];
      int result = 0;
      int attempt = 0;
      while(attempt < 10000) {
         if(this.connection == null) {
            return null;
         }
         result = this.connection.bulkTransfer(this.inEndpoint, buffer, 64, 5000);
         if(result != 0) {
            break;
         }
         attempt++;
      }
      if(result != 64) {
         return null;
      }

      // Length field in bytes 2..3, low byte first, plus 5 extra bytes
      int frameLength = ((buffer[2] & 0xFF) + ((buffer[3] & 0xFF) << 8)) + 5;
      // For length bytes 0x80 and 0x00, the length is 128 + 5 = 133: 64 bytes come from the first
      // packet, 64 from a second and 5 from a third. The result ranges from 5 to 65540 bytes.
      byte[] frameData = new byte[frameLength];
      if(frameLength < 64) {
         System.arraycopy(buffer, 0, frameData, 0, frameLength);
      } else {
         System.arraycopy(buffer, 0, frameData, 0, 64);
         int offset = 64;
         while(offset < frameLength) {
            byte[] tempBuffer = new byte[64];
            if(this.connection == null) {
               return null;
            }
            int bytesRead = this.connection.bulkTransfer(this.inEndpoint, tempBuffer, 64, 5000);
            if(bytesRead != 64) {
               return null;
            }
            int remainingBytes = frameLength - offset;
            if(remainingBytes < 64) {
               System.arraycopy(tempBuffer, 0, frameData, offset, remainingBytes);
            } else {
               System.arraycopy(tempBuffer, 0, frameData, offset, 64);
            }
            offset += 64;
         }
      }
      return frameData;
   }

   /**
    * Uses the same polling and packet rules as readFrameLittleEndian; only the length calculation
    * differs.
    */
   public final byte[] readFrameBigEndian() {
      byte[] buffer = new byte[64];
      int result = 0;
      int attempt = 0;
      while(attempt < 10000) {
         if(this.connection == null) {
            return null;
         }
         result = this.connection.bulkTransfer(this.inEndpoint, buffer, 64, 5000);
         if(result != 0) {
            break;
         }
         attempt++;
      }
      if(result != 64) {
         return null;
      }

      // Length field in bytes 2..3, high byte first
      int frameLength = (buffer[3] & 0xFF) + ((buffer[2] & 0xFF) << 8);
      // No bytes are added to the length here. Bytes 0x00 and 0x46 give 70, read as 64 bytes from
      // the first packet and 6 from the second, and a length of 0 yields an empty array.
      byte[] frameData = new byte[frameLength];
      if(frameLength < 64) {
         System.arraycopy(buffer, 0, frameData, 0, frameLength);
      } else {
         System.arraycopy(buffer, 0, frameData, 0, 64);
         int offset = 64;
         while(offset < frameLength) {
            byte[] tempBuffer = new byte[64];
            if(this.connection == null) {
               return null;
            }
            int bytesRead = this.connection.bulkTransfer(this.inEndpoint, tempBuffer, 64, 5000);
            if(bytesRead != 64) {
               return null;
            }
            int remainingBytes = frameLength - offset;
            if(remainingBytes < 64) {
               System.arraycopy(tempBuffer, 0, frameData, offset, remainingBytes);
            } else {
               System.arraycopy(tempBuffer, 0, frameData, offset, 64);
            }
            offset += 64;
         }
      }
      return frameData;
   }

   /**
    * Returns the raw big-endian-framed reply, or null when the read fails or any exception occurs.
    * A null apduData also gives null, since apduData.length in the first log call throws inside
    * the try.
    */
   public byte[] sendAndReceive(byte[] apduData) {
      try {
         SrLog.debugTagged("OTGCardReader", "send to reader:" + HexUtil2.formatHex(apduData, 0, 0, apduData.length));
         this.writeChunks(apduData);
         byte[] frame = this.readFrameBigEndian();
         if(frame != null) {
            SrLog.debugTagged("OTGCardReader", "recive from reader:" + HexUtil2.formatHex(frame, 0, 0, frame.length));
            return frame;
         }
         BtLog.log("recive from reader fail:" + HexUtil2.formatHex(apduData, 0, 0, apduData.length));
         return null;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
}
