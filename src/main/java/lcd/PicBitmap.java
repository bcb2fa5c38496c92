/*
 * Describes an Android bitmap drawn at a position with a given width and height; getPosition
 * returns that point for the PicElement contract.
 */
package lcd;

import android.graphics.Bitmap;

public class PicBitmap implements PicElement {
    public Point2 position;
    public int width;
    public int height;
    public Bitmap bitmap;

    public PicBitmap(Point2 position, int w, int h, Bitmap bitmap) {
        this.position = position;
        this.width = w;
        this.height = h;
        this.bitmap = bitmap;
    }

    @Override
    public Point2 getPosition() {
        return position;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        // Leaves the bitmap itself out of the text and shows only position and size.
        return "picBitmap(" + position + "," + width + "," + height + ")";
    }
}
