package jp.co.elrivan.baas.framework.data.repository.impl;

import jp.co.elrivan.baas.connect.ConnectManager;
import jp.co.elrivan.baas.framework.data.repository.SmartBoxRepository;
import jp.co.elrivan.baas.framework.domain.entity.RegistSmartBoxRequest;
import jp.co.elrivan.baas.framework.domain.entity.RegistSmartBoxResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxExistResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxHistoryResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxInfoResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxListResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxVideoResponse;

import rx.Observable;

/**
 * SmartBoxデータリポジトリの実装クラス
 */
public class SmartBoxRepositoryImpl implements SmartBoxRepository {
    /**
     * スマートボックス取得
     * @param token トークン
     * @param spaceId Space ID
     * @return スペース一覧
     */
    @Override
    public Observable<SmartBoxListResponse> getSmartBoxList(String token, int spaceId) {
        // The interface calls this parameter id. Here it is named spaceId, and it is forwarded
        // unchanged.
        return ConnectManager.getInstance().getRetrofitApi().getSmartBoxList(token, spaceId);
    }

    /**
     * Smart info情報
     * @param token トークン
     * @param spaceId Space ID
     * @param smartBox Smart box ID
     * @return スペース一覧
     */
    @Override
    public Observable<SmartBoxInfoResponse> getSmartBoxInfo(String token, int spaceId, int smartBox) {
        return ConnectManager.getInstance().getRetrofitApi().getSmartBoxInfo(token, spaceId, smartBox);
    }

    /**
     * SmartBox動画取得
     * @param token トークン
     * @return スペース一覧
     */
    @Override
    public Observable<SmartBoxVideoResponse> getSmartBoxVideo(String token) {
        return ConnectManager.getInstance().getRetrofitApi().getSmartBoxVideo(token);
    }

    /**
     * SmartBox情報詳細
     * @param token トークン
     * @param smartBox Smart box ID
     * @param battery バッテリー残量
     * @param measuredAt 計測日時
     * @param bookingId 予約ID
     * @return スペース一覧
     */
    @Override
    public Observable<SmartBoxHistoryResponse> postSmartBoxHistory(String token, int smartBox, Integer battery, String measuredAt, Integer bookingId) {
        // Each value reaches the API untouched, nulls included.
        return ConnectManager.getInstance().getRetrofitApi().postSmartBoxHistory(token, smartBox, battery, measuredAt, bookingId);
    }

    /**
     * SmartBox作成
     * @param token トークン
     * @param spaceId Space ID
     * @param request スマートボックス情報
     * @return スペース一覧
     */
    @Override
    public Observable<RegistSmartBoxResponse> registSmartBox(String token, int spaceId, RegistSmartBoxRequest request) {
        // Registration and deletion both answer with RegistSmartBoxResponse.
        return ConnectManager.getInstance().getRetrofitApi().registSmartBox(token, spaceId, request);
    }

    @Override
    public Observable<SmartBoxListResponse> getSmartBoxesNextUrl(String token, int smartbox, Integer page) {
        // Next page of boxes. Unlike the owner and space versions, no next URL is passed, only the
        // smartbox and page number.
        return ConnectManager.getInstance().getRetrofitApi().getSmartBoxesNextUrl(token, smartbox, page);
    }

    @Override
    public Observable<RegistSmartBoxResponse> deleteSmartBox(String token, int internalSpaceId) {
        // Deletion is keyed by internalSpaceId, not by a smart box ID.
        return ConnectManager.getInstance().getRetrofitApi().deleteSmartBox(token, internalSpaceId);
    }

    @Override
    public Observable<SmartBoxExistResponse> getSmartBoxExist(String token, String serialNumber) {
        // The lookup is by serial number string, which is passed through without any check.
        return ConnectManager.getInstance().getRetrofitApi().getSmartBoxExist(token, serialNumber);
    }
}
