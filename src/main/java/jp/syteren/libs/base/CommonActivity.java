/*
 * Base activity that, on creation, registers itself in the shared ContextData singleton, locks the
 * screen to portrait, then calls the subclass's initialize hook, so subclasses already find the
 * activity registered.
 */
package jp.syteren.libs.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import jp.syteren.libs.data.ContextData;

/**
 * Activityの共通処理
 */
public abstract class CommonActivity extends AppCompatActivity {

	/**
	 * onCreate
	 * Activityの初期化
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ContextDataのセット
		ContextData.getInstance().setActivity(this);

		// Portraitに固定
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// 初期化処理
		this.initialize();
	}

	/**
	 * 初期化抽象メソッド
	 */
	protected abstract void initialize();

}
