/*
 * Small stand-in for com.ogaclejapan.smarttablayout.SmartTabLayout (SmartTabLayout library):
 * no registry serves that library. Written from this app's callers; only the members it uses.
 */
package com.ogaclejapan.smarttablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A tab strip bound to a ViewPager; the tab titles come from the pager adapter's getPageTitle.
 */
public class SmartTabLayout extends TabLayout {

    public SmartTabLayout(Context context) {
        super(context);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds the strip to the pager. Call after the pager's adapter is set (it may be null).
     */
    public void setViewPager(ViewPager viewPager) {
        setupWithViewPager(viewPager);
    }
}
