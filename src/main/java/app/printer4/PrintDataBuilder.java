/*
 * Builds printer data as one byte stream made of segments. Each print call writes a fixed run of
 * formatting commands, the GBK-encoded text and an optional newline, then records how many bytes
 * it added. The print* entry points fill in PrintParams defaults and feed writeSegment, which
 * calls the write* helpers in a fixed order. PrinterService.printChunked reads getData and
 * getSegmentLengths together and cuts the bytes only at recorded segment boundaries. Nothing
 * resets the buffer, so a builder keeps every call made on it.
 */
package app.printer4;

import com.dralero.dev.printer.PrinterDataParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PrintDataBuilder {

    /**
     * Holds one Integer byte count per recorded segment, in write order; the counts always sum to
     * buffer.size().
     */
    public List segmentLengths;
    /**
     * Buffer size at the end of the last recorded segment; the next segment's length is measured
     * from here.
     */
    public int lastSegmentEnd;
    public ByteArrayOutputStream buffer;

    public PrintDataBuilder() {
        lastSegmentEnd = 0;
        buffer = new ByteArrayOutputStream();
        segmentLengths = new ArrayList();
    }

    public void printLine(String text) {
        printText(text, null);
    }

    public void printText(String text, PrintParams params) {

        // A null params is replaced by a fresh PrintParams holding its defaults, and the call
        // repeats with it; no newline is appended on this path.
        if (params == null) {
            printText(text, new PrintParams());
            return;
        }


        writeSegment(text, params.isBold(), params.isDoubleHeight(),
                params.isDoubleWidth(), params.getAlignment(), params.getPrintWidth(),
                params.getLeftMargin(), params.getCharSpacing(), params.isUnderline(),
                params.isReverse(), params.getLineSpacingValue(), false);
    }

    public void printTextWithFlag(String text, boolean doubleHeight) {
        printTextWithFlagAndAlign(text, doubleHeight, PrinterDataParams.Align.left);
    }

    public void printTextWithFlagAndAlign(String text, boolean doubleHeight, PrinterDataParams.Align alignment) {
        PrintParams params = new PrintParams();
        params.setDoubleHeight(doubleHeight);
        params.setAlignment(alignment);
        printText(text, params);
    }

    public final void writeSegment(String text, boolean bold, boolean reverse, boolean underline,
                              PrinterDataParams.Align alignment, int lineSpacing, int charSpacing,
                              int leftMargin, boolean doubleWidth, boolean doubleHeight,
                              int printWidth, boolean addNewline) {

        // The limit counts characters, not encoded bytes. Example: 2000 characters split into 850
        // and a remaining 1150, and the 1150 splits again into 850 and 300. Only the final
        // 300-character part gets addNewline, so the whole text ends with one newline. Each part
        // gets its own command prefix and its own entry in segmentLengths.
        if (text.length() > 850) {
            writeSegment(text.substring(0, 850), bold, reverse, underline, alignment,
                    lineSpacing, charSpacing, leftMargin, doubleWidth, doubleHeight, printWidth,
                    false);
            writeSegment(text.substring(850), bold, reverse, underline, alignment, lineSpacing,
                    charSpacing, leftMargin, doubleWidth, doubleHeight, printWidth, addNewline);
            return;
        }

        // An IOException, including an unsupported charset, stops the remaining writes, but the
        // bytes already written are still recorded as this segment below.
        try {
            writeAlignment(alignment);
            writeCharSpacing((byte) charSpacing);
            writeLeftMargin((byte) leftMargin);
            writeFontSelect(bold);
            writePrintDensity(printWidth);
            writeLineSpacing((byte) lineSpacing);
            writeCharacterStyle(doubleWidth, doubleHeight);
            writeReverseMode(reverse);
            writeUnderlineMode(underline);
            writeBytes(text.getBytes("GBK"));

            if (addNewline) {
                writeBytes("\n".getBytes("GBK"));
            }
        } catch (IOException e) {
            // Stream write error
        }

        // Growth since lastSegmentEnd: for example, a 120-byte buffer with lastSegmentEnd 80
        // records 40. A split text returns early above, so only its parts are recorded, never the
        // whole.
        int segmentLength = buffer.size() - lastSegmentEnd;
        segmentLengths.add(segmentLength);
        lastSegmentEnd = buffer.size();
    }

    public final void writeBytes(byte[] data) throws IOException {
        if (data == null) {
            return;
        }
        buffer.write(data);
    }

    /**
     * Left maps to 1, right to 2 and center to 3. An ordinal left at 0 matches no case, so nothing
     * is written for it. A null alignment throws NullPointerException at ordinal().
     */
    public final void writeAlignment(PrinterDataParams.Align alignment) throws IOException {
        switch (getAlignIndexMap()[alignment.ordinal()]) {
            case 1:
                buffer.write(new byte[] { 0x1B, 0x61, 0x00 });
                break;
            case 2:
                buffer.write(new byte[] {});
                break;
            case 3:
                buffer.write(new byte[] {});
                break;
        }
    }

    public final void writeReverseMode(boolean reverse) throws IOException {
        if (reverse) {
            buffer.write(new byte[] {});
        }
    }

    public final void writeFontSelect(boolean smallFont) throws IOException {
        if (smallFont) {
            buffer.write(new byte[] {});
        } else {
            buffer.write(new byte[] { 0x1B, 0x4D, 0x00 });
        }
    }

    /**
     * The caller narrows an int to this byte, so only the low eight bits survive; for example, 300
     * becomes 44.
     */
    public final void writeCharSpacing(byte spacing) throws IOException {
        buffer.write(new byte[] { 0x1B, 0x20, spacing });
    }

    public final void writeLineSpacing(byte lineSpacing) throws IOException {
        buffer.write(new byte[] { 0x1B, 0x33, lineSpacing });
    }

    public void printTextLine(String text) {
        printTextLineWithParams(text, null);
    }

    public void printTextLineWithParams(String text, PrintParams params) {
        if (params == null) {
            printTextLineWithParams(text, new PrintParams());
            return;
        }

        writeTextLine(text, params.isBold(), params.isDoubleHeight(),
                params.isDoubleWidth(), params.getAlignment(), params.getPrintWidth(),
                params.getLeftMargin(), params.getCharSpacing(), params.isUnderline(),
                params.isReverse(), params.getLineSpacingValue());
    }

    public void printTextLineWithFlag(String text, boolean doubleHeight) {
        printTextLineWithFlagAndAlign(text, doubleHeight, PrinterDataParams.Align.left);
    }

    public void printTextLineWithFlagAndAlign(String text, boolean doubleHeight, PrinterDataParams.Align alignment) {
        PrintParams params = new PrintParams();
        params.setDoubleHeight(doubleHeight);
        params.setAlignment(alignment);
        printTextLineWithParams(text, params);
    }

    public final void writeTextLine(String text, boolean bold, boolean reverse, boolean underline,
                               PrinterDataParams.Align alignment, int lineSpacing,
                               int charSpacing, int leftMargin, boolean doubleWidth,
                               boolean doubleHeight, int printWidth) {
        writeSegment(text, bold, reverse, underline, alignment, lineSpacing, charSpacing,
                leftMargin, doubleWidth, doubleHeight, printWidth, true);
    }

    public final void writeUnderlineMode(boolean underline) throws IOException {
        if (underline) {
            buffer.write(new byte[] {});
        }
    }

    public byte[] getData() {
        return buffer.toByteArray();
    }

    /**
     * Returns the live list, not a copy, so later writes show up in it.
     */
    public List getSegmentLengths() {
        return segmentLengths;
    }

    public final void writeCharacterStyle(boolean doubleWidth, boolean doubleHeight) throws IOException {
        if (doubleWidth && doubleHeight) {
            buffer.write(new byte[] {});
        } else if (!doubleWidth && !doubleHeight) {
            buffer.write(new byte[] { 0x1B, 0x21, 0x00 });
        } else if (doubleWidth && !doubleHeight) {
            buffer.write(new byte[] {});
        } else if (!doubleWidth && doubleHeight) {
            buffer.write(new byte[] {});
        }
    }

    /**
     * Only values 1 to 4 produce a command; any other value writes nothing.
     */
    public final void writePrintDensity(int density) throws IOException {
        if (density >= 0x01 && density <= 0x04) {
            buffer.write(new byte[] { 0x1F, 0x29, (byte) density });
        }
    }

    /**
     * Because margin is a byte, margin / 256 is always 0 and margin % 256 is margin itself, so the
     * margin goes in the low byte and the high byte is 0.
     */
    public final void writeLeftMargin(byte margin) throws IOException {
        byte low = (byte) (margin % 256);
        byte high = (byte) (margin / 256);
        buffer.write(new byte[] { 0x1D, 0x4C, low, high });
    }

    /**
     * @return the alignIndexMap
     */
    public static int[] getAlignIndexMap() {
        // Builds the Align-ordinal table once and caches it. A NoSuchFieldError guard leaves an
        // entry at 0 if that constant is missing from Align at run time. There is no lock, so two
        // threads may both build the table, but they build the same contents.
        final int[] indexMap = alignIndexMap;
        if (indexMap != null) {
            return indexMap;
        }

        final int values = PrinterDataParams.Align.values().length;
        final int[] tmpIndexMap = new int[values];

        try {
            tmpIndexMap[PrinterDataParams.Align.center.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            tmpIndexMap[PrinterDataParams.Align.left.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            tmpIndexMap[PrinterDataParams.Align.right.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        alignIndexMap = tmpIndexMap;
        return alignIndexMap;
    }

    public static int[] alignIndexMap;
}
