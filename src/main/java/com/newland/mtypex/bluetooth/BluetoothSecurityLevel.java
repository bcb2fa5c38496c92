package com.newland.mtypex.bluetooth;

/**
 * Security level of the Bluetooth link: SECURE opens authenticated, encrypted RFCOMM sockets,
 * INSECURE sockets that need no pairing key exchange.
 */
public enum BluetoothSecurityLevel {
    INSECURE,
    SECURE
}
