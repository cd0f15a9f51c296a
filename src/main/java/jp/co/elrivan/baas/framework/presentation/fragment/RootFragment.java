/*
 * Hosts the root screen with two tabs, a property list and a request list, and shows an optional
 * error message once at start. Tab taps, header taps and requests from child screens go to
 * RootPresenter. The presenter calls back through RootView to choose the visible tab container,
 * swap the footer icons, update the header, or show and hide the tab bar. attachView runs before
 * changeFirstFragment so that the presenter has this view to call back.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import javax.inject.Inject;

import jp.co.elrivan.baas.IhiApplication;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.presentation.presenter.RootPresenter;
import jp.co.elrivan.baas.framework.presentation.view.RootView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.FragmentEvent;
import jp.co.elrivan.baas.util.data.FragmentType;
import jp.co.elrivan.baas.util.data.HeaderData;
import jp.co.elrivan.baas.util.data.RootTabType;

public class RootFragment
        extends BaseFragment
        implements RootView {

    private static final String TAG = "RootFragment";

    private static final String BUNDLE_KEY_OBJECT = "bundle_key_object";
    @Inject
    RootPresenter presenter;

    private LinearLayout tabbar;
    private String token;

    public static BaseFragment newInstance(Object arg){
        BaseFragment fragment = new RootFragment();
        Bundle bundle = new Bundle();
        // Only a String argument is kept, as an error message, and anything else leaves the Bundle
        // empty. The Bundle is set either way, so getArguments in initialize is not null.
        if (arg != null && arg instanceof String) {
            bundle.putString(BUNDLE_KEY_OBJECT, (String) arg);
        }

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initialize() {
        initInject();
        initPresenter();
        initLayout();
        presenter.changeFirstFragment();
        // The error dialog is shown over the first tab and closes only through its OK button,
        // because it is not cancelable.
        if(getArguments().get(BUNDLE_KEY_OBJECT) != null) {
            new AlertDialog.Builder(getBaseActivity())
                    .setTitle(R.string.error)
                    .setMessage((String) getArguments().get(BUNDLE_KEY_OBJECT))
                    .setPositiveButton("OK", null)
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Both updateFragment(Object) and updateRootFragment pass the argument on to updateRootView.
     */
    @Override
    public void updateFragment(Object arg) {
        presenter.updateRootView(arg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_root;
    }

    private void initInject() {
        ((IhiApplication) getApplication()).getApplicationComponent().inject(this);
    }

    private void initPresenter() {
        presenter.attachView(this);
    }

    private void initLayout() {
        initTabBar();
        initButton();
        requestFragmentEvent(FragmentEvent.ENABLE_DRAWER);
    }

    private void initTabBar(){

        tabbar = (LinearLayout) findViewById(R.id.tabBar);
    }

    private void initButton() {
        findViewById(R.id.tab_list_view).setOnClickListener(view -> presenter.changePropertyTabFragment());
        findViewById(R.id.tab_request_list_view).setOnClickListener(view -> presenter.changeRequestListTabFragment());
    }

    @Override
    public void updateHeader(HeaderData headerData) {
        requestFragmentEvent(FragmentEvent.UPDATE_HEADER, headerData);
    }

    @Override
    public void updateFragment(RootTabType rootTabType) {
        // INVISIBLE keeps both containers laid out, so switching tabs only toggles visibility. A
        // type that matches neither tab hides both.
        findViewById(R.id.list_tab_fragment_container).setVisibility(
                (rootTabType == RootTabType.PROPERTY_LIST) ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.request_list_tab_fragment_container).setVisibility(
                (rootTabType == RootTabType.REQUEST_LIST) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void clickHeaderRightView() {
        presenter.clickHeaderRightView();
    }

    @Override
    public void clickHeaderLeftView() {
        presenter.clickHeaderLeftView();
    }

    @Override
    public void changeFragment(FragmentType nextFragmentType, Object arg) {
        requestChangeFragment(nextFragmentType, arg);
    }

    @Override
    public boolean isExistTabChildFragment() {
        return presenter.isExistTabChildFragment();
    }

    @Override
    public void changeTabViewChildFragment(FragmentType nextFragmentType, Object arg) {
        presenter.changeTabViewChildFragment(nextFragmentType, arg);
    }

    /**
     * Each tab icon uses its highlighted drawable only when the type names that tab.
     */
    @Override
    public void updateFooter(RootTabType type) {
        ((ImageView) findViewById(R.id.tab_list_image_view))
                .setImageResource(type == RootTabType.PROPERTY_LIST ? R.drawable.ic_tab_search_on : R.drawable.ic_tab_search);
        ((ImageView) findViewById(R.id.tab_request_list_image_view))
                .setImageResource(type == RootTabType.REQUEST_LIST ? R.drawable.ic_tab_house_on : R.drawable.ic_tab_house);
    }

    @Override
    public void showMyPage() {
        presenter.changeMyPageTabFragment();
    }

    @Override
    public void updateRootFragment(Object arg) {
        presenter.updateRootView(arg);
    }

    @Override
    public void showTab() {
        tabbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTab() {
        // GONE removes the tab bar from the layout, unlike the INVISIBLE used for the tab
        // containers.
        tabbar.setVisibility(View.GONE);
    }
}
