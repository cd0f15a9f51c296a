/*
 * Supplies OwnersRepository by calling provideOwnersRepository on the DataModule it holds. get()
 * and the static proxy both run that method and throw if it returns null, and create is the static
 * way to build the factory. The factory keeps no result, so each get() yields a fresh
 * OwnersRepositoryImpl unless scoping around it caches one.
 */
package jp.co.elrivan.baas.framework.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.elrivan.baas.framework.data.repository.OwnersRepository;

/**
 * Generated Dagger2 factory for DataModule.provideOwnersRepository()
 */
public final class DataModule_ProvideOwnersRepositoryFactory
        implements Factory<OwnersRepository> {
    private final DataModule module;

    public DataModule_ProvideOwnersRepositoryFactory(DataModule module) {
        this.module = module;
    }

    @Override
    public OwnersRepository get() {
        // Preconditions.checkNotNull throws NullPointerException with this message if the module
        // method returns null.
        return Preconditions.checkNotNull(module.provideOwnersRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DataModule_ProvideOwnersRepositoryFactory create(DataModule module) {
        return new DataModule_ProvideOwnersRepositoryFactory(module);
    }

    /**
     * Static form that takes the module as an argument, for callers that skip the factory object,
     * with the same null check as get().
     */
    public static OwnersRepository proxyProvideOwnersRepository(DataModule instance) {
        return Preconditions.checkNotNull(instance.provideOwnersRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
