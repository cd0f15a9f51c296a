package jp.co.elrivan.baas.framework.domain.usecase;

import jp.co.elrivan.baas.framework.domain.entity.OwnerListResponse;

import rx.Observable;

/**
 * オーナーテーブル問い合わせUseCase
 */
public interface OwnersUseCase {

    /**
     * オーナーリスト情報の取得
     *
     * @param accessToken アクセストークン
     * @param keyword     キーワード
     * @return オーナーリスト
     */
    Observable<OwnerListResponse> getOwnerList(String accessToken, String keyword);

    /**
     * オーナーリスト取得APIの残りのリクエストを行う
     *
     * @param accessToken アクセストークン
     * @param ownerId     オーナーID
     * @param nextUrl     オーナーリスト取得APIから発行されたNextページURL
     * @return オーナーリスト
     */
    Observable<OwnerListResponse> getOwnersNextUrl(String accessToken, Integer ownerId, String nextUrl);

}
