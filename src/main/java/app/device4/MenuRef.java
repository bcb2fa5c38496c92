/*
 * Pairs a menu item with its level string, copying the item's name and code at construction and
 * marking it enabled only when the item is not a leaf. Each static getter reads one field of the
 * instance passed to it.
 */
package app.device4;

import menu.MenuItem2;

public class MenuRef {
    public String level;
    public MenuItem2 menu;
    public String menuName;
    public String menuCode;
    public boolean enabled;

    public MenuRef(String level, MenuItem2 menu) {
        this.level = level;
        this.menu = menu;
        this.menuName = menu.getName();
        this.menuCode = menu.getCode();
        this.enabled = !menu.isLeaf();
    }

    public static String getLevel(MenuRef menuRef) {
        return menuRef.level;
    }

    public static boolean isEnabled(MenuRef menuRef) {
        return menuRef.enabled;
    }

    public static String getMenuName(MenuRef menuRef) {
        return menuRef.menuName;
    }

    public static String getMenuCode(MenuRef menuRef) {
        return menuRef.menuCode;
    }

    public static MenuItem2 getMenu(MenuRef menuRef) {
        return menuRef.menu;
    }

    @Override
    public String toString() {
        return "menuref:[level:" + this.level + "," + "menu:" + this.menu + "]";
    }
}
