package unicom;

/**
 * The parameters sent with a read for the "unicom_china" account.
 */
public class UnicomParams {
    public static byte mode;
    public static byte type;
    public static byte flag;
    public static byte slot;
    public static byte length;
    public static byte[] identity;
    public static byte[] phone;
    public static byte[] timestamp;

    public static void setMode(byte value) {
        mode = value;
    }

    public static void setType(byte value) {
        type = value;
    }

    public static void setFlag(byte value) {
        flag = value;
    }

    public static void setSlot(byte value) {
        slot = value;
    }

    public static void setLength(byte value) {
        length = value;
    }

    public static void setIdentity(byte[] value) {
        identity = value;
    }

    public static void setPhone(byte[] value) {
        phone = value;
    }

    public static void setTimestamp(byte[] value) {
        timestamp = value;
    }
}
