/*
 * Describes a rectangle anchored at a position, with a width, height, colour and a fill type from
 * the device library's FilledType.
 */
package lcd;

import com.newland.mtype.module.common.lcd.FilledType;

public class PicRectangle implements PicElement {

    public Point2 position;
    public int width;
    public int height;
    public Color2 color;
    public FilledType fillType;

    /**
     * Stores every argument as given, with no range or null checks, so zero or negative sizes pass
     * through.
     */
    public PicRectangle(Point2 position, int w, int h, Color2 color,
                        FilledType fillType) {
        this.position = position;
        this.width = w;
        this.height = h;
        this.color = color;
        this.fillType = fillType;
    }

    @Override
    public Point2 getPosition() {
        return position;
    }

    public Color2 getColor() {
        return color;
    }

    public FilledType getFillType() {
        return fillType;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        // Shows the colour in Color2's hex form.
        return "picRectangle(" + position + "," + width + "," + height + ","
                + color + "," + fillType + ")";
    }
}
