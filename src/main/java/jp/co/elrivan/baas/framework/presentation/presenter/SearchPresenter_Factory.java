/*
 * Supplies SearchPresenter instances to Dagger by drawing one OwnersUseCase and one SpacesUseCase
 * from the injected providers.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.domain.usecase.OwnersUseCase;
import jp.co.elrivan.baas.framework.domain.usecase.SpacesUseCase;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final Provider<OwnersUseCase> ownersUseCaseProvider;
  private final Provider<SpacesUseCase> spacesUseCaseProvider;

  public SearchPresenter_Factory(Provider<OwnersUseCase> ownersUseCaseProvider, Provider<SpacesUseCase> spacesUseCaseProvider) {  
    this.ownersUseCaseProvider = ownersUseCaseProvider;
    this.spacesUseCaseProvider = spacesUseCaseProvider;
  }

  /**
   * Asks each provider for a use case on every call, so each get builds a new SearchPresenter.
   */
  @Override
  public SearchPresenter get() {  
    return new SearchPresenter(ownersUseCaseProvider.get(), spacesUseCaseProvider.get());
  }

  /**
   * Static shortcut that does the same as the constructor.
   */
  public static SearchPresenter_Factory create(Provider<OwnersUseCase> ownersUseCaseProvider, Provider<SpacesUseCase> spacesUseCaseProvider) {  
    return new SearchPresenter_Factory(ownersUseCaseProvider, spacesUseCaseProvider);
  }
}
