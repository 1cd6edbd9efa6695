package s2;

import java.util.List;
import java.util.Map;

import r2.c_2;
import r2.e_2;
import r2.f_2;
import r2.i_2;
import r2.k_2;
import r2.m_2;
import r2.n_2;
import r2.o_2;
import r2.p_2;

public final class b_2 implements k_2 {

	@Override
	public m_2 b(c_2 image, Map<e_2, ?> hints)
			throws i_2, f_2 {
		i_2 nfe = null;
		f_2 fe = null;
		u2.a_2 detector = new u2.a_2(image.a());
		v2.e_2 decoderResult = null;
		o_2[] points = null;
		try {
			a_2 scanResult = detector.a(false);
			points = scanResult.b();
			decoderResult = new t2.a_2().c(scanResult);
		} catch (i_2 e) {
			nfe = e;
		} catch (f_2 e) {
			fe = e;
		}
		// The detector runs a second time, with the flag set, only when the first pass produced no
		// result.
		if (decoderResult == null) {
			try {
				a_2 scanResult = detector.a(true);
				points = scanResult.b();
				decoderResult = new t2.a_2().c(scanResult);
			} catch (i_2 | f_2 e) {
				// If both passes fail, the first pass's error is thrown, a not-found error before
				// a format error. The second pass's error is thrown only when the first threw
				// nothing.
				if (nfe != null) {
					throw nfe;
				}
				if (fe != null) {
					throw fe;
				}
				throw e;
			}
		}
		if (hints != null) {
			p_2 rpcb = (p_2) hints.get(e_2.NEED_RESULT_POINT_CALLBACK);
			if (rpcb != null) {
				// These points come from whichever pass decoded.
				for (o_2 point : points) {
					rpcb.a(point);
				}
			}
		}
		m_2 result = new m_2(decoderResult.h(), decoderResult.e(), decoderResult.c(), points, r2.a_2.AZTEC, System.currentTimeMillis());
		List<byte[]> byteSegments = decoderResult.a();
		if (byteSegments != null) {
			result.h(n_2.BYTE_SEGMENTS, byteSegments);
		}
		String ecLevel = decoderResult.b();
		if (ecLevel != null) {
			result.h(n_2.ERROR_CORRECTION_LEVEL, ecLevel);
		}

		return result;
	}

	/**
	 * There is nothing to reset, because each call builds its own detector and decoder.
	 */
	@Override
	public void a() {
	}

}
