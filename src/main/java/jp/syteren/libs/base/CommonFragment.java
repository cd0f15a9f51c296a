/*
 * Base fragment that inflates the layout named by getLayoutId, then in onViewCreated stores the
 * root view, makes it clickable and calls the subclass's initialize hook. Since rootView is set
 * before initialize runs, the findViewById helper works inside initialize but not before
 * onViewCreated, when rootView is still null. Activity-dependent helpers take the activity from
 * ContextData, which CommonActivity fills, rather than from the fragment's own host reference.
 */
package jp.syteren.libs.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import jp.syteren.libs.data.ContextData;
import jp.syteren.libs.log.Logger;

/**
 * SyterenFragment共通基底クラス<br>
 * View関係の共通処理を行う
 */
public abstract class CommonFragment extends Fragment {

	private String tag;
	protected View rootView;

	/**
	 * 初期化処理
	 */
	protected abstract void initialize();

	/**
	 * レイアウト取得処理
	 */
	protected abstract int getLayoutId();

	/**
	 * 画面更新処理
	 */
	public abstract void updateFragment(Object object);


	/**
	 * Fragment作成
	 *
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 * @return
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The tag is only assigned here, so onViewCreated logs with whatever value onCreateView
		// set.
		tag = this.getClass().getSimpleName();
		Logger.v(tag, "onCreateView");

		// FragmentのViewを生成
		View view = inflater.inflate(this.getLayoutId(), container, false);
		return view;
	}

	/**
	 * View生成後の処理
	 * 初期化処理の実行
	 *
	 * @param rootView
	 * @param savedInstanceState
	 */
	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		Logger.v(tag, "onViewCreated");

		// Must precede initialize, since subclass setup reaches views through getRootView and
		// findViewById.
		this.rootView = rootView;
		// rootViewをクリッカブルにする
		rootView.setClickable(true);

		// 初期化処理
		this.initialize();
	}

	/**
	 * RootViewの取得
	 *
	 * @return
	 */
	protected View getRootView() {
		return rootView;
	}

	/**
	 * ソフトキーボードを閉じる
	 */
	public void closeKeyboard() {
		// The window token comes from the focused view, so with nothing focused there is nothing
		// to hide and the call would fail.
		if (getBaseActivity().getCurrentFocus() == null) return;
		//Use this to hide the keyboard
		InputMethodManager inputMethodManager = (InputMethodManager) getBaseActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(ContextData.getInstance().getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * The cast is unchecked: T is taken from the caller's assignment, and a mismatched view type
	 * throws ClassCastException at that point.
	 */
	protected <T extends View> T findViewById(int id) {
		return (T) this.getRootView().findViewById(id);
	}

	/**
	 * BaseActivityの取得
	 *
	 * @return Activity
	 */
	protected Activity getBaseActivity() {
		// Returns the activity held by ContextData, which CommonActivity.onCreate sets.
		return ContextData.getInstance().getActivity();
	}

	/**
	 * ApplicationContextの取得
	 *
	 * @return Application
	 */
	protected Application getApplication() {
		return this.getBaseActivity().getApplication();
	}

	/**
	 * ファイナライザ
	 */
	@Override
	public void finalize() {
		// 処理なし
	}

}
