/*
 * Client-side Binder marshalling for a remote PIN pad service. Each remote call packs its
 * arguments into a pooled Parcel, sends them synchronously over the held IBinder under a fixed
 * transaction code, and unpacks the reply. The only shared state is the binder given to the
 * constructor. The proxy tracks no session, so any ordering between calls such as open,
 * startPinInput and close is left to the service. Every transacting method follows the same
 * sequence: interface token, arguments in declared order, transact with flags 0, readException,
 * then an optional result read, with both parcels recycled in a finally block. Argument order,
 * types and codes form a wire contract with the service's dispatch, and must change only in step
 * with it.
 */
package app.pinpad;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.dralero.dev.externalpinpad.PinInfo;

/**
 * Binder proxy for the remote com.dralero.dev.externalpinpad.IQuabeRiaPad service.
 */
public class QuabeRiaPadProxy implements QuabeRiaPad {
    /**
     * This is the proxy's only state: every call transacts on it and asBinder hands it back. It is
     * set in the constructor, but it is public and non-final, so it can be reassigned, and later
     * calls then go to whatever binder it holds.
     */
    public IBinder remote;

    /**
     * Stores the binder without checking it. A null binder is accepted here and only shows up as a
     * NullPointerException on the first call that transacts.
     */
    public QuabeRiaPadProxy(IBinder remote) {
        this.remote = remote;
    }

    /**
     * Sends keyIndex, offset, length, the two arrays and mode under code 34, and returns the array
     * the service writes back. The whole dataBytes array goes over the wire, with offset and
     * length passed as plain ints for the service to apply, so the proxy never slices the input.
     * For example, a 16-byte array with offset 4 and length 8 sends all 16 bytes plus the ints 4
     * and 8.
     */
    @Override
    public byte[] encryptData(byte keyIndex, int offset, int length, byte[] dataBytes, byte[] iv, int mode) throws RemoteException {
        // Parcels come from a shared pool and must be handed back with recycle. The finally block
        // does this even when transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            // The token lets the receiving side check that the parcel was meant for this interface
            // before it reads any arguments, so it must stay the first write.
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            // A byte occupies a full int slot, so the service must read it back with readByte.
            // Writing it at any other width would shift every later field.
            data.writeByte(keyIndex);
            data.writeInt(offset);
            data.writeInt(length);
            // A null array is written as length -1 and arrives as null. Otherwise the length int
            // is followed by the bytes, padded to a four-byte boundary, so a 5-byte array takes 4
            // bytes of length plus 8 of data.
            data.writeByteArray(dataBytes);
            data.writeByteArray(iv);
            data.writeInt(mode);
            // Flags 0 makes this a blocking two-way call: the calling thread waits until the
            // service replies, and the boolean that transact returns is not checked. A dead remote
            // process surfaces here as a RemoteException.
            remote.transact(34, data, reply, 0);
            // Rethrows any exception the service recorded in the reply, before a result is read.
            // On success it only moves past the status header.
            reply.readException();
            // Reads a length-prefixed array. If the service wrote a length of -1, this gives null,
            // which is returned to the caller as is.
            result = reply.createByteArray();
        } finally {
            // Recycled in reverse order of obtain. Neither parcel may be touched afterwards, which
            // is why the result was first copied into a fresh local array.
            reply.recycle();
            data.recycle();
        }

