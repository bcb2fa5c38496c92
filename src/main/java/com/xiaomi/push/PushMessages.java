/*
 * Defines eleven message classes, each extending SerialListener, that hold optional typed fields
 * and convert them to and from a tagged binary form, writing through BytesCodec and reading
 * through KeyTransferBlock. Every class keeps one presence flag per field, set by its setter or by
 * mergeFrom, and writeTo and computeSize skip any field whose flag is false, so an unset field and
 * a field set to its default value produce different bytes. mergeFrom reads tags in a loop, sends
 * each known tag to the matching setter and hands anything else to the inherited
 * parseUnknownField. getSerializedSize caches the total from computeSize in a per-instance field.
 * LargeEnvelope, StringNested and NestedBlob embed SmallFlags as a nested message.
 */
package com.xiaomi.push;

import java.io.IOException;

/**
 * Serializable messages. Each tag read in mergeFrom is (field number << 3) | wire type.
 */
public final class PushMessages {

    /**
     * Six optional string fields numbered 1 to 6, all length-delimited, so their tags run 10, 18,
     * 26, 34, 42 and 50 in steps of eight. Unlike most classes here it has no static parseFrom, so
     * decoding goes through mergeFrom on an instance.
     */
    public static final class StringBundle extends SerialListener {
        /**
         * Presence flags: each becomes true in its setter, and nothing in this class sets one back
         * to false, so once a field is set it is written on every later writeTo.
         */
        private boolean hasFirst;
        private boolean hasSecond;
        private boolean hasThird;
        private boolean hasFourth;
        private boolean hasFifth;
        private boolean hasSixth;

        /**
         * Values the getters return while the matching flag is false; they are not written,
         * because writeTo checks the flag rather than comparing against these defaults.
         */
        private String first = "";
        private String second = "";
        private String third = "";
        private String fourth = "";
        private String fifth = "";
        private String sixth = "";

        /**
         * -1 marks the size as not yet computed; computeSize replaces it with a sum of field sizes
         * that starts at 0, so the negative check in getSerializedSize tells the two states apart.
         */
        private int memoizedSize = -1;

        @Override
        public int getSerializedSize() {
            // Lazy: the first call computes and stores the size, and later calls return the stored
            // number without looking at the fields, so a setter called after that is not reflected
            // until computeSize runs again.
            if (memoizedSize < 0) {
                computeSize();
            }

            return memoizedSize;
        }

        public StringBundle setFirst(String value) {
            // The flag is set regardless of the value, so setFirst("") still makes field 1 present
            // and writeTo emits it with an empty string.
            hasFirst = true;
            first = value;
            return this;
        }

        public boolean hasFirst() {
            return hasFirst;
        }

        public String getFirst() {
            return first;
        }

        public StringBundle setSecond(String value) {
            hasSecond = true;
            second = value;
            return this;
        }

        public boolean hasSecond() {
            return hasSecond;
        }

        public String getSecond() {
            return second;
        }

        public StringBundle setThird(String value) {
            hasThird = true;
            third = value;
            return this;
        }

        public boolean hasThird() {
            return hasThird;
        }

        public String getThird() {
            return third;
        }

        public StringBundle setFourth(String value) {
            hasFourth = true;
            fourth = value;
            return this;
        }

        public boolean hasFourth() {
            return hasFourth;
        }

        public String getFourth() {
            return fourth;
        }

        public StringBundle setFifth(String value) {
            hasFifth = true;
            fifth = value;
            return this;
        }

        public boolean hasFifth() {
            return hasFifth;
        }

        public String getFifth() {
            return fifth;
        }

        public StringBundle setSixth(String value) {
            hasSixth = true;
            sixth = value;
            return this;
        }

        public boolean hasSixth() {
            return hasSixth;
        }

        public String getSixth() {
            return sixth;
        }

        @Override
        public void writeTo(BytesCodec output)
                throws IOException {
            // Fields go out in ascending field number; mergeFrom does not depend on this order and
            // accepts them in any sequence.
            if (hasFirst()) {
                output.writeString(1, getFirst());
            }
            if (hasSecond()) {
                output.writeString(2, getSecond());
            }
            if (hasThird()) {
                output.writeString(3, getThird());
            }
            if (hasFourth()) {
                output.writeString(4, getFourth());
            }
            if (hasFifth()) {
                output.writeString(5, getFifth());
            }
            if (hasSixth()) {
                output.writeString(6, getSixth());
            }
        }

