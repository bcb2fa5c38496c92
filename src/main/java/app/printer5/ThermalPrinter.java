/*
 * Drives a printer module by sending command objects through the inherited execute and
 * executeTimed calls and casting the responses to result or status data. Image printing first
 * turns the bitmap into pure black and white. packRows then splits it into row chunks no larger
 * than maxChunkSize, each packed one bit per pixel behind a 6-byte header of width, rows and
 * offset. Every chunk goes out as a PrintMacCommand with code 77, and only the last chunk's result
 * is returned. Text is encoded as GBK and sent with code 90, while the settings methods each send
 * a single command.
 */
package app.printer5;

import android.graphics.Bitmap;

import device.executor.EmvExecutorBase;
import device.executor.DeviceExecutor;

import app.printer.PrintMacConfig;
import app.printer.PrinterDevice;
import app.printer3.FontSettingCommand;
import app.printer3.PaperFeedCommand;
import app.printer3.PrintDensityCommand;
import app.printer3.PrintMacCommand;
import app.printer3.PrinterInitCommand;
import app.printer3.PrinterStatusCommand;
import app.printer3.WordStockCommand;

import com.newland.me.response.printer.PrinterResultData;
import com.newland.me.response.printer.PrinterStatusData;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.printer.FontSettingScope;
import com.newland.mtype.module.common.printer.FontType;
import com.newland.mtype.module.common.printer.LiteralType;
import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtype.module.common.printer.PrinterStatus;
import com.newland.mtype.module.common.printer.ThrowType;
import com.newland.mtype.module.common.printer.WordStockType;

import util.ByteUtils;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * 系统打印机模块
 */
public class ThermalPrinter extends EmvExecutorBase implements PrinterDevice {
	public ThermalPrinter(DeviceExecutor executor) {
		super(executor);
	}

	/**
	 * A pixel prints as a dot when its RGB bits, with alpha ignored, differ from this mask; with
	 * the default only pure white 0xFFFFFF stays blank.
	 */
	public int colorMask = 0x00FFFFFF;// 白过滤颜色掩码
	/**
	 * Caps the pixel payload of one print command; printBitmap divides it by the row width in
	 * bytes to get rows per chunk.
	 */
	public int maxChunkSize = 1024;

	@Override
	public PrinterResult printBitmap(int offset, Bitmap bitmap, long timeout,
			TimeUnit timeUnit) {
		bitmap = toMonochrome(bitmap);
		int height = bitmap.getHeight();
		int width = bitmap.getWidth();

		// For example, width 384 gives 48 bytes per row and 1024 / 48 = 21 rows per chunk, so each
		// buffer is 21 * 48 + 6 = 1014 bytes.
		int maxChunk = getMaxChunkSize() / bytesPerRow(width);
		int count = 0;

		// Tracing height 50 with 21-row chunks: rows 0-20 and 21-41 go out as full chunks, then
		// nextEnd 63 >= 50 sends the last 8 rows (42-49) and returns.
		while (count <= height) {
			byte[] scope;
			int nextEnd = count + maxChunk;
			if (nextEnd >= height) {
				// Only this final chunk's response is returned; responses to the earlier chunks
				// are discarded.
				scope = packRows(bitmap, count, height - count, width, offset);

				PrinterResultData response = (PrinterResultData) executeTimed(new PrintMacCommand(
								(byte) 77,
								PrintMacConfig.createNoMac(), scope), timeout,
						timeUnit);
				return response.getPrintResult();
			} else {
				scope = packRows(bitmap, count, maxChunk, width, offset);
				executeTimed(new PrintMacCommand(
						(byte) 77, PrintMacConfig
								.createNoMac(), scope), timeout, timeUnit);
			}

			count = nextEnd;
		}
		return null;
	}

	@Override
	public void setThrowType(ThrowType throwType, int gear) {
		execute(new PaperFeedCommand(throwType, gear));
	}

	@Override
	public Boolean checkStatus(int timeoutMillis) {
		throw new UnsupportedOperationException("not support this method!");
	}

	@Override
	public void setGrayLevel(int grayLevel) {
		execute(new PrintDensityCommand(grayLevel));
	}

	@Override
	public ModuleType getModuleType() {
		return ModuleType.COMMON_PRINTER;
	}

	@Override
	public PrinterResult printText(String text, long timeout, TimeUnit unit) {
		byte[] printTextb;
		try {
			// GBK is a fixed charset name, and if it is unavailable the error is rethrown as
			// DeviceRTException with code -105.
			printTextb = text.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			throw new DeviceRTException(-105, e.getMessage(), e);
		}
		PrinterResultData response = (PrinterResultData) executeTimed(
				new PrintMacCommand((byte) 90,
						PrintMacConfig.createNoMac(), printTextb), timeout, unit);
		return response.getPrintResult();
	}

	@Override
	public void feedPaper(int height) {
		execute(new PaperFeedCommand(ThrowType.BY_LINE, height));
	}

	@Override
	public boolean isSupported() {
		return false;
	}

	/**
	 * 打印命令默认最大支持1K
	 *
	 * @return 最大块数据长度
	 */
	public int getMaxChunkSize() {
		return maxChunkSize;
	}

	public int bytesPerRow(int width) {
		// Rounds up to whole bytes, so a 100-pixel row needs 12 full bytes plus one for the
		// remaining 4 pixels, giving 13.
		int i = width % 8;
		return i == 0 ? width / 8 : width / 8 + 1;
	}