        // Only reached when nothing escaped the try block, so result is assigned here.
        return result;
    }

    /**
     * Sends keyIndex and macMode as single bytes, then iv and dataBytes, under code 21. The
     * returned array is whatever the service writes, or null if it writes none.
     */
    @Override
    public byte[] calculateMac(byte keyIndex, byte macMode, byte[] iv, byte[] dataBytes) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(keyIndex);
            data.writeByte(macMode);
            data.writeByteArray(iv);
            data.writeByteArray(dataBytes);
            remote.transact(21, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    /**
     * Forwards keyIndex, the format byte and three arrays under code 30, and returns the reply
     * array. Any verification outcome reaches the caller only through those bytes or through an
     * exception rethrown by readException.
     */
    @Override
    public byte[] verifyPin(byte keyIndex, byte pinBlockFormat, byte[] plainPin, byte[] panBlock, byte[] dataBytes) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(keyIndex);
            data.writeByte(pinBlockFormat);
            // plainPin goes into the parcel as given; the proxy does no encoding or padding of it.
            data.writeByteArray(plainPin);
            data.writeByteArray(panBlock);
            data.writeByteArray(dataBytes);
            remote.transact(30, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    /**
     * Writes eight bytes in parameter order, then cardNo, under code 24. Each byte takes an int
     * slot, so the fixed part is 32 bytes before the array's length field. Swapping two of the
     * byte arguments would still be read by the service, just with the values transposed.
     */
    @Override
    public byte[] generatePinBlock(byte pinBlockFormat, byte minLength, byte maxLength, byte randomLength, byte flag, byte timeout, byte methodType, byte algorithm, byte[] cardNo) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(pinBlockFormat);
            data.writeByte(minLength);
            data.writeByte(maxLength);
            data.writeByte(randomLength);
            data.writeByte(flag);
            // timeout is a Java byte, so a caller with a value above 127 must cast it. The service
            // receives the signed value: 200 arrives as -56 unless it is read back as unsigned.
            data.writeByte(timeout);
            data.writeByte(methodType);
            data.writeByte(algorithm);
            data.writeByteArray(cardNo);
            remote.transact(24, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    /**
     * Void call under code 12. Success is signalled only by readException returning normally,
     * since nothing further is read from the reply.
     */
    @Override
    public void loadKey(byte keyIndex, byte algorithm, byte keyId, byte[] encData, byte[] kcv, byte[] enPair) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(keyIndex);
            data.writeByte(algorithm);
            data.writeByte(keyId);
            data.writeByteArray(encData);
            data.writeByteArray(kcv);
            data.writeByteArray(enPair);
            remote.transact(12, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Writes paramId and index as bytes and value as a nullable array under code 22. No result is
     * read.
     */
    @Override
    public void setParameter(byte paramId, byte index, byte[] value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(paramId);
            data.writeByte(index);
            data.writeByteArray(value);
            remote.transact(22, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Same argument layout as loadKey (index byte, algorithm, keyId, then encData, kcv and
     * enPair), but sent under code 8, so only the transaction code tells the two apart.
     */
    @Override
    public void injectMasterKey(byte mkeyIdx, byte algorithm, byte keyId, byte[] encData, byte[] kcv, byte[] enPair) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(mkeyIdx);
            data.writeByte(algorithm);
            data.writeByte(keyId);
            data.writeByteArray(encData);
            data.writeByteArray(kcv);
            data.writeByteArray(enPair);
            remote.transact(8, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Unlike encryptData, sends no offset, length or mode: just keyIndex, iv and dataBytes, under
     * code 26.
     */
    @Override
    public byte[] decryptData(byte keyIndex, byte[] iv, byte[] dataBytes) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(keyIndex);
            data.writeByteArray(iv);
            data.writeByteArray(dataBytes);
            remote.transact(26, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    /**
     * keyLen is sent as its own byte next to encKey rather than taken from encKey.length. The
     * proxy does not compare the two.
     */
    @Override
    public void loadWorkingKey(byte keyIndex, byte algorithm, byte keyLen, byte[] encKey, byte[] kcv, byte[] refData) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(keyIndex);
            data.writeByte(algorithm);
            data.writeByte(keyLen);
            data.writeByteArray(encKey);
            data.writeByteArray(kcv);
            data.writeByteArray(refData);
            remote.transact(33, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The wire layout is exactly the same as encryptPinWithCheck's; only the transaction code
     * differs, 39 here and 38 there.
     */
    @Override
    public byte[] encryptPinData(byte keyIndex, byte encType, int offset, int length, byte[] dataBytes, int inputType, byte[] panBlock, byte[] format, int mode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(keyIndex);
            data.writeByte(encType);
            data.writeInt(offset);
            data.writeInt(length);
            // dataBytes sits between two ints, and inputType is written after it. Keep the int, array,
            // int sequence intact.
            data.writeByteArray(dataBytes);
            data.writeInt(inputType);
            data.writeByteArray(panBlock);
            data.writeByteArray(format);
            data.writeInt(mode);
            remote.transact(39, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    /**
     * Writes four bytes and then panBlock under code 23. The byte order here (format, keyID,
     * keyIndex, algorithm) differs from generatePinBlock's, so positions cannot be reused between
     * the two.
     */
    @Override
    public byte[] getPinBlock(byte pinBlockFormat, byte keyID, byte keyIndex, byte algorithm, byte[] panBlock) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(pinBlockFormat);
            data.writeByte(keyID);
            data.writeByte(keyIndex);
            data.writeByte(algorithm);
            data.writeByteArray(panBlock);
            remote.transact(23, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    /**
     * Void call under code 19 that puts keyIndex before pinBlockFormat, the reverse of
     * getPinBlock's order.
     */
    @Override
    public void updatePinBlock(byte keyIndex, byte pinBlockFormat, byte[] panBlock) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(keyIndex);
            data.writeByte(pinBlockFormat);
            data.writeByteArray(panBlock);
            remote.transact(19, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Writes three bytes, then the pin and format arrays, under code 18. The returned array is
     * whatever the service writes back.
     */
    @Override
    public byte[] encryptWithKeyType(byte keyIndex, byte usageID, byte keyID, byte[] pin, byte[] format) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(keyIndex);
            data.writeByte(usageID);
            data.writeByte(keyID);
            data.writeByteArray(pin);
            data.writeByteArray(format);
            remote.transact(18, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    /**
     * Returns a byte array under code 20. getKcv, under code 29, instead takes an encryptType in
     * place of the key index and usage id, and reads back a single byte.
     */
    @Override
    public byte[] calcKeyCheckValue(byte keyIdx, byte usageID, byte[] kcvType, byte[] param) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(keyIdx);
            data.writeByte(usageID);
            data.writeByteArray(kcvType);
            data.writeByteArray(param);
            remote.transact(20, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    /**
     * Two arrays come before the keyIndex byte here, followed by panBlock and format, under code
     * 10. The service must read in this same mixed order.
     */
    @Override
    public byte[] encryptPinBlockWithIv(byte[] pinBlock, byte[] iv, byte keyIndex, byte[] panBlock, byte[] format) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByteArray(pinBlock);
            data.writeByteArray(iv);
            data.writeByte(keyIndex);
            data.writeByteArray(panBlock);
            // format is only sent to the service. This proxy never copies reply data back
            // into it, and the result comes solely from the returned array.
            data.writeByteArray(format);
            remote.transact(10, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    /**
     * Sends only the interface token under code 11 and returns the reply array.
     */
    @Override
    public byte[] getVersion() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            remote.transact(11, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    /**
     * keyType comes before keyIndex here, the reverse of the index-first order used by loadKey.
     * key goes last as a nullable array, under code 9.
     */
    @Override
    public void injectKey(byte keyType, byte keyIndex, byte[] key) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(keyType);
            data.writeByte(keyIndex);
            data.writeByteArray(key);
            remote.transact(9, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Sends keyID and the panBlock array under code 7 and reads no result.
     */
    @Override
    public void setKeyIndex(byte keyID, byte[] panBlock) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(keyID);
            data.writeByteArray(panBlock);
            remote.transact(7, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Sends the format array alone under code 6. A null array is forwarded as null.
     */
    @Override
    public void setPinFormat(byte[] format) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByteArray(format);
            remote.transact(6, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The only method that reads one byte instead of an array. After readException, readByte
     * consumes the next int slot of the reply, so the service must write exactly one such value
     * there.
     */
    @Override
    public byte getKcv(byte encryptType, byte[] kcvType, byte[] param) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(encryptType);
            data.writeByteArray(kcvType);
            data.writeByteArray(param);
            remote.transact(29, data, reply, 0);
            reply.readException();
            result = reply.readByte();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    /**
     * Sends one byte under code 5 and reads no result.
     */
    @Override
    public void setEchoMode(byte mode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(mode);
            remote.transact(5, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Token-only call under code 4 that returns the reply array. It is distinct from getKeyInfo,
     * which uses code 25.
     */
    @Override
    public byte[] getPinKeyInfo() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            remote.transact(4, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    /**
     * Token-only call under code 3. Because it is synchronous, it must come from a thread other
     * than one still blocked in another call on this proxy.
     */
    @Override
    public void cancel() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Token-only call under code 2 that reads no result.
     */
    @Override
    public void close() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Token-only call under code 1 that reads no result.
     */
    @Override
    public void open() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Token-only call under code 32 that returns whatever array the service writes.
     */
    @Override
    public byte[] getRandomNumber() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            remote.transact(32, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    /**
     * A nullable PinInfo is framed by a presence int: 1 followed by PinInfo's own fields, or 0
     * with nothing after it. The service must read the marker before deciding whether to unparcel.
     */
    @Override
    public void startPinInput(PinInfo pinInfo, InputPinCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            if (pinInfo != null) {
                data.writeInt(1);
                // Flags 0 writes PinInfo as a plain argument rather than as a return value.
                pinInfo.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Only the callback's binder crosses the process boundary, giving the service a way to
            // reach the callback. A null callback is sent as a null binder rather than rejected.
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            // Same argument layout as startOnlinePinInput (marker, optional PinInfo, binder). Only the
            // code differs: 14 here, 15 there.
            remote.transact(14, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The callback goes in with writeStrongBinder, so the service holds a strong reference to the
     * callback object for as long as it keeps the binder.
     */
    @Override
    public void startOnlinePinInput(PinInfo pinInfo, InputPinCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            if (pinInfo != null) {
                data.writeInt(1);
                pinInfo.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            remote.transact(15, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Token-only call under code 16, separate from cancel's code 3. Nothing but the code tells the
     * two apart.
     */
    @Override
    public void abort() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            remote.transact(16, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Four booleans go out as ints 1 or 0, in the order scr, autoReturn, echoMode, scrambled,
     * followed by the keyList and keyIndex arrays, under code 17. For example, scr true with the
     * rest false writes 1, 0, 0, 0.
     */
    @Override
    public void startPinEntry(boolean scr, boolean autoReturn, boolean echoMode, boolean scrambled, byte[] keyList, byte[] keyIndex) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeInt(scr ? 1 : 0);
            data.writeInt(autoReturn ? 1 : 0);
            data.writeInt(echoMode ? 1 : 0);
            data.writeInt(scrambled ? 1 : 0);
            data.writeByteArray(keyList);
            // keyIndex is an array here, unlike the single-byte keyIndex of the key and crypto
            // calls.
            data.writeByteArray(keyIndex);
            remote.transact(17, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Token-only call under code 25 that returns the reply array.
     */
    @Override
    public byte[] getKeyInfo() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            remote.transact(25, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    /**
     * Same leading fields as verifyPin (keyIndex, format, plainPin, panBlock), but without the
     * trailing dataBytes array, under code 13.
     */
    @Override
    public byte[] encryptPin(byte keyIndex, byte pinBlockFormat, byte[] plainPin, byte[] panBlock) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(keyIndex);
            data.writeByte(pinBlockFormat);
            data.writeByteArray(plainPin);
            data.writeByteArray(panBlock);
            remote.transact(13, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    /**
     * Like encryptPinData without the inputType int, so dataBytes, panBlock and format are written
     * back to back, under code 36.
     */
    @Override
    public byte[] decryptPin(byte keyIndex, byte encType, int offset, int length, byte[] dataBytes, byte[] panBlock, byte[] format, int mode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(keyIndex);
            data.writeByte(encType);
            data.writeInt(offset);
            data.writeInt(length);
            data.writeByteArray(dataBytes);
            data.writeByteArray(panBlock);
            data.writeByteArray(format);
            data.writeInt(mode);
            remote.transact(36, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public byte[] encryptPinWithCheck(byte keyIndex, byte encType, int offset, int length, byte[] dataBytes, int inputType, byte[] panBlock, byte[] format, int mode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(keyIndex);
            data.writeByte(encType);
            data.writeInt(offset);
            data.writeInt(length);
            data.writeByteArray(dataBytes);
            data.writeInt(inputType);
            data.writeByteArray(panBlock);
            data.writeByteArray(format);
            data.writeInt(mode);
            remote.transact(38, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    /**
     * Mirrors encryptData's layout of keyIndex, offset, length, two arrays and mode, but the
     * arrays are panBlock and extData and the code is 35.
     */
    @Override
    public byte[] encryptDataWithLength(byte keyIndex, int offset, int length, byte[] panBlock, byte[] extData, int mode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(keyIndex);
            data.writeInt(offset);
            data.writeInt(length);
            data.writeByteArray(panBlock);
            data.writeByteArray(extData);
            data.writeInt(mode);
            remote.transact(35, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    /**
     * The field sequence matches decryptPin's (byte, byte, int, int, three arrays, int), sent
     * under code 37 instead of 36.
     */
    @Override
    public byte[] decryptDataWithLength(byte keyIndex, byte encType, int offset, int length, byte[] dataBytes, byte[] panBlock, byte[] extData, int mode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(keyIndex);
            data.writeByte(encType);
            data.writeInt(offset);
            data.writeInt(length);
            data.writeByteArray(dataBytes);
            data.writeByteArray(panBlock);
            data.writeByteArray(extData);
            // extData is written as input like every other array. The decrypted bytes come back
            // only through the reply.
            data.writeInt(mode);
            remote.transact(37, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    /**
     * Writes two bytes, two arrays, a byte, two arrays, a byte and three arrays, in that order,
     * under code 31. Any null array among them is sent as length -1.
     */
    @Override
    public byte[] buildPinBlockEx(byte pinBlockFormat, byte padMode, byte[] pin, byte[] panBlock, byte customArg1, byte[] padData, byte[] extData, byte customArg2, byte[] randomPad, byte[] prefix, byte[] suffix) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(pinBlockFormat);
            data.writeByte(padMode);
            data.writeByteArray(pin);
            data.writeByteArray(panBlock);
            data.writeByte(customArg1);
            data.writeByteArray(padData);
            data.writeByteArray(extData);
            data.writeByte(customArg2);
            data.writeByteArray(randomPad);
            data.writeByteArray(prefix);
            data.writeByteArray(suffix);
            // Eleven arguments, with single bytes placed between the arrays. prefix and suffix are
            // sent as data, and only the returned array carries the result.
            remote.transact(31, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    /**
     * Sends the config array alone under code 40 and reads no result.
     */
    @Override
    public void setConfig(byte[] config) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByteArray(config);
            remote.transact(40, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Sends two arrays under code 27 and returns the reply array.
     */
    @Override
    public byte[] calculateDigest(byte[] dataBytes, byte[] extData) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByteArray(dataBytes);
            data.writeByteArray(extData);
            remote.transact(27, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    /**
     * The arrays come first and keyIndex last, under code 41. No result is read, so any outcome
     * other than a normal return must arrive as an exception rethrown by readException.
     */
    @Override
    public void verifyMac(byte[] dataBytes, byte[] mac, byte keyIndex) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByteArray(dataBytes);
            data.writeByteArray(mac);
            data.writeByte(keyIndex);
            remote.transact(41, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Same first three fields as calculateMac but without dataBytes, under code 28.
     */
    @Override
    public byte[] getMacResult(byte keyIndex, byte macMode, byte[] iv) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(keyIndex);
            data.writeByte(macMode);
            data.writeByteArray(iv);
            remote.transact(28, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    /**
     * Returns the wrapped binder itself, so passing this proxy into another parcel hands over the
     * remote service's binder rather than a local one.
     */
    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Returns the same string that every transacting method writes as its token. Those methods use
     * the literal directly, so renaming the interface means updating both places.
     */
    public String getDescriptor() {
        return "com.dralero.dev.externalpinpad.IQuabeRiaPad";
    }
}
