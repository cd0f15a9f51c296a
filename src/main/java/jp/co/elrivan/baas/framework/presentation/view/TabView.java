/*
 * Standalone tab contract, not a FragmentView: it swaps fragments, refreshes the header, relays
 * header left and right clicks, and returns its fragment container id.
 */
package jp.co.elrivan.baas.framework.presentation.view;

import jp.co.elrivan.baas.util.data.FragmentType;

public interface TabView {

    boolean hasChildFragment();
    void updateRootFragment(Object fragment);
    void changeTabViewChildFragment(FragmentType fragmentType, Object fragment);
    void changeFragment(FragmentType fragmentType, Object fragment);
    void updateHeader();
    void requestClickHeaderRightView();
    void requestClickHeaderLeftView();
    int getFragmentContainerId();
}
