/*
 * Dagger factory that creates a SpaceListPresenter from a SpacesUseCase obtained through the held
 * provider. The provider is queried again on every get, and each call returns a separate
 * presenter; create returns a new factory wrapping the given provider.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.domain.usecase.SpacesUseCase;

public final class SpaceListPresenter_Factory implements Factory<SpaceListPresenter> {
  private final Provider<SpacesUseCase> useCaseProvider;

  public SpaceListPresenter_Factory(Provider<SpacesUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public SpaceListPresenter get() {
    return new SpaceListPresenter(useCaseProvider.get());
  }

  public static SpaceListPresenter_Factory create(Provider<SpacesUseCase> useCaseProvider) {
    return new SpaceListPresenter_Factory(useCaseProvider);
  }
}
