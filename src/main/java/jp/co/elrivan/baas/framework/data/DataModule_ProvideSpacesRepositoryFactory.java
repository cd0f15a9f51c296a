/*
 * Supplies SpacesRepository by delegating to provideSpacesRepository on the held DataModule. get()
 * and the static proxy share the same null check, and create is the static constructor. Nothing is
 * stored between calls, so each get() returns a new SpacesRepositoryImpl unless an enclosing scope
 * caches it.
 */
package jp.co.elrivan.baas.framework.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.elrivan.baas.framework.data.repository.SpacesRepository;

/**
 * Generated Dagger2 factory for DataModule.provideSpacesRepository()
 */
public final class DataModule_ProvideSpacesRepositoryFactory
        implements Factory<SpacesRepository> {
    private final DataModule module;

    public DataModule_ProvideSpacesRepositoryFactory(DataModule module) {
        this.module = module;
    }

    @Override
    public SpacesRepository get() {
        // A null from the module method becomes a NullPointerException carrying this message.
        return Preconditions.checkNotNull(module.provideSpacesRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DataModule_ProvideSpacesRepositoryFactory create(DataModule module) {
        return new DataModule_ProvideSpacesRepositoryFactory(module);
    }

    /**
     * Static variant that takes the module as a parameter instead of a factory instance, with
     * identical null checking.
     */
    public static SpacesRepository proxyProvideSpacesRepository(DataModule instance) {
        return Preconditions.checkNotNull(instance.provideSpacesRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
