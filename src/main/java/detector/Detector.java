/*
 * Locates bar patterns, each a fixed sequence of alternating dark and light runs, in a binarized
 * image and reports their corner points. detect runs findPatterns on the black matrix, and again
 * on a rotated copy when nothing is found. findPatterns calls findAllCorners at successive start
 * positions. findAllCorners finds one pattern with findCorners, searches for the second from that
 * pattern's top end, and scatters both corner sets into one eight-slot array. findCorners scans
 * rows with findSegment, which slides a run window along a row and accepts it when
 * computeDeviation scores it under 0.42.
 */
package detector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

/**
 * <p>
 * 检测器实现
 */
public final class Detector {

    /**
     * Slots in the eight-point array for the first pattern's top start, top end, bottom start and
     * bottom end, in the order findCorners returns them; the second pattern's start corners go to
     * slots 6 and 7 and its end corners to 2 and 3.
     */
    private static final int[] firstPatternSlots = {0, 4, 1, 5};
    private static final int[] secondPatternSlots = {6, 2, 7, 3};
    /**
     * Relative widths of alternating runs beginning with a dark run; these eight sum to 17 units
     * and the nine below sum to 18.
     */
    private static final int[] firstPatternWidths = {8, 1, 1, 1, 1, 1, 1, 3};
    private static final int[] secondPatternWidths = {7, 1, 1, 3, 1, 1, 1, 2, 1};

    /**
     * Nulls are copied too, so a missed pattern leaves its four slots empty.
     */
    private static void scatter(ResultPoint[] out, ResultPoint[] in, int[] rowIndices) {
        for (int i = 0; i < rowIndices.length; i++) {
            out[rowIndices[i]] = in[i];
        }
    }

    /**
     * Returns one point array per hit; without tryHarder the loop breaks after the first hit, so
     * the list holds at most one entry.
     */
    private static List<ResultPoint[]> findPatterns(boolean tryHarder, BitMatrix image) {
        List<ResultPoint[]> patterns = new ArrayList<>();
        int row = 0;
        int columnStart = 0;
        boolean found = false;
        while (row < image.getHeight()) {
            ResultPoint[] points = findAllCorners(image, row, columnStart);
            // Slot 0 is set only when the first pattern was found, and slot 3 only when the second
            // was.
            if (points[0] != null || points[3] != null) {
                found = true;
                patterns.add(points);
                if (tryHarder) {
                    // Resumes on the same row from the second pattern's top end, or from the
                    // first's when the second is missing; one of them is set because this was a
                    // hit.
                    if (points[2] != null) {
                        columnStart = (int) points[2].getX();
                        row = (int) points[2].getY();
                    } else {
                        columnStart = (int) points[4].getX();
                        row = (int) points[4].getY();
                    }
                    continue;
                }
            } else if (found) {
                // After a hit, a miss moves the scan to 5 rows below the lowest bottom corner of
                // every pattern so far and back to column 0; a second consecutive miss ends the
                // loop.
                for (ResultPoint[] point : patterns) {
                    if (point[1] != null) {
                        row = (int) Math.max(row, point[1].getY());
                    }
                    if (point[3] != null) {
                        row = Math.max(row, (int) point[3].getY());
                    }
                }
                row += 5;
                columnStart = 0;
                found = false;
                continue;
            }
            break;
        }
        return patterns;
    }

    /**
     * When nothing is found, rotate180() is applied to a clone, not to the matrix from image, and the
     * search repeats. The result holds the matrix the points were found in.
     */
    public static DetectorResult detect(BinaryBitmap image, Map<DecodeHintType, ?> hints, boolean multi)
            throws NotFoundException {
        BitMatrix matrix = image.getBlackMatrix();
        List<ResultPoint[]> patterns = findPatterns(multi, matrix);
        if (patterns.isEmpty()) {
            matrix = matrix.clone();
            matrix.rotate180();
            patterns = findPatterns(multi, matrix);
        }
        // The list may be empty when neither orientation matches; no exception is raised for that
        // here.
        return new DetectorResult(matrix, patterns);
    }

