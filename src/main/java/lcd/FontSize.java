/*
 * Carries four text-size values: a width and height plus a separate ASCII width and height, all
 * passed to the constructor and exposed through getters and toString.
 */
package lcd;

public class FontSize {
    public int width;
    public int height;
    public int asciiWidth;
    public int asciiHeight;

    public FontSize(int width, int height, int asciiWidth, int asciiHeight) {
        this.width = width;
        this.height = height;
        this.asciiWidth = asciiWidth;
        this.asciiHeight = asciiHeight;
    }

    public int getAsciiHeight() {
        return asciiHeight;
    }

    public int getAsciiWidth() {
        return asciiWidth;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        // Prints the values in constructor order, for example fontsize(24,24,12,24).
        return "fontsize(" + width + "," + height + "," + asciiWidth  + ","
                + asciiHeight + ")";
    }
}
