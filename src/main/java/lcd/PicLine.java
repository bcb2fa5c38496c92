/*
 * Describes a coloured line between two points; as a PicElement its position is the start point.
 */
package lcd;

public class PicLine implements PicElement {
    public Point2 start;
    public Point2 end;
    public Color2 color;

    public PicLine(Point2 start, Point2 end, Color2 color) {
        this.start = start;
        this.end = end;
        this.color = color;
    }

    @Override
    public Point2 getPosition() {
        return start;
    }

    public Color2 getColor() {
        return color;
    }

    public Point2 getEnd() {
        return end;
    }

    /**
     * Gives the text form through describe, while toString keeps the Object default.
     */
    public String describe() {
        return "picLine(" + start + "," + end + "," + color + ")";
    }
}
