/*
 * Drives the login screen by collecting the account id and password into one LoginRequest through
 * the putValue methods, checking them in login, and sending them through UserUseCase. The response
 * is stored in onNext and then used in onCompleted, which saves the token and credentials, updates
 * the drawer and moves either to the password update screen or to ROOT. attachView must run before
 * login, and detachView clears any pending request.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import javax.inject.Inject;

import jp.syteren.libs.helper.PreferencesHelper;
import jp.syteren.libs.log.Logger;
import jp.syteren.libs.util.StringUtil;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.ErrorResponse;
import jp.co.elrivan.baas.framework.domain.entity.LoginRequest;
import jp.co.elrivan.baas.framework.domain.entity.LoginResponse;
import jp.co.elrivan.baas.framework.domain.usecase.UserUseCase;
import jp.co.elrivan.baas.framework.presentation.view.LoginView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.ApplicationData;
import jp.co.elrivan.baas.util.data.FragmentType;

import retrofit.RetrofitError;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenter {
    private static final String TAG = LoginPresenter.class.getSimpleName();

    @Inject
    public LoginPresenter(UserUseCase useCase) {
        // The request object exists from construction, so putValueId and putValuePassword can be
        // called straight after injection.
        initVariable();
        this.useCase = useCase;
        this.subscription = new CompositeSubscription();
    }

    private void initVariable() {
        request = new LoginRequest();
    }

    private UserUseCase useCase;
    private LoginView view;
    private CompositeSubscription subscription;
    private LoginResponse response;
    private LoginRequest request;
    /**
     * The view must also be a BaseFragment, because every snackbar call in login casts it to one.
     */
    public void attachView(LoginView view) {
        this.view = view;
    }

    /**
     * Clearing unsubscribes an in-flight login so its callbacks no longer reach the view, while
     * the composite stays usable for the next login call.
     */
    public void detachView() {
        subscription.clear();
    }

    /**
     * The checks run in the order account id, empty password, then password length, and the first
     * failure shows its message and returns. An empty id with an empty password shows only
     * error_id, and a seven-character password such as "abcdefg" stops at error_short_password.
     */
    public void login() {
        if (StringUtil.isEmpty(request.getAccountId())) {
            ((BaseFragment) view).showSnackbar(R.string.error_id);
            return;
        }
        if (StringUtil.isEmpty(request.getPassword())) {
            ((BaseFragment) view).showSnackbar(R.string.error_password);
            return;
        }
        if (request.getPassword().length() < 8) {
            ((BaseFragment) view).showSnackbar(R.string.error_short_password);
            return;
        }
        view.showProgress();
        subscription.add(useCase.login(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginResponse>() {
                    @Override
                    public void onCompleted() {
                        // This relies on onNext having stored the response first, and user data is
                        // saved before the drawer and screen change.
                        saveUserData();
                        view.hideProgress();
                        view.updateDrawer(response.getResponse().getUser());
                        // A user flagged for password reset is sent to the update-password screen
                        // instead of ROOT.
                        if (response.getResponse().getUser().getNeedPasswordReset()) {
                            view.changeUpdatePasswordFragment();
                        } else {
                            view.changeFragment(FragmentType.ROOT, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        // Only a RetrofitError produces a message; any other throwable just hides
                        // the progress indicator.
                        if (e instanceof RetrofitError) {
                            try {
                                // A null message throws NullPointerException here, which the catch
                                // below turns into simple_error.
                                if (e.getMessage().contains("timeout") || e.getMessage().contains("Network is unreachable")) {
                                    ((BaseFragment) view).showSnackbar(R.string.signal_error);
                                } else if (((RetrofitError) e).getResponse() == null) {
                                    ((BaseFragment) view).showSnackbar(R.string.signal_error);
                                } else {
                                    Logger.d(TAG, e.getMessage());
                                    // The server did answer, so its body is read as an
                                    // ErrorResponse and its message is shown; a body that cannot
                                    // be converted or lacks these fields ends in simple_error.
                                    ErrorResponse errorResponse = (ErrorResponse) ((RetrofitError) e).getBodyAs(ErrorResponse.class);
                                    ((BaseFragment) view).showSnackbar(errorResponse.getResponse().getError().getMessage());
                                }
                            } catch (RuntimeException e2) {
                                ((BaseFragment) view).showSnackbar(R.string.simple_error);
                            }
                        }
                    }

                    @Override
                    public void onNext(LoginResponse response) {
                        // LoginPresenter.this is needed because the parameter shadows the field
                        // that onCompleted reads.
                        LoginPresenter.this.response = response;
                    }
                })
        );
    }

    public void putValueId(String value) {
        request.setAccountId(value);
    }

    public void putValuePassword(String value) {
        request.setPassword(value);
    }

    /**
     * Stores the access token from the response, the id and password from the request, and puts
     * the user on the shared ApplicationData instance.
     */
    private void saveUserData() {
        PreferencesHelper.savePreferences(R.string.pref_access_token, response.getResponse().getUser().getAccessToken());
        PreferencesHelper.savePreferences(R.string.pref_id, request.getAccountId());
        PreferencesHelper.savePreferences(R.string.pref_password, request.getPassword());
        ApplicationData.getInstance().setUser(response.getResponse().getUser());
    }
}
