package com.newland.mtype.module.common.pin;

/**
 * What may end a PIN entry besides the keys: nothing, a swipe, an IC card, or a swipe whose track
 * is checked.
 */
public enum PeripheralMonitor {
    DISABLE,
    SWIPER,
    ICCARD,
    CHECK_TRACK
}
