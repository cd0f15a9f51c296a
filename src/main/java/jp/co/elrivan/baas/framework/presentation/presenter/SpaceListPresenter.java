/*
 * Loads the spaces that belong to one owner and pages through them, passing each result to the
 * view. setOwner and attachView must both be called before loading, because every request reads
 * the owner's id and reports to the view. getSpaceList and getSpacesNextPage share one isLoading
 * flag, so while either one is running, calls to both are ignored. Each request keeps its result
 * in responce from onNext and hands it to the view in onCompleted. detachView cancels pending
 * requests and resets the flag.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import javax.inject.Inject;

import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.ErrorResponse;
import jp.co.elrivan.baas.framework.domain.entity.SpaceListResponse;
import jp.co.elrivan.baas.framework.domain.entity.child.Owner;
import jp.co.elrivan.baas.framework.domain.usecase.SpacesUseCase;
import jp.co.elrivan.baas.framework.presentation.view.SpaceListView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.ApplicationData;
import jp.co.elrivan.baas.util.helper.IntentHelper;

import retrofit.RetrofitError;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class SpaceListPresenter {
    private SpaceListView view;
    private CompositeSubscription subscription;
    private SpacesUseCase useCase;
    /**
     * Holds the last result from either request; both share it, so it always holds the most recent
     * arrival.
     */
    private SpaceListResponse responce;
    private int userId = 2;
    private Owner owner;
    private boolean isLoading;

    @Inject
    public SpaceListPresenter(SpacesUseCase useCase) {
        this.useCase = useCase;
        initialize();
    }

    public void initialize() {
    }

    public void attachView(SpaceListView view) {
        this.view = view;
        subscription = new CompositeSubscription();
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    public void detachView() {
        subscription.clear();
        // This must be reset here because clearing the subscription stops the callbacks that would
        // otherwise clear it, and every later load would then be ignored.
        isLoading = false;
    }

    public void getSpaceList(final boolean isRefresh) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // A refresh shows no progress indicator, and its result goes to completeRefresh. Example:
        // getSpaceList(true) skips showProgress and ends in completeRefresh(responce), while
        // getSpaceList(false) shows progress and ends in updateRecyclerAdapter(responce).
        if (!isRefresh) {
            view.showProgress();
        }
    subscription.add(
            useCase.getSpaceList(ApplicationData.getInstance().getAccessToken(), owner.getId(),null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SpaceListResponse>() {
                        @Override
                        public void onCompleted() {
                            view.hideProgress();
                            isLoading = false;
                            if (isRefresh) {
                                view.completeRefresh(responce);
                            } else {
                                view.updateRecyclerAdapter(responce);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.hideProgress();
                            // failedRefresh is called on every error, whether or not this load was
                            // a refresh, before any message is chosen.
                            view.failedRefresh();
                            isLoading = false;
                            // Non-Retrofit errors show no message. A Retrofit error that mentions
                            // a timeout or an unreachable network shows the signal error;
                            // otherwise the server's ErrorResponse text is shown. Any
                            // RuntimeException while reading that text, such as from a null
                            // message or an unreadable body, falls back to the generic error.
                            if (e instanceof RetrofitError) {
                                try {
                                    if (e.getMessage().contains("timeout")
                                            || e.getMessage().contains("Network is unreachable")) {
                                        //タイムアウトエラー
                                        ((BaseFragment) view).showSnackbar(R.string.signal_error);
                                    } else {
                                        ErrorResponse response = (ErrorResponse) ((RetrofitError) e).getBodyAs(ErrorResponse.class);
                                        ((BaseFragment) view).showSnackbar(response.getResponse().getError().getMessage());
                                    }
                                } catch (RuntimeException e1) {
                                    ((BaseFragment) view).showSnackbar(R.string.simple_error);
                                }
                            }
                        }
                        @Override
                        public void onNext(SpaceListResponse responce) {
                            SpaceListPresenter.this.responce = responce;
                        }
                    }));
    }

    /**
     * Requests one more page for the same owner and passes page to the use case unchanged. No
     * progress indicator is shown, and the result goes to completeNextUrl, or to failedNextUrl on
     * error.
     */
    public void getSpacesNextPage(final Integer page) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        subscription.add(useCase.getSpacesNextPage(ApplicationData.getInstance().getAccessToken(), owner.getId(),page,null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SpaceListResponse>() {
                    @Override
                    public void onCompleted() {
                        isLoading = false;
                        view.completeNextUrl(responce);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading = false;
                        view.failedNextUrl();
                        // Error messages follow the same rules as the first-page request.
                        if (e instanceof RetrofitError) {
                            try {
                                if (e.getMessage().contains("timeout")
                                        || e.getMessage().contains("Network is unreachable")) {
                                    //タイムアウトエラー
                                    ((BaseFragment) view).showSnackbar(R.string.signal_error);
                                } else {
                                    ErrorResponse response = (ErrorResponse) ((RetrofitError) e).getBodyAs(ErrorResponse.class);
                                    ((BaseFragment) view).showSnackbar(response.getResponse().getError().getMessage());
                                }
                            } catch (RuntimeException e1) {
                                ((BaseFragment) view).showSnackbar(R.string.simple_error);
                            }
                        }
                    }

                    @Override
                    public void onNext(SpaceListResponse responce) {
                        SpaceListPresenter.this.responce = responce;
                    }
                }));
    }
    public void openOwnerMap() {
        // Requires setOwner first; the owner's address is passed to
        // IntentHelper.openMapFromAddress.
        IntentHelper.openMapFromAddress(owner.getAddress());
    }
}
