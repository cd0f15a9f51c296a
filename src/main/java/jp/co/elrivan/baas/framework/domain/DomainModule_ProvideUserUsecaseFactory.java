/*
 * Builds a UserUseCase on request by taking a UserRepository from its Provider and passing it to
 * DomainModule.provideUserUsecase, with a null check on the result.
 */
package jp.co.elrivan.baas.framework.domain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.data.repository.UserRepository;
import jp.co.elrivan.baas.framework.domain.usecase.UserUseCase;

public final class DomainModule_ProvideUserUsecaseFactory implements Factory<UserUseCase> {
  /**
   * The module whose provideUserUsecase does the actual construction; it is kept for the lifetime
   * of the factory.
   */
  private final DomainModule module;
  private final Provider<UserRepository> repositoryProvider;

  public DomainModule_ProvideUserUsecaseFactory(
      DomainModule module, Provider<UserRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserUseCase get() {
    // Each call asks the Provider again and gets a new UserUseCaseImpl, since provideUserUsecase
    // creates one per call; a null result throws here.
    return Preconditions.checkNotNull(
        module.provideUserUsecase(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static DomainModule_ProvideUserUsecaseFactory create(
      DomainModule module, Provider<UserRepository> repositoryProvider) {
    return new DomainModule_ProvideUserUsecaseFactory(module, repositoryProvider);
  }

  public static UserUseCase proxyProvideUserUsecase(
      DomainModule instance, UserRepository repository) {
    return Preconditions.checkNotNull(
        instance.provideUserUsecase(repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
