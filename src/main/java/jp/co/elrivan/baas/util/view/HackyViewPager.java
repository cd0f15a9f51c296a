/*
 * Behaves like the platform ViewPager but returns false instead of throwing when touch
 * interception fails; the AttributeSet constructor lets it be inflated from XML.
 */
package jp.co.elrivan.baas.util.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 画像拡大表示用のViewPager<br>
 * タッチ処理中のIllegalArgumentException(pointerIndex out of range)を握りつぶす
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the pager does not take the gesture, so the child view keeps
            // receiving it.
            return false;
        }
    }
}
