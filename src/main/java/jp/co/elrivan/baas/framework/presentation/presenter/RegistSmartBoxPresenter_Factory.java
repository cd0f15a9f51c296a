/*
 * Supplies RegistSmartBoxPresenter instances for dependency injection: each get call asks the
 * provider for a SmartBoxUseCase and builds a new presenter with it, so nothing is cached. create
 * simply wraps the given provider.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.domain.usecase.SmartBoxUseCase;

public final class RegistSmartBoxPresenter_Factory implements Factory<RegistSmartBoxPresenter> {
  private final Provider<SmartBoxUseCase> useCaseProvider;

  public RegistSmartBoxPresenter_Factory(Provider<SmartBoxUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public RegistSmartBoxPresenter get() {
    return new RegistSmartBoxPresenter(useCaseProvider.get());
  }

  public static RegistSmartBoxPresenter_Factory create(Provider<SmartBoxUseCase> useCaseProvider) {
    return new RegistSmartBoxPresenter_Factory(useCaseProvider);
  }
}
