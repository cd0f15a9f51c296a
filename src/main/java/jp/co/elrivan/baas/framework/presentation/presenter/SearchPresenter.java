/*
 * Loads owner lists and one owner's space lists, either the first page or a given page, and passes
 * each result or failure to a SearchView. Every request reads the access token from
 * ApplicationData, goes through a use case, and is observed on the Android main thread. onNext
 * caches the latest response in a field, and onCompleted hands that cached value to the view. A
 * single isLoading flag is shared by all four loaders, so only one request runs at a time and
 * calls made in the meantime are dropped. attachView must run before any loader because it creates
 * the CompositeSubscription they add to, and detachView cancels pending work.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import javax.inject.Inject;

import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.ErrorResponse;
import jp.co.elrivan.baas.framework.domain.entity.OwnerListResponse;
import jp.co.elrivan.baas.framework.domain.entity.SpaceListResponse;
import jp.co.elrivan.baas.framework.domain.entity.child.Owner;
import jp.co.elrivan.baas.framework.domain.usecase.OwnersUseCase;
import jp.co.elrivan.baas.framework.domain.usecase.SpacesUseCase;
import jp.co.elrivan.baas.framework.presentation.view.SearchView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.ApplicationData;
import jp.co.elrivan.baas.util.helper.IntentHelper;

import retrofit.RetrofitError;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchPresenter {

    private OwnersUseCase ownersUseCase;

    private SpacesUseCase spacesUseCase;

    /**
     * Holds every in-flight request so that detachView can cancel them together; it stays null
     * until attachView runs.
     */
    private CompositeSubscription subscription;

    private SearchView view;

    /**
     * Holds the latest owner page from onNext and is read in onCompleted; it is never cleared
     * between requests, so a stream that completes without emitting hands the previous page, or
     * null, to the view.
     */
    private OwnerListResponse ownerListResponse;

    /**
     * Works the same way as ownerListResponse, but for space pages.
     */
    private SpaceListResponse spaceListResponse;

    public int searchSate;

    /**
     * Set from the moment any request starts until its onCompleted or onError; for example,
     * getSpaceList called while an owner page is loading returns without doing anything.
     */
    private boolean isLoading;

    private final static int OWNER = 1;
    private final static int SPACE = 2;

    @Inject
    public SearchPresenter(OwnersUseCase ownersUseCase, SpacesUseCase spacesUseCase) {
        this.ownersUseCase = ownersUseCase;
        this.spacesUseCase = spacesUseCase;
    }

    /**
     * Creates a new subscription container on each attach, so a view attached again after
     * detachView starts with an empty one.
     */
    public void attachView(SearchView view) {
        this.view = view;
        this.subscription = new CompositeSubscription();
    }

    /**
     * clear() unsubscribes pending requests, so their callbacks stop firing; isLoading is reset
     * here because a cancelled request never reaches onCompleted or onError to clear it, and every
     * later load would otherwise be ignored.
     */
    public void detachView() {
        this.subscription.clear();
        this.isLoading = false;
    }

    public void getOwnerList(String fields) {
        // Returns silently while any request of either kind is still running.
        if (this.isLoading) {
            return;
        }
        this.isLoading = true;
        // Results are delivered on the main thread, so the observer can touch the view directly.
        this.subscription.add(this.ownersUseCase.getOwnerList(ApplicationData.getInstance().getAccessToken(), fields)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OwnerListResponse>() {
                    @Override
                    public void onCompleted() {
                        SearchPresenter.this.view.hideProgress();
                        // The view is updated before isLoading is reset, so a new load started
                        // from inside updateOwnerRecyclerAdapter would be ignored.
                        SearchPresenter.this.view.updateOwnerRecyclerAdapter(SearchPresenter.this.ownerListResponse);
                        isLoading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        SearchPresenter.this.view.hideProgress();
                        isLoading = false;
                        // Only Retrofit failures produce a snackbar; any other throwable just
                        // hides the progress indicator and frees the flag.
                        if (e instanceof RetrofitError) {
                            // If the body cannot be parsed, or any link in the response, error or
                            // message chain is null, the RuntimeException is caught and
                            // simple_error is shown; a null exception message also ends up here,
                            // since contains is called on it.
                            try {
                                // A message that mentions a timeout or an unreachable network
                                // shows signal_error; any other message is treated as a server
                                // reply, whose body is parsed as ErrorResponse and whose nested
                                // error message is shown.
                                if (!e.getMessage().contains("timeout") && !e.getMessage().contains("Network is unreachable")) {
                                    ErrorResponse result = (ErrorResponse) ((RetrofitError) e).getBodyAs(ErrorResponse.class);
                                    ((BaseFragment) SearchPresenter.this.view).showSnackbar(result.getResponse().getError().getMessage());
                                } else {
                                    ((BaseFragment) SearchPresenter.this.view).showSnackbar(R.string.signal_error);
                                }
                            } catch (RuntimeException err) {
                                ((BaseFragment) SearchPresenter.this.view).showSnackbar(R.string.simple_error);
                            }
                        }
                    }

                    @Override
                    public void onNext(OwnerListResponse ownerListResponse) {
                        SearchPresenter.this.ownerListResponse = ownerListResponse;
                    }
                }));

    }

    /**
     * Follows the same flow as getOwnerList, scoped to one owner's id; owner must be non-null
     * because its id is read as the request is built.
     */
    public void getSpaceList(Owner owner,String fields) {
        if (this.isLoading) {
            return;
        }
        this.isLoading = true;
        this.subscription.add(this.spacesUseCase.getSpaceList(ApplicationData.getInstance().getAccessToken(), owner.getId(), fields)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SpaceListResponse>() {
                    @Override
                    public void onCompleted() {
                        SearchPresenter.this.view.hideProgress();
                        SearchPresenter.this.view.updateSpaceRecyclerAdapter(SearchPresenter.this.spaceListResponse);
                        isLoading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        SearchPresenter.this.view.hideProgress();
                        isLoading = false;
                        // Maps errors to messages exactly as the owner loader does.
                        if (e instanceof RetrofitError) {
                            try {
                                if (!e.getMessage().contains("timeout") && !e.getMessage().contains("Network is unreachable")) {
                                    ErrorResponse result = (ErrorResponse) ((RetrofitError) e).getBodyAs(ErrorResponse.class);
                                    ((BaseFragment) SearchPresenter.this.view).showSnackbar(result.getResponse().getError().getMessage());
                                } else {
                                    ((BaseFragment) SearchPresenter.this.view).showSnackbar(R.string.signal_error);
                                }
                            } catch (RuntimeException err) {
                                ((BaseFragment) SearchPresenter.this.view).showSnackbar(R.string.simple_error);
                            }
                        }
                    }

                    @Override
                    public void onNext(SpaceListResponse spaceListResponse) {
                        SearchPresenter.this.spaceListResponse = spaceListResponse;
                    }
                }));

    }

    /**
     * Hands the owner's address to IntentHelper to open a map; no request or loading state is
     * involved.
     */
    public void openOwnerMap(Owner owner) {
        IntentHelper.openMapFromAddress(owner.getAddress());
    }

    /**
     * Fetches the given owner page; the view hears back through completeOwnersNextUrl or
     * failedOwnersNextUrl instead of the adapter update and hideProgress used by the first load.
     */
    public void getOwnersNextPage(Integer page,String fields) {
        if (this.isLoading) {
            return;
        }
        this.isLoading = true;
        this.subscription.add(this.ownersUseCase.getOwnersNextUrl(ApplicationData.getInstance().getAccessToken(), page,fields)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OwnerListResponse>() {
                    @Override
                    public void onCompleted() {
                        // Unlike the first-page loaders, this clears the flag before calling the
                        // view, so the view can request the following page from inside
                        // completeOwnersNextUrl.
                        SearchPresenter.this.isLoading = false;
                        SearchPresenter.this.view.completeOwnersNextUrl(SearchPresenter.this.ownerListResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        SearchPresenter.this.isLoading = false;
                        // The failure callback runs before the snackbar logic, and it runs for
                        // non-Retrofit errors too.
                        SearchPresenter.this.view.failedOwnersNextUrl();
                        if (e instanceof RetrofitError) {
                            try {
                                if (!e.getMessage().contains("timeout") && !e.getMessage().contains("Network is unreachable")) {
                                    ErrorResponse result = (ErrorResponse) ((RetrofitError) e).getBodyAs(ErrorResponse.class);
                                    ((BaseFragment) SearchPresenter.this.view).showSnackbar(result.getResponse().getError().getMessage());
                                } else {
                                    ((BaseFragment) SearchPresenter.this.view).showSnackbar(R.string.signal_error);
                                }
                            } catch (RuntimeException err) {
                                ((BaseFragment) SearchPresenter.this.view).showSnackbar(R.string.simple_error);
                            }
                        }
                    }

                    @Override
                    public void onNext(OwnerListResponse ownerListResponse) {
                        SearchPresenter.this.ownerListResponse = ownerListResponse;
                    }
                }));
    }
    /**
     * Page loader for one owner's spaces that mirrors getOwnersNextPage; owner must be non-null.
     */
    public void getSpacesNextPage(Integer page,Owner owner,String fields) {
        if (this.isLoading) {
            return;
        }
        this.isLoading = true;
        this.subscription.add(this.spacesUseCase.getSpacesNextPage(ApplicationData.getInstance().getAccessToken(), owner.getId(),page,fields)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SpaceListResponse>() {
                    @Override
                    public void onCompleted() {
                        // The flag is cleared before completeSpacesNextUrl for the same reason as
                        // in the owner page loader.
                        SearchPresenter.this.isLoading = false;
                        SearchPresenter.this.view.completeSpacesNextUrl(SearchPresenter.this.spaceListResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        SearchPresenter.this.isLoading = false;
                        SearchPresenter.this.view.failedSpacesNextUrl();
                        if (e instanceof RetrofitError) {
                            try {
                                if (!e.getMessage().contains("timeout") && !e.getMessage().contains("Network is unreachable")) {
                                    ErrorResponse result = (ErrorResponse) ((RetrofitError) e).getBodyAs(ErrorResponse.class);
                                    ((BaseFragment) SearchPresenter.this.view).showSnackbar(result.getResponse().getError().getMessage());
                                } else {
                                    ((BaseFragment) SearchPresenter.this.view).showSnackbar(R.string.signal_error);
                                }
                            } catch (RuntimeException err) {
                                ((BaseFragment) SearchPresenter.this.view).showSnackbar(R.string.simple_error);
                            }
                        }
                    }

                    @Override
                    public void onNext(SpaceListResponse spaceListResponse) {
                        SearchPresenter.this.spaceListResponse = spaceListResponse;
                    }
                }));
    }



}
