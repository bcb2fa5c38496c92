/*
 * Turns a bitmap into a list of printer byte blocks, one byte[] per horizontal strip. Each encoder
 * copies the image to a mutable RGB_565 bitmap and pads it to multiples of 8. splitIntoPieces then
 * scales it, binarizes it through scaleAndBinarize and cuts it into strips that are padded again.
 * Each strip is packed one bit per dot, with black bits set, behind a short header in the shared
 * pixelStream. The three encoders differ in header layout, in byte order (by columns or by rows)
 * and in the blank margins they add.
 */
package app.device6;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import app.protocol.PrinterModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class BitmapPrintUtil {
	/**
	 * Area limit in pixels: a scaled image of at most this size stays one piece, and for densities
	 * other than the padded models and -1 it also sets the strip height in splitIntoPieces.
	 */
	public static int pieceMaxPixels = 2000;
	public static int whiteColor = Color.WHITE;
	public static int blackColor = Color.BLACK;
	/**
	 * Each encoder replaces this with a new stream for every piece, so after a call it holds only
	 * the last piece's bytes.
	 */
	public static ByteArrayOutputStream pixelStream;
	/**
	 * Target width in dots; scaleToMaxWidth shrinks images that are at least this wide down to it.
	 */
	public static int maxWidth = 384;
	/** Folder of the debug images, set by the caller to its own storage, e.g. context.getExternalFilesDir("testbmp"); none are written while it is null. */
	public static File debugDir;

	/**
	 * Writes the bitmap as <index>.png in debugDir, replacing an existing file and creating the
	 * folder when it is absent; write errors are printed and swallowed.
	 */
	public static void saveDebugPng(final Bitmap bitmap, int index) {
		if (debugDir == null) {
			return;
		}
		final File file = debugDir;
		final File toFile = new File(
				debugDir, index
						+ ".png");
		if (toFile.exists()) {
			toFile.delete();
		}
		if (!file.exists()) {
			file.mkdirs();// 创建文件夹
		}
		try {
			FileOutputStream out = new FileOutputStream(file.getPath() + "/" + index
					+ ".png");
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Scales both axes by the same rate only when the width is at least maxWidth: 768x200 gets
	 * rate 0.5 and becomes 384x100, and a width of exactly 384 goes through createBitmap at rate
	 * 1. Anything narrower is returned as the same object.
	 */
	public static Bitmap scaleToMaxWidth(Bitmap src) {
		int srcWi = src.getWidth();
		int srcHi = src.getHeight();
		if (srcWi < maxWidth) {
			return src;
		}
		float rateWi = 0;
		if (srcWi > maxWidth)
			rateWi = (float) maxWidth / srcWi;
		else
			rateWi = 1;
		Matrix matrix = new Matrix();
		matrix.postScale(rateWi, rateWi);
		return Bitmap.createBitmap(src, 0, 0, srcWi, srcHi, matrix, true);
	}

	/**
	 * Scales each axis on its own so the result is about destwidth by destheight; for example,
	 * 200x100 to 384x50 scales by 1.92 and 0.5. The sizes are logged to standard output.
	 */
	public static Bitmap scaleTo(Bitmap src, int destwidth, int destheight) {
		int srcWi = src.getWidth();
		int srcHi = src.getHeight();
		System.out.println("destwidth:" + destwidth + ",width:" + srcWi);
		System.out.println("destheight:" + destheight + ",height:" + srcHi);
		float rateWi = (float) destwidth / srcWi;
		float rateHi = (float) destheight / srcHi;
		Matrix matrix = new Matrix();
		matrix.postScale(rateWi, rateHi);
		return Bitmap.createBitmap(src, 0, 0, srcWi, srcHi, matrix, true);
	}

	/**
	 * When both sizes are 0 the image is fitted to maxWidth, otherwise it is scaled to the given
	 * size. The result may be src itself, which is then changed in place, so src must be mutable.
	 */
	public static Bitmap scaleAndBinarize(Bitmap src, int destwidth,
			int destheight) {
		Bitmap destBmp = null;
		if (destwidth == 0 && destheight == 0) {
			destBmp = scaleToMaxWidth(src);
		} else {
			destBmp = scaleTo(src, destwidth, destheight);
		}
		int width = destBmp.getWidth();
		int height = destBmp.getHeight();
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				// Only the lowest byte, the blue channel, is tested: 0xFF336699 has 0x99 = 153 and
				// turns white, and any value below 128 turns black. Afterwards the bitmap holds
				// only these two colours, which lets the encoders compare exactly against
				// blackColor.
				int gray = destBmp.getPixel(i, j) & 0x000000ff;
				int targetColor = gray < 128 ? blackColor : whiteColor;
				destBmp.setPixel(i, j, targetColor);
			}
		}
		return destBmp;
	}

	/**
	 * Each strip becomes 0x1D 0x2A, a width byte, a height byte in 8-dot units, then the dots
	 * column by column. Each column runs top to bottom in bytes of 8 dots, with the top dot in the
	 * high bit.
	 */
	public static ArrayList encodeForModel(Bitmap bmp, int density) {
		bmp = bmp.copy(Bitmap.Config.RGB_565, true);
		bmp = padToByteBoundary(bmp);
		Bitmap[] pieces = splitIntoPieces(bmp, density, 0, 0);
		ArrayList pieceStreams = new ArrayList();
		for (int i = 0; i < pieces.length; i++) {
			pixelStream = new ByteArrayOutputStream();
			int width = pieces[i].getWidth();
			int height = pieces[i].getHeight();
			byte widthHigh = (byte) (width / 8);
			byte heightHigh = (byte) (height / 8);
			boolean isOdd = widthHigh % 2 == 0 ? false : true;
			pixelStream.write(0x1D);
			pixelStream.write(0x2A);
			// For the two padded models the width byte also covers the blank margins and becomes
			// ceil(widthHigh / 2) + 24; for example, 200 dots gives widthHigh 25 and a width byte
			// of 37.
			if (density == PrinterModel.MODEL_PADDED || density == PrinterModel.MODEL_PADDED_ALT) {
				if (isOdd) {
					pixelStream.write((widthHigh + 1) / 2 + 16 + 8);
				} else {
					pixelStream.write(widthHigh / 2 + 16 + 8);
				}
			} else {
				pixelStream.write(widthHigh & 0xFF);
			}
			pixelStream.write(heightHigh & 0xFF);
			if (density == PrinterModel.MODEL_PADDED || density == PrinterModel.MODEL_PADDED_ALT) {
				// Blank left margin of (48 - widthHigh) / 2 units, written as empty columns of
				// heightHigh bytes each; for a 200x64 strip that is 23 * 4 * 8 = 736 zero bytes,
				// or 92 empty columns.
				int tempLen = (48 - widthHigh) * 4 * heightHigh;
				try {
					System.out.println("templen :" + tempLen);
					pixelStream.write(new byte[tempLen]);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			for (int j = 0; j < width; j++) {
				int mask = 128;
				int byteTmp = 0;
				for (int h = 0; h < height; h++) {
					int color = pieces[i].getPixel(j, h);
					if (color == BitmapPrintUtil.blackColor) {
						byteTmp += mask;
					}
					mask = mask >> 1;
					if (mask == 0) {
						pixelStream.write(byteTmp & 0xFF);
						byteTmp = 0;
						mask = 128;
					}
				}
			}
			// An odd widthHigh leaves half a unit over, so four more empty columns follow. In the
			// 200x64 case 736 + 1600 + 32 = 2368 bytes, exactly 37 units of 8 columns of 8 bytes,
			// as the header says.
			if (density == PrinterModel.MODEL_PADDED || density == PrinterModel.MODEL_PADDED_ALT) {
				if (isOdd) {			
					int tempLen = 4 * heightHigh;
					try {
						System.out.println("templen :" + tempLen);
						pixelStream.write(new byte[tempLen]);
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
			pieceStreams.add(pixelStream.toByteArray());
			try {
				pixelStream.flush();
				pixelStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return pieceStreams;
	}

	// 按行编码：宽度字节 + 两字节高度 + 行数据
	public static ArrayList encodeRaster(Bitmap bmp, boolean model) {
		int width, height;
		bmp = bmp.copy(Bitmap.Config.RGB_565, true);
		bmp = padToByteBoundary(bmp);
		Bitmap[] pieces = null;
		// With model true, strips are sized to 1000 pixels (marker -1); with model false, to
		// pieceMaxPixels (-2).
		if (model)
			pieces = splitIntoPieces(bmp, -1, 0, 0);
		else
			pieces = splitIntoPieces(bmp, -2, 0, 0);
		ArrayList pieceStreams = new ArrayList();
		for (int i = 0; i < pieces.length; i++) {
			pixelStream = new ByteArrayOutputStream();
			width = pieces[i].getWidth();
			height = pieces[i].getHeight();
			byte w = (byte) (width / 8);
			int h = height / 8;
			boolean isOdd = w % 2 == 0 ? false : true;
			int bytePos = 0;
			int bytePoses = 0;
			int mask = 128;
			// The header is one width byte followed by a big-endian two-byte count of 8-row units;
			// with model set, the width byte is the per-row byte count ceil(w / 2) + 24.
			if (model) {
				if (isOdd) {
					bytePos = (w + 1) / 2 + 16 + 8;
				} else {
					bytePos = w / 2 + 16 + 8;
				}
			} else {
				bytePos = w;
			}
			pixelStream.write(bytePos & 0xFF);
			pixelStream.write(h >>> 8);
			pixelStream.write(h & 0xFF);

			for (int j = 0; j < height; j++) {		
				if (model) {
					// Each row starts with (384 - width) / 16 zero bytes. For width 200 that is
					// 11, plus 25 data bytes and, because w is odd, one trailing zero, giving the
					// 37 in the header; for width 192 it is 12 + 24 = 36.
					int tempLen = (384 - width) / 16;
					try {
						pixelStream.write(new byte[tempLen]);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				bytePos = 0;
				mask = 128;
				bytePoses = 0;
				// Packs the row left to right, high bit first; since the width is a multiple of 8,
				// the last byte is written when mask reaches 1 and no bits are left over.
				while (bytePos < width) {
					int color = pieces[i].getPixel(bytePos, j);
					if (color == BitmapPrintUtil.blackColor) {
						bytePoses += mask;
					}
					if (mask == 1) {
						pixelStream.write(bytePoses & 0xFF);
						mask = 128;
						bytePoses = 0;
					} else {
						mask = mask >> 1;
					}
					bytePos++;
				}
				if (isOdd) {
					if (model) {
						try {
							pixelStream.write(new byte[1]);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			pieceStreams.add(pixelStream.toByteArray());
			try {
				pixelStream.flush();
				pixelStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return pieceStreams;
	}

	/**
	 * Works like encodeForModel but scales to destwi x destHi (0 x 0 means fit to maxWidth) and
	 * leaves a blank left margin of pixelSize / 8 units. With pixelSize 40 and a 200x64 strip, the
	 * width byte is 25 + 5 = 30 and 8 * 8 * 5 = 320 zero bytes (40 empty columns) lead the data.
	 */
	public static ArrayList encodeGraphics(Bitmap bmp, int pixelSize, int destwi,
			int destHi) {
		bmp = bmp.copy(Bitmap.Config.RGB_565, true);
		bmp = padToByteBoundary(bmp);

		Bitmap[] pieces = splitIntoPieces(bmp, -1, destwi, destHi);
		ArrayList pieceStreams = new ArrayList();
		for (int i = 0; i < pieces.length; i++) {
			pixelStream = new ByteArrayOutputStream();
			int width = pieces[i].getWidth();
			int height = pieces[i].getHeight();
			byte w = (byte) (width / 8);
			byte h = (byte) (height / 8);
			pixelStream.write(0x1D);
			pixelStream.write(0x2A);
			pixelStream.write((w + pixelSize / 8) & 0xFF);
			pixelStream.write(h & 0xFF);
			try {
				pixelStream.write(new byte[h * 8 * (pixelSize / 8)]);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			for (int j = 0; j < width; j++) {
				int mask = 128;
				int byteTmp = 0;
				for (int k = 0; k < height; k++) {
					int color = pieces[i].getPixel(j, k);
					if (color == BitmapPrintUtil.blackColor) {
						byteTmp += mask;
					}
					mask = mask >> 1;
					if (mask == 0) {
						pixelStream.write(byteTmp & 0xFF);
						byteTmp = 0;
						mask = 128;
					}
				}
			}
			pieceStreams.add(pixelStream.toByteArray());
			try {
				pixelStream.flush();
				pixelStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return pieceStreams;
	}

	/**
	 * Scales and binarizes first, and cuts only when width * height exceeds pieceMaxPixels. A
	 * strip holds as many whole rows as fit in 1000 pixels (padded models and -1) or in
	 * pieceMaxPixels (other densities), in 8-row units: width 384 gives (1000 / 384) * 8 = 16 or
	 * (2000 / 384) * 8 = 40 rows.
	 */
	public static Bitmap[] splitIntoPieces(Bitmap bmp, int density, int dstWi,
			int dstHi) {
		Bitmap scaled = scaleAndBinarize(bmp, dstWi, dstHi);
		int width = scaled.getWidth();
		int height = scaled.getHeight();
		int pieceHeight = 0;
		if (scaled.getWidth() * scaled.getHeight() <= pieceMaxPixels) {
			return new Bitmap[] { scaled };
		} else {
			if (density == PrinterModel.MODEL_PADDED || density == PrinterModel.MODEL_PADDED_ALT || density == -1)
				pieceHeight = (1000 / width) * 8;
			else
				pieceHeight = (pieceMaxPixels / width) * 8;
			System.out.println("piece" + pieceHeight + "height" + height);
			// A height of 100 with 16-row strips gives six full strips and a seventh of 4 rows,
			// which padToByteBoundary grows to 8 white rows. Widths must stay within the per-strip
			// pixel limit, or pieceHeight is 0 and this modulo throws ArithmeticException.
			int leftPixels = height % pieceHeight;
			int pieceCount = height / pieceHeight;
			if (leftPixels != 0) {
				pieceCount++;
			}
			int[] pieceHeights = new int[pieceCount];
			for (int i = 0; i < pieceCount; i++) {
				if (i == pieceCount - 1) {
					if (leftPixels == 0)
						pieceHeights[i] = pieceHeight;
					else
						pieceHeights[i] = leftPixels;
				} else
					pieceHeights[i] = pieceHeight;
			}
			Bitmap[] pieces = new Bitmap[pieceCount];
			int y = 0;
			for (int i = 0; i < pieceCount; i++) {
				Bitmap piece = Bitmap.createBitmap(scaled, 0, y, width,
						pieceHeights[i]);
				piece = padToByteBoundary(piece);
				pieces[i] = piece;
				y += pieceHeights[i];
			}
			return pieces;
		}
	}

	/**
	 * Returns bmp unchanged when both sides are multiples of 8. Otherwise it copies the pixels one
	 * by one into a new RGB_565 bitmap grown to the next multiples and fills the extra area white;
	 * for example, 203x50 becomes 208x56.
	 */
	public static Bitmap padToByteBoundary(Bitmap bmp) {
		int srcWi = bmp.getWidth();
		int srcHi = bmp.getHeight();
		if (srcWi % 8 != 0 || srcHi % 8 != 0) {
			int newWi = srcWi;
			int newHi = srcHi;
			if (srcWi % 8 != 0) {
				newWi = 8 - srcWi % 8 + srcWi;
			}
			if (srcHi % 8 != 0) {
				newHi = 8 - srcHi % 8 + srcHi;
			}
			Bitmap newBmp = Bitmap.createBitmap(newWi, newHi,
					Bitmap.Config.RGB_565);
			for (int i = 0; i < newWi; i++)
				for (int j = 0; j < newHi; j++) {
					newBmp.setPixel(i, j, i < srcWi && j < srcHi ? bmp
							.getPixel(i, j) : whiteColor);
				}
			return newBmp;
		}
		return bmp;
	}
}
