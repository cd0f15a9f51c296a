/*
 * Translates a FragmentType into a concrete screen fragment: makeFragment switches on the type,
 * calls the matching class's static newInstance with the caller's data object unchanged, and
 * returns the result typed as BaseFragment. The (FragmentType, Object) pair has the same shape
 * that ChangeFragmentListener.onChangeFragment delivers. Several types share one fragment class.
 * Any type without its own case falls back to RootFragment, so a FragmentType constant added
 * without a case here yields the root screen with no error.
 */
package jp.co.elrivan.baas.util.helper;

import jp.co.elrivan.baas.framework.presentation.fragment.BookingFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.BookingListFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.InitialTermsFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.LoginFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.MyPageFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.OneTimeOpenFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.OwnerListFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.PhotoViewFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.RegistSmartBoxFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.RequestPropertyFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.RootFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SearchFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SmartBoxFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SmartBoxInfoFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SmartBoxListFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SmartBoxOpenFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SmartBoxVideoFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SpaceInfoFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SpaceListFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SplashFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.UpdatePasswordFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.WebViewFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.tab.MyPageTabFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.tab.OwnerListTabFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.tab.RequestPropertyTabFragment;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.FragmentType;

/**
 * Fragment 作成クラス
 */
public class FragmentMakeHelper {

    /**
     * Fragment の作成
     */
    public static BaseFragment makeFragment(FragmentType fragmentType, Object data) {
        // Declared without a value; the default branch makes every path through the switch assign
        // it, so the compiler accepts the return below.
        BaseFragment fragment;
        // Switching on an enum reference throws NullPointerException when fragmentType is null, so
        // callers must always pass a type; data is forwarded unchecked, so it must suit whichever
        // newInstance is chosen.
        switch (fragmentType) {
            case SPLASH:
                //スプラッシュ
                fragment = SplashFragment.newInstance(data);
                break;
            case INITIAL_TERMS:
                //起動時利用規約・同意書
                fragment = InitialTermsFragment.newInstance(data);
                break;
            case LOGIN:
                //ログイン
                fragment = LoginFragment.newInstance(data);
                break;
            // Builds the same OwnerListTabFragment as BACK_OWNER below, so these two types differ
            // only in which constant the caller picks, not in the fragment built.
            case SPACE_LIST_TAB:
                //スペース一覧タブ
                fragment = OwnerListTabFragment.newInstance(data);
                break;
            case REQUEST_LIST_TAB:
                //物件リクエストのタブ
                fragment = RequestPropertyTabFragment.newInstance(data);
                break;
            case MY_PAGE_TAB:
                //マイページのタブ
                fragment = MyPageTabFragment.newInstance(data);
                break;
            case SPACE:
                //スペース一覧
                fragment = SpaceListFragment.newInstance(data);
                break;
            case REQUEST:
                //リクエスト一覧
                fragment = RequestPropertyFragment.newInstance(data);
                break;
            case MY_PAGE:
                //マイページ
                fragment = MyPageFragment.newInstance(data);
                break;
            case SMART_BOX:
                //スマートボックス
                fragment = SmartBoxFragment.newInstance(data);
                break;
            case SPACE_INFO:
                //スペース詳細
                fragment = SpaceInfoFragment.newInstance(data);
                break;
            case OWNER:
                //オーナー
                fragment = OwnerListFragment.newInstance(data);
                break;
            case SMART_BOX_LIST:
                //スマートボックス一覧
                fragment = SmartBoxListFragment.newInstance(data);
                break;
            case SMART_BOX_INFO:
                //スマートボックス詳細
                fragment = SmartBoxInfoFragment.newInstance(data);
                break;
            case PHOTO_VIEW:
                //フォトビュー
                fragment = PhotoViewFragment.newInstance(data);
                break;
            case BOOKING_LIST:
                //ブッキング一覧
                fragment = BookingListFragment.newInstance(data);
                break;
            case BOOKING:
                //ブッキング
                fragment = BookingFragment.newInstance(data);
                break;
            case SEARCH:
                //一般検索
                fragment = SearchFragment.newInstance(data);
                break;
            case SMART_BOX_OPEN:
                //スマートボックス開錠
                fragment = SmartBoxOpenFragment.newInstance(data);
                break;
            case SMART_BOX_VIDEO:
                //スマートボックス映像
                fragment = SmartBoxVideoFragment.newInstance(data);
                break;
            case REGIST_SMART_BOX:
                //スマートボックス登録
                fragment = RegistSmartBoxFragment.newInstance(data);
                break;
            // Shares UpdatePasswordFragment with CHANGE_PASSWORD; any difference between the two
            // screens has to come from the data passed in, because the class chosen is the same.
            case UPDATE_PASSWORD:
                //パスワード更新
                fragment = UpdatePasswordFragment.newInstance(data);
                break;
            case WEB_VIEW:
                //一般Webブラウザ
                fragment = WebViewFragment.newInstance(data);
                break;
            case CHANGE_PASSWORD:
                //パスワード変更
                fragment = UpdatePasswordFragment.newInstance(data);
                break;
            // Reuses the tab fragment of SPACE_LIST_TAB rather than the OwnerListFragment built
            // for OWNER.
            case BACK_OWNER:
                //オーナー一覧
                fragment = OwnerListTabFragment.newInstance(data);
                break;
            case ONETIME_OPEN:
                // ワンタイム開錠フラグメント
                fragment = OneTimeOpenFragment.newInstance(data);
                break;
            // Reached by any FragmentType constant with no case above; nothing is logged or
            // thrown, the caller just gets a RootFragment.
            default:
                //どれにも当てはまらないならルートを作成
                fragment = RootFragment.newInstance(data);
        }
        // Returns whatever the chosen newInstance produced, typed as BaseFragment.
        return fragment;
    }
}
