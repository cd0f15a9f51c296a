package jp.co.elrivan.baas.framework.data.repository;

import jp.co.elrivan.baas.framework.domain.entity.OwnerListResponse;

import rx.Observable;

/**
 * Owner data repository. Later pages are fetched separately through getOwnersNextUrl, using a page
 * number and a nextUrl.
 */
public interface OwnersRepository {
    /**
     * Space利用可能一覧取得
     * @param token トークン
     * @param keyword 検索用キーワード
     * @return 利用可能一覧
     */
    Observable<OwnerListResponse> getOwnerList(String token, String keyword);
    /**
     * Owner RepositoryからnextUrl
     */
    Observable<OwnerListResponse> getOwnersNextUrl(String token, Integer page, String nextUrl);
}
