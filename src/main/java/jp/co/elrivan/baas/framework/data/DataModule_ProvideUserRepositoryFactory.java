/*
 * Adapts the module's user repository provider method to Dagger's Factory interface. Each get call
 * asks the wrapped module again, and nothing is cached here. A null result is rejected with a
 * NullPointerException that carries the given message.
 */
package jp.co.elrivan.baas.framework.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.elrivan.baas.framework.data.repository.UserRepository;

/**
 * Generated Dagger2 factory for DataModule.provideUserRepository()
 */
public final class DataModule_ProvideUserRepositoryFactory
        implements Factory<UserRepository> {
    private final DataModule module;

    public DataModule_ProvideUserRepositoryFactory(DataModule module) {
        this.module = module;
    }

    @Override
    public UserRepository get() {
        return Preconditions.checkNotNull(module.provideUserRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DataModule_ProvideUserRepositoryFactory create(DataModule module) {
        return new DataModule_ProvideUserRepositoryFactory(module);
    }

    /**
     * Static route that calls the provider on a given module without building a factory. It
     * applies the same null check.
     */
    public static UserRepository proxyProvideUserRepository(DataModule instance) {
        return Preconditions.checkNotNull(instance.provideUserRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
