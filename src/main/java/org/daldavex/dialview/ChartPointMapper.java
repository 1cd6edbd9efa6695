/*
 * Converts a chart data point into pixel coordinates inside the padded area, with y growing
 * upward.
 */
package org.daldavex.dialview;

import android.graphics.PointF;

/**
 * 坐标转换器，将坐标系中的点转换成相对应的屏幕对象
 */
class ChartPointMapper {


	static PointF mapToPixel(PointF point, PointF origin, float scaleX, float scaleY,
							 float width, float height, int[] paddings){
		int leftPadding = paddings[0];
		int topPadding = paddings[1];
		int rightPadding = paddings[2];
		int bottomPadding = paddings[3];
		float widthCapable = width-leftPadding-rightPadding;
		float heightCapable = height-topPadding-bottomPadding;
		PointF result = new PointF();
		if (point == null)return point;
		// Scale values are data spans that fill the area: left padding 50, usable width 400,
		// origin x 0, scaleX 10 and x 5 give 50 + 0.5*400 = 250.
		result.set(leftPadding + (point.x-origin.x) / scaleX * widthCapable,
				topPadding + heightCapable - (point.y-origin.y) / scaleY * heightCapable);
		return result;
	}
}
