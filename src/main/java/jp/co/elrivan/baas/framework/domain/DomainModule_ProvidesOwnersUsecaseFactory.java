/*
 * Hands out OwnersUseCase objects by taking a repository from the OwnersRepository Provider,
 * passing it to DomainModule.providesOwnersUsecase, and checking that the result is non-null.
 */
package jp.co.elrivan.baas.framework.domain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.data.repository.OwnersRepository;
import jp.co.elrivan.baas.framework.domain.usecase.OwnersUseCase;

public final class DomainModule_ProvidesOwnersUsecaseFactory implements Factory<OwnersUseCase> {
  private final DomainModule module;
  private final Provider<OwnersRepository> repositoryProvider;

  public DomainModule_ProvidesOwnersUsecaseFactory(
      DomainModule module, Provider<OwnersRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OwnersUseCase get() {
    // A null from providesOwnersUsecase causes a NullPointerException here with the message below,
    // instead of handing out a null use case.
    return Preconditions.checkNotNull(
        module.providesOwnersUsecase(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, taking the same module and Provider.
   */
  public static DomainModule_ProvidesOwnersUsecaseFactory create(
      DomainModule module, Provider<OwnersRepository> repositoryProvider) {
    return new DomainModule_ProvidesOwnersUsecaseFactory(module, repositoryProvider);
  }

  /**
   * For callers that already hold an OwnersRepository; this skips the Provider lookup but keeps
   * the null check.
   */
  public static OwnersUseCase proxyProvidesOwnersUsecase(
      DomainModule instance, OwnersRepository repository) {
    return Preconditions.checkNotNull(
        instance.providesOwnersUsecase(repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
