package com.newland.mtype;

/**
 * Terminal models; UNKNOWN when the reply names none of them.
 */
public enum DeviceType {
    UNKNOWN,
    ME11,
    ME15,
    ME30,
    ME30C,
    ME30S,
    ME31,
    ME31_NEW,
    IM81,
    N900
}
