package sam;

/**
 * The parameters sent with a read for the "unicom_china" account by the first Bluetooth driver.
 */
public class SamParams {
    public static byte senderId;
    public static byte receiverId;
    public static byte randomAlgorithm;
    public static byte transferInfo;
    public static byte attributeId;
    public static byte[] cardUid;
    public static byte[] identityInfo;
    public static byte[] certContent;

    public static void setSenderId(byte value) {
        senderId = value;
    }

    public static void setReceiverId(byte value) {
        receiverId = value;
    }

    public static void setRandomAlgorithm(byte value) {
        randomAlgorithm = value;
    }

    public static void setTransferInfo(byte value) {
        transferInfo = value;
    }

    public static void setAttributeId(byte value) {
        attributeId = value;
    }

    public static void setCardUid(byte[] value) {
        cardUid = value;
    }

    public static void setIdentityInfo(byte[] value) {
        identityInfo = value;
    }

    public static void setCertContent(byte[] value) {
        certContent = value;
    }
}
