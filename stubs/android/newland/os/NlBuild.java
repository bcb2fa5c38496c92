// Stand-in for the terminal ROM's android.newland.os.NlBuild (a vendor system class): the
// hardware id and firmware version the ROM reports, read from the system properties
// "nl.hardware.id" and "nl.firmware" (empty where unset).
package android.newland.os;

public class NlBuild {
    public static class VERSION {
        public static final String NL_HARDWARE_ID = System.getProperty("nl.hardware.id", "");
        public static final String NL_FIRMWARE = System.getProperty("nl.firmware", "");
    }
}
