/*
 * Forwards one-time use checks and history posts to a OneTimeRepository given at construction, and
 * returns its Observables unchanged.
 */
package jp.co.elrivan.baas.framework.domain.usecase.impl;

import jp.co.elrivan.baas.framework.data.repository.OneTimeRepository;
import jp.co.elrivan.baas.framework.domain.entity.OneTimeCheckResponse;
import jp.co.elrivan.baas.framework.domain.entity.OneTimeHistoryResponse;
import jp.co.elrivan.baas.framework.domain.usecase.OneTimeUseCase;

import rx.Observable;

public class OneTimeUseCaseImpl implements OneTimeUseCase {

    /**
     * The only collaborator: every method reads it, and nothing reassigns it after the
     * constructor.
     */
    private OneTimeRepository repository;

    public OneTimeUseCaseImpl(OneTimeRepository repository) {
        this.repository = repository;
    }

    @Override
    public Observable<OneTimeCheckResponse> checkOneTimeIsValid(String accessToken) {
        return this.repository.checkOneTimeIsValid(accessToken);
    }

    /**
     * Unlike checkOneTimeIsValid and the methods of the other use cases, this call carries no
     * access token, so the request is described only by these four values.
     */
    @Override
    public Observable<OneTimeHistoryResponse> postOneTimeHistory(
            int smartBoxId,
            Integer battery,
            String measuredAt,
            Integer linkId) {
        // The repository takes the same order, and null Integers are passed on unchanged.
        return this.repository.postOneTimeHistory(
                smartBoxId,
                battery,
                measuredAt,
                linkId);
    }
}
