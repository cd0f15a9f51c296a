package jp.co.elrivan.baas.framework.data.repository;

import jp.co.elrivan.baas.framework.domain.entity.SpaceListResponse;

import rx.Observable;

/**
 * Spaceデータリポジトリ
 */
public interface SpacesRepository {
    /**
     * Space利用可能一覧取得
     * @param token トークン
     * @param id オーナーID
     * @param keyword 検索用キーワード
     * @return 利用可能一覧
     */
    Observable<SpaceListResponse> getSpaceList(String token, int id, String keyword);
    /**
     * Saceリポジトリからnextcall
     */
    Observable<SpaceListResponse> getSpacesNextPage(String token, int index, Integer page, String nextCall);
}
