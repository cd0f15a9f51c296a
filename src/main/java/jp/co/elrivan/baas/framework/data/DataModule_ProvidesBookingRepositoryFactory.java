/*
 * Supplies BookingRepository by delegating to providesBookingRepository on the held DataModule.
 * get() and the static proxy both invoke that method and throw on a null return, and create builds
 * the factory. Because no result is stored, each get() produces a new BookingRepositoryImpl unless
 * an outer scope caches one.
 */
package jp.co.elrivan.baas.framework.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.elrivan.baas.framework.data.repository.BookingRepository;

/**
 * Generated Dagger2 factory for DataModule.providesBookingRepository()
 */
public final class DataModule_ProvidesBookingRepositoryFactory
        implements Factory<BookingRepository> {
    private final DataModule module;

    public DataModule_ProvidesBookingRepositoryFactory(DataModule module) {
        this.module = module;
    }

    @Override
    public BookingRepository get() {
        // checkNotNull turns a null module result into a NullPointerException with this message.
        return Preconditions.checkNotNull(module.providesBookingRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DataModule_ProvidesBookingRepositoryFactory create(DataModule module) {
        return new DataModule_ProvidesBookingRepositoryFactory(module);
    }

    /**
     * Static entry that needs only a module argument, applying the same null check as get().
     */
    public static BookingRepository proxyProvidesBookingRepository(DataModule instance) {
        return Preconditions.checkNotNull(instance.providesBookingRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
