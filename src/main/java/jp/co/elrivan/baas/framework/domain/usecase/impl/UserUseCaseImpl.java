/*
 * Handles login and password change by delegating to a UserRepository supplied at construction,
 * and returns its Observables as they are.
 */
package jp.co.elrivan.baas.framework.domain.usecase.impl;

import jp.co.elrivan.baas.framework.data.repository.UserRepository;
import jp.co.elrivan.baas.framework.domain.entity.LoginRequest;
import jp.co.elrivan.baas.framework.domain.entity.LoginResponse;
import jp.co.elrivan.baas.framework.domain.entity.UpdatePasswordRequest;
import jp.co.elrivan.baas.framework.domain.usecase.UserUseCase;

import rx.Observable;

public class UserUseCaseImpl implements UserUseCase {

    private UserRepository repository;

    public UserUseCaseImpl(UserRepository repository) {
        this.repository = repository;
    }

    /**
     * Unlike updatePassword, this takes no access token, and only the LoginRequest is sent on.
     */
    @Override
    public Observable<LoginResponse> login(LoginRequest request) {
        return this.repository.login(request);
    }

    /**
     * Password updates reuse LoginResponse as their result type, so subscribers handle the result
     * with the same type as login.
     */
    @Override
    public Observable<LoginResponse> updatePassword(String accessToken, UpdatePasswordRequest request) {
        return this.repository.updatePassword(accessToken, request);
    }
}