    /**
     * Returns the start column and end of the first window that matches widths, or null; reverse
     * picks whether the first run counts set or clear pixels, and holder, sized like widths, is
     * cleared on entry.
     */
    private static int[] findSegment(BitMatrix image, int xStart, int y, int xEnd, boolean reverse, int[] widths, int[] holder) {
        Arrays.fill(holder, 0, holder.length, 0);
        int x = xStart;
        int missing = 0;
        // Steps back at most three columns while get() holds, so a run that began left of xStart is
        // counted whole; never goes past column 0.
        while (image.get(x, y) && x > 0) {
            if (missing++ >= 3) {
                break;
            }
            x--;
        }
        int counterPosition = 0;
        int patternStart = x;
        // reverse flips at every color change, so get ^ reverse stays true while a pixel continues
        // the current run.
        for (int index = x; index < xEnd; index++) {
            if (image.get(index, y) ^ reverse) {
                holder[counterPosition]++;
                continue;
            } else {
                if (counterPosition == holder.length - 1) {
                    // The window is full at a color change; index is the first pixel after it, so
                    // the returned end is exclusive.
                    if (computeDeviation(holder, widths, 0.8f) < 0.42f) {
                        return new int[]{patternStart, index};
                    }
                    // On no match, the first dark and light runs are dropped so the window still
                    // starts on a dark run, and patternStart moves past them.
                    patternStart += holder[0] + holder[1];
                    System.arraycopy(holder, 2, holder, 0, holder.length - 2);
                    holder[holder.length - 2] = 0;
                    holder[holder.length - 1] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                holder[counterPosition] = 1;
                reverse = !reverse;
            }
        }
        if (counterPosition == holder.length - 1 && computeDeviation(holder, widths, 0.8f) < 0.42f) {
            return new int[]{patternStart, xEnd - 1};
        }
        return null;
    }

    /**
     * Returns top start, top end, bottom start and bottom end of one pattern, or four nulls when
     * nothing is found or the pattern spans fewer than 10 rows.
     */
    private static ResultPoint[] findCorners(BitMatrix image, int height, int width, int startRow, int startColumn, int[] pattern) {
        ResultPoint[] corners = new ResultPoint[4];
        int[] holder = new int[pattern.length];
        boolean found = false;
        // The scan checks every fifth row; on a hit it steps up one row at a time to the topmost
        // row that still matches.
        for (; startRow < height; startRow += 5) {
            int[] result = findSegment(image, startColumn, startRow, width, false, pattern, holder);
            if (result != null) {
                while (startRow > 0) {
                    int[] resultAbove = findSegment(image, startColumn, --startRow, width, false, pattern, holder);
                    if (resultAbove != null) {
                        result = resultAbove;
                    } else {
                        startRow++;
                        break;
                    }
                }
                corners[0] = new ResultPoint(result[0], startRow);
                corners[1] = new ResultPoint(result[1], startRow);
                found = true;
                break;
            }
        }
        int row = startRow + 1;
        if (found) {
            int[] lastSegment = new int[]{(int) corners[0].getX(), (int) corners[1].getX()};
            int misses = 0;
            for (; row < height; row++) {
                // A row continues the pattern only if both ends lie within 4 pixels of the
                // previous match; the search in that row starts at the previous start column.
                int[] result = findSegment(image, lastSegment[0], row, width, false, pattern, holder);
                if (result != null && Math.abs(lastSegment[0] - result[0]) < 5 && Math.abs(lastSegment[1] - result[1]) < 5) {
                    lastSegment = result;
                    misses = 0;
                } else if (misses > 25) {
                    break;
                } else {
                    misses++;
                }
            }
            // Steps back to the last matched row: after a match at row 100 and 26 misses, the loop
            // breaks at row 127 with misses at 26, and 127 - 27 = 100.
            row -= misses + 1;
            corners[2] = new ResultPoint(lastSegment[0], row);
            corners[3] = new ResultPoint(lastSegment[1], row);
        }
        if (row - startRow < 10) {
            for (int k = 0; k < 4; k++) {
                corners[k] = null;
            }
        }
        return corners;
    }

    private static ResultPoint[] findAllCorners(BitMatrix image, int startRow, int startColumn) {
        int height = image.getHeight();
        int width = image.getWidth();
        ResultPoint[] corners = new ResultPoint[8];
        scatter(corners, findCorners(image, height, width, startRow, startColumn, firstPatternWidths), firstPatternSlots);
        // The second pattern is searched from the first's top end; when the first is missing, the
        // search starts from the caller's position.
        if (corners[4] != null) {
            startColumn = (int) corners[4].getX();
            startRow = (int) corners[4].getY();
        }
        scatter(corners, findCorners(image, height, width, startRow, startColumn, secondPatternWidths), secondPatternSlots);
        return corners;
    }

    /**
     * @param runs         measured run lengths
     * @param widths       expected relative widths of the runs
     * @param maxDeviation largest allowed deviation of a single run, in unit widths
     * @return 平均偏差（相对于总宽度）；总宽度不足或任一段偏差过大时返回无穷大。
     */
    private static float computeDeviation(int[] runs, int[] widths, float maxDeviation) {
        int length = runs.length;
        int runSum = 0;
        int widthSum = 0;
        for (int i = 0; i < length; i++) {
            runSum += runs[i];
            widthSum += widths[i];
        }
        if (runSum < widthSum) {
            return Float.POSITIVE_INFINITY;
        }
        // Example: runs {17,2,2,2,2,2,2,5} against the first widths give 34 pixels over 17 units,
        // so unit is 2 and the limit is 1.6; deviations of 1 and 1 give 2/34, about 0.059, which
        // is a match.
        float unit = (float) runSum / (float) widthSum;
        float maxRunDeviation = maxDeviation * unit;
        float total = 0.0f;
        for (int j = 0; j < length; j++) {
            float measured = runs[j];
            float expected = widths[j] * unit;
            float deviation = measured > expected ? measured - expected : expected - measured;
            if (deviation > maxRunDeviation) {
                return Float.POSITIVE_INFINITY;
            }
            total += deviation;
        }
        return total / (float) runSum;
    }
}
