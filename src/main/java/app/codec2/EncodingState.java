/*
 * Holds one candidate encoding as an immutable snapshot: the op chain so far, the current mode,
 * the length of the pending literal run and a running bit count. Each add method returns a new
 * state, so candidates share chain prefixes. isBetterThan ranks candidates, and encode flushes any
 * pending run and then replays the chain into a BitStream.
 */
package app.codec2;

import app.bitstream.BitStream;

import java.util.Deque;
import java.util.LinkedList;

public final class EncodingState {

	public static final EncodingState INITIAL = new EncodingState(EncodingOp.ROOT, 0, 0, 0);
	public final EncodingOp chain;
	public final int mode;
	public final int bytes;
	public final int bits;
	public EncodingState(EncodingOp chain, int mode, int bytes, int bits) {
		super();
		this.chain = chain;
		this.mode = mode;
		this.bytes = bytes;
		this.bits = bits;
	}
	/**
	 * The cost depends on the pending run length: 0 with no run, 10 for 1 to 31 bytes, 20 for 32
	 * to 62 bytes and 21 above 62. For example, bytes 40 gives 20.
	 */
	public static int offsetCost(EncodingState state) {
		if (state.bytes > 31 + 31) {
			return 21;
		} else if (state.bytes > 31) {
			return 20;
		} else if (state.bytes > 0) {
			return 10;
		}
		return 0;
	}

	public EncodingState addLiteral(int dataLength) {
		EncodingOp e = chain;
		int d = bits;
		int newMode = mode;

		// Modes 2 and 4 first emit the code that switches back to mode 0. Each SWITCH_CODES entry
		// keeps its bit count in the upper 16 bits and its code in the lower 16.
		if (newMode == 4 || newMode == 2) {
			int t = EncodingTables.SWITCH_CODES[newMode][0];
			int dd = t >> 16;
			e = e.appendLiteral(0xffff & t, dd);
			d += dd;
			newMode = 0;
		}


		// The charge depends on the run length before this byte: 18 bits at 0 and at 31, 9 bits at
		// 62, and 8 otherwise. So a one-byte run costs 18 bits and a two-byte run costs 26.
		int dToAdd = bytes;
		if (dToAdd == 0 || dToAdd == 31) {
			dToAdd = 18;
		} else if (dToAdd == 62) {
			dToAdd = 9;
		} else {
			dToAdd = 8;
		}
		EncodingState res = new EncodingState(e, newMode, bytes + 1, d + dToAdd);
		// a run that reached its maximum length is closed right away
		if (res.bytes == 31 + 2047) {
			return res.rollbackLiterals(dataLength + 1);
		}
		return res;
	}

	/**
	 * Turns the pending run into a single copy op. For example, dataLength 10 with bytes 3 appends
	 * appendCopy(7, 3). Bits stay unchanged because addLiteral already charged them.
	 */
	public EncodingState rollbackLiterals(int dataLength) {
		if (bytes == 0) {
			return this;
		}
		EncodingOp e = chain.appendCopy(dataLength - bytes, bytes);
		return new EncodingState(e, mode, 0, bits );
	}

	public int getBytes() {
		return bytes;
	}

	public int getBits() {
		return bits;
	}

	public int getMode() {
		return mode;
	}

	public EncodingOp getChain() {
		return chain;
	}

	/**
	 * Adds the cost of moving into o's mode and run length, and ties count as a win. For example,
	 * with this.bits 100, this.bytes 0 and o.bytes 40, the estimate is 100, plus the switch size,
	 * plus 20, and it is compared against o.bits.
	 */
	public boolean isBetterThan(EncodingState o) {
		int proposedBits = this.bits;
		proposedBits += EncodingTables.SWITCH_CODES[this.mode][o.mode] >> 16 ;
		if (this.bytes < o.bytes){
			proposedBits += offsetCost(o);
			proposedBits -= offsetCost(this);
		}else if (this.bytes > o.bytes && o.bytes > 0) {
			proposedBits += 10;
		}
		return proposedBits <= o.bits;
	}

	/**
	 * A switch code is written only when the mode changes. The length follows in 4 bits for mode 2
	 * or 5 bits otherwise, and the pending run is reset to 0.
	 */
	public EncodingState addMatch(int mode, int length) {
		int d = bits;
		EncodingOp e = chain;
		int mode2 = this.mode;
		if (mode != mode2) {
			int t = EncodingTables.SWITCH_CODES[mode2][mode];
			int dd = t >> 16;
			e = e.appendLiteral(t & 0xffff, dd);
			d += dd + 0 ;
		}
		int dToAdd = mode == 2 ? 4 : 5 ;
		e = e.appendLiteral(length, dToAdd);
		d += dToAdd;
		return new EncodingState(e, mode, 0, d);
	}

	/**
	 * The shift code takes 4 or 5 bits according to the current mode, but the returned state keeps
	 * this.mode.
	 */
	public EncodingState addRepMatch(int mode, int length) {
		EncodingOp e = chain;
		int d = bits;
		int mode2 = this.mode;
		int dToAdd = mode2 == 2 ? 4 : 5;
		e = e.appendLiteral(EncodingTables.SHIFT_CODES[mode2][mode], dToAdd);
		e = e.appendLiteral(length, 5);
		d += dToAdd + 5;
		return new EncodingState(e, this.mode, 0, d);
	}

	public BitStream encode(byte[] buffer) {
		// Without this flush, a trailing literal run would never be written.
		EncodingState state = rollbackLiterals(buffer.length);
		// the chain links backwards, so collect it in reverse to write from the first operation
		Deque<EncodingOp> ops = new LinkedList<>();
		for (EncodingOp op = state.chain; op != null; op = op.getPrevious()) {
			ops.addFirst(op);
		}
		BitStream stream = new BitStream();
		for (EncodingOp op : ops) {
			op.writeTo(stream, buffer);
		}
		return stream;
	}

	@Override
	public String toString() {
		return String.format("%s bits=%d bytes=%d", EncodingTables.modeNames[mode], bits, bytes);
	}
}
