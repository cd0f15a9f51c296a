package jp.co.elrivan.baas.framework.domain.usecase;

import jp.co.elrivan.baas.framework.domain.entity.BookingHistoryResponce;
import jp.co.elrivan.baas.framework.domain.entity.BookingRequest;
import jp.co.elrivan.baas.framework.domain.entity.BookingResponse;

import rx.Observable;

/**
 * Bookingテーブル問い合わせUseCase
 *
 */
public interface BookingUseCase {

    /**
     * 予約リスト情報の取得
     *
     * @param accessToken アクセストークン
     * @return 予約リスト
     */
    Observable<BookingResponse> getBookingList(String accessToken);

    /**
     * 予約履歴の取得
     *
     * @param accessToken アクセストークン
     * @return 予約履歴
     */
    Observable<BookingHistoryResponce> getBookingHistory(String accessToken);


    /**
     * 予約を作成
     *
     * @param accessToken アクセストークン
     * @param spaceId     路線ID
     * @param request     予約の登録に必要な情報
     * @return 予約情報
     */
    Observable<BookingResponse> postBooking(String accessToken, int spaceId, BookingRequest request);

    /**
     * 指定したIDの予約をキャンセル
     *
     * @param accessToken アクセストークン
     * @param bookingId   予約ID
     * @return 予約情報
     */
    Observable<BookingResponse> bookingCancel(String accessToken, int bookingId);
}
