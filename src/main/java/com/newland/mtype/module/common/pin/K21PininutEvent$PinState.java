package com.newland.mtype.module.common.pin;

/**
 * What ended a PIN entry on the K21 reader when it was not the PIN itself: a swipe or an IC card.
 * (The name is the nested one the SDK's callers import.)
 */
public enum K21PininutEvent$PinState {
    SWIPCARD,
    ICCARD
}
