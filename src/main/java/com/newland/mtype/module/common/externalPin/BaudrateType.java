package com.newland.mtype.module.common.externalPin;

/**
 * Serial speeds of the external PIN pad's line (sent as their ordinal).
 */
public enum BaudrateType {
    BPS_9600,
    BPS_19200,
    BPS_38400,
    BPS_57600,
    BPS_115200
}
