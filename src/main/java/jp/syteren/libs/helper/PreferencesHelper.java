/*
 * Reads, writes and removes values in one private SharedPreferences file, using keys resolved from
 * string resource IDs. Each call fetches the file and the key text through the application context
 * held by ContextData, so that context must be set before any call.
 */
package jp.syteren.libs.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.StringRes;

import java.util.List;

import jp.syteren.libs.data.ContextData;

/**
 * SharedPreferencesの読み書き<br>
 * キーは文字列リソースIDで渡し、ApplicationContextで解決する
 */
public class PreferencesHelper {

	private static final String PREFERENCES_NAME = "syteren_preferences";

	private PreferencesHelper() {
	}

	/**
	 * 文字列の読み込み
	 *
	 * @param keyId キーの文字列リソースID
	 * @param defaultValue 値がない場合の戻り値
	 * @return 保存値
	 */
	public static String loadPreferences(@StringRes int keyId, String defaultValue) {
		return getPreferences().getString(getKey(keyId), defaultValue);
	}

	/**
	 * 数値の読み込み
	 *
	 * @param keyId キーの文字列リソースID
	 * @param defaultValue 値がない場合の戻り値
	 * @return 保存値
	 */
	public static int loadPreferences(@StringRes int keyId, int defaultValue) {
		return getPreferences().getInt(getKey(keyId), defaultValue);
	}

	/**
	 * 文字列の保存
	 *
	 * @param keyId キーの文字列リソースID
	 * @param value 保存する値
	 */
	public static void savePreferences(@StringRes int keyId, String value) {
		// apply() updates the in-memory values at once and writes to disk later, so a load right
		// after this save sees the new value.
		getPreferences().edit().putString(getKey(keyId), value).apply();
	}

	/**
	 * 複数キーの削除
	 *
	 * @param keyIds キーの文字列リソースIDのリスト
	 */
	public static void removePreferences(List<Integer> keyIds) {
		// All removals share one editor and one apply(). An empty list applies no change. A null
		// list or a null element throws before anything is applied.
		SharedPreferences.Editor editor = getPreferences().edit();
		for (Integer keyId : keyIds) {
			editor.remove(getKey(keyId));
		}
		editor.apply();
	}

	private static SharedPreferences getPreferences() {
		return ContextData.getInstance().getApplicationContext()
				.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	private static String getKey(@StringRes int keyId) {
		return ContextData.getInstance().getApplicationContext().getString(keyId);
	}

}
