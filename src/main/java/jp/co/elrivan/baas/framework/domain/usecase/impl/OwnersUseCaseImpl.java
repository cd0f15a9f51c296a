/*
 * Passes owner list lookups to an OwnersRepository held from construction, and returns its
 * Observables as they are.
 */
package jp.co.elrivan.baas.framework.domain.usecase.impl;

import jp.co.elrivan.baas.framework.data.repository.OwnersRepository;
import jp.co.elrivan.baas.framework.domain.entity.OwnerListResponse;
import jp.co.elrivan.baas.framework.domain.usecase.OwnersUseCase;

import rx.Observable;

public class OwnersUseCaseImpl implements OwnersUseCase {

    private OwnersRepository repository;

    public OwnersUseCaseImpl(OwnersRepository repository) {
        this.repository = repository;
    }

    @Override
    public Observable<OwnerListResponse> getOwnerList(String accessToken, String keyword) {
        return this.repository.getOwnerList(accessToken, keyword);
    }

    /**
     * The Integer that the interface calls ownerId is named page here and goes to the repository
     * in the same position, alongside the nextUrl from an earlier list response.
     */
    @Override
    public Observable<OwnerListResponse> getOwnersNextUrl(String accessToken, Integer page, String nextUrl) {
        return this.repository.getOwnersNextUrl(accessToken, page, nextUrl);
    }
}
