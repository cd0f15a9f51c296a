/*
 * Login screen that connects the ID and password fields and the login button to an injected
 * presenter, which drives the host activity back through the LoginView callbacks. newInstance
 * packs an optional error message into the arguments. initialize then injects the presenter,
 * attaches this view, sets up the widgets and header, and shows that message in a dialog. Typed
 * text is pushed to the presenter and the password length toggles the button. Progress, header and
 * screen changes go to the base class as fragment events, and the presenter is detached when the
 * view is destroyed.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import javax.inject.Inject;

import jp.syteren.libs.data.ContextData;
import jp.co.elrivan.baas.IhiApplication;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.child.User;
import jp.co.elrivan.baas.framework.presentation.activity.MainActivity;
import jp.co.elrivan.baas.framework.presentation.presenter.LoginPresenter;
import jp.co.elrivan.baas.framework.presentation.view.LoginView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.FragmentEvent;
import jp.co.elrivan.baas.util.data.FragmentType;
import jp.co.elrivan.baas.util.data.HeaderData;

/**
 * ログイン画面.
 */
public class LoginFragment extends BaseFragment implements LoginView {
    /**
     * ログに出力するタグ名.
     */
    private static final String TAG = LoginFragment.class.getSimpleName();

    /**
     * エラーメッセージを渡すバンドルのキー.
     */
    private static final String BUNDLE_KEY_OBJECT = "bundle_key_object";

    /**
     * プレゼンター.
     */
    @Inject
    LoginPresenter presenter;

    /**
     * ログインボタン.
     */
    private Button button;

    /**
     * 新しいフラグメントを生成する.
     *
     * @param object フラグメントで表示するパラメータ.
     * @return 新しいフラグメント.
     */
    public static BaseFragment newInstance(final Object object) {
        // The object must be null or a String, because any other type throws ClassCastException at
        // the cast below. A Bundle is set even for null, so initialize can always read the
        // arguments.
        final BaseFragment fragment = new LoginFragment();
        final Bundle args = new Bundle();
        if (object != null) {
            args.putString(BUNDLE_KEY_OBJECT, (String) object);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initialize() {
        // Order matters: the presenter must be injected before attachView, and attached before the
        // widget listeners can call it. A message from newInstance is then shown in a dialog that
        // only the OK button closes.
        initInject();
        initPresenter();
        initLayout();
        if (getArguments().get(BUNDLE_KEY_OBJECT) != null) {
            new AlertDialog.Builder(getBaseActivity())
                    .setTitle(R.string.error)
                    .setMessage((String) getArguments().get(BUNDLE_KEY_OBJECT))
                    .setPositiveButton("OK", null)
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Dagger2によるインジェクション.
     */
    protected void initInject() {
        // The host activity's Application must be an IhiApplication; its component fills the
        // injected presenter field.
        final IhiApplication application = (IhiApplication) getBaseActivity().getApplication();
        application.getApplicationComponent().inject(this);
    }

    /**
     * プレゼンターの初期化.
     */
    protected void initPresenter() {
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with attachView in initPresenter, so each created view is attached once and
        // released when it is destroyed.
        presenter.detachView();
    }

    /**
     * 画面の見た目の初期化.
     */
    private void initLayout() {
        initButton();
        initEditText();
        updateHeader();
    }

    /**
     * ボタンのリスナ初期化.
     */
    private void initButton() {
        button = (Button) findViewById(R.id.login_button);
        // login() takes no arguments, so the field values reach the presenter only through the
        // putValue calls in initEditText.
        button.setOnClickListener(view -> presenter.login());
    }

    /**
     * ボタンを無効にする.
     */
    private void changeButtonDisable() {
        // The grey background and the disabled flag are set together, so the button's look matches
        // whether it accepts taps.
        button.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),
                R.color.dark_gray));
        button.setEnabled(false);
    }

    /**
     * ボタンを有効にする.
     */
    private void changeButtonEnabled() {
        button.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),
                R.color.colorPrimary));
        button.setEnabled(true);
    }

    /**
     * ID、パスワード入力フィールドのリスナ初期化.
     */
    private void initEditText() {
        final EditText idTextView = (EditText) findViewById(R.id.id_edit_text);
        idTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // This runs after every edit, so the presenter receives the whole current ID text,
                // including an empty string after clearing.
                presenter.putValueId(editable.toString());
            }
        });
        final EditText passwordTextView = (EditText) findViewById(R.id.password_edit_text);
        passwordTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                presenter.putValuePassword(editable.toString());
                // Only length is checked: 7 characters disables the button and 8 or more enables
                // it. Until the password field is first edited, the button keeps its layout state.
                if (editable.length() < 8) {
                    changeButtonDisable();
                } else {
                    changeButtonEnabled();
                }
            }
        });
    }

    /**
     * 画面の一部を更新する.
     *
     * @param object パラメータ.
     */
    @Override
    public void updateFragment(final Object object) {
        // The object is ignored; only the header title and back flag are reapplied.
        updateHeader();
    }

    /**
     * プログレスを出す.
     */
    @Override
    public void showProgress() {
        requestFragmentEvent(FragmentEvent.SHOW_PROGRESS);
    }

    /**
     * プログレスを隠す.
     */
    @Override
    public void hideProgress() {
        requestFragmentEvent(FragmentEvent.HIDE_PROGRESS);
    }

    /**
     * 別のフラグメントに遷移する.
     *
     * @param type   フラグメントタイプ.
     * @param object パラメータ.
     */
    @Override
    public void changeFragment(final FragmentType type, final Object object) {
        requestChangeFragment(type, object);
    }

    /**
     * ヘッダ領域を更新する.
     */
    private void updateHeader() {
        // The header shows the login string in the center and hides the back button.
        requestFragmentEvent(FragmentEvent.UPDATE_HEADER,
                new HeaderData().setCenterMessage(getString(R.string.login)).setBack(false));
    }

    /**
     * 表示ドロワーを更新する.
     * @param user ユーザ.
     */
    @Override
    public void updateDrawer(final User user) {
        ((MainActivity) getBaseActivity()).updateDrawer(user);
    }

    /**
     * パスワード変更画面へ遷移する.
     */
    @Override
    public void changeUpdatePasswordFragment() {
        // This uses the overload without a parameter object, unlike changeFragment.
        requestChangeFragment(FragmentType.UPDATE_PASSWORD);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }
}
