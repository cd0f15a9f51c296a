/*
 * Loads the owner list for OwnerListView through OwnersUseCase with the access token from
 * ApplicationData, as a first load, a pull-to-refresh or a next page. Results are delivered on the
 * main thread; onNext stores the response in responce and onCompleted hands it to the view method
 * that matches the request. attachView must precede any load, because it creates the subscription
 * container, and detachView clears pending requests and isLoading so a later attach can load
 * again. Both loads share one isLoading flag, so only one request runs at a time.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import javax.inject.Inject;

import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.ErrorResponse;
import jp.co.elrivan.baas.framework.domain.entity.OwnerListResponse;
import jp.co.elrivan.baas.framework.domain.usecase.OwnersUseCase;
import jp.co.elrivan.baas.framework.presentation.view.OwnerListView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.ApplicationData;

import retrofit.RetrofitError;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class OwnerListPresenter {
    private OwnerListView view;

    private CompositeSubscription subscription;

    private boolean isLoading;

    /**
     * Latest response from either load; onCompleted passes it on, so it still holds the previous
     * result if a request completes without emitting.
     */
    private OwnerListResponse responce;

    private OwnersUseCase useCase;

    @Inject
    public OwnerListPresenter(OwnersUseCase useCase) {
        this.useCase = useCase;
        initialize();
    }

    public void initialize() {

    }

    public void attachView(OwnerListView view){
        this.view = view;
        // A new container on every attach, since detachView clears the previous one.
        subscription = new CompositeSubscription();
    }

    public void detachView(){
        // Unsubscribes pending requests; isLoading is reset because their onCompleted or onError
        // will no longer run to clear it.
        subscription.clear();
        isLoading = false;
    }


    public void getOwnerList(boolean isRefresh) {
        if(isLoading){
            return ;
        }
        isLoading = true;
        // The progress view is shown only for a first load, not a refresh, while hideProgress is
        // called in either case.
        if(!isRefresh) {
            view.showProgress();
        }
        subscription.add(useCase.getOwnerList(ApplicationData.getInstance().getAccessToken(),null
                ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OwnerListResponse>() {
                    @Override
                    public void onCompleted() {
                        view.hideProgress();
                        isLoading = false;
                        if(isRefresh) {
                            view.completeRefresh(responce);
                        }else{
                            view.updateRecyclerAdapter(responce);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error, network or otherwise, hides progress and ends the refresh
                        // state before a message is chosen.
                        view.hideProgress();
                        view.failedRefresh();
                        isLoading = false;
                        if (e instanceof RetrofitError) {
                            try {
                                // Timeout and unreachable-network texts give the signal message;
                                // other Retrofit errors show the server's error message, and a
                                // failure while parsing it, or a null message, falls back to the
                                // generic message.
                                if (e.getMessage().contains("timeout") || e.getMessage().contains("Network is unreachable")) {
                                    ((BaseFragment) view).showSnackbar(R.string.signal_error);
                                } else {
                                    ErrorResponse error = (ErrorResponse) ((RetrofitError) e).getBodyAs(ErrorResponse.class);
                                    ((BaseFragment) view).showSnackbar(error.getResponse().getError().getMessage());
                                }
                            } catch (RuntimeException ex) {
                                ((BaseFragment) view).showSnackbar(R.string.simple_error);
                            }
                        }
                    }

                    @Override
                    public void onNext(OwnerListResponse responce) {
                        OwnerListPresenter.this.responce = responce;
                    }
                }));
    }

    /**
     * Loads the given page through getOwnersNextUrl; success goes to completeNextUrl and failure
     * to failedNextUrl, with the same message rules as getOwnerList.
     */
    public void getOwnersNextPage(Integer page) {
        if(isLoading){
            return ;
        }

        isLoading = true;
        subscription.add(useCase.getOwnersNextUrl(ApplicationData.getInstance().getAccessToken(),page,null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OwnerListResponse>() {
                    @Override
                    public void onCompleted() {
                        isLoading = false;
                        view.completeNextUrl(responce);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading = false;
                        view.failedNextUrl();
                        if (e instanceof RetrofitError) {
                            try {
                                if (e.getMessage().contains("timeout") || e.getMessage().contains("Network is unreachable")) {
                                    ((BaseFragment) view).showSnackbar(R.string.signal_error);
                                } else {
                                    ErrorResponse error = (ErrorResponse) ((RetrofitError) e).getBodyAs(ErrorResponse.class);
                                    ((BaseFragment) view).showSnackbar(error.getResponse().getError().getMessage());
                                }
                            } catch (RuntimeException ex) {
                                ((BaseFragment) view).showSnackbar(R.string.simple_error);
                            }
                        }
                    }

                    @Override
                    public void onNext(OwnerListResponse responce) {
                        OwnerListPresenter.this.responce = responce;
                    }
                }));
    }

    public void showMenu() {

    }
}
