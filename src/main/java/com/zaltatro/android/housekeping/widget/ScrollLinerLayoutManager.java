package com.zaltatro.android.housekeping.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager whose scrolling can be switched off, for a list laid out inside a
 * scrolling page.
 */
public class ScrollLinerLayoutManager extends LinearLayoutManager {
    private boolean isScrollEnabled = true;

    public ScrollLinerLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean isScrollEnabled) {
        this.isScrollEnabled = isScrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
