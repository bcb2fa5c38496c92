/*
 * Composes a print image 384 pixels wide by collecting text layouts and bitmaps in the shared
 * items list and stacking them top to bottom. Text becomes a StaticLayout, or a bitmap when
 * rotated; bitmaps are padded or shrunk to paper width first. render sizes its canvas with
 * totalHeight and draws each item in insertion order, and clear empties the list for reuse.
 */
package app.printer4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.dralero.dev.printer.PrinterDataParams;

import java.util.ArrayList;
import java.util.List;

public class PrintComposer {

    public static final int PAPER_WIDTH = 384;
    public static int[] alignIndexMap;
    /**
     * Fill color only for the padding alignBitmap adds around narrow bitmaps; it is static, so
     * changing it affects every composer.
     */
    public static int backgroundColor = Color.WHITE;
    public List items = new ArrayList();

    public static Bitmap scaleToWidth(Bitmap bmp) {

        int w = bmp.getWidth();
        int h = bmp.getHeight();

        // A left-aligned narrow bitmap therefore keeps its own width and is drawn at x 0 by
        // render.
        if (w < 384) return bmp; // Do not widen a narrower image
        float scaleValue = 1.0f;
        // Example: a 768 x 200 bitmap gets scaleValue 0.5 and becomes 384 x 100; a width of
        // exactly 384 keeps scale 1.
        if (w > 384)
            scaleValue = 384 / (float) w;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleValue, scaleValue);

