package l3;

import java.util.List;
import java.util.Map;

import m3.e_2;

import r2.c_2;
import r2.i_2;
import r2.k_2;
import r2.m_2;
import r2.n_2;
import r2.o_2;

import v2.b_2;
import v2.g_2;

/**
 * Reads a QR code, either from an image holding only the code (PURE_BARCODE hint) or through
 * detection. No state is kept between calls.
 */
public class a_2 implements k_2 {

    private static final o_2[] b = new o_2[0];

    private final e_2 a = new e_2();

    @Override
    public final m_2 b(c_2 image, Map<r2.e_2, ?> hints)
            throws i_2, v2.d_2, v2.k_2 {
        v2.e_2 decoderResult;
        o_2[] points;
        // Only the key's presence counts, so any value, even false, selects the pure path. That
        // path reports no result points.
        if (hints != null && hints.containsKey(r2.e_2.PURE_BARCODE)) {
            b_2 bits = c(image.a());
            decoderResult = a.c(bits, hints);
            points = b;
        } else {
            g_2 detectorResult = new n3.c_2(image.a()).e(hints);
            decoderResult = a.c(detectorResult.a(), hints);
            points = detectorResult.b();
        }
        // Let the decoder's metadata correct the result points.
        if (decoderResult.d() instanceof m3.i_2) {
            ((m3.i_2) decoderResult.d()).a(points);
        }
        m_2 result = new m_2(decoderResult.h(),
                decoderResult.e(), points, r2.a_2.QR_CODE);
        List<byte[]> byteSegments = decoderResult.a();
        if (byteSegments != null) {
            result.h(n_2.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.b();
        if (ecLevel != null) {
            result.h(n_2.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        if (decoderResult.i()) {
            result.h(n_2.STRUCTURED_APPEND_SEQUENCE,
                    decoderResult.g());
            result.h(n_2.STRUCTURED_APPEND_PARITY,
                    decoderResult.f());
        }
        return result;
    }

    /**
     * Nothing is stored per call, so there is nothing to reset.
     */
    @Override
    public void a() {
        // do nothing
    }

    /**
     * Assumes an axis-aligned square code filling the image. The outermost black pixels bound the
     * grid, and one point per module is sampled.
     */
    private static b_2 c(b_2 image) throws i_2 {

        int[] leftTopBlack = image.j();
        int[] rightBottomBlack = image.f();
        if (leftTopBlack == null || rightBottomBlack == null) {
            throw i_2.a();
        }

        float moduleSize = d(leftTopBlack, image);

        int top = leftTopBlack[1];
        int bottom = rightBottomBlack[1];
        int left = leftTopBlack[0];
        int right = rightBottomBlack[0];
        if (left >= right || top >= bottom) {
            throw i_2.a();
        }
        // The height wins: the right edge is moved to make the box square, and it must still lie
        // inside the image.
        if (bottom - top != right - left) {

            right = left + (bottom - top);
            if (right >= image.k()) {
                throw i_2.a();
            }
        }

        // E.g. left 10, right 93 and module 4.0 give 84 / 4 = 21 modules across.
        int matrixWidth = Math.round((right - left + 1) / moduleSize);
        int matrixHeight = Math.round((bottom - top + 1) / moduleSize);
        if (matrixWidth <= 0 || matrixHeight <= 0) {
            throw i_2.a();
        }
        if (matrixHeight != matrixWidth) {

            throw i_2.a();
        }

        // Moving half a module inward puts the samples at module centres, e.g. module 4.0 gives a
        // nudge of 2.
        int nudge = (int) (moduleSize / 2.0f);
        top += nudge;
        left += nudge;

        // But careful that this does not sample off the edge
        // "right" is the farthest-right valid pixel location -- right+1 is not necessarily
        // This is positive by how much the inner x loop below would be too large
        int nudgedTooFarRight = left +
                (int) ((matrixWidth - 1) * moduleSize) - right;
        if (nudgedTooFarRight > 0) {
            if (nudgedTooFarRight > nudge) {
                // Neither way fits; abort
                throw i_2.a();
            }
            left -= nudgedTooFarRight;
        }
        // See logic above
        int nudgedTooFarDown = top +
                (int) ((matrixHeight - 1) * moduleSize) - bottom;
        if (nudgedTooFarDown > 0) {
            if (nudgedTooFarDown > nudge) {
                // Neither way fits; abort
                throw i_2.a();
            }
            top -= nudgedTooFarDown;
        }

        b_2 bits = new b_2(matrixWidth, matrixHeight);
        for (int y = 0; y < matrixHeight; y++) {
            int iOffset = top + (int) (y * moduleSize);
            for (int x = 0; x < matrixWidth; x++) {
                if (image.e(left + (int) (x * moduleSize), iOffset)) {
                    bits.n(x, y);
                }
            }
        }
        return bits;
    }

    /**
     * Five colour changes cross the 7-module finder pattern (black, white, 3 black, white, black)
     * and stop on the pixel just past it. Dividing by 7 gives the module size, e.g. 21 pixels
     * gives 3.0. Reaching an image edge first fails.
     */
    private static float d(int[] leftTopBlack, b_2 image)
            throws i_2 {
        // Walk diagonally from the top-left black pixel and count color changes
        int height = image.h();
        int width = image.k();
        int x = leftTopBlack[0];
        int y = leftTopBlack[1];
        boolean inBlack = true;
        int transitions = 0;
        while (x < width && y < height) {
            if (inBlack != image.e(x, y)) {
                if (++transitions == 5) {
                    break;
                }
                inBlack = !inBlack;
            }
            x++;
            y++;
        }
        if (x == width || y == height) {
            throw i_2.a();
        }
        return (x - leftTopBlack[0]) / 7.0f;
    }

}
