/*
 * Process-wide singleton for session state: the access token, first-launch marker and role are
 * read from preferences on every call, while the logged-in User is held only in this object's
 * memory.
 */
package jp.co.elrivan.baas.util.data;

import jp.syteren.libs.helper.PreferencesHelper;
import jp.syteren.libs.util.StringUtil;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.child.User;

public class ApplicationData {
    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static ApplicationData instance = new ApplicationData();

    private User user;

    private ApplicationData() {
    }

    public static ApplicationData getInstance() {
        return instance;
    }

    public String getAccessToken() {
        return PreferencesHelper.loadPreferences(R.string.pref_access_token, null);
    }

    public String getFirstLaunch() {
        return PreferencesHelper.loadPreferences(R.string.pref_first_launch, null);
    }

    public int getRole(){
        // Falls back to Constants.USER (4) when no role has been stored.
        return PreferencesHelper.loadPreferences(R.string.pref_role, Constants.USER);
    }

    /**
     * ログインしているかの判定
     * @return
     */
    public boolean isLogin() {
        return !StringUtil.isEmpty(getAccessToken());
    }

    /**
     * 初回起動かの判定
     * @return
     */
    public boolean isFirstLaunch() {
        // Only an absent value counts as first launch; any stored string means it is not.
        return getFirstLaunch() == null;
    }

    /**
     * ログインユーザーセット
     * @param user ログインユーザー
     */
    public void setUser(User user){
        this.user = user;
    }

    /**
     * ログインユーザー取得
     * @return ログインユーザー
     */
    public User getUser(){
        return this.user;
    }

    /**
     * ログインユーザーリムーブ
     */
    public void removeUser(){
        this.user = null;
    }
}
