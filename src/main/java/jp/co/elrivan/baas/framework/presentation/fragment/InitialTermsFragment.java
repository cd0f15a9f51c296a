/*
 * Shows a terms screen with two buttons: one opens the terms of service in a web view, the other
 * accepts them. Button taps go to the presenter's showTerms and applyTerms. This view's own
 * showTerms and applyTerms do the navigation. Accepting deletes stored user data and moves to the
 * login screen. The header shows only a title, with back turned off.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import javax.inject.Inject;

import jp.co.elrivan.baas.IhiApplication;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.presentation.presenter.InitialTermsPresenter;
import jp.co.elrivan.baas.framework.presentation.view.InitialTermsView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.Constants;
import jp.co.elrivan.baas.util.data.FragmentEvent;
import jp.co.elrivan.baas.util.data.FragmentType;
import jp.co.elrivan.baas.util.data.HeaderData;
import jp.co.elrivan.baas.util.helper.UserDataHelper;

public class InitialTermsFragment extends BaseFragment implements InitialTermsView {

    private static final String BUNDLE_KEY_OBJECT = "bundle_key_object";

    @Inject
    InitialTermsPresenter presenter;

    public static BaseFragment newInstance(@Nullable Object object) {
        BaseFragment fragment = new InitialTermsFragment();
        Bundle bundle = new Bundle();
        // Because of this cast, callers must pass a FragmentType or null, since any other object
        // throws ClassCastException. Nothing in this class reads the stored value back.
        bundle.putSerializable(BUNDLE_KEY_OBJECT, (FragmentType) object);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_initial_terms;
    }

    @Override
    protected void initialize() {
        initInject();
        // The presenter is attached before the buttons are wired, so a tap always reaches a
        // presenter that already has this view.
        initPresenter();
        initLayout();
        updateHeader();
    }

    protected void initInject() {
        IhiApplication application = (IhiApplication) getBaseActivity().getApplication();
        application.getApplicationComponent().inject(this);
    }

    protected void initPresenter() {
        presenter.attachView(this);
    }

    private void initLayout() {
        initButton();
    }

    private void initButton() {
        findViewById(R.id.show_terms_button).setOnClickListener(
                view -> presenter.showTerms()
        );
        findViewById(R.id.apply_button).setOnClickListener(
                view -> presenter.applyTerms()
        );
    }

    @Override
    public void updateFragment(@Nullable Object object) {
        HeaderData headerData = new HeaderData()
                .setCenterMessage(getString(R.string.menu_initial_terms))
                .setBack(false);
        requestFragmentEvent(FragmentEvent.UPDATE_HEADER, headerData);
    }

    private void updateHeader() {
        HeaderData headerData = new HeaderData()
                .setCenterMessage(getString(R.string.menu_initial_terms))
                .setBack(false);
        requestFragmentEvent(FragmentEvent.UPDATE_HEADER, headerData);
    }

    @Override
    public void showTerms() {
        requestChangeFragment(FragmentType.WEB_VIEW, Constants.TERMS_OF_SERVICE);
    }

    @Override
    public void applyTerms() {
        // Stored user data is cleared before navigation, so the login screen starts with no saved
        // user.
        UserDataHelper.deleteUserData();
        requestChangeFragment(FragmentType.LOGIN);
    }
}
