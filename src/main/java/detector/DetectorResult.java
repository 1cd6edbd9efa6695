/*
 * Pairs the matrix the detector searched, which may be a rotated copy, with the eight-slot point
 * arrays found in it; both are stored as given.
 */
package detector;

import java.util.List;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

public final class DetectorResult {

  private final BitMatrix matrix;
  private final List<ResultPoint[]> points;

  public DetectorResult(BitMatrix matrix, List<ResultPoint[]> points) {
    this.matrix = matrix;
    this.points = points;
  }

  public BitMatrix getMatrix() {
    return matrix;
  }

  public List<ResultPoint[]> getPoints() {
    return points;
  }

}
