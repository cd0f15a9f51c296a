/*
 * Checks the new password and its confirmation typed on a password-change screen, sends them with
 * the stored access token through the user use case, and saves the returned user on success. Both
 * put methods write into the one request object built in the constructor, so they must run before
 * updatePassword reads it. The checks run in a fixed order and only the first failure shows a
 * snackbar: an empty password, then an empty confirmation, then a mismatch, then fewer than 8
 * characters. For example, "abc1234" typed in both fields passes the first three checks and fails
 * only the length check, because it has 7 characters. The reply is observed on the Android main
 * thread. onNext keeps the response, and onCompleted saves it, hides progress and notifies the
 * view.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import javax.inject.Inject;

import jp.syteren.libs.helper.PreferencesHelper;
import jp.syteren.libs.log.Logger;
import jp.syteren.libs.util.StringUtil;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.ErrorResponse;
import jp.co.elrivan.baas.framework.domain.entity.LoginResponse;
import jp.co.elrivan.baas.framework.domain.entity.UpdatePasswordRequest;
import jp.co.elrivan.baas.framework.domain.usecase.UserUseCase;
import jp.co.elrivan.baas.framework.presentation.view.UpdatePasswordView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.ApplicationData;

import retrofit.RetrofitError;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * [パスワード変更]Presenterクラス
 */
public class UpdatePasswordPresenter {

    /**
     * Cast to BaseFragment to show snackbars, so any attached view must also be a BaseFragment.
     */
    private UpdatePasswordView view;
    private UserUseCase useCase;
    private CompositeSubscription subscription;
    /**
     * Reused across attempts, so values from earlier input stay until they are overwritten.
     */
    private UpdatePasswordRequest request;
    /**
     * Set in onNext and read in saveUserData from onCompleted, so onNext must have delivered a
     * response first.
     */
    private LoginResponse response;

    @Inject
    public UpdatePasswordPresenter(UserUseCase useCase) {
        this.useCase = useCase;
        // Collects the subscription from each update call so that detachView can cancel them
        // together.
        subscription = new CompositeSubscription();
        initVariabe();
    }

    private void initVariabe() {
        request = new UpdatePasswordRequest();
    }

    /**
     * Viewを加える.
     *
     * @param view View
     */
    public void attachView(UpdatePasswordView view) {
        this.view = view;
    }

    /**
     * 送信中の処理を解除する.
     */
    public void detachView() {
        // Unsubscribes any update still in flight so its callbacks stop reaching the view. clear
        // keeps the composite usable for a later updatePassword.
        subscription.clear();
    }

    /**
     * 変更ボタンクリックイベントを実行する.
     */
    public void updatePassword() {
        //入力値のバリデーション
        if (StringUtil.isEmpty(request.getPassword())) {
            ((BaseFragment) view).showSnackbar(R.string.error_password);
        } else if (StringUtil.isEmpty(request.getConfirmPassword())) {
            ((BaseFragment) view).showSnackbar(R.string.error_confirm_password);
        } else if (!request.getPassword().equals(request.getConfirmPassword())) {
            //確認入力と一致していないといけない
            ((BaseFragment) view).showSnackbar(R.string.not_match_password);
        } else if (request.getPassword().length() < 8) {
            //パスワードの文字が8未満の場合エラー表示
            ((BaseFragment) view).showSnackbar(R.string.error_short_password);
        } else {
            //バリデーションを通過したらパスワード変更を送信
            view.showProgress();
            //ApplicationDataからユーザーのaccessTokenを取り出し新しいパスワードと一緒に送る
            subscription.add(useCase.updatePassword(ApplicationData.getInstance().getAccessToken(), request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<LoginResponse>() {
                        @Override
                        public void onCompleted() {
                            // The token and user are saved before the view is told, so they are
                            // already updated by the time updatedPassword runs.
                            saveUserData();
                            view.hideProgress();
                            view.updatedPassword();
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.hideProgress();
                            // Only Retrofit errors produce a message. Any other Throwable just
                            // hides the progress indicator.
                            if (e instanceof RetrofitError) {
                                // Any RuntimeException here shows the generic error. This covers a
                                // null message, a body that cannot be read as ErrorResponse, and a
                                // missing nested field.
                                try {
                                    // Connection problems are recognised by a substring in the
                                    // exception message and shown as a signal error.
                                    if (e.getMessage().contains("timeout") || e.getMessage().contains("Network is unreachable")) {
                                        ((BaseFragment) view).showSnackbar(R.string.signal_error);
                                    } else {
                                        //エラーレスポンス取得出来る。
                                        Logger.d("StaggeredGridLayoutManager", e.getMessage());
                                        // The server's error body is read as ErrorResponse, and
                                        // its nested message is shown unchanged.
                                        ErrorResponse errorResponse = (ErrorResponse) ((RetrofitError) e).getBodyAs(ErrorResponse.class);
                                        ((BaseFragment) view).showSnackbar(errorResponse.getResponse().getError().getMessage());
                                    }
                                } catch (RuntimeException e1) {
                                    ((BaseFragment) view).showSnackbar(R.string.simple_error);
                                }
                            }
                        }

                        @Override
                        public void onNext(LoginResponse response) {
                            // Qualified with the class name because the parameter shadows the
                            // field inside the anonymous Observer.
                            UpdatePasswordPresenter.this.response = response;
                        }
                    }));
        }
    }


    /**
     * リクエスト項目にDataを加える.
     */
    public void putValuePassword(String password) {
        request.setPassword(password);
    }

    /**
     * Stores the confirmation, which updatePassword compares with the password using a
     * case-sensitive equals.
     */
    public void putValueConfirmPassword(String confirmPassword) {
        request.setConfirmPassword(confirmPassword);
    }

    private void saveUserData() {
        // Persists the token returned in the response and the newly accepted password, then
        // replaces the in-memory user in ApplicationData.
        PreferencesHelper.savePreferences(R.string.pref_access_token, response.getResponse().getUser().getAccessToken());
        PreferencesHelper.savePreferences(R.string.pref_password, request.getPassword());
        ApplicationData.getInstance().setUser(response.getResponse().getUser());
    }
}