	/**
	 * 将图片转换成单色位图
	 *
	 * @param img 原始图片
	 * @return 单色位图
	 */
	public Bitmap toMonochrome(Bitmap img) {
		int width = img.getWidth();// 取得图片的宽
		int height = img.getHeight();// 取得图片的长

		// 复制原始图片
		Bitmap grayImg = img.copy(Bitmap.Config.ARGB_8888, true);
		// 变成灰色的像素
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {

				int pixel = grayImg.getPixel(i, j);// 得到每个像素的颜色值
				int a = pixel & 0xff000000;
				int r = (pixel & 0x00ff0000) >> 16;
				int g = (pixel & 0x0000ff00) >> 8;
				int b = (pixel & 0x000000ff);
				// Weighted luminance, so pure red (255,0,0) gives 76.5, truncated to 76, which is
				// at most 95 and becomes black.
				pixel = (int) (r * 0.3 + g * 0.59 + b * 0.11);// 按亮度加权计算灰度值
				// 灰度不大于95的取黑色，其余取白色
				pixel = (pixel <= 95) ? 0 : 255;
				// Alpha is kept while R, G and B all get the same 0 or 255, so packRows later sees
				// only 0x000000 or 0xFFFFFF in the colour bits.
				grayImg.setPixel(i, j, a | pixel << 16 | pixel << 8 | pixel);// 给图片对应坐标设置像素

			}
		}

		return grayImg;
	}

	@Override
	public void printImage(Bitmap bitmap, long timeout, TimeUnit timeUnit) {
		// Centres the image on a 384-dot line; a 200-pixel-wide image gets a left offset of (384 -
		// 200) / 2 = 92.
		int blackWidth = (384 - bitmap.getWidth()) / 2; // 居中所需的左边距
		printBitmap(blackWidth, bitmap, timeout, timeUnit);
	}

	@Override
	public PrinterResult printSigned(PrintMacConfig signType, byte[] macData,
			long timeout, TimeUnit timeUnit) {
		PrinterResultData response = (PrinterResultData) executeTimed(
				new PrintMacCommand((byte) 90, signType,
						macData), timeout, timeUnit);
		return response.getPrintResult();
	}

	@Override
	public PrinterResult printWithMac(PrintMacConfig signType, byte[] macData,
			long timeout, TimeUnit timeUnit) {
		// Same command and code 90 as printSigned.
		return printSigned(signType, macData, timeout, timeUnit);
	}

	@Override
	public PrinterResult printWithMacCheck(PrintMacConfig signType,
			byte[] macData, long timeout, TimeUnit timeUnit) {
		// Sends code 74 with the caller's config and data instead of the code 90 used by
		// printSigned.
		PrinterResultData response = (PrinterResultData) executeTimed(
				new PrintMacCommand((byte) 74,
						signType, macData), timeout, timeUnit);
		return response.getPrintResult();
	}

	@Override
	public void setEnabled(boolean enabled) {
		throw new UnsupportedOperationException("not support this method!");
	}

	@Override
	public String getModuleVersion() {
		return null;
	}

	@Override
	public PrinterStatus getStatus() {
		PrinterStatusData response = (PrinterStatusData) execute(new PrinterStatusCommand());
		return response.getPrinterStatus();
	}

	@Override
	public void setFontStyle(LiteralType literalType,
			FontSettingScope fontSettingScope, FontType fontType) {
		execute(new FontSettingCommand(literalType, fontSettingScope, fontType));
	}

	@Override
	public void setWordStock(WordStockType wordStockType) {
		execute(new WordStockCommand(wordStockType));
	}

	/**
	 * 生成位图数据缓冲区，前6字节依次为宽度、行数、偏移量
	 */
	public final byte[] buildHeader(int rows, int width, int offset) {
		// The header plus one bit-packed row per line, all zero, so packRows only has to set the
		// dots.
		byte[] bytes = new byte[bytesPerRow(width) * rows + 6];
		Arrays.fill(bytes, (byte) 0);

		// Each value's decimal digits are left-padded to four characters and run through
		// ByteUtils.hexToBytes, and the first two resulting bytes land at offsets 0, 2 and 4.
		byte[] lengthBytes = ByteUtils.hexToBytes(
				ByteUtils.padLeft("" + width, 4, '0'), true);
		byte[] rowsBytes = ByteUtils.hexToBytes(
				ByteUtils.padLeft("" + rows, 4, '0'), true);
		byte[] offsetBytes = ByteUtils.hexToBytes(
				ByteUtils.padLeft("" + offset, 4, '0'), true);

		System.arraycopy(lengthBytes, 0, bytes, 0, 2);
		System.arraycopy(rowsBytes, 0, bytes, 2, 2);
		System.arraycopy(offsetBytes, 0, bytes, 4, 2);

		return bytes;
	}

	public byte[] packRows(Bitmap source, int fromRow, int rows, int width, int offset) {
		byte[] bytes = buildHeader(rows, width, offset);

		for (int i = fromRow; i < fromRow + rows; i++) {
			for (int j = 0; j < width; j++) {
				// Bits run most significant first: at width 384, column 10 of the first row goes
				// to byte 0 * 48 + 10 / 8 + 6 = 7, bit 7 - 2 = 5.
				int limit = byteOffset(j, i - fromRow, width);
				int value = bitIndex(j);
				// 非白色像素置位
				if ((source.getPixel(j, i) & colorMask) != colorMask) {
					bytes[limit] |= 1 << value;
					bytes[limit] &= 0xFF;
				}
			}
		}

		return bytes;
	}

	public final int bitIndex(int col) {
		return 7 - col % 8;
	}

	public final int byteOffset(int col, int row, int width) {
		return row * bytesPerRow(width) + col / 8 + 6;
	}

	@Override
	public void init() {
		execute(new PrinterInitCommand());
	}

	public ThermalPrinter(DeviceExecutor executor, int option) {
		super(executor);
	}
}
