/*
 * Starting screen that leaves the choice of the next screen to SplashPresenter. initialize
 * attaches the presenter, clears the header and disables the drawer. It then reads an optional
 * token string from the arguments and passes it, possibly null, to presenter.initData. When the
 * host later calls updateFragment, any Error message is kept and the presenter checks user data.
 * The presenter then calls one of the change methods, which pass errorMessage, the token or the
 * SPLASH marker to the next screen.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import android.os.Bundle;

import javax.inject.Inject;

import jp.co.elrivan.baas.IhiApplication;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.child.User;
import jp.co.elrivan.baas.framework.presentation.activity.MainActivity;
import jp.co.elrivan.baas.framework.presentation.presenter.SplashPresenter;
import jp.co.elrivan.baas.framework.presentation.view.SplashView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.FragmentEvent;
import jp.co.elrivan.baas.util.data.FragmentType;

public class SplashFragment extends BaseFragment implements SplashView {
    @SuppressWarnings("unused") @Inject SplashPresenter presenter;

    private String token = null;
    private String errorMessage = null;
    private static final String BUNDLE_KEY_OBJECT = "bundle_key_object";

    public static BaseFragment newInstance(Object object) {
        BaseFragment fragment = new SplashFragment();

        Bundle bundle = new Bundle();
        // Only a non-null String is stored. Any other value leaves the bundle empty, so token
        // keeps its null default.
        if (object != null && object instanceof String) bundle.putString(BUNDLE_KEY_OBJECT, (String) object);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void initialize() {
        initInject();
        initPresenter();
        initHeader();

        requestFragmentEvent(FragmentEvent.DISABLE_DRAWER);

        // get returns null when no token was stored, and then token stays null for initData and
        // changeOneTimeFragment.
        if (getArguments().get(BUNDLE_KEY_OBJECT) != null) {
            token = getArguments().get(BUNDLE_KEY_OBJECT).toString();
        }

        presenter.initData(token);
    }

    private void initInject(){
        ((IhiApplication) getBaseActivity().getApplication()).getApplicationComponent().inject(this);
    }

    private void initPresenter(){
        presenter.attachView(this);
    }

    private void initHeader(){
        requestFragmentEvent(
                FragmentEvent.UPDATE_HEADER,
                null
        );
    }

    @Override
    public void updateFragment(Object param) {
        // A param of any other type leaves errorMessage as it was: null, unless an earlier call
        // set it.
        if (param instanceof jp.co.elrivan.baas.framework.domain.entity.child.Error) {
            errorMessage = ((jp.co.elrivan.baas.framework.domain.entity.child.Error) param).getMessage();
        }

        presenter.checkUserData();
    }

    @Override
    public void changeLoginFragment() {
        requestChangeFragment(FragmentType.LOGIN, errorMessage);
    }

    @Override
    public void changeInitialTermsFragment() {
        requestChangeFragment(FragmentType.INITIAL_TERMS, errorMessage);
    }

    @Override
    public void updateDrawer(User user) {
        ((MainActivity) getBaseActivity()).updateDrawer(user);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_splash;
    }

    @Override
    public void changeUpdatePasswordFragment() {
        // Passes SPLASH, which makes the password screen hide back navigation and show its reset
        // notice.
        requestChangeFragment(FragmentType.UPDATE_PASSWORD, FragmentType.SPLASH);
    }

    @Override
    public void changeRootFragment() {
        requestChangeFragment(FragmentType.ROOT, errorMessage);
    }

    @Override
    public void changeOneTimeFragment() {
        // The one-time screen receives the token rather than the error message.
        requestChangeFragment(FragmentType.ONETIME_OPEN, token);
    }
}
