/*
 * Carries a detected Aztec symbol's sampled bit matrix and corner points, held by the base class,
 * plus whether the symbol is compact and its layer and data-block counts, each exposed through a
 * getter.
 */
package app.barcode.aztec;

import app.barcode.common.DetectorResult;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

/**
 * Encapsulates the result of detecting an Aztec code in an image.
 */
public final class AztecResult extends DetectorResult {

	public final boolean compact;
	public final int nbLayers;
	public final int nbDatablocks;

	public AztecResult(BitMatrix bits, ResultPoint[] points, boolean compact, int nbLayers, int nbDatablocks) {
		super(bits, points);
		this.compact = compact;
		this.nbDatablocks = nbDatablocks;
		this.nbLayers = nbLayers;
	}

	public int getNbLayers() {
		return nbLayers;
	}

	public int getNbDatablocks() {
		return nbDatablocks;
	}

	public boolean isCompact() {
		return compact;
	}

}
