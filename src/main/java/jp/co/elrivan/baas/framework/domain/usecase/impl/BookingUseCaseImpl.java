/*
 * Serves booking queries and changes by handing each call straight to a BookingRepository supplied
 * at construction, and returns the repository's Observable with no added operators, retries or
 * threading. The access token and IDs reach the repository unchanged, so authentication and
 * request building happen there.
 */
package jp.co.elrivan.baas.framework.domain.usecase.impl;

import jp.co.elrivan.baas.framework.data.repository.BookingRepository;
import jp.co.elrivan.baas.framework.domain.entity.BookingHistoryResponce;
import jp.co.elrivan.baas.framework.domain.entity.BookingRequest;
import jp.co.elrivan.baas.framework.domain.entity.BookingResponse;
import jp.co.elrivan.baas.framework.domain.usecase.BookingUseCase;

import rx.Observable;

public class BookingUseCaseImpl implements BookingUseCase {
    /**
     * Assigned only in the constructor and never null-checked, so a null repository shows up as a
     * NullPointerException on the first method call.
     */
    private BookingRepository repository;

    public BookingUseCaseImpl(BookingRepository repository) {
        this.repository = repository;
    }

    @Override
    public Observable<BookingResponse> getBookingList(String accessToken) {
        return this.repository.getBookingList(accessToken);
    }

    @Override
    public Observable<BookingHistoryResponce> getBookingHistory(String accessToken) {
        return this.repository.getBookingHistory(accessToken);
    }

    @Override
    public Observable<BookingResponse> postBooking(String accessToken, int spaceId, BookingRequest request) {
        return this.repository.postBooking(accessToken,spaceId,request);
    }

    @Override
    public Observable<BookingResponse> bookingCancel(String accessToken, int bookingId) {
        return this.repository.bookingCancel(accessToken,bookingId);
    }
}
