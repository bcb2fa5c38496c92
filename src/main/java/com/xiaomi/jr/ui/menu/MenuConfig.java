/*
 * Gson-mapped holder for a JSON object whose "menu" array becomes a list of MenuItemConfig
 * entries; the list stays null if the key is absent.
 */
package com.xiaomi.jr.ui.menu;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenuConfig {
    @SerializedName("menu")
    private List<MenuItemConfig> mMenuItemConfigList;

    public List<MenuItemConfig> getMenuItemConfig() {
        return mMenuItemConfigList;
    }

    public void setMenuItemConfig(List<MenuItemConfig> menuItemConfig) {
        mMenuItemConfigList = menuItemConfig;
    }
}
