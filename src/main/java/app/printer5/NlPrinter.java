/*
 * Prints bitmaps and MAC-checked data on a thermal printer by sending commands through the
 * inherited executor, picking a command path from device type and firmware version. printBitmap
 * and printWithMacCheck both call compareFirmwareVersion, which reads the build's hardware id and
 * firmware string. Newer N900 firmware gets the bitmap as a PNG file path. Other devices get the
 * monochrome bitmap split into row chunks, which are staged as hex lines in a temp file and then
 * sent one command per chunk; the last chunk's reply is returned. The static printFlag, set
 * through setEnabled, is shared by every instance and is passed into the PNG command.
 */
package app.printer5;

import android.graphics.Bitmap;
import android.newland.os.NlBuild;

import util.ByteUtils;
import app.printer.PrintMacConfig;
import app.printer.PrinterDevice;
import app.printer2.ImageThresholdCommand;
import app.printer2.PrintWithMacAndMarkCommand;
import app.printer2.PrintWithMacCommand;
import app.printer3.BinarizeThresholdCommand;

import com.newland.me.printer.PrinterReplyA;
import com.newland.me.printer.PrinterReplyB;
import com.newland.me.printer.PrinterReplyC;
import com.newland.mtype.DeviceType;
import com.newland.mtype.module.common.printer.PrinterResult;

