package app.device6;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.protocol.PrinterModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ThermalPrinterTest {

    /** 16x8 white image whose top-left dot and whole column 9 are black. */
    private static Bitmap sample() {
        Bitmap bmp = Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.WHITE);
        bmp.setPixel(0, 0, Color.BLACK);
        for (int y = 0; y < 8; y++) bmp.setPixel(9, y, Color.BLACK);
        return bmp;
    }

    @Test
    public void printJobTurnsBitmapIntoRasterPieces() throws Exception {
        ThermalPrinter printer = new ThermalPrinter();
        printer.setImage(sample());
        printer.startPrint();
        // the job encodes on a background thread; drain its queue once it has ended
        for (long end = System.currentTimeMillis() + 5000; printer.running && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        List<byte[]> out = new ArrayList<>();
        for (byte[] data; (data = printer.takeNextData()) != null; ) out.add(data);
        assertEquals(1, out.size());
        // 0x1D 0x2A, 2 bytes wide, 1 byte high, then one byte per column, top dot in the high bit
        byte[] expected = new byte[4 + 16];
        expected[0] = 0x1D; expected[1] = 0x2A; expected[2] = 2; expected[3] = 1;
        expected[4] = (byte) 0x80;
        expected[4 + 9] = (byte) 0xFF;
        assertArrayEquals(expected, out.get(0));
        assertNull(printer.takeNextData());
    }

    @Test
    public void paddedModelCentresEachPieceInTheLine() {
        ArrayList pieces = BitmapPrintUtil.encodeForModel(sample(), PrinterModel.MODEL_PADDED);
        byte[] piece = (byte[]) pieces.get(0);
        // width byte 2/2 + 24, then (48 - 2) * 4 * 1 zero bytes before the 16 columns
        assertEquals(25, piece[2]);
        assertEquals(4 + 184 + 16, piece.length);
        assertEquals((byte) 0xFF, piece[4 + 184 + 9]);
    }
}
