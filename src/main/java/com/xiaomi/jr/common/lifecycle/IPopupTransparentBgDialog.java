package com.xiaomi.jr.common.lifecycle;

/**
 * Marks a screen that only hosts a popup over a transparent background, so it does not count as a
 * page of its own.
 */
public interface IPopupTransparentBgDialog {
}
