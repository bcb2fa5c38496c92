/*
 * Names bit positions for a BitArray of seven units: both constructors pass 7 to BitArray, the
 * second also handing over the caller's array, and the class adds only BitIndex constants. Each
 * constant's name is the decimal form of its hex argument, e.g. 0x180 is 384 and 0x401 is 1025. In
 * every argument the low eight bits hold exactly one set bit, and the part above them runs from 0
 * to 6, seven values in step with the 7 passed up.
 */
package app.emv;

public class CapabilityFlags extends  BitArray {

    /**
     * Group with nothing above the low byte: single-bit masks from 0x80 down to 0x4; no 0x2 or 0x1
     * constant is declared for it.
     */
    public static final BitIndex flag128  = new BitIndex(0x80);
    public static final BitIndex flag64   = new BitIndex(0x40);
    public static final BitIndex flag32   = new BitIndex(0x20);
    public static final BitIndex flag16   = new BitIndex(0x10);
    public static final BitIndex flag8    = new BitIndex(0x8);
    public static final BitIndex flag4    = new BitIndex(0x4);


    /**
     * Groups are not all complete: this one stops at 0x110, while the 0x4xx group below runs all
     * the way down to 0x401.
     */
    public static final BitIndex flag384  = new BitIndex(0x180  );
    public static final BitIndex flag320  = new BitIndex(0x140  );
    public static final BitIndex flag288  = new BitIndex(0x120  );
    public static final BitIndex flag272  = new BitIndex(0x110  );

	public static final BitIndex flag640  = new BitIndex(0x280  );
	public static final BitIndex flag576  = new BitIndex(0x240  );
	public static final BitIndex flag544  = new BitIndex(0x220  );
	public static final BitIndex flag528  = new BitIndex(0x210  );
	public static final BitIndex flag520  = new BitIndex(0x208  );

	public static final BitIndex flag896  = new BitIndex(0x380  );
	public static final BitIndex flag832  = new BitIndex(0x340  );
	public static final BitIndex flag800  = new BitIndex(0x320  );
	public static final BitIndex flag784  = new BitIndex(0x310  );
	public static final BitIndex flag776  = new BitIndex(0x308  );
	public static final BitIndex flag772  = new BitIndex(0x304  );
	public static final BitIndex flag770  = new BitIndex(0x302  );

	public static final BitIndex flag1152 = new BitIndex(0x480  );
	public static final BitIndex flag1088 = new BitIndex(0x440  );
	public static final BitIndex flag1056 = new BitIndex(0x420  );
	public static final BitIndex flag1040 = new BitIndex(0x410  );
	public static final BitIndex flag1032 = new BitIndex(0x408  );
	public static final BitIndex flag1028 = new BitIndex(0x404  );
	public static final BitIndex flag1026 = new BitIndex(0x402  );
	public static final BitIndex flag1025 = new BitIndex(0x401  );

	public static final BitIndex flag1408 = new BitIndex(0x580  );
	public static final BitIndex flag1344 = new BitIndex(0x540  );
	public static final BitIndex flag1312 = new BitIndex(0x520  );
	public static final BitIndex flag1296 = new BitIndex(0x510  );
	public static final BitIndex flag1288 = new BitIndex(0x508  );
	public static final BitIndex flag1284 = new BitIndex(0x504  );
	public static final BitIndex flag1282 = new BitIndex(0x502  );

	/**
	 * The last group, 0x6xx, declares only its three highest bits: 0x680, 0x640 and 0x620.
	 */
	public static final BitIndex flag1664 = new BitIndex(0x680  );
	public static final BitIndex flag1600 = new BitIndex(0x640  );
	public static final BitIndex flag1568 = new BitIndex(0x620  );

	/**
	 * Both constructors pass the same 7; this class stores nothing of its own.
	 */
	public CapabilityFlags() {
		super(7);
	}
	public CapabilityFlags(byte[] a) {
		super(7, a);
	}

}
