/*
 * Wraps one MenuItem2 together with its level path string, copying the item's name and code at
 * construction. The menu flattening code reads it through static accessors that take the node as
 * an argument. enabled is true for non-leaf items: the flattener expands these and writes a
 * submenu flag of 1 for them.
 */
package app.device4;

import menu.MenuItem2;

public class MenuNode {
    public String name;
    public boolean enabled;
    public MenuItem2 menu;
    public String code;
    public String level;

    public MenuNode(String level, MenuItem2 menu) {
        this.level = level;
        this.menu = menu;
        this.name = menu.getName();
        this.code = menu.getCode();
        // A non-leaf item counts as enabled, which is what allows its submenu to be expanded.
        this.enabled = !menu.isLeaf();
    }

    public static String getLevel(MenuNode ref) {
        return ref.level;
    }

    public static boolean isEnabled(MenuNode ref) {
        return ref.enabled;
    }

    public static String getName(MenuNode ref) {
        return ref.name;
    }

    public static String getCode(MenuNode ref) {
        return ref.code;
    }

    public static MenuItem2 getMenu(MenuNode ref) {
        return ref.menu;
    }

    @Override
    public String toString() {
        return "menuref:[level:" + (this.level + ",") + "menu:" + (this.menu + "]");
    }
}
