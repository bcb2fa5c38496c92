// Stand-in for the POS terminal SDK (com.pos.device): told once the SDK has finished its start-up.
package com.pos.device;

public interface SDKManagerCallback {
    void a();
}
