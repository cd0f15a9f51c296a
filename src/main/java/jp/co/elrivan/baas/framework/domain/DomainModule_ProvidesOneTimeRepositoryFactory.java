/*
 * Creates OneTimeUseCase instances by handing a OneTimeRepository from its Provider to
 * DomainModule.providesOneTimeRepository and refusing a null result.
 */
package jp.co.elrivan.baas.framework.domain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.data.repository.OneTimeRepository;
import jp.co.elrivan.baas.framework.domain.usecase.OneTimeUseCase;

public final class DomainModule_ProvidesOneTimeRepositoryFactory
    implements Factory<OneTimeUseCase> {
  private final DomainModule module;
  private final Provider<OneTimeRepository> repositoryProvider;

  public DomainModule_ProvidesOneTimeRepositoryFactory(
      DomainModule module, Provider<OneTimeRepository> repositoryProvider) {
    this.module = module;
    // Both references are final and set only here, so one factory always uses the same module and
    // Provider.
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OneTimeUseCase get() {
    // Nothing is cached: every call fetches a repository and builds a fresh OneTimeUseCaseImpl
    // through the module.
    return Preconditions.checkNotNull(
        module.providesOneTimeRepository(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DomainModule_ProvidesOneTimeRepositoryFactory create(
      DomainModule module, Provider<OneTimeRepository> repositoryProvider) {
    return new DomainModule_ProvidesOneTimeRepositoryFactory(module, repositoryProvider);
  }

  /**
   * This path skips the Provider but keeps the null check, throwing a NullPointerException if the
   * module method returns null.
   */
  public static OneTimeUseCase proxyProvidesOneTimeRepository(
      DomainModule instance, OneTimeRepository repository) {
    return Preconditions.checkNotNull(
        instance.providesOneTimeRepository(repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
