/*
 * Draws separator lines between RecyclerView items and reserves room for them. getItemOffsets adds
 * dividerSize pixels to the right of each item when orientation is 1, or below it when orientation
 * is 0, and onDraw paints a line into that gap. The line comes from the theme's listDivider
 * drawable, from a solid Paint set up by the four-argument constructor, or from both. The
 * orientation chosen at construction drives both methods, so the reserved space and the drawn
 * lines stay on the same side.
 */
package app.photopicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration
{

  /**
   * Thickness in pixels of each gap and line. It stays 1 unless the four-argument constructor sets
   * it, and the theme drawable is stretched to this thickness rather than drawn at its own height.
   */
  private int dividerSize = 1;
  private Drawable divider;
  /**
   * Null after the two-argument constructor, so only the drawable draws in that case.
   */
  private Paint paint;
  private int orientation;

  private static final int[] ATTRS = new int[]
  {android.R.attr.listDivider};

  public DividerItemDecoration(Context context, int orientation)
  {
    // Only 0 and 1 are accepted; any other value fails here, before anything is read from the
    // theme.
    if (orientation != 1 && orientation != 0)
    {
      throw new IllegalArgumentException("请输入正确的参数！");
    }
    this.orientation = orientation;

    // Reads the theme's listDivider drawable. divider may be null if the theme defines none, and
    // then only the paint, if set, draws.
    final TypedArray a = context.obtainStyledAttributes(ATTRS);
    divider = a.getDrawable(0);
    a.recycle();
  }

  /**
   * 自定义分割线
   * 
   * @param context
   * @param orientation     0: a vertical list, lines between its rows; 1: a horizontal list, lines
   *                        right of its items
   * @param dividerSize     分割线高度（自画线时使用）
   * @param dividerColor    分割线颜色（自画线时使用）
   */
  public DividerItemDecoration(Context context, int orientation, int dividerSize, int dividerColor)
  {
    // Chains to the theme constructor, so the drawable is still loaded. Where it exists, it is
    // drawn under the painted rectangle.
    this(context, orientation);
    this.dividerSize = dividerSize;
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(dividerColor);
    paint.setStyle(Paint.Style.FILL);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
  {
    super.getItemOffsets(outRect, view, parent, state);
    // Every item, the last included, reserves dividerSize pixels where onDraw puts its line:
    // right of it with 1, below it otherwise.
    if (orientation == 1)
    {
      outRect.set(0, 0, dividerSize, 0);
    } else
    {
      outRect.set(0, 0, 0, dividerSize);
    }
  }

  @Override
  public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state)
  {
    super.onDraw(canvas, parent, state);
    if (orientation == 1)
    {
      drawVerticalDivider(canvas, parent);
    } else
    {
      drawHorizontalDivider(canvas, parent);
    }
  }

  private void drawHorizontalDivider(Canvas canvas, RecyclerView parent)
  {
    // Lines span the list's width inside its horizontal padding.
    final int left = parent.getPaddingLeft();
    final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
    final int childSize = parent.getChildCount();
    // Stops before the last attached child, so no line is drawn below it: five children on screen
    // give four lines.
    for (int i = 0; i < childSize - 1; i++)
    {
      final View child = parent.getChildAt(i);
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      // The line starts just under the child's bottom margin. With bottom 200, margin 0 and
      // dividerSize 2, it covers 200 to 202.
      final int top = child.getBottom() + params.bottomMargin;
      final int bottom = top + dividerSize;
      if (divider != null)
      {
        divider.setBounds(left, top, right, bottom);
        divider.draw(canvas);
      }
      if (paint != null)
      {
        canvas.drawRect(left, top, right, bottom, paint);
      }
    }
  }

  private void drawVerticalDivider(Canvas canvas, RecyclerView parent)
  {
    // Lines span the list's height inside its vertical padding.
    final int top = parent.getPaddingTop();
    final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
    final int childSize = parent.getChildCount();
    // Unlike the row case, this visits every attached child, the last one included.
    for (int i = 0; i < childSize; i++)
    {
      final View child = parent.getChildAt(i);
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      // The line begins at the child's right edge plus its right margin, inside the gap that
      // getItemOffsets reserved.
      final int left = child.getRight() + params.rightMargin;
      final int right = left + dividerSize;
      if (divider != null)
      {
        divider.setBounds(left, top, right, bottom);
        divider.draw(canvas);
      }
      if (paint != null)
      {
        canvas.drawRect(left, top, right, bottom, paint);
      }
    }
  }
}
