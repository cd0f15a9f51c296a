/*
 * Tab presenter that binds a TabView through attachView and forwards header button clicks to the
 * current child fragment kept by the base history. Navigation reads the container id and the tab
 * view from this field, so attachView must run first.
 */
package jp.co.elrivan.baas.framework.presentation.presenter.tab;

import javax.inject.Inject;

import jp.co.elrivan.baas.framework.presentation.presenter.base.BaseTabPresenter;
import jp.co.elrivan.baas.framework.presentation.view.TabView;

public class RequestPropertyTabPresenter extends BaseTabPresenter {

    private TabView view;


    @Inject
    public RequestPropertyTabPresenter() {
    }

    @Override
    protected int getFragmentContainerId() {
        // Dereferences the view, so it fails before attachView.
        return view.getFragmentContainerId();
    }

    @Override
    protected TabView getTabView() {
        return view;
    }

    /**
     * Viewを加える.
     *
     * @param view View
     */
    public void attachView(TabView view) {
        this.view = view;
    }

    public void requestClickHeaderRightView() {
        if (getCurrentFragment() != null) {
            getCurrentFragment().clickHeaderRightView();
        }
    }

    /**
     * Ignored when the base history holds no fragment.
     */
    public void requestClickHeaderLeftView() {
        if (getCurrentFragment() != null) {
            getCurrentFragment().clickHeaderLeftView();
        }
    }
}
