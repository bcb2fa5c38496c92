/*
 * Holds a single mutable int resource identifier for a view tag, nested under id.
 */
package app.backnav;

public final class Resources2 {
    public static final class id {
        public static int view_tag = 2131297326;
    }
}
