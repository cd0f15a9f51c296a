/*
 * Logs the user out locally: removes the stored token, id and password preferences by their string
 * resource keys, then clears the user held in ApplicationData.
 */
package jp.co.elrivan.baas.util.helper;

import java.util.ArrayList;
import java.util.List;

import jp.syteren.libs.helper.PreferencesHelper;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.util.data.ApplicationData;

public class UserDataHelper {
    //ユーザーデータを削除
    public static void deleteUserData()
    {
        //token,pass,idを削除
        List<Integer> keys = new ArrayList<>();
        keys.add(R.string.pref_access_token);
        keys.add(R.string.pref_id);
        keys.add(R.string.pref_password);
        PreferencesHelper.removePreferences(keys);

        ApplicationData.getInstance().removeUser();
    }
}
