/*
 * Forwards owner list requests to the Retrofit API held by the ConnectManager singleton and
 * returns its RxJava Observable unchanged, with no caching or transformation at this layer.
 */
package jp.co.elrivan.baas.framework.data.repository.impl;

import jp.co.elrivan.baas.connect.ConnectManager;
import jp.co.elrivan.baas.framework.data.repository.OwnersRepository;
import jp.co.elrivan.baas.framework.domain.entity.OwnerListResponse;

import rx.Observable;

/**
 * Ownerデータリポジトリの実装クラス
 */
public class OwnersRepositoryImpl implements OwnersRepository {
    /**
     * Space利用可能一覧取得
     * @param token トークン
     * @param keyword 検索用キーワード
     * @return 利用可能一覧
     */
    @Override
    public Observable<OwnerListResponse> getOwnerList(String token, String keyword) {
        // The singleton is looked up on each call rather than stored in a field, so whichever API
        // instance ConnectManager holds at that moment is used; keyword is passed as given.
        return ConnectManager.getInstance().getRetrofitApi().getOwnerList(token, keyword);
    }

    @Override
    public Observable<OwnerListResponse> getOwnersNextUrl(String token, Integer page, String nextUrl) {
        // page and nextUrl are forwarded in this order; page is a boxed Integer, so a null reaches
        // the API untouched.
        return ConnectManager.getInstance().getRetrofitApi().getOwnersNextUrl(token, page, nextUrl);
    }
}
