/*
 * Hosts the my-page tab as a fragment that owns a child container and forwards tab operations to
 * an injected MyPageTabPresenter. In initialize, the presenter is injected from the application
 * component, attached to this fragment, and then the MY_PAGE child is requested through
 * changeFragment. Header refreshes, header clicks, child switching and data updates go straight to
 * the presenter. Root updates go out as an UPDATE_ROOT_VIEW fragment event.
 */
package jp.co.elrivan.baas.framework.presentation.fragment.tab;

import javax.inject.Inject;

import jp.co.elrivan.baas.IhiApplication;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.presentation.presenter.tab.MyPageTabPresenter;
import jp.co.elrivan.baas.framework.presentation.view.TabView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.FragmentEvent;
import jp.co.elrivan.baas.util.data.FragmentType;

public class MyPageTabFragment extends BaseFragment implements TabView {

    @Inject
    MyPageTabPresenter presenter;

    public static BaseFragment newInstance(Object o) {
        MyPageTabFragment fragment = new MyPageTabFragment();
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
     * The order matters: injection must fill presenter before attachView dereferences it, and the
     * presenter is attached before the first child is requested.
     */
    @Override
    protected void initialize() {
        initInject();
        initPresenter();
        changeFirstChildFragment();
    }

    private void changeFirstChildFragment() {
        changeFragment(FragmentType.MY_PAGE, null);
    }

    private void initPresenter() {
        presenter.attachView(this);
    }

    private void initInject() {
        ((IhiApplication) getBaseActivity().getApplication()).getApplicationComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_my_page;
    }

    /**
     * Returns without doing anything when called before initialize has injected the presenter, so
     * early updates are dropped instead of throwing.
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
        return R.id.my_page_container;
    }

}
