// Stand-in for the vendor Bluetooth POS SDK's PIN pad event.
package com.symevan.enums;

public enum PinPadEvent {
    KEY_PRESSED,
    CANCELLED
}
