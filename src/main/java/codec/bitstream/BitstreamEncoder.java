package codec.bitstream;

import A3.a_2;

import java.util.List;

/**
 * Packs the 12-bit values of a list of symbol pairs into a bit array.
 */
public final class BitstreamEncoder {

    /**
     * Encodes the given list of symbol pairs into a bit array.
     *
     * @param data the list of {@link SymbolPair} entries to encode
     * @return the bit array holding the encoded values
     */
    public static a_2 encode(List<SymbolPair> data) {
        // Each pair counts two values. Take away two if the last pair has no second symbol,
        // otherwise one. Three pairs ending complete give 5 values, 60 bits. An empty list throws
        // here.
        int numInts = data.size() << 1;
        SymbolPair lastPair = data.get(data.size() - 1);
        if (lastPair.getSecond() == null) {
            numInts -= 2;
        } else {
            numInts -= 1;
        }

        a_2 bitVector = new a_2(numInts * 12);
        int bitIndex = 0;

        // The first pair contributes only its second symbol, which must be non-null.
        SymbolPair firstPair = data.get(0);
        int val = firstPair.getSecond().b();
        int mask = 0x800;
        // Writes 12 bits, most significant first. Bits above bit 11 are dropped.
        while (mask > 0) {
            if ((mask & val) != 0) {
                bitVector.q(bitIndex);
            }
            mask = mask >> 1;
            bitIndex++;
        }

        for (int i = 1; i < data.size(); i++) {
            SymbolPair pair = data.get(i);
            // getTag() returns the first symbol. It is written before the second.
            int tagVal = pair.getTag().b();
            mask = 0x800;
            while (mask > 0) {
                if ((mask & tagVal) != 0) {
                    bitVector.q(bitIndex);
                }
                mask = mask >> 1;
                bitIndex++;
            }
            if (pair.getSecond() != null) {
                int secVal = pair.getSecond().b();
                mask = 0x800;
                while (mask > 0) {
                    if ((mask & secVal) != 0) {
                        bitVector.q(bitIndex);
                    }
                    mask = mask >> 1;
                    bitIndex++;
                }
            }
        }

        return bitVector;
    }
}
