/*
 * Sends messages to Android's log under one fixed tag, joining the varargs into a single line
 * first.
 */
package jp.syteren.libs.log;

import android.util.Log;

/**
 * ログ出力<br>
 * 引数はString.valueOfで連結する(nullでも落ちない)
 */
public class Logger {

	private static final String TAG = "Syteren";

	private Logger() {
	}

	/**
	 * デバッグログ
	 *
	 * @param msgs
	 */
	public static void d(String... msgs) {
		Log.d(TAG, join(msgs));
	}

	/**
	 * 情報ログ
	 *
	 * @param msgs
	 */
	public static void i(String... msgs) {
		Log.i(TAG, join(msgs));
	}

	/**
	 * 詳細ログ
	 *
	 * @param msgs
	 */
	public static void v(String... msgs) {
		Log.v(TAG, join(msgs));
	}

	/**
	 * 引数を空白区切りで連結する
	 */
	private static String join(String... msgs) {
		StringBuilder builder = new StringBuilder();
		for (String msg : msgs) {
			// A space goes only between items, so join("a", null) gives "a null" and a call with
			// no arguments logs an empty string.
			if (builder.length() > 0) builder.append(' ');
			builder.append(String.valueOf(msg));
		}
		return builder.toString();
	}

}
