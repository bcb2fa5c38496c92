package sdk;

/**
 * The parameters the USB driver sends with a read for the "unicom_china" account.
 */
public class SdkParams {
    public static byte primary;
    public static byte secondary;
    public static byte flags;
    public static byte retryCount;
    public static byte level;
    public static byte[] readerCode;
    public static byte[] deviceId;
    public static byte[] signData;

    public static void setPrimary(byte value) {
        primary = value;
    }

    public static void setSecondary(byte value) {
        secondary = value;
    }

    public static void setFlags(byte value) {
        flags = value;
    }

    public static void setRetryCount(byte value) {
        retryCount = value;
    }

    public static void setLevel(byte value) {
        level = value;
    }

    public static void setReaderCode(byte[] value) {
        readerCode = value;
    }

    public static void setDeviceId(byte[] value) {
        deviceId = value;
    }

    public static void setSignData(byte[] value) {
        signData = value;
    }
}
