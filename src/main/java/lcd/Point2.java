package lcd;

/**
 * A point on the terminal's screen, in pixels.
 */
public class Point2 {
    public final int x;
    public final int y;

    public Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
