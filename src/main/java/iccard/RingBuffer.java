/*
 * Fixed-size circular byte buffer. write copies bytes in at writePos and read copies them out from
 * readPos, and each wraps to index 0 at the end of the array. available works out the stored count
 * from the two positions alone. isFull treats the slot just before readPos as the limit, so equal
 * positions read as empty.
 */
package iccard;

import com.dralero.dev_manager.ICCardNative;

public class RingBuffer {
    public byte[] data;
    public int readPos;
    public int writePos;

    public final ICCardNative callback;

    public RingBuffer(ICCardNative callback, int size) {
        this.callback = callback;
        this.data = new byte[size];
        this.readPos = 0;
        this.writePos = 0;
    }

    public boolean isEmpty() {
        if (data == null) return true;
        return available() <= 0;
    }

    public final boolean isFull() {
        return (writePos + 1 == readPos)
                || (writePos == data.length - 1 && readPos == 0);
    }

    /**
     * Example: with length 8, readPos 6 and writePos 2, this gives 8 - (6 - 2) = 4 stored bytes,
     * at indexes 6, 7, 0 and 1.
     */
    public final int available() {
        if (writePos >= readPos) return writePos - readPos;
        return data.length - (readPos - writePos);
    }

    /**
     * Asks for the whole array length, which read caps at available(), so one call drains every
     * stored byte.
     */
    public byte[] readAll() {
        if (data == null) return null;
        return read(data.length);
    }

    public byte[] read(int len) {
        if (data == null) return null;

        int availableBytes = available();
        // Nothing stored yields null rather than an empty array.
        if (availableBytes == 0) return null;

        int toRead = Math.min(len, availableBytes);
        byte[] result = new byte[toRead];

        if (readPos + toRead <= data.length) {
            System.arraycopy(data, readPos, result, 0, toRead);
            readPos += toRead;
            return result;
        }

        // Wrapped read: with length 8, readPos 6 and 4 bytes to take, 2 come from indexes 6..7 and
        // 2 from 0..1, leaving readPos at 2.
        int firstCopy = data.length - readPos;
        int secondCopy = toRead - firstCopy;

        System.arraycopy(data, readPos, result, 0, firstCopy);
        System.arraycopy(data, 0, result, firstCopy, secondCopy);
        readPos = secondCopy;

        return result;
    }

    /**
     * Input longer than the array keeps only its last data.length - 1 bytes. Returns false only when
     * data is null; a null input throws.
     */
    public boolean write(byte[] input) {
        int toWrite = input.length;

        if (data == null) return false;

        if (input.length > data.length) {
            toWrite = data.length;
        }

        int availableBytes = available();
        int targetEnd = (writePos + toWrite) % data.length;

        if (writePos + toWrite <= data.length) {
            System.arraycopy(input, input.length - toWrite, data, writePos, toWrite);
            writePos += toWrite;
        } else {
            // Example: with length 8, writePos 6 and 4 bytes, 2 go to indexes 6..7 and 2 to 0..1,
            // and writePos ends at 2.
            int firstCopy = data.length - writePos;
            int secondCopy = toWrite - firstCopy;

            System.arraycopy(input, input.length - toWrite, data, writePos, firstCopy);
            System.arraycopy(input, input.length - toWrite + firstCopy, data, 0, secondCopy);

            writePos = secondCopy;
        }

        // Unread data was overwritten or the free space was filled; keep the newest bytes
        if (toWrite >= data.length - availableBytes) {
            readPos = (writePos + 1) % data.length;
        }

        return true;
    }
}
