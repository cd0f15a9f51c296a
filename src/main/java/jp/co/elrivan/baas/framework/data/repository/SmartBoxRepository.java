package jp.co.elrivan.baas.framework.data.repository;

import jp.co.elrivan.baas.framework.domain.entity.RegistSmartBoxRequest;
import jp.co.elrivan.baas.framework.domain.entity.RegistSmartBoxResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxExistResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxHistoryResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxInfoResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxListResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxVideoResponse;

import rx.Observable;

/**
 * SmartBoxデータリポジトリ
 */
public interface SmartBoxRepository {
    /**
     * SmartBox取得
     *
     * @param token    トークン
     * @param id       Smartbox Id
     * @return スペース一覧
     */
    Observable<SmartBoxListResponse> getSmartBoxList(String token, int id);

    /**
     * Smart info情報
     *
     * @param token トークン
     * @param spaceId Space ID
     * @param smartBox Smart box ID
     * @return スペース一覧
     */
    Observable<SmartBoxInfoResponse> getSmartBoxInfo(String token, int spaceId, int smartBox);

    /**
     * SmartBox動画取得
     *
     * @param token トークン
     * @return スペース一覧
     */
    Observable<SmartBoxVideoResponse> getSmartBoxVideo(String token);

    /**
     * SmartBox情報詳細
     *
     * @param token トークン
     * @param smartBox Smart box ID
     * @param battery バッテリー残量
     * @param measuredAt 計測日時
     * @param bookingId 予約ID
     * @return スペース一覧
     */
    Observable<SmartBoxHistoryResponse> postSmartBoxHistory(String token, int smartBox, Integer battery, String measuredAt, Integer bookingId);
    /**
     * SmartBox作成
     *
     * @param token トークン
     * @param spaceId Space ID
     * @param request スマートボックス情報
     * @return スペース一覧
     */
    Observable<RegistSmartBoxResponse> registSmartBox(String token, int spaceId, RegistSmartBoxRequest request);
    /**
     * SmartBox RepositoryからnextUrlをコール
     */
    Observable<SmartBoxListResponse> getSmartBoxesNextUrl(String token, int smartbox, Integer page);
    /**
     * Smart Box削除処理
     */
    Observable<RegistSmartBoxResponse> deleteSmartBox(String token, int internalSpaceId);
    /**
     * Smart Box有無
     */
    Observable<SmartBoxExistResponse> getSmartBoxExist(String token, String serialNumber);
}
