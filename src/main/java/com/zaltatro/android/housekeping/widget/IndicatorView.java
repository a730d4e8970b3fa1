/*
 * Draws indicatorCount circles in a horizontal row one spacing apart, painting the one at
 * curIndicatorIndex in colorPrimary and the rest gray. Its size comes from the count and the
 * screen density. setIndicatorCount asks for a new layout because the width depends on the count,
 * while setCurIndicatorIndex only redraws.
 */
package com.zaltatro.android.housekeping.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.android.housekeping.R;

/**
 * Row of page dots under a ViewPager: one dot per page, the current page's dot in colorPrimary.
 * The row is centred in the view.
 */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int indicatorCount;
    private int curIndicatorIndex;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp: at density 2, radius is 6 px and spacing 24 px.
        radius = 3 * density;
        spacing = 12 * density;
    }

    public void setIndicatorCount(int indicatorCount) {
        this.indicatorCount = indicatorCount;
        requestLayout();
        invalidate();
    }

    public void setCurIndicatorIndex(int curIndicatorIndex) {
        this.curIndicatorIndex = curIndicatorIndex;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes one spacing of width. For 5 dots at density 2 that is 120 px plus
        // padding, and resolveSize lets the parent's spec cap or override it.
        int width = (int) (indicatorCount * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) spacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // x is the first dot's centre, chosen so the span from the first to the last centre,
        // (count-1)·spacing, is centred. For width 200, 5 dots and spacing 24: (200-120+24)/2 =
        // 52, last centre 148.
        float x = (getWidth() - indicatorCount * spacing + spacing) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < indicatorCount; i++) {
            // An index outside 0..count-1 leaves every dot gray.
            paint.setColor(ContextCompat.getColor(getContext(), i == curIndicatorIndex ? R.color.colorPrimary : R.color.gray));
            canvas.drawCircle(x + i * spacing, y, radius, paint);
        }
    }
}
