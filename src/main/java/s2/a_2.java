package s2;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;

/**
 * Adds the compact flag, layer count and codeword count to the bits and corner points.
 */
public final class a_2 extends DetectorResult {
	private final boolean c;
	private final int d;
	private final int e;

	public a_2(BitMatrix bits, ResultPoint[] points, boolean compact, int layers, int codewords) {
		super(bits, points);
		this.c = compact;
		this.d = layers;
		this.e = codewords;
	}

	public int c() {
		return d;
	}

	public int d() {
		return e;
	}

	public boolean e() {
		return c;
	}
}