        bmp = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);
        return bmp;
    }

    // Lazily maps each alignment's ordinal to a switch index
    public static int[] getAlignIndexMap() {
        int[] cached = alignIndexMap;
        if (cached != null) {
            return cached;
        }
        // Slots default to 0, which toLayoutAlignment maps to ALIGN_NORMAL; each assignment is
        // guarded by NoSuchFieldError so a constant absent from the enum at runtime leaves its
        // slot at 0.
        int[] map = new int[PrinterDataParams.Align.values().length];
        try {
            map[PrinterDataParams.Align.center.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[PrinterDataParams.Align.left.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[PrinterDataParams.Align.right.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        alignIndexMap = map;
        return map;
    }

    public void addBitmap(Bitmap bmp) {
        addBitmapAligned(bmp, PrinterDataParams.Align.left);
    }

    public void addBitmapAligned(Bitmap bmp, PrinterDataParams.Align align) {
        // Pads before scaling: a narrow bitmap becomes exactly 384 wide, while one already 384 or
        // wider skips padding and is then shrunk to fit.
        bmp = alignBitmap(bmp, align);
        bmp = scaleToWidth(bmp);
        items.add(bmp);
    }

    public void addText(CharSequence text) {
        addTextFont(text, 24f, null);
    }

    public void addTextSized(CharSequence text, float sizePx) {
        addTextFont(text, sizePx, null);
    }

    public void addTextFont(CharSequence text, float sizePx, Typeface face) {
        PrintParams pp = new PrintParams();
        pp.setFontScale(sizePx);
        layoutText(text, pp, face);
    }

    public void addStyledText(CharSequence text, PrintParams style) {
        layoutText(text, style, null);
    }

    public void layoutText(CharSequence text, PrintParams pp, Typeface face) {
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(pp.getFontScale());
        // Style flags map as coded: double height turns on fake bold, double width turns on
        // underline and highlighted turns on strike-through.
        textPaint.setFakeBoldText(pp.isDoubleHeight());
        textPaint.setUnderlineText(pp.isDoubleWidth());
        textPaint.setStrikeThruText(pp.isHighlighted());
        if (pp.isItalic())
            textPaint.setTextSkewX(-0.5f);

        if (face != null)
            textPaint.setTypeface(face);

        // Text wraps at the full paper width with single line spacing and no extra font padding;
        // the layout alignment positions each line.
        StaticLayout textPrinter = new StaticLayout(text, 0, text.length(), textPaint,
                PAPER_WIDTH, toLayoutAlignment(pp.getAlignment()), 1f, 0f, false);

        if (pp.isRotated()) {
            // Draws onto an opaque white RGB_565 bitmap of the layout's height, since the turned
            // result must be stored as pixels, not as a layout.
            Bitmap after = Bitmap.createBitmap(PAPER_WIDTH, textPrinter.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(after);
            canvas.drawColor(Color.WHITE);
            textPrinter.draw(canvas);

            // Create a matrix for the manipulation
            Matrix matrix = new Matrix();
            // Turns the rendered text by 180 degrees before it is stored as a bitmap.
            matrix.postRotate(180);
            Bitmap afterImportant = Bitmap.createBitmap(after, 0, 0, PAPER_WIDTH, textPrinter.getHeight(), matrix, true);
            items.add(afterImportant);
        } else
            items.add(textPrinter);
    }

    public final Bitmap alignBitmap(Bitmap bmp, PrinterDataParams.Align align) {
        // Left alignment needs no padding because render draws every bitmap at x 0.
        if (bmp.getWidth() >= 384 || align == PrinterDataParams.Align.left)
            return bmp; // Overflowing bitmaps always align to the left

        int width = bmp.getWidth();
        Bitmap aligned = Bitmap.createBitmap(PAPER_WIDTH, bmp.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(aligned);
        canvas.drawColor(backgroundColor);

        int freeSpace = PAPER_WIDTH - width;
        float x = 0;
        // Integer halving: a 101-pixel bitmap leaves 283 free pixels and is drawn at x 141; any
        // other non-left value is treated as right.
        if (align == PrinterDataParams.Align.center)
            x = freeSpace / 2;
        else // right
            x = freeSpace;

        canvas.drawBitmap(bmp, x, 0, null);
        return aligned;
    }

    /**
     * With no items totalHeight is 0, which Bitmap.createBitmap rejects with
     * IllegalArgumentException.
     */
    public Bitmap render() {
        // Generate the bitmap with the correct height
        Bitmap src = Bitmap.createBitmap(PAPER_WIDTH, totalHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(src);
        canvas.drawColor(Color.WHITE);

        int offset = 0;
        // Each item is drawn at the current origin, then the canvas shifts down by that item's
        // height, so entries stack in insertion order.
        for (Object item : items) {
            if (item instanceof StaticLayout) {
                StaticLayout sl = (StaticLayout) item;
                sl.draw(canvas);
                offset = sl.getHeight();
            } else if (item instanceof Bitmap) {
                Bitmap mp = (Bitmap) item;
                canvas.drawBitmap(mp, 0, 0, null);
                offset = mp.getHeight();
            }
            canvas.translate(0, offset);
        }
        return src;
    }

    public final Layout.Alignment toLayoutAlignment(PrinterDataParams.Align alignment) {
        switch (getAlignIndexMap()[alignment.ordinal()]) {
            case 1:
                return Layout.Alignment.ALIGN_LEFT;
            case 2:
                return Layout.Alignment.ALIGN_RIGHT;
            case 3:
                return Layout.Alignment.ALIGN_CENTER;
            default:
                return Layout.Alignment.ALIGN_NORMAL;
        }
    }

    public final int totalHeight() {
        int height = 0;
        for (Object item : items) {
            if (item instanceof StaticLayout) {
                StaticLayout layout = (StaticLayout) item;
                height += layout.getHeight();
            } else if (item instanceof Bitmap) {
                Bitmap bmp = (Bitmap) item;
                // Each bitmap reserves 4 rows beyond its height; e.g. a 50-pixel layout plus a
                // 100-pixel bitmap gives 154.
                height += bmp.getHeight() + 4;
            }
        }

        System.out.println("advance print bmp generated. Height = " + height);
        return height;
    }

    /**
     * Clears the render set
     */
    public void clear() {
        items.clear();
    }
}
