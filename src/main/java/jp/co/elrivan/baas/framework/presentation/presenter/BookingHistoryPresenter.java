/*
 * Loads booking history with the access token held by ApplicationData and pushes the smartbox
 * histories to a BookingHistoryView. attachView must run first: it stores the view and creates the
 * CompositeSubscription that each load is added to, and detachView clears pending loads. Every
 * entry point goes through getBookingHistory, which collects the response in onNext and hands its
 * list to the view in onCompleted on the main thread. An isLoading flag lets only one request run
 * at a time.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import javax.inject.Inject;

import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.BookingHistoryResponce;
import jp.co.elrivan.baas.framework.domain.entity.ErrorResponse;
import jp.co.elrivan.baas.framework.domain.entity.child.SmartboxHistory;
import jp.co.elrivan.baas.framework.domain.usecase.BookingUseCase;
import jp.co.elrivan.baas.framework.presentation.view.BookingHistoryView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.ApplicationData;

import retrofit.RetrofitError;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class BookingHistoryPresenter {

    private BookingHistoryView view;

    private BookingUseCase useCase;
    private CompositeSubscription subscription;

    /**
     * Last response received. It is kept across loads so that an appending load can add to its
     * list.
     */
    private BookingHistoryResponce responce;

    private boolean isLoading;

    @Inject
    public BookingHistoryPresenter(BookingUseCase useCase) {
        this.useCase = useCase;
    }

    public void attachView(BookingHistoryView view) {
        this.view = view;
        subscription = new CompositeSubscription();
    }

    /**
     * Clearing unsubscribes pending loads, whose callbacks then no longer reset isLoading, so the
     * flag is reset here to let a later load start. Calling this before attachView throws because
     * subscription is still null.
     */
    public void detachView() {
        subscription.clear();
        isLoading = false;
    }


    public void updateLayout() {
        initBookingList();
    }

    private void initBookingList() {
        view.showProgress();
        getBookingHistory(false);
    }

    /**
     * isAdd chooses between appending the new histories to the held response and replacing it.
     * Every caller in this class passes false.
     */
    private void getBookingHistory(final boolean isAdd) {

        // Drops overlapping calls. isLoading is cleared in onCompleted, onError or detachView.
        if (isLoading) {
            return;
        }
        isLoading = true;

        // Results are delivered on the Android main thread so the callbacks can update the view.
        subscription.add(useCase.getBookingHistory(ApplicationData.getInstance().getAccessToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookingHistoryResponce>() {
                    @Override
                    public void onCompleted() {
                        view.hideProgress();
                        view.completeRefresh();
                        // Relies on onNext having set responce before completion. The view
                        // receives the held list itself, including any appended entries.
                        view.updateRecyclerAdapter(responce.getResponse().getSmartboxHistories());
                        isLoading = false;
                    }


                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        view.completeRefresh();
                        isLoading = false;

                        // Only Retrofit errors produce a snackbar; other throwables just end the
                        // load. The cast to BaseFragment requires the view to be one.
                        if (e instanceof RetrofitError) {
                            try {
                                // Timeouts and unreachable networks are recognized by message
                                // text. Any other Retrofit error is read as an ErrorResponse body
                                // and its message is shown. A null message, body or nested field
                                // throws a RuntimeException, which falls back to simple_error.
                                if (e.getMessage().contains("timeout") || e.getMessage().contains("Network is unreachable")) {
                                    ((BaseFragment) view).showSnackbar(R.string.signal_error);
                                } else {
                                    ErrorResponse error = (ErrorResponse) ((RetrofitError) e).getBodyAs(ErrorResponse.class);
                                    ((BaseFragment) view).showSnackbar(error.getResponse().getError().getMessage());
                                }
                            } catch (RuntimeException re) {
                                ((BaseFragment) view).showSnackbar(R.string.simple_error);
                            }
                        }
                    }

                    @Override
                    public void onNext(BookingHistoryResponce responce) {
                        // Example: with 3 held histories and isAdd true, a response carrying 2
                        // leaves 5 in the held list. Otherwise the new response replaces the held
                        // one.
                        if (isAdd && BookingHistoryPresenter.this.responce != null) {
                            for (SmartboxHistory history : responce.getResponse().getSmartboxHistories()) {
                                BookingHistoryPresenter.this.responce.getResponse().getSmartboxHistories().add(history);
                            }
                        } else {
                            BookingHistoryPresenter.this.responce = responce;
                        }
                    }
                }));
    }


    /**
     * Reloads without showing progress. A call while a load is running is dropped.
     */
    public void refreshBookingHistory() {
        getBookingHistory(false);
    }


    /**
     * Shows progress before loading. If a load is already running, the indicator appears but no
     * new request starts, and the running load's callbacks hide it.
     */
    public void firstGetBookingHistrory() {
        view.showProgress();
        getBookingHistory(false);
    }
}
