// Replacement for zhy flowlayout's FlowLayout (not served on Maven Central): children left to right, wrapping into lines.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {

  public FlowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    for (int i = 0; i < getChildCount(); i++) {
      measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
    }
    int max = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : width;
    // The width is always the spec size, even under wrap_content, whereas the library's FlowLayout
    // shrinks to its widest line unless the width is exact.
    setMeasuredDimension(width, resolveSize(place(max, false), heightMeasureSpec));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    place(r - l, true);
  }

  /** Walks the children line by line (placing them if asked); returns the height used. */
  private int place(int width, boolean layout) {
    int right = width - getPaddingRight();
    int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) continue;
      MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
      int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
      int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
      if (x > getPaddingLeft() && x + w > right) {
        x = getPaddingLeft();
        y += lineHeight;
        lineHeight = 0;
      }
      if (layout) {
        int left = x + lp.leftMargin, top = y + lp.topMargin;
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
      }
      x += w;
      lineHeight = Math.max(lineHeight, h);
    }
    return y + lineHeight + getPaddingBottom();
  }

  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new MarginLayoutParams(getContext(), attrs);
  }

  @Override
  protected LayoutParams generateDefaultLayoutParams() {
    return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  }
}
