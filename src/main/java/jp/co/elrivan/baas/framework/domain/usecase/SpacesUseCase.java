package jp.co.elrivan.baas.framework.domain.usecase;

import jp.co.elrivan.baas.framework.domain.entity.SpaceListResponse;

import rx.Observable;

/**
 * Spacesテーブル問い合わせUseCase
 */
public interface SpacesUseCase {

    /**
     * 路線リスト情報の取得
     *
     * @param accessToken アクセストークン
     * @param ownerId     オーナーId
     * @param keyword     キーワード
     * @return 路線リスト
     */
    Observable<SpaceListResponse> getSpaceList(String accessToken, int ownerId, String keyword);

    /**
     * 路線リスト取得APIの残りのリクエストを行う
     *
     * @param accessToken アクセストークン
     * @param ownerId     オーナーID
     * @param offset      路線リスト取得APIから発行されたオフセット
     * @param nextUrl     路線リスト取得APIから発行されたNextページURL
     * @return 路線リスト
     */
    Observable<SpaceListResponse> getSpacesNextPage(String accessToken, int ownerId, Integer offset, String nextUrl);
}
