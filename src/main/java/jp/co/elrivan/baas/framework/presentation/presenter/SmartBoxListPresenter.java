/*
 * Loads a space's smart box list for a view and pages further results, turning each Rx request's
 * outcome into view calls. attachView must run first: it supplies the view and the space whose id
 * both requests send, and it creates the subscription set that each request joins. A single
 * isLoading flag covers both the full load and the next-page load, so only one request runs at a
 * time, and calls made in the meantime are dropped rather than queued. Each request stores its
 * item in response during onNext and hands it to the view on completion.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import javax.inject.Inject;

import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.ErrorResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxListResponse;
import jp.co.elrivan.baas.framework.domain.entity.child.Space;
import jp.co.elrivan.baas.framework.domain.usecase.SmartBoxUseCase;
import jp.co.elrivan.baas.framework.presentation.view.SmartBoxListView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.ApplicationData;

import retrofit.RetrofitError;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class SmartBoxListPresenter {

    private SmartBoxListView      view;
    // Stability
    private SmartBoxUseCase       useCase;
    private Space                 space;

    // Service
    private CompositeSubscription subscription;
    /**
     * Holds the latest item from either request's onNext and is read in onCompleted. It is not
     * cleared between requests, so a request that completes without an item passes on the previous
     * request's result, or null before the first one.
     */
    private SmartBoxListResponse  response;

    // Flag
    private boolean isLoading;

    @Inject
    public SmartBoxListPresenter(SmartBoxUseCase useCase) {
        this.useCase = useCase;
    }

    /**
     * Must be called before getSmartBoxList, getSmartBoxesNextUrl or detachView, which all use the
     * view and subscription set set up here; each attach replaces the set with a fresh one.
     */
    public void attachView(SmartBoxListView view, Space space) {
        this.view = view;
        this.space = space;
        subscription = new CompositeSubscription();
    }

    public void detachView() {
        subscription.clear();
        // Cleared subscriptions never call onCompleted or onError, so without this reset a request
        // pending at detach would leave isLoading true and every later load would return early.
        isLoading = false;
    }

    /**
     * isRefresh decides both ends of the request: a normal load shows the progress indicator and
     * ends in updateRecyclerAdapter, while a refresh skips the indicator and ends in
     * completeRefresh. An error ends in completeRefresh(null) either way.
     */
    public void getSmartBoxList(final boolean isRefresh) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        if (!isRefresh) {
            view.showProgress();
        }
        subscription.add(useCase.getSmartBoxList(ApplicationData.getInstance().getAccessToken(), space.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmartBoxListResponse>() {
                    @Override
                    public void onCompleted() {
                        view.hideProgress();
                        isLoading = false;
                        if (isRefresh) {
                            view.completeRefresh(response);
                        } else {
                            view.updateRecyclerAdapter(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        view.completeRefresh(null);
                        isLoading = false;
                        // Only Retrofit errors produce a message. A message containing timeout or
                        // Network is unreachable shows the signal error; otherwise the body is
                        // read as ErrorResponse and its nested message is shown. Any
                        // RuntimeException along the way, such as a null message or a body without
                        // those fields, falls back to the simple error. Snackbars need the view to
                        // be a BaseFragment.
                        if (e instanceof RetrofitError) {
                            try {
                                if (e.getMessage().contains("timeout")
                                        || e.getMessage().contains("Network is unreachable")) {
                                    ((BaseFragment) view).showSnackbar(R.string.signal_error);
                                } else {
                                    ErrorResponse errorResponse = (ErrorResponse) ((RetrofitError) e)
                                            .getBodyAs(ErrorResponse.class);
                                    ((BaseFragment) view).showSnackbar(errorResponse.getResponse().getError().getMessage());
                                }
                            } catch (RuntimeException re) {
                                ((BaseFragment) view).showSnackbar(R.string.simple_error);
                            }
                        }
                    }

                    @Override
                    public void onNext(SmartBoxListResponse smartBoxListResponse) {
                        response = smartBoxListResponse;
                    }
                }));
    }

    /**
     * Loads page pageNo without the progress indicator and shares isLoading with getSmartBoxList,
     * so a page request made while the full list loads is ignored. Success goes to completeNextUrl
     * and failure to failedNextUrl, with Retrofit errors reported as in getSmartBoxList.
     */
    public void getSmartBoxesNextUrl(final Integer pageNo) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        subscription.add(useCase.getSmartBoxesNextUrl(ApplicationData.getInstance().getAccessToken(), space.getId(), pageNo)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SmartBoxListResponse>() {
                    @Override
                    public void onCompleted() {
                        isLoading = false;
                        view.completeNextUrl(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading = false;
                        view.failedNextUrl();
                        if (e instanceof RetrofitError) {
                            try {
                                if (e.getMessage().contains("timeout")
                                        || e.getMessage().contains("Network is unreachable")) {
                                    ((BaseFragment) view).showSnackbar(R.string.signal_error);
                                } else {
                                    ErrorResponse errorResponse = (ErrorResponse) ((RetrofitError) e)
                                            .getBodyAs(ErrorResponse.class);
                                    ((BaseFragment) view).showSnackbar(errorResponse.getResponse().getError().getMessage());
                                }
                            } catch (RuntimeException re) {
                                ((BaseFragment) view).showSnackbar(R.string.simple_error);
                            }
                        }
                    }

                    @Override
                    public void onNext(SmartBoxListResponse smartBoxListResponse) {
                        response = smartBoxListResponse;
                    }
                }));
    }
}
