/*
 * Supplies SpacesUseCase instances: get pulls a SpacesRepository from the stored Provider and
 * hands it to DomainModule.provideSpaceUsecase, then rejects a null result.
 */
package jp.co.elrivan.baas.framework.domain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.data.repository.SpacesRepository;
import jp.co.elrivan.baas.framework.domain.usecase.SpacesUseCase;

public final class DomainModule_ProvideSpaceUsecaseFactory implements Factory<SpacesUseCase> {
  private final DomainModule module;
  /**
   * The Provider is asked once per get call, so each use case receives whatever repository it
   * returns at that moment.
   */
  private final Provider<SpacesRepository> repositoryProvider;

  public DomainModule_ProvideSpaceUsecaseFactory(
      DomainModule module, Provider<SpacesRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SpacesUseCase get() {
    // Provider.get runs before the module method; a null from the module method becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideSpaceUsecase(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DomainModule_ProvideSpaceUsecaseFactory create(
      DomainModule module, Provider<SpacesRepository> repositoryProvider) {
    return new DomainModule_ProvideSpaceUsecaseFactory(module, repositoryProvider);
  }

  /**
   * Applies the same null check for callers that already hold a module and a repository.
   */
  public static SpacesUseCase proxyProvideSpaceUsecase(
      DomainModule instance, SpacesRepository repository) {
    return Preconditions.checkNotNull(
        instance.provideSpaceUsecase(repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
