/*
 * Shows a smartbox's images in a swipeable pager with a position indicator, opening on a chosen
 * image. newInstance stores a HashMap argument. initialize injects and attaches the presenter,
 * reads the "smartbox" and "position" entries, then builds the indicator before the pager, because
 * setting up the pager also moves the indicator. After that, each page selection updates the
 * indicator. The progress and fragment callbacks do nothing.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import jp.syteren.libs.data.ContextData;
import jp.co.elrivan.baas.IhiApplication;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.child.Image;
import jp.co.elrivan.baas.framework.domain.entity.child.Smartbox;
import jp.co.elrivan.baas.framework.presentation.adapter.PhotoViewAdapter;
import jp.co.elrivan.baas.framework.presentation.presenter.PhotViewPresenter;
import jp.co.elrivan.baas.framework.presentation.view.PhotoView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.FragmentType;
import jp.co.elrivan.baas.util.view.HackyViewPager;
import jp.co.elrivan.baas.util.view.ViewPagerIndicator;

public class PhotoViewFragment extends BaseFragment implements PhotoView, ViewPager.OnPageChangeListener {

    private static final String TAG = "SpaceListFragment";
    private static final String BUNDLE_KEY_OBJECT = "bundle_key_object";

    @Inject
    PhotViewPresenter presenter;
    private Smartbox smartbox;
    private PhotoViewAdapter adapter;
    private HackyViewPager viewPager;
    private ViewPagerIndicator indicator;
    private int position;
    /**
     * The argument map, expected to hold the "smartbox" and "position" entries.
     */
    private HashMap hashMap;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phot_view;
    }

    public static BaseFragment newInstance(Object object) {
        BaseFragment fragment = new PhotoViewFragment();
        Bundle args = new Bundle();
        args.putSerializable(BUNDLE_KEY_OBJECT, (HashMap) object);
        fragment.setArguments(args);
        return fragment;
    }

    protected void initInject() {
        ((IhiApplication) getBaseActivity().getApplication()).getApplicationComponent().inject(this);
    }

    @Override
    protected void initialize() {
        initInject();
        initPresenter();
        initVariable();
        initLayout();
    }

    protected void initPresenter() {
        presenter.attachView(this);
    }

    /**
     * The "position" entry must hold an Integer, because the cast unboxes it and a missing entry
     * would throw.
     */
    private void initVariable() {
        hashMap = (HashMap)getArguments().getSerializable(BUNDLE_KEY_OBJECT);
        if (hashMap != null) {
            smartbox = (Smartbox) hashMap.get("smartbox");
            position = (Integer) hashMap.get("position");
        }
    }

    /**
     * The indicator must exist before initViewPager, which sets its current position.
     */
    private void initLayout() {
        initViewPagerIndicator();
        initViewPager();
    }

    private void initViewPager() {
        viewPager = (HackyViewPager) findViewById(R.id.photo_view_pager);
        // URLs keep the order of getImages, so a pager index matches an image index; for example,
        // position 2 opens the third image.
        List<String> imageUrlList = new ArrayList<>();
        for (Image image : this.smartbox.getImages()) {
            imageUrlList.add(image.getUrl());
        }
        adapter = new PhotoViewAdapter(ContextData.getInstance().getApplicationContext(),imageUrlList);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // Both the pager and the indicator start at the passed position, so they agree before any
        // swipe.
        viewPager.setCurrentItem(position);
        indicator.setCurrentPosition(position);
    }

    private void initViewPagerIndicator() {
        indicator = (ViewPagerIndicator) findViewById(R.id.photo_view_indicator);
        // The dot count equals the image count, which matches the number of pager pages built from
        // the same list.
        indicator.setCount(smartbox.getImages().size());
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void updateFragment(Object data) {

    }

    @Override
    public void changeFragment(FragmentType type, Object data) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the indicator in step with each swipe.
        indicator.setCurrentPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
