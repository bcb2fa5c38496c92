package com.newland.mtype.module.common.swiper;

/**
 * The outcome of a swipe or of a PIN entry after it.
 */
public enum SwipResultType {
    SUCCESS,
    SWIP_FAILED
}
