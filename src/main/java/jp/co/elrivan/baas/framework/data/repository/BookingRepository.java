package jp.co.elrivan.baas.framework.data.repository;

import jp.co.elrivan.baas.framework.domain.entity.BookingHistoryResponce;
import jp.co.elrivan.baas.framework.domain.entity.BookingRequest;
import jp.co.elrivan.baas.framework.domain.entity.BookingResponse;

import rx.Observable;

/**
 * 予約機能データリポジトリ
 */
public interface BookingRepository {
    /**
     * マイ予約取得用
     * @param token トークン
     * @return 予約一覧
     */
    Observable<BookingResponse> getBookingList(String token);

    /**
     * 予約一覧
     * @param token トークン
     * @return 予約一覧
     */
    Observable<BookingHistoryResponce> getBookingHistory(String token);

    /**
     * 予約
     * @param token トークン
     * @param spaceId Space ID
     * @param request 通信用データオブジェクト
     * @return 予約一覧
     */
    Observable<BookingResponse> postBooking(String token, int spaceId, BookingRequest request);

    /**
     * 予約キャンセル
     * @param token トークン
     * @param bookingId Booking ID
     * @return 予約一覧
     */
    Observable<BookingResponse> bookingCancel(String token, int bookingId);
}
