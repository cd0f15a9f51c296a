package jp.co.elrivan.baas.framework.domain.usecase;

import jp.co.elrivan.baas.framework.domain.entity.OneTimeCheckResponse;
import jp.co.elrivan.baas.framework.domain.entity.OneTimeHistoryResponse;

import rx.Observable;

/**
 * ワンタイム利用問い合わせUseCase
 */
public interface OneTimeUseCase {

    /**
     * ワンタイム利用が有効かチェック
     *
     * @param accessToken アクセストークン
     * @return 初回利用チェック
     */
    Observable<OneTimeCheckResponse> checkOneTimeIsValid(String accessToken);

    /**
     * ワンタイム利用情報を登録
     *
     * @param smartBoxId  SMART BOXID
     * @param battery     バッテリー残量
     * @param measuredAt  計測日時
     * @param linkId      リンクID
     * @return 登録結果
     */
    Observable<OneTimeHistoryResponse> postOneTimeHistory(
            int smartBoxId,
            Integer battery,
            String measuredAt,
            Integer linkId
    );
}