import device.executor.DeviceExecutor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public class NlPrinter extends ThermalPrinter implements PrinterDevice
{
  /**
   * Hardware ids checked in compareFirmwareVersion: SA2 counts as exactly at any limit, and SA1
   * has its firmware string parsed and compared.
   */
  public static final String hardwareSa1 = "SA1";//为了区分各个硬件版本
  public static final String hardwareSa2 = "SA2";
  public static final String printDir = "/data/share/printBitmap";//装图片的文件夹
  //N900版本判断
  public static final BigDecimal[] firmwareLimit = {new BigDecimal(1), new BigDecimal(1), new BigDecimal(10)};
  /**
   * Like firmwareLimit above, a three-part version limit compared part by part: N900 firmware at
   * or above 1.1.10 takes the PNG path, and firmware at or above 1.1.0 takes printBitmapNewLand.
   */
  public static final BigDecimal[] firmwareLimitLegacy = {new BigDecimal(1), new BigDecimal(1), new BigDecimal(0)};

  /**
   * Static, so setEnabled on any instance changes the flag for all of them; volatile so a write on
   * one thread is seen by a print on another.
   */
  public volatile static boolean printFlag = true;

  /**
   * Upper bound in bytes for one chunk; the number of rows per chunk is this value divided by
   * bytesPerRow(width).
   */
  public int maxChunkSize2 = 3900;//单笔打印最大长度

  public NlPrinter(DeviceExecutor c) {
    super(c);
  }
  
  @Override
  public PrinterResult printBitmap(int mode, Bitmap bitmap, long duration, TimeUnit timeUnit)
  {
    // Example: an N900 whose firmware compares as 1.1.5 fails the 1.1.10 check (-1) and passes
    // 1.1.0 (1), so it uses printBitmapNewLand; non-N900 devices skip the version checks.
    if (getExecutor().getSettings().getDeviceType() == DeviceType.N900) {
      if (compareFirmwareVersion(firmwareLimit) > -1)
        return printBitmapAsPng(mode, bitmap, duration, timeUnit);
      if (compareFirmwareVersion(firmwareLimitLegacy) > -1)
        return printBitmapNewLand(mode, bitmap, duration, timeUnit);
      return printBitmapN900(mode, bitmap, duration, timeUnit);
    }

    return printBitmapNewLand(mode, bitmap, duration, timeUnit);
  }
  
  @Override
  public Boolean checkStatus(int threshold) {
    // Reports success only when execute returns without throwing; any exception is swallowed and
    // turned into FALSE.
    try {
      execute(new BinarizeThresholdCommand(threshold));
      return Boolean.TRUE;
    }
    catch (Exception e) {
    }
    return Boolean.FALSE;
  }

  @Override
  public int getMaxChunkSize()
  {
    return maxChunkSize2;
  }
  
  @Override
  public void setEnabled(boolean enabled)
  {
    printFlag = enabled;
  }

  /**
   * Returns -1, 0 or 1 as BigDecimal.compareTo does. Example: if the firmware text after its first
   * character is 1.1.12 and the limit is {1,1,10}, the first two parts are equal (0, 0) and the
   * third gives 1, so the result is 1.
   */
  public final int compareFirmwareVersion(BigDecimal[] versionLimit) {
    if (hardwareSa2.equals(NlBuild.VERSION.NL_HARDWARE_ID))
      return 0;
    if (hardwareSa1.equals(NlBuild.VERSION.NL_HARDWARE_ID)) {
      // Drops the first character and expects at least three dot-separated numeric parts;
      // otherwise parsing or indexing throws out of this method.
      String ver = NlBuild.VERSION.NL_FIRMWARE.substring(1);
      String[] arr = ver.split("\\.");
      
      //0:ret = 0, -1:ret < 0, 1:ret > 0
      int result1 = new BigDecimal(arr[0]).compareTo(versionLimit[0]);
      int result2 = new BigDecimal(arr[1]).compareTo(versionLimit[1]);
      int result3 = new BigDecimal(arr[2]).compareTo(versionLimit[2]);

      // The first non-zero part decides, so major outranks minor, and minor outranks patch.
      if (result1 != 0) {
        return result1;
      }
      if (result2 != 0) {
        return result2;
      }
      return result3;
    }
    // Any other hardware id ranks below every limit, so an N900 with it falls through to
    // printBitmapN900.
    return -1;
  }

  public PrinterResult printBitmapAsPng(int mark, Bitmap bitmap, long timeout, TimeUnit unit) { FileOutputStream outputStream = null;
    File tempfile = null;

    try
    {
      // Same path as printDir. Creates the directory and grants read, write and execute to all
      // users only when it does not exist yet.
      File parentDir = new File("/data/share/printBitmap");
      if (!parentDir.exists()) {
        parentDir.mkdirs();
        parentDir.setWritable(true, false);
        parentDir.setReadable(true, false);
        parentDir.setExecutable(true, false);
      }

      // The temp file also gets permissions for all users, because the command below passes only
      // its path and the file is read from there.
      tempfile = File.createTempFile("bitmap", ".png", parentDir);
      tempfile.setWritable(true, false);
      tempfile.setReadable(true, false);
      tempfile.setExecutable(true, false);
      outputStream = new FileOutputStream(tempfile);
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
      outputStream.flush();

      // Sends the GBK-encoded absolute path, not the image bytes, along with the mark and the
      // current shared printFlag; any failure, including a reply of another type, yields
      // GENERAL_ERROR.
      PrinterReplyC reply = (PrinterReplyC)executeTimed(new ImageThresholdCommand(tempfile.getAbsolutePath().getBytes("gbk"), mark, printFlag), timeout, unit);

      return reply.getPrintResult();
    } catch (Exception e) {
      e.printStackTrace();
      return PrinterResult.GENERAL_ERROR;
    } finally {
      // The stream is closed and the PNG deleted whether or not the print succeeded, so the file
      // exists only while the command runs.
      try {
        if (outputStream != null) {
          outputStream.close();
        }
        if (tempfile != null)
          tempfile.delete();
      }
      catch (Exception e)
      {
      }
    }
  }

  @Override
  public PrinterResult printWithMacCheck(PrintMacConfig macConfig, byte[] printData, long timeout, TimeUnit unit) {
    PrinterReplyB reply = null;
    PrinterReplyA markReply = null;

    // Only an N900 below the 1.1.0 limit uses the command without a mark and its ReplyB; all other
    // devices use the mark variant and ReplyA.
    if ((getExecutor().getSettings().getDeviceType() == DeviceType.N900) && (compareFirmwareVersion(firmwareLimitLegacy) == -1)) {
      reply = (PrinterReplyB)executeTimed(new PrintWithMacCommand((byte)74, macConfig, printData), timeout, unit);
      return reply.getPrintResult();
    }

    markReply = (PrinterReplyA)executeTimed(new PrintWithMacAndMarkCommand((byte)74, macConfig, printData), timeout, unit);
    return markReply.getPrintResult();
  }

  public PrinterResult printBitmapN900(int mark, Bitmap bitmap, long timeout, TimeUnit unit)
  {
    // The monochrome copy is what gets packed, and it is the bitmap recycled in the finally block.
    Bitmap bm = toMonochrome(bitmap);
    int hight = bm.getHeight();
    int width = bm.getWidth();
    try
    {
      PrinterReplyB reply;
      File f = File.createTempFile("printData", ".txt");
      if (f.exists()) {
        f.delete();
      }
      f.createNewFile();
      FileOutputStream outputStream = new FileOutputStream(f, true);
      int maxDot = getMaxChunkSize();
      int count = 0;
      // Example: if bytesPerRow(384) were 48, then 3900 / 48 = 81 rows per chunk.
      int dotCount = maxDot / bytesPerRow(width);
      // Full chunks are taken while a whole chunk still ends before the height; the remainder goes
      // in one last chunk. Example: 200 rows at 81 per chunk gives rows 0–80, 81–161 and then 38
      // rows from 162, so count = 3.
      for (int i = 0; i <= hight; ) {
        if (i + dotCount < hight) {
          byte[] command = packRows(bm, i, dotCount, width, mark);
          String line = ByteUtils.bytesToHex(command);
          outputStream.write(line.getBytes("GBK"));
          outputStream.write("\n".getBytes("GBK"));
          ++count;
          i += dotCount;
        }
        else {
          ++count;
          byte[] command = packRows(bm, i, hight - i, width, mark);
          String line = ByteUtils.bytesToHex(command);
          outputStream.write(line.getBytes("GBK"));
          outputStream.write("\n".getBytes("GBK"));
          outputStream.flush();
          outputStream.close();
          break;
        }
      }
      // Reading the staged hex lines back sends each chunk in order, one command per line.
      FileReader fr = new FileReader(f);
      BufferedReader reader = new BufferedReader(fr);
      try {
      String line;
      int counter = 1;
      while ((line = reader.readLine()) != null) {
        // Only the last line's reply is returned; replies to earlier chunks are discarded, and the
        // count tells which line is last.
        if (counter == count) {
          reply = (PrinterReplyB)executeTimed(new PrintWithMacCommand((byte)77, PrintMacConfig.createNoMac(), ByteUtils.hexToBytes(line)), timeout, unit);

          f.delete();
          fr.close();
          reader.close();
          return reply.getPrintResult();
        }

        executeTimed(new PrintWithMacCommand((byte)77, PrintMacConfig.createNoMac(), ByteUtils.hexToBytes(line)), timeout, unit);

        ++counter;
      }

      fr.close();
      reader.close();
      return PrinterResult.SUCCESS;
      } finally {
        f.delete();
        reader.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
      return PrinterResult.GENERAL_ERROR;
    } finally {
      // Recycling frees the monochrome bitmap's pixel memory right away; System.gc() then asks for
      // a collection.
      if (!bm.isRecycled()) {
        bm.recycle();
        System.gc();
      }
    }
  }

  public PrinterResult printBitmapNewLand(int mark, Bitmap bitmap, long timeout, TimeUnit unit)
  {
    // Same staging and chunking as printBitmapN900, but each chunk is sent with the mark command
    // and its ReplyA.
    Bitmap bm = toMonochrome(bitmap);
    int hight = bm.getHeight();
    int width = bm.getWidth();
    try
    {
      PrinterReplyA reply;
      File f = File.createTempFile("printData", ".txt");
      if (f.exists()) {
        f.delete();
      }
      f.createNewFile();
      FileOutputStream outputStream = new FileOutputStream(f, true);
      int maxDot = getMaxChunkSize();
      int count = 0;
      int dotCount = maxDot / bytesPerRow(width);
      for (int i = 0; i <= hight; ) {
        if (i + dotCount < hight) {
          byte[] command = packRows(bm, i, dotCount, width, mark);
          String line = ByteUtils.bytesToHex(command);
          outputStream.write(line.getBytes("GBK"));
          outputStream.write("\n".getBytes("GBK"));
          ++count;
          i += dotCount;
        }
        else {
          ++count;
          byte[] command = packRows(bm, i, hight - i, width, mark);
          String line = ByteUtils.bytesToHex(command);
          outputStream.write(line.getBytes("GBK"));
          outputStream.write("\n".getBytes("GBK"));
          outputStream.flush();
          outputStream.close();
          break;
        }
      }
      FileReader fr = new FileReader(f);
      BufferedReader reader = new BufferedReader(fr);
      try {
      String line;
      int counter = 1;
      while ((line = reader.readLine()) != null) {
        // The last chunk is sent with the trailing byte 2 and every earlier chunk with 1, so the
        // device receives a different final byte on the last piece.
        if (counter == count) {
          reply = (PrinterReplyA)executeTimed(new PrintWithMacAndMarkCommand((byte)77, PrintMacConfig.createNoMac(), ByteUtils.hexToBytes(line), (byte)2), timeout, unit);

          f.delete();
          fr.close();
          reader.close();
          return reply.getPrintResult();
        }

        executeTimed(new PrintWithMacAndMarkCommand((byte)77, PrintMacConfig.createNoMac(), ByteUtils.hexToBytes(line), (byte)1), timeout, unit);

        ++counter;
      }

      fr.close();
      reader.close();
      return PrinterResult.SUCCESS;
      } finally {
        f.delete();
        reader.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
      return PrinterResult.GENERAL_ERROR;
    } finally {
      if (!bm.isRecycled()) {
        bm.recycle();
        System.gc();
      }
    }
  }
}
