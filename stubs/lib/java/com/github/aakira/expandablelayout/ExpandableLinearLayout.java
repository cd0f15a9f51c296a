/*
 * Small stand-in for com.github.aakira.expandablelayout.ExpandableLinearLayout (ExpandableLayout
 * library): no registry serves that library. Written from this app's callers; only the members it
 * uses.
 */
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout that starts closed (GONE) and is shown or hidden by toggle(), with no
 * animation.
 */
public class ExpandableLinearLayout extends LinearLayout implements ExpandableLayout {

    private ExpandableLayoutListener listener;
    private boolean expanded = false;

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    @Override
    public void setListener(ExpandableLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void toggle() {
        if (listener != null) {
            if (expanded) listener.onPreClose(); else listener.onPreOpen();
            listener.onAnimationStart();
        }
        expanded = !expanded;
        setVisibility(expanded ? VISIBLE : GONE);
        if (listener != null) {
            listener.onAnimationEnd();
            if (expanded) listener.onOpened(); else listener.onClosed();
        }
    }

    /**
     * Measures the layout again after its content changed; the open or closed state is kept.
     */
    public void initLayout() {
        requestLayout();
    }
}
