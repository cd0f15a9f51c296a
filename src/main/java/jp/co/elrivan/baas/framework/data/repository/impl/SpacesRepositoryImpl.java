/*
 * Passes space list requests straight to the Retrofit API from the ConnectManager singleton and
 * hands back its Observable; getSpacesNextPage is served by the API method named getSpacesNextUrl.
 */
package jp.co.elrivan.baas.framework.data.repository.impl;

import jp.co.elrivan.baas.connect.ConnectManager;
import jp.co.elrivan.baas.framework.data.repository.SpacesRepository;
import jp.co.elrivan.baas.framework.domain.entity.SpaceListResponse;

import rx.Observable;

/**
 * Spaceデータリポジトリの実装クラス
 */
public class SpacesRepositoryImpl implements SpacesRepository {
    /**
     * Space利用可能一覧取得
     * @param token トークン
     * @param id ブース用フラグ
     * @param keyword 検索用キーワード
     * @return 利用可能一覧
     */
    @Override
    public Observable<SpaceListResponse> getSpaceList(String token, int id, String keyword) {
        // token, id and keyword are forwarded in order with no checks, so an empty or null keyword
        // is not filtered here.
        return ConnectManager.getInstance().getRetrofitApi().getSpaceList(token, id, keyword);
    }

    /**
     * Saceリポジトリからnextcall
     */
    @Override
    public Observable<SpaceListResponse> getSpacesNextPage(String token, int index, Integer page, String nextCall) {
        // index, page and nextCall keep their order; page is a boxed Integer and may arrive as
        // null.
        return ConnectManager.getInstance().getRetrofitApi().getSpacesNextUrl(token, index, page, nextCall);
    }
}
