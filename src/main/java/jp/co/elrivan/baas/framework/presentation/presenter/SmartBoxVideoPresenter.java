/*
 * Loads the smart box video for the current access token and hands it to the view as a Uri.
 * attachView creates the subscription container, getSmartBoxVideo runs one request at a time, and
 * detachView cancels pending work. The response delivered by onNext is kept in a field and read in
 * onCompleted. The view gets a video only if the response includes one.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import android.net.Uri;

import javax.inject.Inject;

import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.ErrorResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxVideoResponse;
import jp.co.elrivan.baas.framework.domain.usecase.SmartBoxUseCase;
import jp.co.elrivan.baas.framework.presentation.view.SmartBoxVideoView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.ApplicationData;

import retrofit.RetrofitError;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class SmartBoxVideoPresenter {
    private CompositeSubscription subscription;
    private SmartBoxVideoView view;
    private SmartBoxUseCase useCase;
    private SmartBoxVideoResponse response;
    /**
     * True while a request is in flight; it blocks overlapping calls and is cleared on completion,
     * on error or on detach.
     */
    private boolean isLoading;

    @Inject
    public SmartBoxVideoPresenter(SmartBoxUseCase useCase) {
        this.useCase = useCase;
    }

    public void attachView(SmartBoxVideoView view) {
        this.view = view;
        subscription = new CompositeSubscription();
    }

    public void detachView() {
        // Clearing unsubscribes the pending request, so its callbacks never run; isLoading is
        // reset here because those callbacks would otherwise have cleared it.
        subscription.clear();
        isLoading = false;
    }

    public void getSmartBoxVideo() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        subscription.add(
                useCase.getSmartBoxVideo(ApplicationData.getInstance().getAccessToken())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<SmartBoxVideoResponse>() {
                            @Override
                            public void onCompleted() {
                                view.hideProgress();
                                // The video part of the response may be null; in that case the
                                // view only hides its progress indicator.
                                if (response.getResponse().getSmartboxVideo() != null) {
                                    view.updateVideo(Uri.parse(response.getResponse().getSmartboxVideo().getVideoUrl()));
                                }
                                isLoading = false;
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.hideProgress();
                                isLoading = false;
                                // Only Retrofit errors produce a message; any other throwable just
                                // ends the loading state.
                                if (e instanceof RetrofitError) {
                                    try {
                                        // A message that contains either network phrase is shown
                                        // as a connectivity failure; anything else is read as an
                                        // ErrorResponse body and its text is shown. A null
                                        // message, an unreadable body, a missing nested field or a
                                        // view that is not a BaseFragment throws a
                                        // RuntimeException, which falls back to the generic error
                                        // string.
                                        if (e.getMessage().contains("timeout") || e.getMessage().contains("Network is unreachable")) {
                                            ((BaseFragment) view).showSnackbar(R.string.signal_error);
                                        } else {
                                            ErrorResponse response = (ErrorResponse) ((RetrofitError) e).getBodyAs(ErrorResponse.class);
                                            ((BaseFragment) view).showSnackbar(response.getResponse().getError().getMessage());
                                        }
                                    } catch (RuntimeException e2) {
                                        ((BaseFragment) view).showSnackbar(R.string.simple_error);
                                    }
                                }
                            }

                            @Override
                            public void onNext(SmartBoxVideoResponse response) {
                                // The result is stored on the outer instance because onCompleted
                                // has no parameter to carry it.
                                SmartBoxVideoPresenter.this.response = response;
                            }
                        }));
    }
}
