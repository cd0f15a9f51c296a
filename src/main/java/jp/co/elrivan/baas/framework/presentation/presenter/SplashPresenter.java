/*
 * Decides where the app goes after the splash screen and logs in automatically with a stored
 * account id and password. Two conditions gate the move to the root screen: the one-second timer
 * has fired, and a login has succeeded. moveNextFragment runs when each of them finishes, so
 * whichever finishes second triggers the change. Login failures are sorted into retries, temporary
 * errors that keep stored user data, and rejections that delete it, and every one ends on the
 * login screen. attachView must come before initData or checkUserData, because login adds to the
 * subscription created there.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import jp.syteren.libs.helper.PreferencesHelper;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.ErrorResponse;
import jp.co.elrivan.baas.framework.domain.entity.LoginRequest;
import jp.co.elrivan.baas.framework.domain.entity.LoginResponse;
import jp.co.elrivan.baas.framework.domain.usecase.UserUseCase;
import jp.co.elrivan.baas.framework.presentation.view.SplashView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.ApplicationData;
import jp.co.elrivan.baas.util.helper.UserDataHelper;

import retrofit.RetrofitError;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class SplashPresenter {
    private static final long TIMER_DURATION = 1000;
    private CompositeSubscription subscription;
    private SplashView view;
    private UserUseCase userUseCase;
    private LoginResponse response;
    private boolean isCompletedTimer;
    private boolean isHadUserData;
    /**
     * Incremented on each retry after a network failure, and once it reaches 3 the next such
     * failure stops retrying. Example: the first attempt fails (0→1), a retry fails (1→2), another
     * fails (2→3), and then the fourth failure shows the login screen.
     */
    private int retryCount = 0;

    @Inject
    public SplashPresenter(UserUseCase userUseCase) {
        this.userUseCase = userUseCase;
    }

    public void attachView(SplashView view) {
        this.view = view;
        subscription = new CompositeSubscription();
    }

    public void detachView() {
        subscription.clear();
    }

    public void initData(String token) {
        // A non-null token skips both the timer and the login and goes straight to the one-time
        // screen.
        if (token != null) {
            view.changeOneTimeFragment();
        } else {
            //タイマーセット
            initTimer();

            //ユーザがアプリ使用したことあるユーザは自動でログインする
            if (PreferencesHelper.loadPreferences(R.string.pref_id, null) != null) {
                // Login runs alongside the timer; with no stored id, only the timer runs, and it
                // navigates on its own.
                loginUser();
            }
        }
    }

    private void initTimer() {
        // TimerTask.run executes on the Timer's own background thread after TIMER_DURATION
        // milliseconds, not on the thread that called initData.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                //初回起動なら利用規約画面へ、保存済みのIDがなければログイン画面へ
                if (ApplicationData.getInstance().isFirstLaunch()) {
                    // A first launch takes priority over the saved-id check. In both of these
                    // branches isHadUserData stays false unless a login has already succeeded, so
                    // moveNextFragment below does not switch to the root screen.
                    view.changeInitialTermsFragment();
                } else if (PreferencesHelper.loadPreferences(R.string.pref_id, null) == null) {
                    view.changeLoginFragment();
                }
                // Marking the timer as done and then calling moveNextFragment covers the case
                // where login finished first. Example: login succeeds at 400 ms, and its
                // moveNextFragment sees the timer unfinished and does nothing; at 1000 ms this
                // line completes the pair and the root screen opens.
                isCompletedTimer = true;
                moveNextFragment();
            }
        }, TIMER_DURATION);
    }

    public void checkUserData() {
        // Re-runs the decision without a timer: with no stored id the login screen is shown, and
        // otherwise the timer condition is marked as met, so a successful login alone opens the
        // root screen.
        if (PreferencesHelper.loadPreferences(R.string.pref_id, null) == null) {
            view.changeLoginFragment();
        } else {
            isCompletedTimer = true;
            loginUser();
        }
    }

    private void loginUser() {
        // Credentials are read from preferences with a null default; callers reach this only when
        // an id is stored, but the password is passed on as read.
        LoginRequest request = new LoginRequest();

        request.setAccountId(PreferencesHelper.loadPreferences(R.string.pref_id, null));
        request.setPassword(PreferencesHelper.loadPreferences(R.string.pref_password, null));

        subscription.add(
        userUseCase.login(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginResponse>() {
                    @Override
                    public void onCompleted() {
                        //ドロワー内の情報を更新する
                        view.updateDrawer(response.getResponse().getUser());
                        // A required password reset saves the token and user but leaves
                        // isHadUserData false, so the timer cannot open the root screen over the
                        // update-password screen.
                        if (response.getResponse().getUser().getNeedPasswordReset()) {
                            saveUserData();
                            view.changeUpdatePasswordFragment();
                        } else {
                            // Set before moveNextFragment so that its check sees a finished login.
                            isHadUserData = true;
                            saveUserData();
                            moveNextFragment();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure clears the login condition, so a timer that fires later
                        // cannot open the root screen.
                        isHadUserData = false;
                        if (e instanceof RetrofitError) {
                            try {
                                // Network failures retry by calling loginUser again, which adds a
                                // new subscription; the branches below handle responses that did
                                // arrive.
                                if (e.getMessage().contains("timeout")
                                        || e.getMessage().contains("Network is unreachable")) {
                                    //タイムアウトエラー
                                    if (retryCount == 3) {
                                        ((BaseFragment) view).showSnackbar(R.string.signal_error);
                                        view.changeLoginFragment();
                                        return;
                                    }
                                    retryCount++;
                                    loginUser();
                                    return;
                                } else if (((RetrofitError) e).getResponse() == null
                                        || ((RetrofitError) e).getResponse().getStatus() >= 500) {
                                    // 通信エラーやサーバの一時的なエラーでは保存されたユーザ情報を残す
                                    ((BaseFragment) view).showSnackbar(R.string.simple_error);
                                } else {
                                    ErrorResponse response = (ErrorResponse) ((RetrofitError) e).getBodyAs(ErrorResponse.class);
                                    // 保存されていたユーザ情報を削除する
                                    UserDataHelper.deleteUserData();
                                    ((BaseFragment) view).showSnackbar(R.string.splash_nil_user);
                                }
                                // Reached from both the temporary and the rejection branches; the
                                // network branches return before this point.
                                view.changeLoginFragment();
                            } catch (RuntimeException e2) {
                                ((BaseFragment)view).showSnackbar(R.string.simple_error);
                                // 保存されていたユーザ情報を削除する
                                UserDataHelper.deleteUserData();
                                // A RuntimeException while sorting the error is treated like a
                                // rejection: stored user data is deleted before the login screen
                                // is shown.
                                view.changeLoginFragment();

                            }
                        } else {
                            ((BaseFragment) view).showSnackbar(R.string.simple_error);
                            // Errors that are not Retrofit errors keep stored user data and go
                            // straight to the login screen.
                            view.changeLoginFragment();
                        }
                    }

                    @Override
                    public void onNext(LoginResponse response) {
                        // The user is published to ApplicationData as soon as it arrives, before
                        // onCompleted chooses the next screen.
                        ApplicationData.getInstance().setUser(response.getResponse().getUser());
                        SplashPresenter.this.response = response;
                    }
                }));
    }

    private void moveNextFragment() {
        // Both flags are needed; the timer and the login each set one, and each of them calls this
        // after setting it.
        if (isCompletedTimer && isHadUserData) {
            view.changeRootFragment();
        }
    }

    /**
     * アクセストークンをsharedPreferencesに、ユーザ情報をApplicationDataに保存
     */
    private void saveUserData() {
        // Uses the response kept by the last onNext; the user's access token is saved under
        // pref_access_token.
        PreferencesHelper.savePreferences(R.string.pref_access_token, response.getResponse().getUser().getAccessToken());
        ApplicationData.getInstance().setUser(response.getResponse().getUser());
    }

}
