/*
 * Turns each injected repository interface into its use case: each of the six @Provides methods
 * takes one repository and wraps it in a new use case implementation. The factory classes in this
 * package call these methods by name and null-check their results, so no method here may return
 * null. Renaming a method here requires changing the matching factory call as well.
 */
package jp.co.elrivan.baas.framework.domain;

import dagger.Provides;

import jp.co.elrivan.baas.framework.data.repository.BookingRepository;
import jp.co.elrivan.baas.framework.data.repository.OneTimeRepository;
import jp.co.elrivan.baas.framework.data.repository.OwnersRepository;
import jp.co.elrivan.baas.framework.data.repository.SmartBoxRepository;
import jp.co.elrivan.baas.framework.data.repository.SpacesRepository;
import jp.co.elrivan.baas.framework.data.repository.UserRepository;
import jp.co.elrivan.baas.framework.domain.usecase.BookingUseCase;
import jp.co.elrivan.baas.framework.domain.usecase.OneTimeUseCase;
import jp.co.elrivan.baas.framework.domain.usecase.OwnersUseCase;
import jp.co.elrivan.baas.framework.domain.usecase.SmartBoxUseCase;
import jp.co.elrivan.baas.framework.domain.usecase.SpacesUseCase;
import jp.co.elrivan.baas.framework.domain.usecase.UserUseCase;
import jp.co.elrivan.baas.framework.domain.usecase.impl.BookingUseCaseImpl;
import jp.co.elrivan.baas.framework.domain.usecase.impl.OneTimeUseCaseImpl;
import jp.co.elrivan.baas.framework.domain.usecase.impl.OwnersUseCaseImpl;
import jp.co.elrivan.baas.framework.domain.usecase.impl.SmartBoxUseCaseImpl;
import jp.co.elrivan.baas.framework.domain.usecase.impl.SpacesUseCaseImpl;
import jp.co.elrivan.baas.framework.domain.usecase.impl.UserUseCaseImpl;

/**
 * ユースケースのモジュールクラス
 */
@dagger.Module
public class DomainModule {
    /**
     * ログイン用のモジュール
     * @param repository ログイン機能のデータリポジトリ
     * @return ユースケース
     */
    @Provides
    public UserUseCase provideUserUsecase(UserRepository repository) {
        // A new UserUseCaseImpl is built on every call; nothing here caches it, since the method
        // carries no scope annotation.
        return new UserUseCaseImpl(repository);
    }

    /**
     * オーナー用のモジュール
     * @param repository オーナー機能のデータリポジトリ
     * @return ユースケース
     */
    @Provides
    public OwnersUseCase providesOwnersUsecase(OwnersRepository repository) {
        // The repository passed in is whatever the graph binds to OwnersRepository; this module
        // does not choose the implementation.
        return new OwnersUseCaseImpl(repository);
    }
    /**
     * スペース用のモジュール
     * @param repository スペース機能のデータリポジトリ
     * @return ユースケース
     */
    @Provides
    public SpacesUseCase provideSpaceUsecase(SpacesRepository repository) {
        // Called from DomainModule_ProvideSpaceUsecaseFactory, both through its get method and
        // through its static proxy method.
        return new SpacesUseCaseImpl(repository);
    }

    /**
     * 予約用のモジュール
     * @param repository 予約機能のデータリポジトリ
     * @return ユースケース
     */
    @Provides
    public BookingUseCase providesBookingRepository(BookingRepository repository) {
        // DomainModule_ProvidesBookingRepositoryFactory calls this exact method name, so the two
        // must change together.
        return new BookingUseCaseImpl(repository);
    }
    /**
     * スマートボックス用のモジュール
     */
    @Provides
    public SmartBoxUseCase providesSmartBoxRepository(SmartBoxRepository repository) {
        // Returns a fresh SmartBoxUseCaseImpl on each call, wrapping the SmartBoxRepository it is
        // given.
        return new SmartBoxUseCaseImpl(repository);
    }

    /**
     * One Time用のモジュール
     */
    @Provides
    public OneTimeUseCase providesOneTimeRepository(OneTimeRepository repository) {
        // The OneTimeRepository passed in is handed to the use case as is, with no extra wrapping
        // in this module.
        return new OneTimeUseCaseImpl(repository);
    }
}
