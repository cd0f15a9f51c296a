/*
 * Dagger module that binds each repository interface to its Impl class, every provider building a
 * new instance through a no-argument constructor. With @Singleton scoping, a component of that
 * scope calls each method once and shares the result with every injection point. The per-method
 * factory classes in this package call these methods and reject a null result.
 */
package jp.co.elrivan.baas.framework.data;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import jp.co.elrivan.baas.framework.data.repository.BookingRepository;
import jp.co.elrivan.baas.framework.data.repository.OneTimeRepository;
import jp.co.elrivan.baas.framework.data.repository.OwnersRepository;
import jp.co.elrivan.baas.framework.data.repository.SmartBoxRepository;
import jp.co.elrivan.baas.framework.data.repository.SpacesRepository;
import jp.co.elrivan.baas.framework.data.repository.UserRepository;
import jp.co.elrivan.baas.framework.data.repository.impl.BookingRepositoryImpl;
import jp.co.elrivan.baas.framework.data.repository.impl.OneTimeRepositoryImpl;
import jp.co.elrivan.baas.framework.data.repository.impl.OwnersRepositoryImpl;
import jp.co.elrivan.baas.framework.data.repository.impl.SmartBoxRepositoryImpl;
import jp.co.elrivan.baas.framework.data.repository.impl.SpacesRepositoryImpl;
import jp.co.elrivan.baas.framework.data.repository.impl.UserRepositoryImpl;

/**
 * 各RepositoryのDI用module class
 */
@Module
public class DataModule {
    /**
     * The provider methods take no parameters, so building any repository needs no other binding
     * from the graph.
     */
    @Singleton
    @Provides
    public UserRepository provideUserRepository() {
        return new UserRepositoryImpl();
    }

    @Singleton
    @Provides
    public OwnersRepository provideOwnersRepository() {
        return new OwnersRepositoryImpl();
    }

    @Singleton
    @Provides
    public SpacesRepository provideSpacesRepository() {
        return new SpacesRepositoryImpl();
    }

    /**
     * The prefix switches from provide to provides here. Dagger names factory classes after
     * methods, e.g. DataModule_ProvidesBookingRepositoryFactory, so renaming a method renames its
     * factory.
     */
    @Singleton
    @Provides
    public BookingRepository providesBookingRepository() {
        return new BookingRepositoryImpl();
    }

    @Singleton
    @Provides
    public SmartBoxRepository providesSmartBoxRepository() {
        return new SmartBoxRepositoryImpl();
    }


    @Singleton
    @Provides
    public OneTimeRepository providesOneTimeRepository() {
        return new OneTimeRepositoryImpl();
    }
}
