/*
 * Records the history of child fragments inside a tab fragment and drives switching between them,
 * going back, and refreshing them. Subclasses supply the tab view and the id of the container that
 * holds child fragments. changeFragmentForTab sends BACK to backFragment, and any other type
 * builds a fragment through FragmentHelper. It then records the type and the fragment in two lists
 * that are always added to, removed from and reset together. The last entry in the fragment list
 * is treated as the current fragment.
 */
package jp.co.elrivan.baas.framework.presentation.presenter.base;

import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import jp.co.elrivan.baas.framework.presentation.view.TabView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.FragmentType;
import jp.co.elrivan.baas.util.helper.FragmentHelper;

/**
 * Tabfragmentがメインフラグメントで
 * 画面遷移（Fragmentの切り替え）を行う場合はこのクラスにメソッドを定義し、
 * 継承させて使用する。
 * オーナー情報タブやマイページタブなど
 */
public abstract class BaseTabPresenter {

    //クラス名をそのままタグにするイディオム
    private static final String TAG = BaseTabPresenter.class.getSimpleName();

    /**
     * フラグメントのリスト
     */
    private List<BaseFragment> fragmentHistoryList;

    /**
     * フラグメントのタイプリスト
     */
    private List<FragmentType> fragmentTypeHistoryList;


    public BaseTabPresenter() {
        initVariable();
    }

    /**
     * クラス内の変数を初期化する
     */
    private void initVariable() {
        fragmentHistoryList = new ArrayList<>();
        fragmentTypeHistoryList = new ArrayList<>();
    }

    /**
     * フラグメントを入れ替える
     *
     * @param type フラグメントの種類
     * @param data フラグメントに渡すデータ
     */
    public void changeFragment(FragmentType type, Object data) {
        // Delegates the swap to the tab view and leaves the child history unchanged.
        getTabView().changeFragment(type, data);
    }

    /**
     * サブフラグメントの遷移を行う
     *
     * @param type フラグメントの種類
     * @param data フラグメントに渡すデータ
     */
    public void changeFragmentForTab(FragmentType type, Object data) {
        //フラグメントを切り替え
        if (type == FragmentType.BACK) {
            // The data reaches both the fragment that becomes current and the tab's root update.
            backFragment(data);
        } else {
            // Built in a transaction on the tab fragment's child fragment manager, so getTabView
            // must return a BaseFragment.
            BaseFragment fragmentChPage = FragmentHelper.changeFragment(type, data,
                    ((BaseFragment) getTabView()).getChildFragmentManager().beginTransaction(),
                    getFragmentContainerId());


            // A type that does not add becomes the new root: history [A, C] followed by such a
            // type B leaves [B]. An adding type C after that gives [B, C].
            if (!type.hasToAdd()) {
                //addではない時
                //一度全てのFragmentをPopする
                //すべて出す
                ((BaseFragment) getTabView()).getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                // New empty lists replace the old ones, so the histories restart together with the
                // child back stack.
                fragmentTypeHistoryList = new ArrayList<>();
                fragmentHistoryList = new ArrayList<>();
            }

            //リストに追加する
            fragmentTypeHistoryList.add(type);
            // Appended last, so getCurrentFragment now returns this fragment.
            fragmentHistoryList.add(fragmentChPage);
        }
    }

    /**
     * フラグメントを戻る
     */
    protected void backFragment(Object data) {
        // History is trimmed only when the back stack has entries. The pop, current-fragment
        // update and root update below run in either case.
        if (((BaseFragment) getTabView()).getChildFragmentManager().getBackStackEntryCount() != 0) {
            //Fragmentが1つ以上あれば
            //解放遷移設定
            destroyFragment(data);
            //フラグメント履歴を削除する
            removeFragmentHistory();
        }
        //戻る
        requestBackPressed();
        //現在のFragmentを更新する
        updateCurrentFragment(data);
        //Tabの現在のタイトル設定する
        getTabView().updateRootFragment(data);
    }

    /**
     * フラグメントを解放する
     *
     * @param data タブ画面へ渡すデータ
     */
    private void destroyFragment(Object data) {
        //現在のフラグメントを解放する
        fragmentHistoryList.get(fragmentHistoryList.size() - 1).finalize();
    }

    /**
     * フラグメントの履歴を削除する
     */
    private void removeFragmentHistory() {
        // Expects at least one recorded entry whenever the back stack is non-empty. remove(size()
        // - 1) on an empty list would throw IndexOutOfBoundsException.
        fragmentTypeHistoryList.remove(fragmentTypeHistoryList.size() - 1);
        fragmentHistoryList.remove(fragmentHistoryList.size() - 1);
    }

    /**
     * 前の画面へ戻る
     */
    private void requestBackPressed() {
        //子フラグメントのバックスタックを戻る
        ((BaseFragment) getTabView()).getChildFragmentManager().popBackStack();
    }

    /**
     * Refreshes whichever fragment is last in history after the pop, and does nothing when the
     * history is empty.
     */
    private void updateCurrentFragment(Object data) {
        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment == null) {
            return;
        }

        currentFragment.updateFragment(data);
    }

    /**
     * Returns the last recorded fragment, or null when the history is empty or the lookup throws.
     */
    protected BaseFragment getCurrentFragment() {
        try {
            if (fragmentHistoryList.size() > 0) {
                return fragmentHistoryList.get(fragmentHistoryList.size() - 1);
            }
        } catch (Exception e) {
            //ignore
        }

        return null;
    }

    /**
     * Id of the view that child fragments are placed into.
     */
    protected abstract int getFragmentContainerId();

    protected abstract TabView getTabView();

    /**
     *
     * @return フラグメント履歴が2つ以上あればtrue、それ以外はfalse
     */
    public boolean hasChildFragment() {
        // True only with at least two entries, such as a root plus one added fragment.
        if (fragmentTypeHistoryList.size() > 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Refreshes the current fragment with null data.
     */
    public void updateHeader() {
        if (getCurrentFragment() != null) {
            getCurrentFragment().updateFragment(null);
        }
    }

    /**
     * Passes the caller's data to the current fragment, if one exists.
     */
    public void updateFragment(Object data) {
        if (getCurrentFragment() != null) {
            getCurrentFragment().updateFragment(data);
        }


    }
}
