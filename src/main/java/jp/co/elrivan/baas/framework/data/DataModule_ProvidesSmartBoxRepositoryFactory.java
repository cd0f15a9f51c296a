/*
 * Supplies SmartBoxRepository by delegating to providesSmartBoxRepository on the held DataModule.
 * get() and the static proxy both call it and throw on a null result, and create is the static
 * constructor. The factory holds only the module, so each get() yields a new
 * SmartBoxRepositoryImpl unless an enclosing scope caches it.
 */
package jp.co.elrivan.baas.framework.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.elrivan.baas.framework.data.repository.SmartBoxRepository;

/**
 * Generated Dagger2 factory for DataModule.providesSmartBoxRepository()
 */
public final class DataModule_ProvidesSmartBoxRepositoryFactory
        implements Factory<SmartBoxRepository> {
    private final DataModule module;

    public DataModule_ProvidesSmartBoxRepositoryFactory(DataModule module) {
        this.module = module;
    }

    @Override
    public SmartBoxRepository get() {
        // checkNotNull throws NullPointerException with this message when the module method
        // returns null.
        return Preconditions.checkNotNull(module.providesSmartBoxRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DataModule_ProvidesSmartBoxRepositoryFactory create(DataModule module) {
        return new DataModule_ProvidesSmartBoxRepositoryFactory(module);
    }

    /**
     * Static form that takes the module as an argument rather than a factory instance, with the
     * same null check.
     */
    public static SmartBoxRepository proxyProvidesSmartBoxRepository(DataModule instance) {
        return Preconditions.checkNotNull(instance.providesSmartBoxRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
