/*
 * Loads the booking list with the access token held by ApplicationData and pushes its bookings to
 * a BookingListView. attachView must run first: it stores the view and creates the
 * CompositeSubscription that each load joins, and detachView clears pending loads. Both entry
 * points go through getBookingList, which keeps the response in onNext and hands its bookings to
 * the view in onCompleted on the main thread. The isLoading flag lets only one request run at a
 * time.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import javax.inject.Inject;

import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.BookingResponse;
import jp.co.elrivan.baas.framework.domain.entity.ErrorResponse;
import jp.co.elrivan.baas.framework.domain.entity.child.Booking;
import jp.co.elrivan.baas.framework.domain.usecase.BookingUseCase;
import jp.co.elrivan.baas.framework.presentation.view.BookingListView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.ApplicationData;

import retrofit.RetrofitError;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class BookingListPresenter {

    private BookingListView view;

    private BookingUseCase useCase;
    private CompositeSubscription subscription;

    /**
     * Last response received. It is kept across loads so that an appending load can add bookings
     * to its list.
     */
    private BookingResponse responce;

    private boolean isLoading;

    @Inject
    public BookingListPresenter(BookingUseCase useCase) {
        this.useCase = useCase;
    }

    public void attachView(BookingListView view) {
        this.view = view;
        subscription = new CompositeSubscription();
    }

    /**
     * Clearing unsubscribes pending loads, whose callbacks would otherwise reset isLoading, so the
     * flag is reset here. Calling this before attachView throws because subscription is still
     * null.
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
        getBookingList(false);
    }

    /**
     * isAdd picks appending to the held response over replacing it. Both callers in this class
     * pass false.
     */
    private void getBookingList(final boolean isAdd) {

        // Drops overlapping calls. isLoading is cleared in onCompleted, onError or detachView.
        if (isLoading) {
            return;
        }
        isLoading = true;

        subscription.add(useCase.getBookingList(ApplicationData.getInstance().getAccessToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookingResponse>() {
                    @Override
                    public void onCompleted() {
                        view.hideProgress();
                        view.completeRefresh();
                        // Depends on onNext having set responce before completion. The view gets
                        // the held list itself.
                        view.updateRecyclerAdapter(responce.getResponse().getBookings());
                        isLoading = false;
                    }


                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        view.completeRefresh();
                        isLoading = false;

                        // Only Retrofit errors produce a snackbar, and the view must be a
                        // BaseFragment for the cast. Other throwables just end the load.
                        if (e instanceof RetrofitError) {
                            try {
                                // Timeouts and unreachable networks are matched by message text.
                                // Other errors show the message parsed from an ErrorResponse body.
                                // A null message, body or field throws a RuntimeException, which
                                // shows simple_error instead.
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
                    public void onNext(BookingResponse responce) {
                        // Example: 4 held bookings plus a 3-booking response with isAdd true gives
                        // 7. Otherwise the new response replaces the held one.
                        if (isAdd && BookingListPresenter.this.responce != null) {
                            for (Booking b : responce.getResponse().getBookings()) {
                                BookingListPresenter.this.responce.getResponse().getBookings().add(b);
                            }
                        } else {
                            BookingListPresenter.this.responce = responce;
                        }
                    }
                }));
    }


    /**
     * Reloads without showing progress, unlike updateLayout. A call during a running load is
     * dropped.
     */
    public void refreshBookingList() {
        getBookingList(false);
    }

}
