/*
 * Dagger factory that builds a SmartBoxVideoPresenter around a use case taken from the held
 * provider. Each get asks the provider again and returns a new presenter, and create wraps the
 * given provider in a new factory every time it is called.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.domain.usecase.SmartBoxUseCase;

public final class SmartBoxVideoPresenter_Factory implements Factory<SmartBoxVideoPresenter> {
  private final Provider<SmartBoxUseCase> useCaseProvider;

  public SmartBoxVideoPresenter_Factory(Provider<SmartBoxUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public SmartBoxVideoPresenter get() {
    return new SmartBoxVideoPresenter(useCaseProvider.get());
  }

  public static SmartBoxVideoPresenter_Factory create(Provider<SmartBoxUseCase> useCaseProvider) {
    return new SmartBoxVideoPresenter_Factory(useCaseProvider);
  }
}
