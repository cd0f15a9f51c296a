package jp.co.elrivan.baas.framework.data.repository.impl;

import jp.co.elrivan.baas.connect.ConnectManager;
import jp.co.elrivan.baas.framework.data.repository.OneTimeRepository;
import jp.co.elrivan.baas.framework.domain.entity.OneTimeCheckResponse;
import jp.co.elrivan.baas.framework.domain.entity.OneTimeHistoryResponse;

import rx.Observable;

/**
 * Pass-through to the API, which is fetched from ConnectManager on every call. It holds no fields.
 */
public class OneTimeRepositoryImpl implements OneTimeRepository {
    @Override
    public Observable<OneTimeCheckResponse> checkOneTimeIsValid(String token) {
        return ConnectManager.getInstance().getRetrofitApi().checkOneTimeIsValid(token);
    }

    @Override
    public Observable<OneTimeHistoryResponse> postOneTimeHistory(int smartBoxId, Integer battery, String measuredAt, Integer linkId) {
        // No token is sent. battery and linkId are boxed Integers and reach the API exactly as
        // given, including null.
        return ConnectManager.getInstance().getRetrofitApi().postOneTimeHistory(smartBoxId, battery, measuredAt, linkId);
    }
}
