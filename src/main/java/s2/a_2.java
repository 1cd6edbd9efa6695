package s2;

import r2.o_2;

import v2.g_2;

/**
 * Adds the compact flag, layer count and codeword count to the bits and corner points.
 */
public final class a_2 extends g_2 {
	private final boolean c;
	private final int d;
	private final int e;

	public a_2(v2.b_2 bits, o_2[] points, boolean compact, int layers, int codewords) {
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
