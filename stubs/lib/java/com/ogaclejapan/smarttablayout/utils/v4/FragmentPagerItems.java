/*
 * Small stand-in for com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems (SmartTabLayout
 * library): no registry serves that library. Written from this app's callers; only the members it
 * uses.
 */
package com.ogaclejapan.smarttablayout.utils.v4;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a FragmentPagerItemAdapter: a title and a fragment class for each, in order.
 */
public class FragmentPagerItems {

    final Context context;
    final List<CharSequence> titles = new ArrayList<>();
    final List<Class<? extends Fragment>> classes = new ArrayList<>();

    private FragmentPagerItems(Context context) {
        this.context = context;
    }

    public static Creator with(Context context) {
        return new Creator(context);
    }

    /**
     * Collects the pages through chained add calls.
     */
    public static class Creator {
        private final FragmentPagerItems items;

        Creator(Context context) {
            items = new FragmentPagerItems(context);
        }

        public Creator add(@StringRes int title, Class<? extends Fragment> clazz) {
            items.titles.add(items.context.getText(title));
            items.classes.add(clazz);
            return this;
        }

        public FragmentPagerItems create() {
            return items;
        }
    }
}
