/*
 * Root screen contract: it replaces its root fragment or a tab child, redraws the header from
 * HeaderData and the footer per RootTabType, toggles the tab bar, and reports whether a tab child
 * fragment exists.
 */
package jp.co.elrivan.baas.framework.presentation.view;

import jp.co.elrivan.baas.framework.presentation.view.base.FragmentView;
import jp.co.elrivan.baas.util.data.FragmentType;
import jp.co.elrivan.baas.util.data.HeaderData;
import jp.co.elrivan.baas.util.data.RootTabType;

public interface RootView extends FragmentView{

    boolean isExistTabChildFragment();
    void updateRootFragment(Object fragment);
    void changeTabViewChildFragment(FragmentType fragmentType, Object fragment);
    void updateHeader(HeaderData headerData);
    void updateFooter(RootTabType rootTabType);
    void updateFragment(RootTabType rootTabType);
    void hideTab();
    void showTab();
    void showMyPage();

}
