/*
 * Yields SmartBoxUseCase objects by passing a SmartBoxRepository from its Provider into
 * DomainModule.providesSmartBoxRepository and rejecting a null result.
 */
package jp.co.elrivan.baas.framework.domain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.data.repository.SmartBoxRepository;
import jp.co.elrivan.baas.framework.domain.usecase.SmartBoxUseCase;

public final class DomainModule_ProvidesSmartBoxRepositoryFactory
    implements Factory<SmartBoxUseCase> {
  private final DomainModule module;
  /**
   * The Provider is queried on every get, so if it returns a different repository each time, each
   * use case wraps a different one.
   */
  private final Provider<SmartBoxRepository> repositoryProvider;

  public DomainModule_ProvidesSmartBoxRepositoryFactory(
      DomainModule module, Provider<SmartBoxRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SmartBoxUseCase get() {
    // repositoryProvider.get runs first, then the module method; checkNotNull throws a
    // NullPointerException with this message if that method returns null.
    return Preconditions.checkNotNull(
        module.providesSmartBoxRepository(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DomainModule_ProvidesSmartBoxRepositoryFactory create(
      DomainModule module, Provider<SmartBoxRepository> repositoryProvider) {
    return new DomainModule_ProvidesSmartBoxRepositoryFactory(module, repositoryProvider);
  }

  /**
   * Same construction and null check as get, but it takes an explicit module and repository
   * instead of a Provider.
   */
  public static SmartBoxUseCase proxyProvidesSmartBoxRepository(
      DomainModule instance, SmartBoxRepository repository) {
    return Preconditions.checkNotNull(
        instance.providesSmartBoxRepository(repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
