package util;

import android.os.Parcel;

/**
 * Parcel helpers for byte arrays: a length (-1 for null) followed by the bytes.
 */
public class PbocCallback {

    public static void writeBytes(Parcel parcel, byte[] data) {
        if (data == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(data.length);
            parcel.writeByteArray(data);
        }
    }

    public static byte[] readBytes(Parcel parcel) {
        int length = parcel.readInt();
        if (length < 0) {
            return null;
        }
        byte[] data = new byte[length];
        parcel.readByteArray(data);
        return data;
    }

    public static void writeByteArray(Parcel parcel, byte[] data) {
        writeBytes(parcel, data);
    }

    public static byte[] readByteArray(Parcel parcel) {
        return readBytes(parcel);
    }
}
