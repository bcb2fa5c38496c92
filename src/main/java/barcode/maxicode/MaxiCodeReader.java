/*
 * Decodes a MaxiCode symbol by sampling a binarized image onto a fixed 30-by-33 module grid and
 * passing that grid to MaxiCodeDecoder. sampleGrid takes the bounding box of black pixels and
 * reads one pixel per module; decode wraps the decoder's text and bytes in a Result with no result
 * points and adds the error-correction level as metadata only when the decoder supplies one. reset
 * does nothing.
 */
package barcode.maxicode;

import common.DecoderResult;
import maxicode.MaxiCodeDecoder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

public final class MaxiCodeReader implements Reader {
    public static final int MATRIX_WIDTH = 30;
    public static final int MATRIX_HEIGHT = 33;
    public static final ResultPoint[] NO_POINTS = new ResultPoint[0];
    public final MaxiCodeDecoder decoder = new MaxiCodeDecoder();

    @Override // com.google.zxing.Reader
    public void reset() {
    }

    @Override // com.google.zxing.Reader
    public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
        return decode(image, null);
    }

    @Override // com.google.zxing.Reader
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> map) throws NotFoundException, ChecksumException, FormatException {
        BitMatrix sampleGrid = sampleGrid(image.getBlackMatrix());
        DecoderResult decoderResult = this.decoder.decode(sampleGrid, map);
        Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), NO_POINTS, BarcodeFormat.MAXICODE);
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    // Samples the symbol's 30x33 module grid; odd rows are shifted by half a module.
    private static BitMatrix sampleGrid(BitMatrix bitMatrix) throws NotFoundException {
        // An image with no black pixels gives no rectangle, which is reported as NotFoundException
        // rather than an empty grid.
        int[] enclosingRectangle = bitMatrix.getEnclosingRectangle();
        if (enclosingRectangle == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        int left = enclosingRectangle[0];
        int top = enclosingRectangle[1];
        int width = enclosingRectangle[2];
        int height = enclosingRectangle[3];
        BitMatrix bits = new BitMatrix(30, 33);
        for (int y = 0; y < 33; y++) {
            // Each row reads the middle of its band: with height 66 and top 10, row 1 reads pixel
            // y = (66 + 33) / 33 + 10 = 13.
            int iy = (((y * height) + (height / 2)) / 33) + top;
            for (int x = 0; x < 30; x++) {
                // The min keeps the sampled column inside the rectangle when the odd-row shift
                // would pass its right edge: with width 60 and left 0, x = 29 on row 1 gives (1740
                // + 30 + 30) / 30 = 60, clamped to 59.
                if (bitMatrix.get(Math.min(((((x * width) + (width / 2)) + (((y & 1) * width) / 2)) / 30) + left, (left + width) - 1), iy)) {
                    bits.p(x, y);
                }
            }
        }
        return bits;
    }
}
