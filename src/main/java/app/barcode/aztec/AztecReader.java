package app.barcode.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.decoder.Decoder;

import app.barcode.aztec.detector.AztecDetector;
import app.barcode.common.DecoderResult;

import java.util.List;
import java.util.Map;

public final class AztecReader implements Reader {

	/**
	 * Locates and decodes an Aztec code in an image, trying the mirrored form if the normal one fails.
	 *
	 * @return the decoded result
	 * @throws NotFoundException if an Aztec code cannot be found
	 * @throws FormatException   if an Aztec code cannot be decoded
	 */
	@Override
	public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
			throws NotFoundException, FormatException {
		NotFoundException notFoundException = null;
		FormatException formatException = null;

		AztecDetector detector = new AztecDetector(image.b());
		DecoderResult decoderResult = null;
		ResultPoint[] points = null;
		try {
			// detect(false) reads the normal orientation; the same detector is reused with true
			// for the mirrored attempt.
			AztecResult detectorResult = detector.detect(false);
			points = detectorResult.getPoints();
			Decoder decoder = new Decoder();
			decoderResult = decoder.decode(detectorResult);
		} catch (NotFoundException e) {
			notFoundException = e;
		} catch (FormatException e) {
			formatException = e;
		}

		// The mirrored attempt runs only when the first one produced nothing.
		if (decoderResult == null) {
			try {
				AztecResult detectorResult = detector.detect(true);
				points = detectorResult.getPoints();
				Decoder decoder = new Decoder();
				decoderResult = decoder.decode(detectorResult);
			} catch (NotFoundException e) {
				// When both attempts fail, the first attempt's exception is thrown, with NotFound
				// taking precedence over Format. The caller therefore sees why the unmirrored read
				// failed.
				if (notFoundException != null) {
					throw notFoundException;
				}
				if (formatException != null) {
					throw formatException;
				}
				throw e;
			} catch (FormatException e) {
				if (notFoundException != null) {
					throw notFoundException;
				}
				if (formatException != null) {
					throw formatException;
				}
				throw e;
			}
		}

		if (hints != null) {
			ResultPointCallback rpcb = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
			if (rpcb != null) {
				// points is non-null here because a successful detect always set it.
				for (ResultPoint dataPoint : points) {
					rpcb.foundPossibleResultPoint(dataPoint);
				}
			}
		}
		// The timestamp is the moment decoding finished.
		Result result = new Result(
				decoderResult.getText(), decoderResult.getRawBytes(), decoderResult.getNumBits(), points, BarcodeFormat.AZTEC, System.currentTimeMillis());

		List<byte[]> byteSegments = decoderResult.getByteSegments();
		if (byteSegments != null) {
			result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
		}
		String ecLevel = decoderResult.getECLevel();
		if (ecLevel != null) {
			result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
		}
		return result;
	}

	/**
	 * Locates and decodes an Aztec code in an image.
	 *
	 * @return the decoded result
	 * @throws NotFoundException if an Aztec code cannot be found
	 * @throws FormatException   if an Aztec code cannot be decoded
	 */
	@Override
	public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
		return decode(image, null);
	}

	/**
	 * There is nothing to reset because every decode call creates its own detector and decoder.
	 */
	@Override
	public void reset() {
		// nothing to do
	}

}
