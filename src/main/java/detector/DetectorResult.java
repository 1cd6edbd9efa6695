package detector;

import java.util.List;

import r2.o_2;

/**
 * Holds the matrix the corner arrays were found in, so their coordinates refer to it.
 */
public final class DetectorResult {

  private final v2.b_2 matrix;
  private final List<o_2[]> points;

  public DetectorResult(v2.b_2 matrix, List<o_2[]> points) {
    this.matrix = matrix;
    this.points = points;
  }

  public v2.b_2 getMatrix() {
    return matrix;
  }

  public List<o_2[]> getPoints() {
    return points;
  }

}
