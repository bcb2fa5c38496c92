/*
 * Holds mutable text-formatting options with defaults. PrintDataBuilder creates one when a caller
 * passes null and reads it through the getters. No setter checks its value.
 */
package app.printer4;

import com.dralero.dev.printer.PrinterDataParams;

public class PrintParams implements Cloneable{

    /**
     * Backing field for isBold and setBold.
     */
    public boolean lineSpacing;
    public boolean doubleHeight;
    public boolean doubleWidth;
    public PrinterDataParams.Align alignment;
    public int lineSpacingValue;
    public int printWidth;
    public int leftMargin;
    public int charSpacing;
    public boolean underline;
    public boolean reverse;
    public boolean italic;
    public float fontScale;
    public boolean rotated;
    public boolean highlighted;

    /**
     * Defaults are left alignment, every style flag off, lineSpacingValue 1, printWidth 28,
     * leftMargin and charSpacing 0, and fontScale 24.0f.
     */
    public PrintParams() {
        lineSpacing = false;
        doubleHeight = false;
        doubleWidth = false;
        underline = false;
        reverse = false;
        lineSpacingValue = 1;
        alignment = PrinterDataParams.Align.left;
        printWidth = 28;
        leftMargin = 0;
        charSpacing = 0;
        fontScale = 24.0f;
        italic = false;
        rotated = false;
        highlighted = false;
    }

    public boolean isBold() {
        return lineSpacing;
    }

    public void setBold(boolean bold) {
        this.lineSpacing = bold;
    }

    public boolean isDoubleHeight() {
        return doubleHeight;
    }

    public void setDoubleHeight(boolean doubleHeight) {
        this.doubleHeight = doubleHeight;
    }

    public boolean isDoubleWidth() {
        return doubleWidth;
    }

    public void setDoubleWidth(boolean doubleWidth) {
        this.doubleWidth = doubleWidth;
    }

    public PrinterDataParams.Align getAlignment() {
        return alignment;
    }

    /**
     * Not null-checked; a null alignment fails at ordinal() once PrintDataBuilder writes the
     * alignment command.
     */
    public void setAlignment(PrinterDataParams.Align alignment) {
        this.alignment = alignment;
    }

    public int getLineSpacingValue() {
        return lineSpacingValue;
    }

    public void setLineSpacingValue(int lineSpacingValue) {
        this.lineSpacingValue = lineSpacingValue;
    }

    public int getPrintWidth() {
        return printWidth;
    }

    public void setPrintWidth(int printWidth) {
        this.printWidth = printWidth;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public int getCharSpacing() {
        return charSpacing;
    }

    public void setCharSpacing(int charSpacing) {
        this.charSpacing = charSpacing;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public boolean isReverse() {
        return reverse;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    /**
     * @return the italic
     */
    public boolean isItalic() {
        return italic;
    }

    /**
     * @param italic the italic to set
     */
    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    /**
     * @return the fontScale
     */
    public float getFontScale() {
        return fontScale;
    }

    /**
     * @param fontScale the fontScale to set
     */
    public void setFontScale(float fontScale) {
        this.fontScale = fontScale;
    }

    /**
     * @return the highlighted
     */
    public boolean isHighlighted() {
        return highlighted;
    }

    /**
     * @param highlighted the highlighted to set
     */
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * Field-by-field copy from Object.clone. Every field is a primitive or an enum constant, so
     * the copy shares no mutable state with the original. Since the class implements Cloneable,
     * the declared exception is not thrown.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * @return the rotated
     */
    public boolean isRotated() {
        return rotated;
    }

    /**
     * @param rotated the rotated to set
     */
    public void setRotated(boolean rotated) {
        this.rotated = rotated;
    }
}
