/*
 * Coordinates MainActivity's fragment navigation, header bar, progress indicator and side drawer.
 * Navigation keeps two history lists, one of FragmentType values and one of fragment instances,
 * which grow in changeFragment and shrink in backFragment, with their last entries being the
 * current screen. A ROOT screen hosts tab children, which are reached through the RootView cast.
 * setActivity must run before navigation, header or drawer calls, because those use the stored
 * activity and drawer layout.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.syteren.libs.base.CommonFragment;
import jp.syteren.libs.data.ContextData;
import jp.syteren.libs.log.Logger;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.presentation.activity.MainActivity;
import jp.co.elrivan.baas.framework.presentation.view.RootView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.FragmentType;
import jp.co.elrivan.baas.util.data.HeaderData;
import jp.co.elrivan.baas.util.helper.FragmentHelper;
import jp.co.elrivan.baas.util.helper.UserDataHelper;

import rx.subscriptions.CompositeSubscription;

public class MainPresenter {
    private static final String TAG = MainPresenter.class.getSimpleName();

    /**
     * Created in onStart and cleared in onStop, and null until the first onStart, which is why
     * onStop checks it.
     */
    private CompositeSubscription subscription;

    @Inject
    public MainPresenter() {
        initVariable();
    }

    public void onStart() {
        Logger.d(TAG, "onStart");
        ContextData.getInstance().setExistActivity(true);
        subscription = new CompositeSubscription();
    }

    public void onStop() {
        Logger.d(TAG, "onStop");
        ContextData.getInstance().setExistActivity(false);
        if (subscription != null) {
            subscription.clear();
        }
    }

    private void initVariable() {
        fragmentHistoryList = new ArrayList<>();
        fragmentTypeHistoryList = new ArrayList<>();
    }

    private DrawerLayout drawerLayout;
    private MainActivity activity;
    /**
     * Both lists are kept in step: they are appended together and removed together, so entry i of
     * one matches entry i of the other.
     */
    private List<BaseFragment> fragmentHistoryList;
    private List<FragmentType> fragmentTypeHistoryList;
    private HeaderData headerData;
    /**
     * Set only through setDrawerOpen and setDrawerClose; drawerOpen and drawerClose move the
     * drawer without touching this flag.
     */
    private boolean isDrawerOpen;

    public void setActivity(MainActivity activity, DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        this.activity = activity;
    }

    public void changeFragment(FragmentType fragmentType) {
        changeFragment(fragmentType, null);
    }

    /**
     * BACK goes into the root's tab history when ROOT is showing a tab child, and otherwise pops a
     * whole screen. ADD_TAB types go to the root's tab view. All other types replace the content
     * of fragment_frame. A type whose hasToAdd is false first empties the back stack and both
     * histories, so with history [ROOT, X] it ends as just that new type.
     */
    public void changeFragment(FragmentType fragmentType, Object object) {
        Logger.i(TAG, "changeFragment", "fragmentType:" + fragmentType, "object:" + object);
        //表示中のフラグメントのキーボードを消す
        if (getCurrentFragment() != null) {
            getCurrentFragment().closeKeyboard();
        }

        if (fragmentType == FragmentType.BACK) {
            // The ROOT check runs first, so hasFragmentTabRoot only casts the current fragment to
            // RootView when it is a root.
            if (getCurrentFragmentType() == FragmentType.ROOT && hasFragmentTabRoot()) {
                changeTabViewChildFragment(fragmentType, object);
            } else {
                backFragment(object);
            }
        } else {
            switch(fragmentType.getFragmentAddType()) {
                case ADD_TAB:
                    changeTabViewChildFragment(fragmentType, object);
                    break;
                default:
                    BaseFragment fragment = FragmentHelper.changeFragment(fragmentType, object,
                            activity.getSupportFragmentManager().beginTransaction(), R.id.fragment_frame);
                    if (!fragmentType.hasToAdd()) {
                        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back
                        // stack.
                        activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        fragmentTypeHistoryList = new ArrayList<>();
                        fragmentHistoryList = new ArrayList<>();
                    }
                    // Appended after any reset, so a non-adding type becomes the first and only
                    // entry.
                    fragmentTypeHistoryList.add(fragmentType);
                    fragmentHistoryList.add(fragment);
                    break;
            }
        }
    }

    public void destroyFragment(Object object) {
        // Acts on the top history entry; backFragment calls this only while the back stack is not
        // empty.
        CommonFragment fragment = fragmentHistoryList.get(fragmentHistoryList.size() - 1);
        Log.d(TAG, fragment.toString());
        fragment.finalize();
    }

    /**
     * Returns null when the history is empty, and also swallows any exception and returns null.
     */
    public BaseFragment getCurrentFragment() {
        try {
            if (fragmentHistoryList.size() > 0) {
                return fragmentHistoryList.get(fragmentHistoryList.size() - 1);
            }
        } catch (Exception e) {
        }
        return null;
    }

    private FragmentType getCurrentFragmentType() {
        if (fragmentTypeHistoryList == null || fragmentHistoryList.size() == 0) {
            return null;
        }
        return fragmentTypeHistoryList.get(fragmentTypeHistoryList.size() - 1);
    }

    private void changeTabViewChildFragment(FragmentType fragmentType, Object object) {
        // While the drawer is flagged open, the call only closes it and the tab change is dropped.
        if (isDrawerOpen) {
            drawerClose();
        } else {
            Logger.i(TAG, "changeTabViewChildFragment", "fragmentType:" + fragmentType, "object:" + object, "currentFragmentType:" + getCurrentFragmentType());
            // Tab changes need a ROOT screen; on any other screen the request is ignored.
            if (getCurrentFragmentType() != FragmentType.ROOT) {
                return;
            }
            RootView rootView = (RootView) getCurrentFragment();
            rootView.changeTabViewChildFragment(fragmentType, object);
        }
    }

    /**
     * Callers check for ROOT first, because the current fragment is cast to RootView here.
     */
    private boolean hasFragmentTabRoot() {
        RootView rootView = (RootView) getCurrentFragment();
        Logger.d(TAG, "" + rootView.isExistTabChildFragment());
        return rootView.isExistTabChildFragment();
    }

    /**
     * With the drawer flagged open, back only closes it. Otherwise, when the back stack has
     * entries, the top fragment is finalized and removed from both histories. The activity then
     * performs back and the new top fragment receives the object. With an empty back stack the
     * histories stay as they are, but the activity back still runs.
     */
    public void backFragment(Object object){
        if (isDrawerOpen) {
            drawerClose();
            return;
        }
        if (activity.getSupportFragmentManager().getBackStackEntryCount() != 0) {
            destroyFragment(object);
            removeFragmentHistory();
        }
        // The histories are trimmed before this, so updateCurrentFragment below sees the screen
        // being returned to.
        requestBackPressed();
        updateCurrentFragment(object);
    }

    private void removeFragmentHistory() {
        fragmentTypeHistoryList.remove(fragmentTypeHistoryList.size() - 1);
        fragmentHistoryList.remove(fragmentHistoryList.size() - 1);
    }

    private void updateCurrentFragment(Object object) {
        BaseFragment fragment = getCurrentFragment();
        if (fragment == null) {
            return;
        }
        fragment.updateFragment(object);
    }

    private void requestBackPressed() {
        activity.requestBackPressed();
    }

    public void showProgress() {
        activity.showProgress();
    }

    public void hideProgress() {
        activity.hideProgress();
    }

    /**
     * A null header hides the header view and stops there; the stored value is what
     * clickHeaderLeftButton reads.
     */
    public void updateHeader(HeaderData headerData) {
        this.headerData = headerData;
        activity.updateHeaderView(headerData != null);
        if (headerData == null) {
            return;
        }
        activity.updateHeaderLeftView(headerData.getLeftImageDrawableId());
        activity.updateHeaderRightView(headerData.getRightImageDrawableId(), headerData.getRightText());
        activity.updateHeaderCenterView(headerData.getCenterMessage());
    }

    /**
     * Only a ROOT screen receives the update; on other screens this does nothing, as in showTab
     * and hideTab.
     */
    public void updateRootView(Object object) {
        if (getCurrentFragmentType() != FragmentType.ROOT) {
            return;
        }
        RootView rootView = (RootView) getCurrentFragment();
        rootView.updateRootFragment(object);
    }

    public void showTab() {
        if (getCurrentFragmentType() != FragmentType.ROOT) {
            return;
        }
        RootView rootView = (RootView) getCurrentFragment();
        rootView.showTab();
    }

    public void hideTab() {
        if (getCurrentFragmentType() != FragmentType.ROOT) {
            return;
        }
        RootView rootView = (RootView) getCurrentFragment();
        rootView.hideTab();
    }

    public void clickHeaderRightButton() {
        Logger.d(TAG, "clickHeaderRightButton" , "fragment:" + getCurrentFragment());
        BaseFragment fragment = getCurrentFragment();
        if (fragment == null) {
            return;
        }
        fragment.clickHeaderRightView();
    }

    /**
     * Ignored unless the header is a back header. It then either hands the click to the current
     * fragment or navigates BACK through changeFragment.
     */
    public void clickHeaderLeftButton() {
        if (headerData == null || !headerData.isBack()) {
            return;
        }
        if (headerData.isLeftButtonCallbackFragment()) {
            BaseFragment fragment = getCurrentFragment();
            if (fragment == null) {
                return;
            }
            fragment.clickHeaderLeftView();
        } else {
            changeFragment(FragmentType.BACK);
        }
    }

    public void setDrawerOpen() {
        isDrawerOpen = true;
    }

    public void setDrawerClose() {
        isDrawerOpen = false;
    }

    public void drawerOpen() {
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    public void drawerClose() {
        drawerLayout.closeDrawer(Gravity.END);
    }

    public void drawerEnable() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Locks the drawer closed, so the user cannot swipe it open until drawerEnable unlocks it.
     */
    public void drawerDisable() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Stored user data is deleted before the switch to LOGIN.
     */
    public void logout() {
        UserDataHelper.deleteUserData();
        changeFragment(FragmentType.LOGIN);
    }

    /**
     * Returns the oldest history entry and throws IndexOutOfBoundsException when the history is
     * empty.
     */
    public BaseFragment getRootFragment() {
        return fragmentHistoryList.get(0);
    }
}
