/*
 * Process-wide singleton holding the current activity and the application context, so code that
 * has no context of its own, such as the helpers and adapters, can reach one.
 */
package jp.syteren.libs.data;

import android.app.Activity;
import android.content.Context;

/**
 * 現在のActivityとApplicationContextを保持するシングルトン
 */
public class ContextData {

	/**
	 * The single instance is created when the class loads, and the private constructor keeps
	 * others from being made.
	 */
	private static final ContextData instance = new ContextData();

	private Activity activity;
	private Context applicationContext;
	private boolean existActivity;

	private ContextData() {
	}

	/**
	 * インスタンスの取得
	 *
	 * @return ContextData
	 */
	public static ContextData getInstance() {
		return instance;
	}

	/**
	 * 現在のActivityのセット
	 *
	 * @param activity
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 現在のActivityの取得
	 *
	 * @return Activity
	 */
	public Activity getActivity() {
		return activity;
	}

	/**
	 * ApplicationContextのセット
	 * Application.onCreateから呼ぶ。static初期化子からも参照されるため、最初のActivityより前に必要。
	 *
	 * @param context
	 */
	public void setApplicationContext(Context context) {
		// The application context of the argument is stored instead of the argument, so an
		// activity passed here is not held; a null argument throws.
		this.applicationContext = context.getApplicationContext();
	}

	/**
	 * ApplicationContextの取得
	 *
	 * @return Context
	 */
	public Context getApplicationContext() {
		return applicationContext;
	}

	/**
	 * Activityが存在するかのセット
	 *
	 * @param existActivity
	 */
	public void setExistActivity(boolean existActivity) {
		this.existActivity = existActivity;
	}

}
