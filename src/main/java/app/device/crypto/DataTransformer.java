/*
 * Transforms a slice of a byte array; configure sets the direction and the key block.
 */
package app.device.crypto;

import com.renletro.bd.TransformException;

public interface DataTransformer {
    byte[] transform(byte[] data, int offset, int length) throws TransformException;

    void configure(boolean encrypting, KeyTransferBlock keyTransferBlock);
}
