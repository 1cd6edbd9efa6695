/*
 * Exposes the generated attribute arrays and the PieChartView attribute indexes as constants, so
 * custom views can read their XML attributes through this class.
 */
package res;

import com.galnelix.designer.R;

/**
 * The attribute sets that custom views read, and the indexes into PIE_CHART_VIEW.
 */
public final class Styleable {

    public static final int[] LOAD_VIEW = R.styleable.LoadView;
    public static final int[] AUTO_SCROLL_TEXT_VIEW = R.styleable.AutoScrollTextView;
    public static final int[] PIE_CHART_VIEW = R.styleable.PieChartView;

    /**
     * These are positions within the PIE_CHART_VIEW array, read from the TypedArray obtained with
     * it. They are not resource ids themselves.
     */
    public static final int RADIUS = R.styleable.PieChartView_pcv_radius;
    public static final int INNER_RADIUS = R.styleable.PieChartView_pcv_innerRadius;
    public static final int COLOR_SELECTED = R.styleable.PieChartView_pcv_colorSelected;
    public static final int COLOR_SELECTED2 = R.styleable.PieChartView_pcv_colorSelected2;
    public static final int COLOR_UNSELECTED = R.styleable.PieChartView_pcv_colorUnselected;
    public static final int START_ANGLE = R.styleable.PieChartView_pcv_startAngle;
}
