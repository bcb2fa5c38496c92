/*
 * Same shape as MenuNode: wraps a MenuItem2 with a level path, copies its name and code once at
 * construction, and marks non-leaf items as enabled. Static accessors take the node as an
 * argument, and toString prints the level and the wrapped menu.
 */
package app.device4;

import menu.MenuItem2;

public class MenuNodeAlt {
    public String name;
    public boolean enabled;
    public MenuItem2 menu;
    public String code;
    public String level;

    public MenuNodeAlt(String level, MenuItem2 menu) {
        this.level = level;
        this.menu = menu;
        this.name = menu.getName();
        this.code = menu.getCode();
        // True exactly when the wrapped item is not a leaf.
        this.enabled = !menu.isLeaf();
    }

    public static String getLevel(MenuNodeAlt ref) {
        return ref.level;
    }

    public static boolean isEnabled(MenuNodeAlt ref) {
        return ref.enabled;
    }

    public static String getName(MenuNodeAlt ref) {
        return ref.name;
    }

    public static String getCode(MenuNodeAlt ref) {
        return ref.code;
    }

    public static MenuItem2 getMenu(MenuNodeAlt ref) {
        return ref.menu;
    }

    @Override
    public String toString() {
        return "menuref:[level:" + (this.level + ",") + "menu:" + (this.menu + "]");
    }
}
