/*
 * Small stand-in for com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
 * (SmartTabLayout library): no registry serves that library. Written from this app's callers; only
 * the members it uses.
 */
package com.ogaclejapan.smarttablayout.utils.v4;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * A FragmentPagerAdapter over FragmentPagerItems. getPage returns the fragment the pager holds
 * for a position, or null when that page is not instantiated.
 */
public class FragmentPagerItemAdapter extends FragmentPagerAdapter {

    private final FragmentPagerItems pages;
    private final SparseArray<Fragment> holder = new SparseArray<>();

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return Fragment.instantiate(pages.context, pages.classes.get(position).getName());
    }

    @Override
    public int getCount() {
        return pages.classes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The pager may hand back a fragment restored by the FragmentManager instead of a new one.
        Object item = super.instantiateItem(container, position);
        holder.put(position, (Fragment) item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        holder.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getPage(int position) {
        return holder.get(position);
    }
}
