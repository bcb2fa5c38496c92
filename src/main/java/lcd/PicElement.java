/*
 * Common type for drawable elements, each reporting an anchor point.
 */
package lcd;

public interface PicElement {
    Point2 getPosition();
}
