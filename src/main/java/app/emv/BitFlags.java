package app.emv;

public class BitFlags extends BitArray {
    /**
     * Values read through BitIndex: 128 to 1 are byte 0 and 384 is byte 1 mask 0x80. 640 to 528
     * are byte 2 and 896 to 769 are byte 3. 1152 to 1025 are byte 4.
     */
    public final static BitIndex FLAG_128 = new BitIndex(128);
    public final static BitIndex FLAG_64 = new BitIndex(64);
    public final static BitIndex FLAG_32 = new BitIndex(32);
    public final static BitIndex FLAG_16 = new BitIndex(16);
    public final static BitIndex FLAG_8 = new BitIndex(8);
    public final static BitIndex FLAG_4 = new BitIndex(4);
    public final static BitIndex FLAG_2 = new BitIndex(2);
    public final static BitIndex FLAG_1 = new BitIndex(1);
    public final static BitIndex FLAG_384 = new BitIndex(384);
    public final static BitIndex FLAG_640 = new BitIndex(640);
    public final static BitIndex FLAG_576 = new BitIndex(576);
    public final static BitIndex FLAG_544 = new BitIndex(544);
    public final static BitIndex FLAG_528 = new BitIndex(528);
    public final static BitIndex FLAG_896 = new BitIndex(896);
    public final static BitIndex FLAG_832 = new BitIndex(832);
    public final static BitIndex FLAG_800 = new BitIndex(800);
    public final static BitIndex FLAG_784 = new BitIndex(784);
    public final static BitIndex FLAG_770 = new BitIndex(770);
    public final static BitIndex FLAG_769 = new BitIndex(769);


    public final static BitIndex FLAG_1152 = new BitIndex(1152);
    public final static BitIndex FLAG_1088 = new BitIndex(1088);
    public final static BitIndex FLAG_1056 = new BitIndex(1056);
    public final static BitIndex FLAG_1040 = new BitIndex(1040);
    public final static BitIndex FLAG_1032 = new BitIndex(1032);
    public final static BitIndex FLAG_1028 = new BitIndex(1028);
    public final static BitIndex FLAG_1026 = new BitIndex(1026);
    public final static BitIndex FLAG_1025 = new BitIndex(1025);

    public BitFlags() {
        // Five bytes cover indexes 0 to 4, the highest any constant here uses.
        super(3 + 2);
    }
}
