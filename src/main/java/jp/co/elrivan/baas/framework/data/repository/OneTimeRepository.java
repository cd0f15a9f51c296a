package jp.co.elrivan.baas.framework.data.repository;

import jp.co.elrivan.baas.framework.domain.entity.OneTimeCheckResponse;
import jp.co.elrivan.baas.framework.domain.entity.OneTimeHistoryResponse;

import rx.Observable;

/**
 * One-time data repository. postOneTimeHistory is the one call across these repositories that
 * takes no token; it sends only the space, one-time ID, user and code.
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
     * @param spaceId Space ID
     * @param onetime Onetime ID
     * @param user User ID
     */
    Observable<OneTimeHistoryResponse> postOneTimeHistory(int spaceId, Integer onetime, String user, Integer code);
}
