package bluetooth.reader;

import android.os.Build;

/**
 * Which RFCOMM socket the phone opens to the reader.
 */
public class DeviceCompat {
    /** Before API 10 there is no insecure socket by UUID, so channel 6 is opened by reflection. */
    public static boolean shouldUseFixChannel() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1;
    }

    /** A bonded reader takes the secure SPP socket. */
    public static boolean shouldUseSecure() {
        return true;
    }
}
