package jp.co.elrivan.baas.framework.data.repository.impl;

import jp.co.elrivan.baas.connect.ConnectManager;
import jp.co.elrivan.baas.framework.data.repository.BookingRepository;
import jp.co.elrivan.baas.framework.domain.entity.BookingHistoryResponce;
import jp.co.elrivan.baas.framework.domain.entity.BookingRequest;
import jp.co.elrivan.baas.framework.domain.entity.BookingResponse;

import rx.Observable;

/**
 * 予約データリポジトリの実装クラス
 */
public class BookingRepositoryImpl implements BookingRepository {
    /**
     * マイ予約取得用
     * @param token トークン
     * @return 予約一覧
     */
    @Override
    public Observable<BookingResponse> getBookingList(String token) {
        // Each method looks up the API through ConnectManager on every call. This class keeps no
        // state and forwards every argument unchanged.
        return ConnectManager.getInstance().getRetrofitApi().getBookingList(token);
    }

    /**
     * 予約一覧
     * @param token トークン
     * @return 予約一覧
     */
    @Override
    public Observable<BookingHistoryResponce> getBookingHistory(String token) {
        return ConnectManager.getInstance().getRetrofitApi().getBookingHistory(token);
    }

    /**
     * 予約
     * @param token トークン
     * @param spaceId Space ID
     * @param request 通信用データオブジェクト
     * @return 予約一覧
     */
    @Override
    public Observable<BookingResponse> postBooking(String token, int spaceId, BookingRequest request) {
        // The space ID goes as its own argument, separate from the request body. No check is made
        // on it here.
        return ConnectManager.getInstance().getRetrofitApi().postBooking(token, spaceId, request);
    }

    /**
     * 予約キャンセル
     * @param token トークン
     * @param bookingId Booking ID
     * @return 予約一覧
     */
    @Override
    public Observable<BookingResponse> bookingCancel(String token, int bookingId) {
        // Cancel returns a BookingResponse, the same type as the booking list and post calls.
        return ConnectManager.getInstance().getRetrofitApi().bookingCancecl(token, bookingId);
    }
}