        @Override
        public StringBundle mergeFrom(KeyTransferBlock input)
                throws IOException {
            // Each pass reads one tag and then that field's value; a tag of 0 ends the loop and
            // returns this message with whatever fields were read.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // The default branch sits above the cases, but Java still tries every case
                    // label first. Any unlisted tag, including a known field number with an
                    // unexpected wire type such as 8 (field 1 as a varint), goes to
                    // parseUnknownField; a false result stops parsing and returns the fields read
                    // so far.
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 10 is field 1 with wire type 2 (length-delimited). A repeated occurrence
                    // calls the setter again, so the last value in the input wins.
                    case 10: {
                        setFirst(input.readString());
                        break;
                    }
                    case 18: {
                        setSecond(input.readString());
                        break;
                    }
                    case 26: {
                        setThird(input.readString());
                        break;
                    }
                    case 34: {
                        setFourth(input.readString());
                        break;
                    }
                    case 42: {
                        setFifth(input.readString());
                        break;
                    }
                    // 50 = (6 << 3) | 2, the highest tag this class handles.
                    case 50: {
                        setSixth(input.readString());
                        break;
                    }
                }
            }
        }

        @Override
        public int computeSize() {
            // Adds the encoded size of each present field using the same field numbers and value
            // types as writeTo; the two must stay in step, or the cached size will disagree with
            // the bytes written.
            int size = 0;
            if (hasFirst()) {
                size += BytesCodec.computeStringSize(1, getFirst());
            }
            if (hasSecond()) {
                size += BytesCodec.computeStringSize(2, getSecond());
            }
            if (hasThird()) {
                size += BytesCodec.computeStringSize(3, getThird());
            }
            if (hasFourth()) {
                size += BytesCodec.computeStringSize(4, getFourth());
            }
            if (hasFifth()) {
                size += BytesCodec.computeStringSize(5, getFifth());
            }
            if (hasSixth()) {
                size += BytesCodec.computeStringSize(6, getSixth());
            }
            // Storing the sum here is what later getSerializedSize calls return, until computeSize
            // is called again.
            memoizedSize = size;
            return size;
        }
    }

    /**
     * Wraps one optional bytes field, number 1, held as a BytesValue; its only tag is 10.
     */
    public static final class BytesMessage extends SerialListener {
        private boolean hasPayload;
        /**
         * Starts as BytesValue.EMPTY rather than null, so getPayload returns that value when
         * nothing was set or read.
         */
        private BytesValue payload = BytesValue.EMPTY;

        private int memoizedSize = -1;

        @Override
        public int getSerializedSize() {
            // Same lazy cache as the other classes: computeSize runs only while memoizedSize is
            // still -1.
            if (memoizedSize < 0) {
                computeSize();
            }

            return memoizedSize;
        }

        /**
         * No null check is made here, unlike the setters that take a SmallFlags.
         */
        public BytesMessage setPayload(BytesValue value) {
            hasPayload = true;
            payload = value;
            return this;
        }

        public boolean hasPayload() {
            return hasPayload;
        }

        public BytesValue getPayload() {
            return payload;
        }

        @Override
        public void writeTo(BytesCodec output)
                throws IOException {
            if (hasPayload()) {
                // Written only when hasPayload is true; an instance with no payload serializes to
                // no bytes at all.
                output.writeBytes(1, getPayload());
            }
        }

        @Override
        public BytesMessage mergeFrom(KeyTransferBlock input)
                throws IOException {
            // Ends on tag 0 or when parseUnknownField returns false; otherwise keeps reading, and
            // a second field 1 replaces the first payload.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with wire type 2; readBytes supplies the whole payload in
                    // one value.
                    case 10: {
                        setPayload(input.readBytes());
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh instance and fills it with the inherited mergeFromBytes; the cast is
         * needed because that call's declared return type is less specific. Failures surface as
         * PbocCallback rather than IOException.
         */
        public static BytesMessage parseFrom(byte[] bytes)
                throws PbocCallback {
            return (BytesMessage) new BytesMessage().mergeFromBytes(bytes);
        }

        @Override
        public int computeSize() {
            int size = 0;
            if (hasPayload()) {
                // computeBytesSize covers the tag and the length-prefixed payload for field 1;
                // with no payload the total stays 0.
                size += BytesCodec.computeBytesSize(1, getPayload());
            }
            memoizedSize = size;
            return size;
        }
    }

    /**
     * Thirteen optional fields numbered 1 to 13, mixing varint integers, strings, two byte blobs
     * and one nested SmallFlags message at number 9. Like StringBundle and DetailedEvent, it has
     * no parseFrom helper.
     */
    public static final class LargeEnvelope extends SerialListener {
        private boolean hasKind;
        private boolean hasName;
        private boolean hasTitle;
        private boolean hasSummary;
        private boolean hasPriority;
        private boolean hasTagA;
        private boolean hasTagB;
        private boolean hasTagC;
        private boolean hasDetail;
        private boolean hasRank;
        private boolean hasBytesA;
        private boolean hasBytesB;
        private boolean hasCount;

        /**
         * kind, priority, rank and count default to 0, the strings to empty and the byte blobs to
         * BytesValue.EMPTY.
         */
        private int kind = 0;
        private String name = "";
        private String title = "";
        private String summary = "";
        private int priority = 0;
        private String tagA = "";
        private String tagB = "";
        private String tagC = "";
        /**
         * null until setDetail or mergeFrom supplies one, so getDetail can return null; writeTo
         * relies on hasDetail, not on a null check.
         */
        private SmallFlags detail = null;
        private int rank = 0;
        private BytesValue bytesA = BytesValue.EMPTY;
        private BytesValue bytesB = BytesValue.EMPTY;
        private int count = 0;

        /**
         * -1 until computeSize runs; shared by getSerializedSize and computeSize only.
         */
        private int memoizedSize = -1;

        @Override
        public int getSerializedSize() {
            if (memoizedSize < 0) {
                computeSize();
            }

            return memoizedSize;
        }

        /**
         * kind travels as an unsigned 32-bit varint (writeUInt32 and readUInt32), while priority,
         * rank and count use the signed int32 calls; the read and write sides of a field must use
         * the same kind of call.
         */
        public LargeEnvelope setKind(int v) {
            hasKind = true;
            kind = v;
            return this;
        }

        public boolean hasKind() {
            return hasKind;
        }

        public int getKind() {
            return kind;
        }

        public LargeEnvelope setName(String v) {
            hasName = true;
            name = v;
            return this;
        }

        public boolean hasName() {
            return hasName;
        }

        public String getName() {
            return name;
        }

        public LargeEnvelope setTitle(String v) {
            hasTitle = true;
            title = v;
            return this;
        }

        public boolean hasTitle() {
            return hasTitle;
        }

        public String getTitle() {
            return title;
        }

        public LargeEnvelope setSummary(String v) {
            hasSummary = true;
            summary = v;
            return this;
        }

        public boolean hasSummary() {
            return hasSummary;
        }

        public String getSummary() {
            return summary;
        }

        public LargeEnvelope setPriority(int v) {
            hasPriority = true;
            priority = v;
            return this;
        }

        public boolean hasPriority() {
            return hasPriority;
        }

        public int getPriority() {
            return priority;
        }

        public LargeEnvelope setTagA(String v) {
            hasTagA = true;
            tagA = v;
            return this;
        }

        public boolean hasTagA() {
            return hasTagA;
        }

        public String getTagA() {
            return tagA;
        }

        public LargeEnvelope setTagB(String v) {
            hasTagB = true;
            tagB = v;
            return this;
        }

        public boolean hasTagB() {
            return hasTagB;
        }

        public String getTagB() {
            return tagB;
        }

        public LargeEnvelope setTagC(String v) {
            hasTagC = true;
            tagC = v;
            return this;
        }

        public boolean hasTagC() {
            return hasTagC;
        }

        public String getTagC() {
            return tagC;
        }

        public LargeEnvelope setDetail(SmallFlags v) {
            // A null nested message is rejected before any state changes, so a failed call leaves
            // hasDetail and detail as they were.
            if (v == null) {
                throw new NullPointerException();
            }
            hasDetail = true;
            detail = v;
            return this;
        }

        public boolean hasDetail() {
            return hasDetail;
        }

        public SmallFlags getDetail() {
            return detail;
        }

        public LargeEnvelope setRank(int v) {
            hasRank = true;
            rank = v;
            return this;
        }

        public boolean hasRank() {
            return hasRank;
        }

        public int getRank() {
            return rank;
        }

        /**
         * Unlike setDetail, the byte-blob setters do not check for null.
         */
        public LargeEnvelope setBytesA(BytesValue v) {
            hasBytesA = true;
            bytesA = v;
            return this;
        }

        public boolean hasBytesA() {
            return hasBytesA;
        }

        public BytesValue getBytesA() {
            return bytesA;
        }

        public LargeEnvelope setBytesB(BytesValue v) {
            hasBytesB = true;
            bytesB = v;
            return this;
        }

        public boolean hasBytesB() {
            return hasBytesB;
        }

        public BytesValue getBytesB() {
            return bytesB;
        }

        public LargeEnvelope setCount(int v) {
            hasCount = true;
            count = v;
            return this;
        }

        public boolean hasCount() {
            return hasCount;
        }

        public int getCount() {
            return count;
        }

        @Override
        public void writeTo(BytesCodec output)
                throws IOException {
            // Field order follows the numbers 1 to 13. Field 9 is written as an embedded message
            // through writeMessage; the other twelve are scalar, string or bytes writes.
            if (hasKind()) {
                output.writeUInt32(1, getKind());
            }
            if (hasName()) {
                output.writeString(2, getName());
            }
            if (hasTitle()) {
                output.writeString(3, getTitle());
            }
            if (hasSummary()) {
                output.writeString(4, getSummary());
            }
            if (hasPriority()) {
                output.writeInt32(5, getPriority());
            }
            if (hasTagA()) {
                output.writeString(6, getTagA());
            }
            if (hasTagB()) {
                output.writeString(7, getTagB());
            }
            if (hasTagC()) {
                output.writeString(8, getTagC());
            }
            if (hasDetail()) {
                // hasDetail can only become true through setDetail, which refuses null, so the
                // object passed here is not null.
                output.writeMessage(9, getDetail());
            }
            if (hasRank()) {
                output.writeInt32(10, getRank());
            }
            if (hasBytesA()) {
                output.writeBytes(11, getBytesA());
            }
            if (hasBytesB()) {
                output.writeBytes(12, getBytesB());
            }
            if (hasCount()) {
                output.writeInt32(13, getCount());
            }
        }

        @Override
        public LargeEnvelope mergeFrom(KeyTransferBlock input)
                throws IOException {
            // Reads until tag 0 or until parseUnknownField returns false; a field seen twice keeps
            // its later value.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 8 = (1 << 3) | 0: kind is read unsigned, matching the writeUInt32 call in
                    // writeTo.
                    case 8: {
                        setKind(input.readUInt32());
                        break;
                    }
                    case 18: {
                        setName(input.readString());
                        break;
                    }
                    case 26: {
                        setTitle(input.readString());
                        break;
                    }
                    case 34: {
                        setSummary(input.readString());
                        break;
                    }
                    // 40 = (5 << 3) | 0, the signed priority varint.
                    case 40: {
                        setPriority(input.readInt32());
                        break;
                    }
                    case 50: {
                        setTagA(input.readString());
                        break;
                    }
                    case 58: {
                        setTagB(input.readString());
                        break;
                    }
                    case 66: {
                        setTagC(input.readString());
                        break;
                    }
                    // 74 = (9 << 3) | 2. Each occurrence builds a brand-new SmallFlags, fills it
                    // through readMessage and replaces the previous detail, so two copies of field
                    // 9 are not combined; only the later one survives.
                    case 74: {
                        SmallFlags params = new SmallFlags();
                        input.readMessage(params);
                        setDetail(params);
                        break;
                    }
                    case 80: {
                        setRank(input.readInt32());
                        break;
                    }
                    // 90 and 98 are fields 11 and 12, both length-delimited byte blobs.
                    case 90: {
                        setBytesA(input.readBytes());
                        break;
                    }
                    case 98: {
                        setBytesB(input.readBytes());
                        break;
                    }
                    // 104 = (13 << 3) | 0, the highest tag this class knows.
                    case 104: {
                        setCount(input.readInt32());
                        break;
                    }
                }
            }
        }

        @Override
        public int computeSize() {
            // Mirrors writeTo field for field, including the unsigned size call for kind at 1 and
            // the message size for detail at 9; a change to one method needs the same change in
            // the other.
            int size = 0;
            if (hasKind()) {
                size += BytesCodec.computeUInt32Size(1, getKind());
            }
            if (hasName()) {
                size += BytesCodec.computeStringSize(2, getName());
            }
            if (hasTitle()) {
                size += BytesCodec.computeStringSize(3, getTitle());
            }
            if (hasSummary()) {
                size += BytesCodec.computeStringSize(4, getSummary());
            }
            if (hasPriority()) {
                size += BytesCodec.computeInt32Size(5, getPriority());
            }
            if (hasTagA()) {
                size += BytesCodec.computeStringSize(6, getTagA());
            }
            if (hasTagB()) {
                size += BytesCodec.computeStringSize(7, getTagB());
            }
            if (hasTagC()) {
                size += BytesCodec.computeStringSize(8, getTagC());
            }
            if (hasDetail()) {
                size += BytesCodec.computeMessageSize(9, getDetail());
            }
            if (hasRank()) {
                size += BytesCodec.computeInt32Size(10, getRank());
            }
            if (hasBytesA()) {
                size += BytesCodec.computeBytesSize(11, getBytesA());
            }
            if (hasBytesB()) {
                size += BytesCodec.computeBytesSize(12, getBytesB());
            }
            if (hasCount()) {
                size += BytesCodec.computeInt32Size(13, getCount());
            }
            memoizedSize = size;
            return size;
        }
    }

    /**
     * Two optional strings at fields 1 and 2 plus an optional nested SmallFlags at field 3, with
     * tags 10, 18 and 26.
     */
    public static final class StringNested extends SerialListener {
        private boolean hasFirst;
        private boolean hasSecond;
        private boolean hasNested;

        private String first = "";
        private String second = "";
        /**
         * null until set; hasNested, not a null check, decides whether writeTo emits field 3.
         */
        private SmallFlags nested = null;

        private int memoizedSize = -1;

        @Override
        public int getSerializedSize() {
            // Cached after the first call, like every class here; a later setter does not reset
            // it.
            if (memoizedSize < 0) {
                computeSize();
            }

            return memoizedSize;
        }

        public StringNested setFirst(String v) {
            hasFirst = true;
            first = v;
            return this;
        }

        public boolean hasFirst() {
            return hasFirst;
        }

        public String getFirst() {
            return first;
        }

        public StringNested setSecond(String v) {
            hasSecond = true;
            second = v;
            return this;
        }

        public boolean hasSecond() {
            return hasSecond;
        }

        public String getSecond() {
            return second;
        }

        public StringNested setNested(SmallFlags v) {
            // Rejects null before touching state, so hasNested never becomes true with a null
            // nested value.
            if (v == null) {
                throw new NullPointerException();
            }
            hasNested = true;
            nested = v;
            return this;
        }

        public boolean hasNested() {
            return hasNested;
        }

        public SmallFlags getNested() {
            return nested;
        }

        @Override
        public void writeTo(BytesCodec output)
                throws IOException {
            if (hasFirst()) {
                output.writeString(1, getFirst());
            }
            if (hasSecond()) {
                output.writeString(2, getSecond());
            }
            if (hasNested()) {
                // The nested SmallFlags is written as an embedded, length-delimited message under
                // field 3.
                output.writeMessage(3, getNested());
            }
        }

        @Override
        public StringNested mergeFrom(KeyTransferBlock input)
                throws IOException {
            // Reads until tag 0 or until parseUnknownField returns false; strings seen twice keep
            // their later value.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        setFirst(input.readString());
                        break;
                    }
                    case 18: {
                        setSecond(input.readString());
                        break;
                    }
                    // 26 = (3 << 3) | 2. A fresh SmallFlags is built for each occurrence, so a
                    // later copy replaces rather than merges with an earlier one.
                    case 26: {
                        SmallFlags params = new SmallFlags();
                        input.readMessage(params);
                        setNested(params);
                        break;
                    }
                }
            }
        }

        /**
         * Same pattern as the other parseFrom helpers: new instance, inherited mergeFromBytes,
         * then a cast to this type.
         */
        public static StringNested parseFrom(byte[] bytes)
                throws PbocCallback {
            return (StringNested) new StringNested().mergeFromBytes(bytes);
        }

        @Override
        public int computeSize() {
            // Sum of the two string sizes and the embedded message size, each counted only when
            // its flag is set.
            int size = 0;
            if (hasFirst()) {
                size += BytesCodec.computeStringSize(1, getFirst());
            }
            if (hasSecond()) {
                size += BytesCodec.computeStringSize(2, getSecond());
            }
            if (hasNested()) {
                size += BytesCodec.computeMessageSize(3, getNested());
            }
            memoizedSize = size;
            return size;
        }
    }

    /**
     * Three optional strings at fields 1 to 3 with tags 10, 18 and 26. This layout matches the
     * first three fields of StringBundle, so StringBundle bytes decode here for those fields, and
     * its fields 4 to 6 go to parseUnknownField.
     */
    public static final class NamedValues extends SerialListener {
        private boolean hasFirst;
        private boolean hasSecond;
        private boolean hasThird;

        /**
         * Empty-string defaults, returned by the getters until a setter or mergeFrom runs.
         */
        private String first = "";
        private String second = "";
        private String third = "";

        private int memoizedSize = -1;

        @Override
        public int getSerializedSize() {
            // Computes once and then serves the cached value.
            if (memoizedSize < 0) {
                computeSize();
            }

            return memoizedSize;
        }

        public NamedValues setFirst(String v) {
            hasFirst = true;
            first = v;
            return this;
        }

        public boolean hasFirst() {
            return hasFirst;
        }

        public String getFirst() {
            return first;
        }

        public NamedValues setSecond(String v) {
            hasSecond = true;
            second = v;
            return this;
        }

        public boolean hasSecond() {
            return hasSecond;
        }

        public String getSecond() {
            return second;
        }

        public NamedValues setThird(String v) {
            hasThird = true;
            third = v;
            return this;
        }

        public boolean hasThird() {
            return hasThird;
        }

        public String getThird() {
            return third;
        }

        @Override
        public void writeTo(BytesCodec output)
                throws IOException {
            // Writes the present strings in field order 1, 2, 3; absent ones add nothing.
            if (hasFirst()) {
                output.writeString(1, getFirst());
            }
            if (hasSecond()) {
                output.writeString(2, getSecond());
            }
            if (hasThird()) {
                output.writeString(3, getThird());
            }
        }

        @Override
        public NamedValues mergeFrom(KeyTransferBlock input)
                throws IOException {
            // Reads until tag 0 or until parseUnknownField returns false; each known tag
            // overwrites its field.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        setFirst(input.readString());
                        break;
                    }
                    case 18: {
                        setSecond(input.readString());
                        break;
                    }
                    case 26: {
                        setThird(input.readString());
                        break;
                    }
                }
            }
        }

        /**
         * Creates and fills a new instance from a byte array through the inherited mergeFromBytes.
         */
        public static NamedValues parseFrom(byte[] bytes)
                throws PbocCallback {
            return (NamedValues) new NamedValues().mergeFromBytes(bytes);
        }

        @Override
        public int computeSize() {
            // Size of the present strings only; an instance with no field set has size 0.
            int size = 0;
            if (hasFirst()) {
                size += BytesCodec.computeStringSize(1, getFirst());
            }
            if (hasSecond()) {
                size += BytesCodec.computeStringSize(2, getSecond());
            }
            if (hasThird()) {
                size += BytesCodec.computeStringSize(3, getThird());
            }
            memoizedSize = size;
            return size;
        }
    }

    /**
     * A small nested message holding one bool and three signed ints at field numbers 1, 3, 4 and
     * 5. No field 2 is defined, so tag 16 or any other number-2 tag reaches parseUnknownField.
     * LargeEnvelope, StringNested and NestedBlob embed it, and parseFrom also decodes it on its
     * own.
     */
    public static final class SmallFlags extends SerialListener {
        private boolean hasFlag;
        private boolean hasKind;
        private boolean hasLevel;
        private boolean hasRank;

        /**
         * Defaults false and 0; as elsewhere, the has-flags decide what gets written.
         */
        private boolean flag = false;
        private int kind = 0;
        private int level = 0;
        private int rank = 0;

        private int memoizedSize = -1;

        @Override
        public int getSerializedSize() {
            // Computes once and caches, so the embedding messages see the size stored at the first
            // call.
            if (memoizedSize < 0) {
                computeSize();
            }

            return memoizedSize;
        }

        public SmallFlags setFlag(boolean v) {
            hasFlag = true;
            flag = v;
            return this;
        }

        public boolean hasFlag() {
            return hasFlag;
        }

        public boolean getFlag() {
            return flag;
        }

        public SmallFlags setKind(int v) {
            hasKind = true;
            kind = v;
            return this;
        }

        public boolean hasKind() {
            return hasKind;
        }

        public int getKind() {
            return kind;
        }

        public SmallFlags setLevel(int v) {
            hasLevel = true;
            level = v;
            return this;
        }

        public boolean hasLevel() {
            return hasLevel;
        }

        public int getLevel() {
            return level;
        }

        public SmallFlags setRank(int v) {
            hasRank = true;
            rank = v;
            return this;
        }

        public boolean hasRank() {
            return hasRank;
        }

        public int getRank() {
            return rank;
        }

        @Override
        public void writeTo(BytesCodec output)
                throws IOException {
            // Field numbering skips 2: the bool at 1, then kind, level and rank at 3, 4 and 5.
            if (hasFlag()) {
                output.writeBool(1, getFlag());
            }
            if (hasKind()) {
                output.writeInt32(3, getKind());
            }
            if (hasLevel()) {
                output.writeInt32(4, getLevel());
            }
            if (hasRank()) {
                output.writeInt32(5, getRank());
            }
        }

        @Override
        public SmallFlags mergeFrom(KeyTransferBlock input)
                throws IOException {
            // Reads until tag 0 or until parseUnknownField returns false. When embedded, this loop
            // runs inside readMessage on the enclosing message's input.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 8 = (1 << 3) | 0, the varint that carries the bool.
                    case 8: {
                        setFlag(input.readBool());
                        break;
                    }
                    // 24 = (3 << 3) | 0; there is no case for 16, field 2.
                    case 24: {
                        setKind(input.readInt32());
                        break;
                    }
                    case 32: {
                        setLevel(input.readInt32());
                        break;
                    }
                    // 40 = (5 << 3) | 0, rank, the highest field this message reads.
                    case 40: {
                        setRank(input.readInt32());
                        break;
                    }
                }
            }
        }

        /**
         * Standalone decoding of a SmallFlags from a byte array, through the inherited
         * mergeFromBytes.
         */
        public static SmallFlags parseFrom(byte[] bytes)
                throws PbocCallback {
            return (SmallFlags) new SmallFlags().mergeFromBytes(bytes);
        }

        @Override
        public int computeSize() {
            // Bool size for field 1 plus int32 sizes for fields 3 to 5, matching writeTo.
            int size = 0;
            if (hasFlag()) {
                size += BytesCodec.computeBoolSize(1, getFlag());
            }
            if (hasKind()) {
                size += BytesCodec.computeInt32Size(3, getKind());
            }
            if (hasLevel()) {
                size += BytesCodec.computeInt32Size(4, getLevel());
            }
            if (hasRank()) {
                size += BytesCodec.computeInt32Size(5, getRank());
            }
            memoizedSize = size;
            return size;
        }
    }

    /**
     * Thirteen optional fields numbered 1 to 13: four signed ints, three unsigned 64-bit varints
     * (timestamp, start and end time) and six strings. It is the only class here with a clear
     * method, clearTagA.
     */
    public static final class DetailedEvent extends SerialListener {
        private boolean hasKind;
        private boolean hasTimestamp;
        private boolean hasName;
        private boolean hasLabel;
        private boolean hasNote;
        private boolean hasTagA;
        private boolean hasTagB;
        private boolean hasLevel;
        private boolean hasRank;
        private boolean hasCount;
        private boolean hasTagC;
        private boolean hasStartTime;
        private boolean hasEndTime;

        private int kind = 0;
        /**
         * The three long fields are written with writeUInt64 and read with readUInt64, while
         * EventRecord uses the signed int64 calls for its longs.
         */
        private long timestamp = 0L;
        private String name = "";
        private String label = "";
        private String note = "";
        private String tagA = "";
        private String tagB = "";
        private String tagC = "";
        /**
         * level starts at 1, not 0, so getLevel returns 1 when no level was set or read; hasLevel
         * stays false in that case and the 1 is not written.
         */
        private int level = 1;
        private int rank = 0;
        private int count = 0;
        private long startTime = 0L;
        private long endTime = 0L;

        private int memoizedSize = -1;

        @Override
        public int getSerializedSize() {
            // Computes once and caches; clearTagA and the setters leave the cached value as it is.
            if (memoizedSize < 0) {
                computeSize();
            }

            return memoizedSize;
        }

        public DetailedEvent setKind(int v) {
            hasKind = true;
            kind = v;
            return this;
        }

        public boolean hasKind() {
            return hasKind;
        }

        public int getKind() {
            return kind;
        }

        public DetailedEvent setTimestamp(long v) {
            hasTimestamp = true;
            timestamp = v;
            return this;
        }

        public boolean hasTimestamp() {
            return hasTimestamp;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public DetailedEvent setName(String v) {
            hasName = true;
            name = v;
            return this;
        }

        public boolean hasName() {
            return hasName;
        }

        public String getName() {
            return name;
        }

        public DetailedEvent setLabel(String v) {
            hasLabel = true;
            label = v;
            return this;
        }

        public boolean hasLabel() {
            return hasLabel;
        }

        public String getLabel() {
            return label;
        }

        public DetailedEvent setNote(String v) {
            hasNote = true;
            note = v;
            return this;
        }

        public boolean hasNote() {
            return hasNote;
        }

        public String getNote() {
            return note;
        }

        public DetailedEvent setTagA(String v) {
            hasTagA = true;
            tagA = v;
            return this;
        }

        public boolean hasTagA() {
            return hasTagA;
        }

        public String getTagA() {
            return tagA;
        }

        /**
         * Makes field 6 absent again by resetting both the flag and the value to the field's
         * starting default, so writeTo then skips it. It does not touch memoizedSize, so a size
         * cached before the call is still what getSerializedSize returns.
         */
        public DetailedEvent clearTagA() {
            hasTagA = false;
            tagA = "";
            return this;
        }

        public DetailedEvent setTagB(String v) {
            hasTagB = true;
            tagB = v;
            return this;
        }

        public boolean hasTagB() {
            return hasTagB;
        }

        public String getTagB() {
            return tagB;
        }

        public DetailedEvent setLevel(int v) {
            hasLevel = true;
            level = v;
            return this;
        }

        public boolean hasLevel() {
            return hasLevel;
        }

        public int getLevel() {
            return level;
        }

        public DetailedEvent setRank(int v) {
            hasRank = true;
            rank = v;
            return this;
        }

        public boolean hasRank() {
            return hasRank;
        }

        public int getRank() {
            return rank;
        }

        public DetailedEvent setCount(int v) {
            hasCount = true;
            count = v;
            return this;
        }

        public boolean hasCount() {
            return hasCount;
        }

        public int getCount() {
            return count;
        }

        public DetailedEvent setTagC(String v) {
            hasTagC = true;
            tagC = v;
            return this;
        }

        public boolean hasTagC() {
            return hasTagC;
        }

        public String getTagC() {
            return tagC;
        }

        public DetailedEvent setStartTime(long v) {
            hasStartTime = true;
            startTime = v;
            return this;
        }

        public boolean hasStartTime() {
            return hasStartTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public DetailedEvent setEndTime(long v) {
            hasEndTime = true;
            endTime = v;
            return this;
        }

        public boolean hasEndTime() {
            return hasEndTime;
        }

        public long getEndTime() {
            return endTime;
        }

        @Override
        public void writeTo(BytesCodec output)
                throws IOException {
            // Order follows field numbers 1 to 13; tagC is field 11 even though it is declared
            // after count.
            if (hasKind()) {
                output.writeInt32(1, getKind());
            }
            if (hasTimestamp()) {
                // Unsigned 64-bit varint for field 2; computeSize uses the matching unsigned size
                // call.
                output.writeUInt64(2, getTimestamp());
            }
            if (hasName()) {
                output.writeString(3, getName());
            }
            if (hasLabel()) {
                output.writeString(4, getLabel());
            }
            if (hasNote()) {
                output.writeString(5, getNote());
            }
            if (hasTagA()) {
                output.writeString(6, getTagA());
            }
            if (hasTagB()) {
                output.writeString(7, getTagB());
            }
            if (hasLevel()) {
                output.writeInt32(8, getLevel());
            }
            if (hasRank()) {
                output.writeInt32(9, getRank());
            }
            if (hasCount()) {
                output.writeInt32(10, getCount());
            }
            if (hasTagC()) {
                output.writeString(11, getTagC());
            }
            if (hasStartTime()) {
                output.writeUInt64(12, getStartTime());
            }
            if (hasEndTime()) {
                output.writeUInt64(13, getEndTime());
            }
        }

        @Override
        public DetailedEvent mergeFrom(KeyTransferBlock input)
                throws IOException {
            // Reads until tag 0 or until parseUnknownField returns false; every known field keeps
            // the last value seen.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        setKind(input.readInt32());
                        break;
                    }
                    // 16 = (2 << 3) | 0, the timestamp varint read unsigned.
                    case 16: {
                        setTimestamp(input.readUInt64());
                        break;
                    }
                    case 26: {
                        setName(input.readString());
                        break;
                    }
                    case 34: {
                        setLabel(input.readString());
                        break;
                    }
                    case 42: {
                        setNote(input.readString());
                        break;
                    }
                    case 50: {
                        setTagA(input.readString());
                        break;
                    }
                    case 58: {
                        setTagB(input.readString());
                        break;
                    }
                    // 64 = (8 << 3) | 0; a level read here replaces the default of 1 and sets
                    // hasLevel.
                    case 64: {
                        setLevel(input.readInt32());
                        break;
                    }
                    case 72: {
                        setRank(input.readInt32());
                        break;
                    }
                    case 80: {
                        setCount(input.readInt32());
                        break;
                    }
                    // 90 = (11 << 3) | 2, tagC.
                    case 90: {
                        setTagC(input.readString());
                        break;
                    }
                    // 96 and 104 are fields 12 and 13 as varints, the start and end times, both
                    // read unsigned.
                    case 96: {
                        setStartTime(input.readUInt64());
                        break;
                    }
                    case 104: {
                        setEndTime(input.readUInt64());
                        break;
                    }
                }
            }
        }

        @Override
        public int computeSize() {
            // Adds the sizes of the present fields with the same types as writeTo: int32 for
            // fields 1 and 8 to 10, uint64 for 2, 12 and 13, strings elsewhere.
            int size = 0;
            if (hasKind()) {
                size += BytesCodec.computeInt32Size(1, getKind());
            }
            if (hasTimestamp()) {
                size += BytesCodec.computeUInt64Size(2, getTimestamp());
            }
            if (hasName()) {
                size += BytesCodec.computeStringSize(3, getName());
            }
            if (hasLabel()) {
                size += BytesCodec.computeStringSize(4, getLabel());
            }
            if (hasNote()) {
                size += BytesCodec.computeStringSize(5, getNote());
            }
            if (hasTagA()) {
                size += BytesCodec.computeStringSize(6, getTagA());
            }
            if (hasTagB()) {
                size += BytesCodec.computeStringSize(7, getTagB());
            }
            if (hasLevel()) {
                size += BytesCodec.computeInt32Size(8, getLevel());
            }
            if (hasRank()) {
                size += BytesCodec.computeInt32Size(9, getRank());
            }
            if (hasCount()) {
                size += BytesCodec.computeInt32Size(10, getCount());
            }
            if (hasTagC()) {
                size += BytesCodec.computeStringSize(11, getTagC());
            }
            if (hasStartTime()) {
                size += BytesCodec.computeUInt64Size(12, getStartTime());
            }
            if (hasEndTime()) {
                size += BytesCodec.computeUInt64Size(13, getEndTime());
            }
            memoizedSize = size;
            return size;
        }
    }

    /**
     * A bool at field 1 and three strings at fields 2 to 4. The presence check for the bool is
     * named hasFlagValue, while its setter and getter are setFlag and getFlag.
     */
    public static final class FlagStrings extends SerialListener {
        private boolean hasFlagValue;
        private boolean hasName;
        private boolean hasLabel;
        private boolean hasNote;

        /**
         * The bool defaults to false and hasFlagValue to false, so setFlag(false) still makes
         * field 1 present and written.
         */
        private boolean flag = false;
        private String name = "";
        private String label = "";
        private String note = "";

        private int memoizedSize = -1;

        @Override
        public int getSerializedSize() {
            // Computes once and caches the result.
            if (memoizedSize < 0) {
                computeSize();
            }

            return memoizedSize;
        }

        public FlagStrings setFlag(boolean v) {
            hasFlagValue = true;
            flag = v;
            return this;
        }

        public boolean hasFlagValue() {
            return hasFlagValue;
        }

        public boolean getFlag() {
            return flag;
        }

        public FlagStrings setName(String v) {
            hasName = true;
            name = v;
            return this;
        }

        public boolean hasName() {
            return hasName;
        }

        public String getName() {
            return name;
        }

        public FlagStrings setLabel(String v) {
            hasLabel = true;
            label = v;
            return this;
        }

        public boolean hasLabel() {
            return hasLabel;
        }

        public String getLabel() {
            return label;
        }

        public FlagStrings setNote(String v) {
            hasNote = true;
            note = v;
            return this;
        }

        public boolean hasNote() {
            return hasNote;
        }

        public String getNote() {
            return note;
        }

        @Override
        public void writeTo(BytesCodec output)
                throws IOException {
            // The bool goes out at field 1 only when hasFlagValue is true, regardless of its
            // value.
            if (hasFlagValue()) {
                output.writeBool(1, getFlag());
            }
            if (hasName()) {
                output.writeString(2, getName());
            }
            if (hasLabel()) {
                output.writeString(3, getLabel());
            }
            if (hasNote()) {
                output.writeString(4, getNote());
            }
        }

        @Override
        public FlagStrings mergeFrom(KeyTransferBlock input)
                throws IOException {
            // Reads until tag 0 or until parseUnknownField returns false.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 8 = (1 << 3) | 0, the varint read as a bool.
                    case 8: {
                        setFlag(input.readBool());
                        break;
                    }
                    case 18: {
                        setName(input.readString());
                        break;
                    }
                    case 26: {
                        setLabel(input.readString());
                        break;
                    }
                    case 34: {
                        setNote(input.readString());
                        break;
                    }
                }
            }
        }

        /**
         * Creates and fills a new instance from bytes through the inherited mergeFromBytes.
         */
        public static FlagStrings parseFrom(byte[] bytes)
                throws PbocCallback {
            return (FlagStrings) new FlagStrings().mergeFromBytes(bytes);
        }

        @Override
        public int computeSize() {
            // Bool size for field 1 plus the present string sizes, in the same order as writeTo.
            int size = 0;
            if (hasFlagValue()) {
                size += BytesCodec.computeBoolSize(1, getFlag());
            }
            if (hasName()) {
                size += BytesCodec.computeStringSize(2, getName());
            }
            if (hasLabel()) {
                size += BytesCodec.computeStringSize(3, getLabel());
            }
            if (hasNote()) {
                size += BytesCodec.computeStringSize(4, getNote());
            }
            memoizedSize = size;
            return size;
        }
    }

    /**
     * One signed int at field 1 and one string at field 2, with tags 8 and 18.
     */
    public static final class IntString extends SerialListener {
        private boolean hasNumber;
        private boolean hasText;

        /**
         * 0 and empty until set; hasNumber separates an explicit 0 from an absent number.
         */
        private int number = 0;
        private String text = "";

        private int memoizedSize = -1;

        @Override
        public int getSerializedSize() {
            if (memoizedSize < 0) {
                computeSize();
            }

            return memoizedSize;
        }

        public IntString setNumber(int v) {
            hasNumber = true;
            number = v;
            return this;
        }

        public boolean hasNumber() {
            return hasNumber;
        }

        public int getNumber() {
            return number;
        }

        public IntString setText(String v) {
            hasText = true;
            text = v;
            return this;
        }

        public boolean hasText() {
            return hasText;
        }

        public String getText() {
            return text;
        }

        @Override
        public void writeTo(BytesCodec output)
                throws IOException {
            if (hasNumber()) {
                // Signed int32 write; computeSize uses computeInt32Size for the same field so the
                // two agree.
                output.writeInt32(1, getNumber());
            }
            if (hasText()) {
                output.writeString(2, getText());
            }
        }

        @Override
        public IntString mergeFrom(KeyTransferBlock input)
                throws IOException {
            // Reads until tag 0 or until parseUnknownField returns false.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 8 = (1 << 3) | 0; a number sent as length-delimited (tag 10) would instead
                    // reach parseUnknownField.
                    case 8: {
                        setNumber(input.readInt32());
                        break;
                    }
                    case 18: {
                        setText(input.readString());
                        break;
                    }
                }
            }
        }

        /**
         * Same parseFrom pattern: new instance, inherited mergeFromBytes, then a cast.
         */
        public static IntString parseFrom(byte[] bytes)
                throws PbocCallback {
            return (IntString) new IntString().mergeFromBytes(bytes);
        }

        @Override
        public int computeSize() {
            // Int32 size for field 1 plus string size for field 2, each only when present.
            int size = 0;
            if (hasNumber()) {
                size += BytesCodec.computeInt32Size(1, getNumber());
            }
            if (hasText()) {
                size += BytesCodec.computeStringSize(2, getText());
            }
            memoizedSize = size;
            return size;
        }
    }

    /**
     * A bytes field at 1 and a nested SmallFlags at 2, with tags 10 and 18.
     */
    public static final class NestedBlob extends SerialListener {
        private boolean hasKey;
        private boolean hasValue;

        /**
         * key defaults to BytesValue.EMPTY and value to null; only setValue checks for null.
         */
        private BytesValue key = BytesValue.EMPTY;
        private SmallFlags value = null;

        private int memoizedSize = -1;

        @Override
        public int getSerializedSize() {
            // Computes once and caches the result.
            if (memoizedSize < 0) {
                computeSize();
            }

            return memoizedSize;
        }

        public NestedBlob setKey(BytesValue v) {
            hasKey = true;
            key = v;
            return this;
        }

        public boolean hasKey() {
            return hasKey;
        }

        public BytesValue getKey() {
            return key;
        }

        public NestedBlob setValue(SmallFlags v) {
            // A null nested value is refused before hasValue changes.
            if (v == null) {
                throw new NullPointerException();
            }
            hasValue = true;
            value = v;
            return this;
        }

        public boolean hasValue() {
            return hasValue;
        }

        public SmallFlags getValue() {
            return value;
        }

        @Override
        public void writeTo(BytesCodec output)
                throws IOException {
            if (hasKey()) {
                output.writeBytes(1, getKey());
            }
            if (hasValue()) {
                // Embedded message at field 2, written only when hasValue is set, which setValue
                // guarantees is non-null.
                output.writeMessage(2, getValue());
            }
        }

        @Override
        public NestedBlob mergeFrom(KeyTransferBlock input)
                throws IOException {
            // Reads until tag 0 or until parseUnknownField returns false.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 10 = (1 << 3) | 2, the raw key bytes.
                    case 10: {
                        setKey(input.readBytes());
                        break;
                    }
                    // 18 = (2 << 3) | 2. As in the other nested cases, a new SmallFlags is built
                    // and replaces any earlier value.
                    case 18: {
                        SmallFlags v = new SmallFlags();
                        input.readMessage(v);
                        setValue(v);
                        break;
                    }
                }
            }
        }

        /**
         * Creates and fills a new instance through the inherited mergeFromBytes.
         */
        public static NestedBlob parseFrom(byte[] bytes)
                throws PbocCallback {
            return (NestedBlob) new NestedBlob().mergeFromBytes(bytes);
        }

        @Override
        public int computeSize() {
            // Bytes size for the key plus embedded message size for the value, each only when
            // present.
            int size = 0;
            if (hasKey()) {
                size += BytesCodec.computeBytesSize(1, getKey());
            }
            if (hasValue()) {
                size += BytesCodec.computeMessageSize(2, getValue());
            }
            memoizedSize = size;
            return size;
        }
    }

    /**
     * Six optional fields numbered 1 to 6: two strings, two longs, a bool and an int. Its longs
     * use the signed int64 calls, unlike the unsigned ones in DetailedEvent.
     */
    public static final class EventRecord extends SerialListener {
        private boolean hasName;
        private boolean hasLabel;
        private boolean hasTimestamp;
        private boolean hasDuration;
        private boolean hasFlag;
        private boolean hasCount;

        private String name = "";
        private String label = "";
        /**
         * Both longs default to 0, the bool to false and count to 0; only the has-flags decide
         * what is written.
         */
        private long timestamp = 0L;
        private long duration = 0L;
        private boolean flag = false;
        private int count = 0;

        private int memoizedSize = -1;

        @Override
        public int getSerializedSize() {
            // Computes once and caches the result.
            if (memoizedSize < 0) {
                computeSize();
            }

            return memoizedSize;
        }

        public EventRecord setName(String v) {
            hasName = true;
            name = v;
            return this;
        }

        public boolean hasName() {
            return hasName;
        }

        public String getName() {
            return name;
        }

        public EventRecord setLabel(String v) {
            hasLabel = true;
            label = v;
            return this;
        }

        public boolean hasLabel() {
            return hasLabel;
        }

        public String getLabel() {
            return label;
        }

        public EventRecord setTimestamp(long v) {
            hasTimestamp = true;
            timestamp = v;
            return this;
        }

        public boolean hasTimestamp() {
            return hasTimestamp;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public EventRecord setDuration(long v) {
            hasDuration = true;
            duration = v;
            return this;
        }

        public boolean hasDuration() {
            return hasDuration;
        }

        public long getDuration() {
            return duration;
        }

        public EventRecord setFlag(boolean v) {
            hasFlag = true;
            flag = v;
            return this;
        }

        public boolean hasFlag() {
            return hasFlag;
        }

        public boolean getFlag() {
            return flag;
        }

        public EventRecord setCount(int v) {
            hasCount = true;
            count = v;
            return this;
        }

        public boolean hasCount() {
            return hasCount;
        }

        public int getCount() {
            return count;
        }

        @Override
        public void writeTo(BytesCodec output)
                throws IOException {
            if (hasName()) {
                output.writeString(1, getName());
            }
            if (hasLabel()) {
                output.writeString(2, getLabel());
            }
            if (hasTimestamp()) {
                // Signed int64 writes for fields 3 and 4; mergeFrom reads them back with readInt64
                // and computeSize uses computeInt64Size.
                output.writeInt64(3, getTimestamp());
            }
            if (hasDuration()) {
                output.writeInt64(4, getDuration());
            }
            if (hasFlag()) {
                output.writeBool(5, getFlag());
            }
            if (hasCount()) {
                output.writeInt32(6, getCount());
            }
        }

        @Override
        public EventRecord mergeFrom(KeyTransferBlock input)
                throws IOException {
            // Reads until tag 0 or until parseUnknownField returns false; a field seen twice keeps
            // its later value.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 10 and 18 are fields 1 and 2, the two length-delimited strings.
                    case 10: {
                        setName(input.readString());
                        break;
                    }
                    case 18: {
                        setLabel(input.readString());
                        break;
                    }
                    // 24 = (3 << 3) | 0, the timestamp read as a signed int64.
                    case 24: {
                        setTimestamp(input.readInt64());
                        break;
                    }
                    case 32: {
                        setDuration(input.readInt64());
                        break;
                    }
                    // 40 = (5 << 3) | 0, the bool.
                    case 40: {
                        setFlag(input.readBool());
                        break;
                    }
                    // 48 = (6 << 3) | 0, count, the last field.
                    case 48: {
                        setCount(input.readInt32());
                        break;
                    }
                }
            }
        }

        /**
         * Creates and fills a new instance from bytes through the inherited mergeFromBytes.
         */
        public static EventRecord parseFrom(byte[] bytes)
                throws PbocCallback {
            return (EventRecord) new EventRecord().mergeFromBytes(bytes);
        }

        @Override
        public int computeSize() {
            // Uses the int64 size calls for fields 3 and 4 to match the writeInt64 calls in
            // writeTo; changing the encoding of either field means changing both methods and the
            // readers in mergeFrom together.
            int size = 0;
            if (hasName()) {
                size += BytesCodec.computeStringSize(1, getName());
            }
            if (hasLabel()) {
                size += BytesCodec.computeStringSize(2, getLabel());
            }
            if (hasTimestamp()) {
                size += BytesCodec.computeInt64Size(3, getTimestamp());
            }
            if (hasDuration()) {
                size += BytesCodec.computeInt64Size(4, getDuration());
            }
            if (hasFlag()) {
                size += BytesCodec.computeBoolSize(5, getFlag());
            }
            if (hasCount()) {
                size += BytesCodec.computeInt32Size(6, getCount());
            }
            memoizedSize = size;
            return size;
        }
    }
}
