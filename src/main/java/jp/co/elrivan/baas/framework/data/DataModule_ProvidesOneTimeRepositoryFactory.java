/*
 * Supplies OneTimeRepository by delegating to providesOneTimeRepository on the held DataModule.
 * get() and the static proxy both call that method and fail on a null return, and create is the
 * static constructor. No instance is retained, so each get() builds a new OneTimeRepositoryImpl
 * unless a surrounding scope caches it.
 */
package jp.co.elrivan.baas.framework.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.elrivan.baas.framework.data.repository.OneTimeRepository;

/**
 * Generated Dagger2 factory for DataModule.providesOneTimeRepository()
 */
public final class DataModule_ProvidesOneTimeRepositoryFactory
        implements Factory<OneTimeRepository> {
    private final DataModule module;

    public DataModule_ProvidesOneTimeRepositoryFactory(DataModule module) {
        this.module = module;
    }

    @Override
    public OneTimeRepository get() {
        // A null return from the module method raises NullPointerException with this message.
        return Preconditions.checkNotNull(module.providesOneTimeRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DataModule_ProvidesOneTimeRepositoryFactory create(DataModule module) {
        return new DataModule_ProvidesOneTimeRepositoryFactory(module);
    }

    /**
     * Static counterpart that takes the module directly and applies the same null check as get().
     */
    public static OneTimeRepository proxyProvidesOneTimeRepository(DataModule instance) {
        return Preconditions.checkNotNull(instance.providesOneTimeRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
