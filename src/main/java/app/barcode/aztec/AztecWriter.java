package app.barcode.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;

import app.codec2.AztecCode;
import app.codec2.AztecEncoder;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class AztecWriter implements Writer {

	/**
	 * Encodes a barcode into a bit matrix.
	 *
	 * @param contents The barcode data to be encoded.
	 * @param format   The barcode format being encoded.
	 * @param width    The desired width of the generated bit matrix.
	 * @param height   The desired height of the generated bit matrix.
	 * @param hints    Optional character set, error correction percentage and layer count.
	 *                 Without a character set, ISO-8859-1 is used.
	 * @return the encoded code, scaled and centered in a matrix of at least the requested size
	 * @throws IllegalArgumentException if {@code format} is not AZTEC
	 */
	@Override
	public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
		// These are the defaults: ISO-8859-1, 33% error correction and layers 0. Each hint present
		// replaces its default.
		Charset charset = StandardCharsets.ISO_8859_1;
		int eccPercent = 33;
		int layers = 0;
		if (hints != null) {
			if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
				// An unknown charset name throws here.
				charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
			}
			if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
				// Hint values are parsed from their string form, so a non-numeric value throws
				// NumberFormatException.
				eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
			}
			if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
				layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
			}
		}
		return encodeBytes(contents, format, width, height, charset, eccPercent, layers);
	}

	@Override
	public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
		return encode(contents, format, width, height, null);
	}

	public static BitMatrix encodeBytes(String data, BarcodeFormat br, int width, int height, Charset charset,
										 int errcode, int layers) {
		if (br != BarcodeFormat.AZTEC) {
			throw new IllegalArgumentException("Can only encode AZTEC, but got " + br);
		}
		AztecCode aztec = AztecEncoder.encode(data.getBytes(charset), errcode, layers);
		return renderMatrix(aztec, width, height);
	}

	public static BitMatrix renderMatrix(AztecCode code, int width, int height) {
		BitMatrix bits = code.getMatrix();
		if (bits == null) {
			throw new IllegalStateException();
		}
		int width1 = bits.l();
		int height1 = bits.h();
		// The output is never smaller than the code, so multiple is at least 1.
		int outputWidth = Math.max(width, width1);
		int outputHeight = Math.max(height, height1);

		// Example: a 23-module code with a 100×100 request gives multiple 4. The code then spans
		// 92 pixels, and (100−92)/2 = 4 pixels of padding go on each side. With an odd remainder,
		// the extra pixel goes to the right or bottom.
		int multiple = Math.min(outputWidth / width1, outputHeight / height1);

		int leftPadding = (outputWidth - (width1 * multiple)) / 2;
		int topPadding = (outputHeight - (height1 * multiple)) / 2;

		BitMatrix output = new BitMatrix(outputWidth, outputHeight);

		for (int inputY = 0, outputY = topPadding; inputY < height1; inputY++, outputY += multiple) {
			for (int inputX = 0, outputX = leftPadding; inputX < width1; inputX++, outputX += multiple) {
				if (bits.get(inputX, inputY)) {
					// Each dark module becomes a multiple×multiple block.
					output.setRegion(outputX, outputY, multiple, multiple);
				}
			}
		}
		return output;
	}

}
