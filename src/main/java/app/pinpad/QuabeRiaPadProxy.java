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
     * Binder of the remote service. Every method transacts on it, and asBinder returns it
     * unchanged.
     */
    public IBinder remote;

    /**
     * Stores the binder as given, without querying its interface or descriptor.
     */
    public QuabeRiaPadProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public byte[] encryptData(byte mode, int offset, int length, byte[] input, byte[] key, int keyLength) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            // The token must equal the descriptor the remote stub checks before it reads any
            // argument. On a mismatch the remote side rejects the call before the method runs.
            // getDescriptor returns the same string, so change both together.
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            // Arguments are read back by position, with no names or tags. This write order (byte,
            // int, int, array, array, int) must match the remote reader exactly. Swapping offset
            // and length would still parse but would hand the service the wrong values.
            data.writeByte(mode);
            data.writeInt(offset);
            data.writeInt(length);
            // A null array is sent as a length of -1 and arrives as null, which is distinct from
            // an empty array sent as length 0.
            data.writeByteArray(input);
            data.writeByteArray(key);
            data.writeInt(keyLength);
            // Code 34 selects the remote method, and the stub dispatches on this number alone.
            // Each code here must stay paired with its argument layout. Flag 0 makes the call
            // synchronous, so the calling thread blocks until the service has written the reply.
            remote.transact(34, data, reply, 0);
            // Rethrows any exception the service reported. It must run before the result is read,
            // because an error reply carries the exception header instead of a byte array.
            reply.readException();
            // Yields null when the service wrote a null array, so callers must handle a null
            // result as well as an empty one.
            result = reply.createByteArray();
        } finally {
            // Both parcels come from a shared pool, and recycling them in finally returns them
            // even when transact or readException throws. Neither parcel may be touched after this
            // point, which is why the result is held in a local before the pool gets them back.
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public byte[] calculateMac(byte macType, byte macKeyNo, byte[] input, byte[] macKeyType) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(macType);
            data.writeByte(macKeyNo);
            data.writeByteArray(input);
            data.writeByteArray(macKeyType);
            remote.transact(21, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public byte[] verifyPin(byte maxLength, byte minLength, byte[] pinKey, byte[] input, byte[] extraData) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(maxLength);
            data.writeByte(minLength);
            data.writeByteArray(pinKey);
            data.writeByteArray(input);
            data.writeByteArray(extraData);
            remote.transact(30, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public byte[] generatePinBlock(byte macType, byte macKeyNo, byte kcvMode, byte misc1, byte randomLength, byte keyLength, byte algorithm, byte extraParam, byte[] input) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(macType);
            data.writeByte(macKeyNo);
            data.writeByte(kcvMode);
            data.writeByte(misc1);
            data.writeByte(randomLength);
            data.writeByte(keyLength);
            data.writeByte(algorithm);
            data.writeByte(extraParam);
            data.writeByteArray(input);
            remote.transact(24, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public void loadKey(byte keyID, byte keyLen, byte keyType, byte[] data, byte[] kcv, byte[] pkData) throws RemoteException {
        // Named data1 because the parameter data already holds the key bytes being sent.
        Parcel data1 = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data1.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data1.writeByte(keyID);
            data1.writeByte(keyLen);
            data1.writeByte(keyType);
            data1.writeByteArray(data);
            data1.writeByteArray(kcv);
            data1.writeByteArray(pkData);
            // loadKey, injectMasterKey and loadWorkingKey share one argument layout of three bytes
            // then three arrays. They differ only in code (12, 8 and 33), so the wrong code would
            // run a different remote method on the same key data.
            remote.transact(12, data1, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data1.recycle();
        }
    }

    @Override
    public void setParameter(byte fillChar, byte autoConfirm, byte[] mifareKey) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(fillChar);
            data.writeByte(autoConfirm);
            data.writeByteArray(mifareKey);
            remote.transact(22, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void injectMasterKey(byte keyID, byte keyLen, byte keyType, byte[] data, byte[] kcv, byte[] pkData) throws RemoteException {
        Parcel data1 = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data1.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data1.writeByte(keyID);
            data1.writeByte(keyLen);
            data1.writeByte(keyType);
            data1.writeByteArray(data);
            data1.writeByteArray(kcv);
            data1.writeByteArray(pkData);
            // Code 8 is the only thing separating this call from loadKey and loadWorkingKey, which
            // take identical arguments.
            remote.transact(8, data1, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data1.recycle();
        }
    }

    @Override
    public byte[] decryptData(byte mode, byte[] input, byte[] key) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(mode);
            data.writeByteArray(input);
            data.writeByteArray(key);
            remote.transact(26, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public void loadWorkingKey(byte keyID, byte keyLen, byte keyType, byte[] data, byte[] kcv, byte[] pkData) throws RemoteException {
        Parcel data1 = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data1.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data1.writeByte(keyID);
            data1.writeByte(keyLen);
            data1.writeByte(keyType);
            data1.writeByteArray(data);
            data1.writeByteArray(kcv);
            data1.writeByteArray(pkData);
            // Code 33 is the only thing separating this call from loadKey and injectMasterKey,
            // which take identical arguments.
            remote.transact(33, data1, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data1.recycle();
        }
    }

    @Override
    public byte[] encryptPinData(byte keyType, byte masterIndex, int sessionKeyMode, int offset, byte[] sessionKey, int mode, byte[] pinInput, byte[] extraData, int format) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(keyType);
            data.writeByte(masterIndex);
            data.writeInt(sessionKeyMode);
            data.writeInt(offset);
            // sessionKey sits between two ints, and mode is written after it. Keep the int, array,
            // int sequence intact.
            data.writeByteArray(sessionKey);
            data.writeInt(mode);
            data.writeByteArray(pinInput);
            data.writeByteArray(extraData);
            data.writeInt(format);
            remote.transact(39, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public byte[] getPinBlock(byte pinLength, byte format, byte entryMode, byte paddingChar, byte[] pinKey) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(pinLength);
            data.writeByte(format);
            data.writeByte(entryMode);
            data.writeByte(paddingChar);
            data.writeByteArray(pinKey);
            remote.transact(23, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public void updatePinBlock(byte clearMode, byte format, byte[] pinKey) throws RemoteException {
        // Named data1 like the key-loading methods, although no parameter here is called data.
        Parcel data1 = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data1.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data1.writeByte(clearMode);
            data1.writeByte(format);
            data1.writeByteArray(pinKey);
            remote.transact(19, data1, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data1.recycle();
        }
    }

    @Override
    public byte[] encryptWithKeyType(byte keyType, byte masterIndex, byte keyFlag, byte[] pinInput, byte[] sessionKey) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(keyType);
            data.writeByte(masterIndex);
            data.writeByte(keyFlag);
            data.writeByteArray(pinInput);
            data.writeByteArray(sessionKey);
            remote.transact(18, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public byte[] calcKeyCheckValue(byte keyType, byte keyIndex, byte[] keyData, byte[] kcvType) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(keyType);
            data.writeByte(keyIndex);
            data.writeByteArray(keyData);
            data.writeByteArray(kcvType);
            remote.transact(20, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public byte[] encryptPinBlockWithIv(byte[] pinInput, byte[] pinKeyLen, byte sn, byte[] pinKeyData, byte[] outputBuffer) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByteArray(pinInput);
            data.writeByteArray(pinKeyLen);
            data.writeByte(sn);
            data.writeByteArray(pinKeyData);
            // outputBuffer is only sent to the service. This proxy never copies reply data back
            // into it, and the result comes solely from the returned array.
            data.writeByteArray(outputBuffer);
            remote.transact(10, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public byte[] getVersion() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            // Calls with no arguments still send the interface token, so the remote side can check
            // it as on every other transaction.
            remote.transact(11, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public void injectKey(byte keyType, byte keyIndex, byte[] keyData) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(keyType);
            data.writeByte(keyIndex);
            data.writeByteArray(keyData);
            remote.transact(9, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setKeyIndex(byte keyType, byte[] keyIndex) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(keyType);
            data.writeByteArray(keyIndex);
            remote.transact(7, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setPinFormat(byte[] pinFormat) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByteArray(pinFormat);
            remote.transact(6, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte getKcv(byte keyIndex, byte[] data, byte[] kcvType) throws RemoteException {
        // Named data1 because the parameter data is one of the arrays sent.
        Parcel data1 = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte result;
        try {
            data1.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data1.writeByte(keyIndex);
            data1.writeByteArray(data);
            data1.writeByteArray(kcvType);
            remote.transact(29, data1, reply, 0);
            reply.readException();
            // This reply holds a single byte after the exception header, not an array. Reading it
            // with createByteArray would misparse the reply.
            result = reply.readByte();
        } finally {
            reply.recycle();
            data1.recycle();
        }

        return result;
    }

    @Override
    public void setEchoMode(byte fillMode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(fillMode);
            remote.transact(5, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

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

    @Override
    public void cancel() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            // Code 3 is distinct from abort's code 16. Both send only the token, so a swapped code
            // would silently run the other method.
            remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void close() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            // close (2) and open (1) carry no arguments. The remote method is chosen by the code
            // alone.
            remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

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

    @Override
    public void startPinInput(PinInfo pinInfo, InputPinCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            if (pinInfo != null) {
                // Presence marker for the nullable parcelable: 1 means PinInfo fields follow, 0
                // means none do. The receiver reads this int first to decide whether to unflatten
                // a PinInfo.
                data.writeInt(1);
                pinInfo.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // A null callback is written as a null binder, so the service receives no callback
            // object instead of this proxy failing.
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
            // Code 15 shares its layout with startPinInput's code 14. Keep the two in step if
            // either layout changes.
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            remote.transact(15, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void abort() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            // Code 16 is distinct from cancel's code 3. Both send only the token, so a swapped
            // code would silently run the other method.
            remote.transact(16, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void startPinEntry(boolean allowBypass, boolean hasConfirmButton, boolean hasCancelButton, boolean showKeyboard, byte[] pinKey, byte[] pinFormat) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            // Booleans travel as ints, in this order. For example, (true, false, true, true) is
            // sent as 1, 0, 1, 1.
            data.writeInt(allowBypass ? 1 : 0);
            data.writeInt(hasConfirmButton ? 1 : 0);
            data.writeInt(hasCancelButton ? 1 : 0);
            data.writeInt(showKeyboard ? 1 : 0);
            data.writeByteArray(pinKey);
            data.writeByteArray(pinFormat);
            remote.transact(17, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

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

    @Override
    public byte[] encryptPin(byte flags, byte keySize, byte[] keyData, byte[] sessionKeyData) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(flags);
            data.writeByte(keySize);
            data.writeByteArray(keyData);
            data.writeByteArray(sessionKeyData);
            remote.transact(13, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public byte[] decryptPin(byte pinKeyLength, byte expectedPinLength, int pinKeyMaxIndex, int pinCiphertextLength, byte[] pinCiphertext, byte[] pinCiphertextKeyData, byte[] pinCiphertextIv, int pinCiphertextMaxLength) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(pinKeyLength);
            data.writeByte(expectedPinLength);
            data.writeInt(pinKeyMaxIndex);
            data.writeInt(pinCiphertextLength);
            data.writeByteArray(pinCiphertext);
            data.writeByteArray(pinCiphertextKeyData);
            data.writeByteArray(pinCiphertextIv);
            // A trailing int follows three arrays. Inserting or dropping any array would shift
            // this value onto the wrong argument on the remote side.
            data.writeInt(pinCiphertextMaxLength);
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
    public byte[] encryptPinWithCheck(byte maxPinLength, byte minPinLength, int pinTimeoutMs, int sessionKeyMode, byte[] sessionKeyData, int sessionKeyLength, byte[] pinKeyData, byte[] pinKeyIv, int pinKeyKcvType) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(maxPinLength);
            data.writeByte(minPinLength);
            data.writeInt(pinTimeoutMs);
            data.writeInt(sessionKeyMode);
            data.writeByteArray(sessionKeyData);
            data.writeInt(sessionKeyLength);
            data.writeByteArray(pinKeyData);
            data.writeByteArray(pinKeyIv);
            // Ints and arrays alternate in this layout (int, array, int, array, array, int), so
            // every position is significant.
            data.writeInt(pinKeyKcvType);
            remote.transact(38, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public byte[] encryptDataWithLength(byte options, int encryptionMode, int dataLength, byte[] inputData, byte[] encryptionKey, int keyLength) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(options);
            data.writeInt(encryptionMode);
            data.writeInt(dataLength);
            data.writeByteArray(inputData);
            data.writeByteArray(encryptionKey);
            data.writeInt(keyLength);
            remote.transact(35, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public byte[] decryptDataWithLength(byte options, byte flags, int dataLength, int specialDataLength, byte[] inputData, byte[] decryptionKey, byte[] outputData, int keyLength) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(options);
            data.writeByte(flags);
            data.writeInt(dataLength);
            data.writeInt(specialDataLength);
            data.writeByteArray(inputData);
            data.writeByteArray(decryptionKey);
            data.writeByteArray(outputData);
            // outputData is written as input like every other array. The decrypted bytes come back
            // only through the reply.
            data.writeInt(keyLength);
            remote.transact(37, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public byte[] buildPinBlockEx(byte masterKeyIndex, byte cardNumberType, byte[] inputData1, byte[] inputData2, byte encryptionType, byte[] encryptionKey, byte[] rotationKey, byte rotationFlag, byte[] maxRetry, byte[] outputLength, byte[] outputBuffer) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(masterKeyIndex);
            data.writeByte(cardNumberType);
            data.writeByteArray(inputData1);
            data.writeByteArray(inputData2);
            data.writeByte(encryptionType);
            data.writeByteArray(encryptionKey);
            data.writeByteArray(rotationKey);
            data.writeByte(rotationFlag);
            data.writeByteArray(maxRetry);
            data.writeByteArray(outputLength);
            data.writeByteArray(outputBuffer);
            // Eleven arguments, with single bytes placed between the arrays. outputLength and
            // outputBuffer are sent as data, and only the returned array carries the result.
            remote.transact(31, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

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

    @Override
    public byte[] calculateDigest(byte[] inputData, byte[] digestType) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByteArray(inputData);
            data.writeByteArray(digestType);
            remote.transact(27, data, reply, 0);
            reply.readException();
            result = reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public void verifyMac(byte[] macData, byte[] macKey, byte macType) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByteArray(macData);
            data.writeByteArray(macKey);
            data.writeByte(macType);
            remote.transact(41, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public byte[] getMacResult(byte macType, byte macKeyNo, byte[] input) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        byte[] result;
        try {
            data.writeInterfaceToken("com.dralero.dev.externalpinpad.IQuabeRiaPad");
            data.writeByte(macType);
            data.writeByte(macKeyNo);
            data.writeByteArray(input);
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
     * Returns the same binder this proxy transacts on, so the proxy can be written into a Parcel
     * or compared as that remote object.
     */
    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Must stay identical to the token written at the start of every method above.
     */
    public String getDescriptor() {
        return "com.dralero.dev.externalpinpad.IQuabeRiaPad";
    }
}
