// Stand-in for the vendor Bluetooth POS SDK's card-slot state.
package com.symevan.enums;

public enum CardDetected {
    INSERTED,
    REMOVED
}
