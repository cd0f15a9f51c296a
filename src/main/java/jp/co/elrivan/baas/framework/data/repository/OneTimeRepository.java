package jp.co.elrivan.baas.framework.data.repository;

import jp.co.elrivan.baas.framework.domain.entity.OneTimeCheckResponse;
import jp.co.elrivan.baas.framework.domain.entity.OneTimeHistoryResponse;

import rx.Observable;

/**
 * One-time data repository. postOneTimeHistory is the one call across these repositories that
 * takes no token; it sends only the smart box, battery, measuring time and link.
 */
public interface OneTimeRepository {
    /**
     * Onetime有効データ時間取得
     * @param token トークン
     * @return 一覧
     */
    Observable<OneTimeCheckResponse> checkOneTimeIsValid(String token);

    /**
     * Onetime履歴送信APIコール
     * @param smartBoxId Smart box ID
     * @param battery バッテリー残量
     * @param measuredAt 計測日時
     * @param linkId Link ID
     */
    Observable<OneTimeHistoryResponse> postOneTimeHistory(int smartBoxId, Integer battery, String measuredAt, Integer linkId);
}
