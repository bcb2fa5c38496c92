/*
 * Gson-mapped description of one menu entry, read from the JSON keys "icon", "title", "event" and
 * "darkBg"; the three strings can also be set in code, while the dark-background flag can only be
 * read.
 */
package com.xiaomi.jr.ui.menu;

import com.google.gson.annotations.SerializedName;

public class MenuItemConfig {
    @SerializedName("icon")
    private String mIcon;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("event")
    private String mEvent;
    /**
     * Stays false when the key is missing, since Gson leaves a primitive field at its default.
     */
    @SerializedName("darkBg")
    private boolean mDarkBg;

    public String getEvent() {
        return mEvent;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isDarkBg() {
        return mDarkBg;
    }

    public void setEvent(String event) {
        this.mEvent = event;
    }

    public void setIcon(String icon) {
        this.mIcon = icon;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }
}
