/*
 * Extends zxing's DetectorResult, which holds the sampled bits and the points, with three values:
 * a compact flag, a layer count and a codeword count, each set once and then only read.
 */
package s2;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;

public final class AztecDetection extends DetectorResult {
	private final boolean compact;
	private final int layers;
	private final int codewords;

	/**
	 * The counts are stored as given, with no range check; the bits and points go to
	 * DetectorResult.
	 */
	public AztecDetection(BitMatrix bits, ResultPoint[] points, boolean compact, int layers, int codewords) {
		super(bits, points);
		this.compact = compact;
		this.layers = layers;
		this.codewords = codewords;
	}

	public int getLayers() {
		return layers;
	}

	public int getCodewords() {
		return codewords;
	}

	public boolean isCompact() {
		return compact;
	}
}
