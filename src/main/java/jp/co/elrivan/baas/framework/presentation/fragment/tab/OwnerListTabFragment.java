/*
 * Hosts the owner-list tab as a fragment that uses the fragment_tab_property layout with
 * property_container as its child container. It forwards tab operations to an injected
 * OwnerListTabPresenter. In initialize, the presenter is injected, attached to this fragment, and
 * then the OWNER child is requested through changeFragment. Header actions, child switching and
 * data updates are passed to the presenter, and root updates go out as an UPDATE_ROOT_VIEW event.
 * As a RecyclerListener, it answers row clicks with a snackbar.
 */
package jp.co.elrivan.baas.framework.presentation.fragment.tab;

import android.view.View;

import javax.inject.Inject;

import jp.co.elrivan.baas.IhiApplication;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.presentation.presenter.tab.OwnerListTabPresenter;
import jp.co.elrivan.baas.framework.presentation.view.TabView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.FragmentEvent;
import jp.co.elrivan.baas.util.data.FragmentType;
import jp.co.elrivan.baas.util.listener.RecyclerListener;

public class OwnerListTabFragment extends BaseFragment implements TabView, RecyclerListener {

    @Inject
    OwnerListTabPresenter presenter;

    private static final String TAG = "OwnerListTabFragment";

    public static BaseFragment newInstance(Object o) {
        OwnerListTabFragment fragment = new OwnerListTabFragment();
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void changeFragment(FragmentType type, Object data) {
        requestChangeFragment(type, data);
    }

    @Override
    public boolean hasChildFragment() {
        return presenter.hasChildFragment();
    }

    @Override
    public void changeTabViewChildFragment(FragmentType type, Object o) {
        presenter.changeFragmentForTab(type, o);
    }

    @Override
    public void updateHeader() {
        presenter.updateHeader();
    }

    @Override
    public void requestClickHeaderRightView() {
        presenter.requestClickHeaderRightView();
    }

    @Override
    public void requestClickHeaderLeftView() {
        presenter.requestClickHeaderLeftView();
    }

    @Override
    public void updateRootFragment(Object data) {
        requestFragmentEvent(FragmentEvent.UPDATE_ROOT_VIEW, data);
    }

    /**
     * Injection must come first because attachView dereferences presenter. The presenter is
     * attached before the first child is requested.
     */
    @Override
    protected void initialize() {
        initInject();
        initPresenter();
        changeFirstChildFragment();

    }

    private void changeFirstChildFragment() {
        changeFragment(FragmentType.OWNER, null);
    }


    private void initInject() {
        ((IhiApplication) getBaseActivity().getApplication()).getApplicationComponent().inject(this);
    }

    private void initPresenter() {
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_property;
    }

    /**
     * Returns without doing anything when called before initialize has injected the presenter, so
     * such updates are dropped instead of throwing.
     */
    @Override
    public void updateFragment(Object data) {
        if (presenter == null) {
            return;
        }
        presenter.updateFragment(data);
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.property_container;
    }


    /**
     * Ignores the clicked view, position and item. Every click shows the same fixed snackbar text.
     */
    @Override
    public void onRecyclerClicked(View v, int position, Object o) {
        showSnackbar("タップ");
    }


}
