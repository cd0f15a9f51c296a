package jp.co.elrivan.baas.framework.domain.usecase;

import jp.co.elrivan.baas.framework.domain.entity.RegistSmartBoxRequest;
import jp.co.elrivan.baas.framework.domain.entity.RegistSmartBoxResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxExistResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxHistoryResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxInfoResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxListResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxVideoResponse;

import rx.Observable;

/**
 * Smart Boxテーブル問い合わせUseCase
 */
public interface SmartBoxUseCase {

    /**
     * SMART BOXリスト情報の取得
     *
     * @param accessToken アクセストークン
     * @param spaceId     路線ID
     * @return SMART BOXリスト
     */
    Observable<SmartBoxListResponse> getSmartBoxList(String accessToken, int spaceId);


    /**
     * SMART BOXリスト取得APIの残りのリクエストを行う
     *
     * @param accessToken アクセストークン
     * @param spaceId     路線ID
     * @param page        ページ番号
     * @return SMART BOXリスト
     */
    Observable<SmartBoxListResponse> getSmartBoxesNextUrl(String accessToken, int spaceId, Integer page);

    /**
     * SMART BOXのステータス情報の取得
     *
     * @param accessToken アクセストークン
     * @param spaceId     路線ID
     * @param smartBoxId  SMART BOXID
     * @return SMART BOXのステータス情報
     */
    Observable<SmartBoxInfoResponse> getSmartBoxInfo(String accessToken, int spaceId, int smartBoxId);

    /**
     * 接続可能なSMART BOX状況動画URLの取得
     *
     * @param accessToken アクセストークン
     * @return 動画URL
     */
    Observable<SmartBoxVideoResponse> getSmartBoxVideo(String accessToken);

    /**
     * 指定したSMART BOXの利用履歴を送信する
     *
     * @param accessToken アクセストークン
     * @param smartBoxId  SMART BOXID
     * @param battery     バッテリー残量
     * @param measuredAt  計測日時
     * @param bookingId   予約ID
     * @return 送信結果
     */
    Observable<SmartBoxHistoryResponse> postSmartBoxHistory(
            String accessToken,
            int smartBoxId,
            Integer battery,
            String measuredAt,
            Integer bookingId
    );

    /**
     * 新しくSMART BOXを登録する
     *
     * @param accessToken アクセストークン
     * @param spaceId     路線ID
     * @param request     SMART BOXの登録に必要な情報
     * @return 登録したSMART BOX
     */
    Observable<RegistSmartBoxResponse> registSmartBox(
            String accessToken,
            int spaceId,
            RegistSmartBoxRequest request
    );

    /**
     * 指定したSMART BOXを削除する
     *
     * @param accessToken アクセストークン
     * @param smartBoxId  SMART BOXID
     * @return 削除結果（SmartBoxの形式）
     */
    Observable<RegistSmartBoxResponse> deleteSmartBox(String accessToken, int smartBoxId);

    /**
     * 指定したSERIALが登録されているかチェック
     *
     * @param accessToken  アクセストークン
     * @param serialNumber シリアル番号
     * @return 登録されている情報
     */
    Observable<SmartBoxExistResponse> getSmartBoxExist(String accessToken, String serialNumber);

}
