// Stand-in for a value type of the reader's native EMV kernel (libJNIEMV), which cannot be had: plain fields the kernel reads and writes.
package com.symevan.emv;

/** A supported application: its AID and label. */
public class EMVApp {
    public String aid = "";
    public String appName = "";

    public EMVApp() {
    }

    public EMVApp(String aid, String appName) {
        this.aid = aid;
        this.appName = appName;
    }
}
