/*
 * Password-change form whose two fields send every edit to UpdatePasswordPresenter. The update
 * button calls presenter.updatePassword, and success arrives in updatedPassword, which shows a
 * snackbar and moves to the root screen. The FragmentType argument records where the screen was
 * opened from. SPLASH hides back navigation and shows a reset notice on open, while any other
 * value shows a back icon. The presenter is attached in initialize and detached in onDestroyView.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import javax.inject.Inject;

import jp.syteren.libs.data.ContextData;
import jp.co.elrivan.baas.IhiApplication;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.presentation.dialogfragment.SimpleDialogFragment;
import jp.co.elrivan.baas.framework.presentation.presenter.UpdatePasswordPresenter;
import jp.co.elrivan.baas.framework.presentation.view.UpdatePasswordView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.Constants;
import jp.co.elrivan.baas.util.data.FragmentEvent;
import jp.co.elrivan.baas.util.data.FragmentType;
import jp.co.elrivan.baas.util.data.HeaderData;

public class UpdatePasswordFragment extends BaseFragment implements UpdatePasswordView {
    private Button button;
    private static final String TAG = UpdatePasswordFragment.class.getSimpleName();
    private static final String BUNDLE_KEY_OBJECT = "bundle_key_object";

    @SuppressWarnings("unused") @Inject UpdatePasswordPresenter presenter;

    public static BaseFragment newInstance(Object object) {
        BaseFragment fragment = new UpdatePasswordFragment();

        Bundle bundle = new Bundle();
        // Expects a FragmentType; another type throws ClassCastException. A null argument never
        // equals SPLASH, so it gives the back-icon header and no dialog.
        bundle.putSerializable(BUNDLE_KEY_OBJECT, (FragmentType) object);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Injection must come before initPresenter, and the notice dialog is shown only after the
     * header and field listeners are set up.
     */
    @Override
    protected void initialize() {
        initInject();
        initPresenter();
        initLayout();
        showDialog();
    }

    protected void initInject(){
        ((IhiApplication) getBaseActivity().getApplication()).getApplicationComponent().inject(this);
    }

    protected void initPresenter() {
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    private void initLayout() {
        initButton();
        initEditText();
        updateHeader();
    }

    private void initButton() {
        button = findViewById(R.id.update_button);
        button.setOnClickListener(view -> presenter.updatePassword());
    }

    /**
     * Greys the button and disables it, so a click can no longer reach presenter.updatePassword.
     */
    private void changeButtonDisable() {
        button.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(), R.color.dark_gray));
        button.setEnabled(false);
    }

    /**
     * Restores the primary color and re-enables the button.
     */
    private void changeButtonEnabled() {
        button.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(), R.color.colorPrimary));
        button.setEnabled(true);
    }

    private void initEditText() {
        EditText passwordEditText = findViewById(R.id.password_edit_text);
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            // Sends the whole current text after each change, so the presenter always holds the
            // latest value.
            @Override
            public void afterTextChanged(Editable editable) {
                presenter.putValuePassword(editable.toString());
            }
        });

        EditText confirmPasswordEditText = findViewById(R.id.confirm_password_edit_text);
        confirmPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable editable) {
                presenter.putValueConfirmPassword(editable.toString());

                // Only the confirmation field's length gates the button: 7 characters disable it
                // and 8 or more enable it. Until that field is first edited, the button keeps
                // whatever state the layout gives it.
                if (editable.length() < 8) {
                    changeButtonDisable();
                } else {
                    changeButtonEnabled();
                }
            }
        });
    }

    private void updateHeader() {
        // Opened from splash: the header carries only the title, with setBack(false) and no left
        // icon.
        if ((FragmentType)getArguments().getSerializable(BUNDLE_KEY_OBJECT) == FragmentType.SPLASH) {
            requestFragmentEvent(
                    FragmentEvent.UPDATE_HEADER,
                    new HeaderData()
                            .setCenterMessage(getString(R.string.update_password_header))
                            .setBack(false));
        } else {
            requestFragmentEvent(
                    FragmentEvent.UPDATE_HEADER,
                    new HeaderData()
                            .setCenterMessage(getString(R.string.update_password_header))
                            .setLeftImageDrawableId(R.drawable.ic_back));
        }
    }

    private void showDialog() {
        // Only when opened from splash does a single-button notice appear, with request code 1 and
        // this fragment as listener.
        if ((FragmentType)getArguments().getSerializable(BUNDLE_KEY_OBJECT) == FragmentType.SPLASH) {
            SimpleDialogFragment
                    .newInstance(
                            R.string.reset_password_title,
                            R.string.reset_password_content,
                            R.string.positive_text,
                            1,
                            this
                    )
                    .show(getFragmentManager(), Constants.SIMPLE_DIALOG);
        }
    }

    @Override
    public void showProgress() {
        requestFragmentEvent(FragmentEvent.SHOW_PROGRESS);
    }

    @Override
    public void hideProgress() {
        requestFragmentEvent(FragmentEvent.HIDE_PROGRESS);
    }

    /**
     * After a successful update the user is told, then sent to the root screen without parameters.
     */
    @Override
    public void updatedPassword() {
        showSnackbar(R.string.complete_update_password);
        requestChangeFragment(FragmentType.ROOT);
    }

    @Override
    public void updateFragment(Object param) {
        // Do nothing
    }

    @Override
    public void changeFragment(FragmentType fragment, Object param) {
        // Do nothing
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_update_password;
    }
}
