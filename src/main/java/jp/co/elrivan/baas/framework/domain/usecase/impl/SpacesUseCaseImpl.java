/*
 * Routes space list requests to a SpacesRepository given at construction, and returns its
 * Observables unchanged.
 */
package jp.co.elrivan.baas.framework.domain.usecase.impl;

import jp.co.elrivan.baas.framework.data.repository.SpacesRepository;
import jp.co.elrivan.baas.framework.domain.entity.SpaceListResponse;
import jp.co.elrivan.baas.framework.domain.usecase.SpacesUseCase;

import rx.Observable;

public class SpacesUseCaseImpl implements SpacesUseCase {

    private SpacesRepository repository;

    public SpacesUseCaseImpl(SpacesRepository repository) {
        this.repository = repository;
    }

    @Override
    public Observable<SpaceListResponse> getSpaceList(String accessToken, int ownerId, String keyword) {
        return this.repository.getSpaceList(accessToken, ownerId, keyword);
    }

    /**
     * The Integer that the interface calls offset is named page here and goes to the repository in
     * the same position, together with ownerId and the nextUrl from an earlier response.
     */
    @Override
    public Observable<SpaceListResponse> getSpacesNextPage(String accessToken, int ownerId, Integer page, String nextUrl) {
        return this.repository.getSpacesNextPage(accessToken, ownerId, page, nextUrl);
    }
}
