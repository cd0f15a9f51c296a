/*
 * Manages a root screen with three tabs, each shown by a child fragment that is created the first
 * time its tab is selected and then cached in tabViewMap. The change*TabFragment methods set the
 * current tabType, then updateRootView creates and attaches the fragment if needed, tells the view
 * to show it, refreshes it and updates the footer. attachView must be called before any tab
 * change, because creating fragments uses the view's child fragment manager. Header clicks and
 * child-fragment requests are forwarded to whichever tab fragment is current.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import android.os.Handler;
import android.support.v4.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.presentation.fragment.tab.OwnerListTabFragment;
import jp.co.elrivan.baas.framework.presentation.view.RootView;
import jp.co.elrivan.baas.framework.presentation.view.TabView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.FragmentType;
import jp.co.elrivan.baas.util.data.RootTabType;
import jp.co.elrivan.baas.util.helper.FragmentMakeHelper;

/**
 * ルートプレゼンター
 */

public class RootPresenter {

    private static final String TAG = RootPresenter.class.getSimpleName();

    public static final int SELECT_HISTORY_TAB = 2;
    public static final int SELECT_OWNER_TAB = 1;

    private RootView view;
    /**
     * Cache of tab fragments keyed by tab type; an entry appears only when that tab is first
     * shown, so lookups for unvisited tabs return null.
     */
    private Map<RootTabType, TabView> tabViewMap;
    private RootTabType tabType;
    /**
     * Starts at 0, matching neither constant, so the first call to changePropertyTabFragment skips
     * the back-to-owner step; changeMyPageTabFragment leaves it unchanged.
     */
    private int selectTab;
    private Handler handler;

    /**
     * コンストラクタ
     */
    @Inject
    public RootPresenter() {
        initialize();
    }

    private void initialize() {
        initVariable();
    }

    private void initVariable(){
        tabViewMap = new HashMap<>();
    }

    /**
     * ビューと紐づける
     * @param view
     */
    public void attachView(RootView view){
        this.view = view;
        handler = new Handler();

    }

    /**
     * Creates the tab's fragment and immediately replaces that tab's container with it in a
     * committed transaction.
     */
    private void initFragment(RootTabType type){
        makeFragment(type);
        attachFragment(type);
    }

    private void makeFragment(RootTabType tabType){
        tabViewMap.put(tabType, (TabView) FragmentMakeHelper.makeFragment(getFragmentType(tabType), null));
    }

    /**
     * PROPERTY_LIST and any unlisted tab type both map to the space list fragment.
     */
    private FragmentType getFragmentType(RootTabType tabType){
        switch (tabType){
            case PROPERTY_LIST:
                return FragmentType.SPACE_LIST_TAB;
            case REQUEST_LIST:
                return FragmentType.REQUEST_LIST_TAB;
            case MY_PAGE:
                return FragmentType.MY_PAGE_TAB;
            default:
                return FragmentType.SPACE_LIST_TAB;
        }
    }

    private void attachFragment(RootTabType tabType) {
        FragmentTransaction fragmentTransaction = ((BaseFragment) view).getChildFragmentManager().beginTransaction();
        attachFragment(fragmentTransaction, tabType);
        fragmentTransaction.commit();
    }

    private void attachFragment(FragmentTransaction fragmentTransaction, RootTabType tabType) {
        fragmentTransaction.replace(getContainerId(tabType), (BaseFragment) tabViewMap.get(tabType));
    }

    /**
     * Each tab has its own container, so replacing one tab's fragment leaves the others attached;
     * unlisted types fall back to the list container.
     */
    private int getContainerId(RootTabType tabType){
        switch (tabType){
            case PROPERTY_LIST:
                return R.id.list_tab_fragment_container;
            case REQUEST_LIST:
                return R.id.request_list_tab_fragment_container;
            case MY_PAGE:
                return R.id.my_page_tab_fragment_container;
            default:
                return R.id.list_tab_fragment_container;
        }
    }

    /**
     * updateRootView first refreshes the current fragment with null, then this call refreshes it
     * again with param; a tab must already be selected, since the lookup uses tabType.
     */
    public void updateRootView(Object param){
        updateRootView();
        ((BaseFragment)tabViewMap.get(tabType)).updateFragment(param);
    }

    /**
     * 最初のタブを表示する
     */
    public void changeFirstFragment(){
        changePropertyTabFragment();
    }

    /**
     * 物件リストタブ
     */
    public void changePropertyTabFragment(){
        // Reselecting while selectTab is still the owner tab tells the current tab fragment, cast
        // to OwnerListTabFragment, to go back to the owner screen before refreshing.
        if(selectTab == SELECT_OWNER_TAB){
            ((OwnerListTabFragment)tabViewMap.get(tabType)).changeFragment(FragmentType.BACK_OWNER, null);
        }
        selectTab = SELECT_OWNER_TAB;
        tabType = RootTabType.PROPERTY_LIST;
        updateRootView();
    }

    /**
     * リクエスト申請リストタブ
     */
    public void changeRequestListTabFragment(){
        selectTab = SELECT_HISTORY_TAB;
        tabType = RootTabType.REQUEST_LIST;
        updateRootView();
    }

    /**
     * マイページタブ
     */
    public void changeMyPageTabFragment(){
        tabType = RootTabType.MY_PAGE;
        updateRootView();
    }

    /**
     * 更新
     */
    private void updateRootView(){
        updateFragment();
        updateFooter();
    }

    /**
     * フッター更新
     */
    private void updateFooter(){
        view.updateFooter(tabType);
    }


    /**
     * 画面更新
     */
    private void updateFragment(){
        // The fragment is built and attached only on the first visit; later visits reuse the
        // cached instance.
        if(tabViewMap.get(tabType) == null){
            initFragment(tabType);
        }
        view.updateFragment(tabType);
        ((BaseFragment)tabViewMap.get(tabType)).updateFragment(null);
    }

    /**
     * 選択中のタブ画面を取得する
     */
    private TabView getSelectedTabFragment(){
        return tabViewMap.get(tabType);
    }

    /**
     * 選択中のタブに子フラグメントがあればtrue
     */
    public boolean isExistTabChildFragment(){
        // False when the current tab has no fragment yet, including before any tab has been
        // chosen.
        if(getSelectedTabFragment() == null)
            return false;
        else
            return getSelectedTabFragment().hasChildFragment();
    }

    /**
     * 子フラグメント操作
     * @param param
     */
    public void changeTabViewChildFragment(FragmentType type, Object param){
        // Requires that the current tab's fragment exists; there is no null check here.
        getSelectedTabFragment().changeTabViewChildFragment(type, param);
    }

    /**
     * クリック時のコールバック
     */
    public void clickHeaderRightView(){
        // Forwards only when a tab is selected and its fragment has been created.
        if(tabType != null && tabViewMap.get(tabType) != null)
            tabViewMap.get(tabType).requestClickHeaderRightView();
    }

    /**
     * クリック時のコールバック
     */
    public void clickHeaderLeftView(){
        // The left header click reaches the tab only while it has a child fragment to act on.
        if(isExistTabChildFragment())
            tabViewMap.get(tabType).requestClickHeaderLeftView();
    }
}
