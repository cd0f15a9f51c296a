/*
 * Produces BookingUseCase objects from a BookingRepository Provider via
 * DomainModule.providesBookingRepository, checking the result for null before returning it.
 */
package jp.co.elrivan.baas.framework.domain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.data.repository.BookingRepository;
import jp.co.elrivan.baas.framework.domain.usecase.BookingUseCase;

public final class DomainModule_ProvidesBookingRepositoryFactory
    implements Factory<BookingUseCase> {
  private final DomainModule module;
  /**
   * The Provider is not read until get, so the repository is resolved on each request rather than
   * at construction.
   */
  private final Provider<BookingRepository> repositoryProvider;

  public DomainModule_ProvidesBookingRepositoryFactory(
      DomainModule module, Provider<BookingRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BookingUseCase get() {
    // The repository is fetched first and then passed in; if providesBookingRepository returns
    // null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesBookingRepository(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DomainModule_ProvidesBookingRepositoryFactory create(
      DomainModule module, Provider<BookingRepository> repositoryProvider) {
    return new DomainModule_ProvidesBookingRepositoryFactory(module, repositoryProvider);
  }

  /**
   * Lets code that already holds a module and a repository call the provider method directly,
   * under the same null rule.
   */
  public static BookingUseCase proxyProvidesBookingRepository(
      DomainModule instance, BookingRepository repository) {
    return Preconditions.checkNotNull(
        instance.providesBookingRepository(repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
