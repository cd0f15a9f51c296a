/*
 * Supplies OneTimeOpenPresenter instances for dependency injection: each get() takes a
 * OneTimeUseCase from the held provider and constructs a new presenter with it, and create() just
 * wraps a provider.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.domain.usecase.OneTimeUseCase;

public final class OneTimeOpenPresenter_Factory implements Factory<OneTimeOpenPresenter> {
  private final Provider<OneTimeUseCase> oneTimeUseCaseProvider;

  public OneTimeOpenPresenter_Factory(Provider<OneTimeUseCase> oneTimeUseCaseProvider) {
    this.oneTimeUseCaseProvider = oneTimeUseCaseProvider;
  }

  @Override
  public OneTimeOpenPresenter get() {
    return new OneTimeOpenPresenter(oneTimeUseCaseProvider.get());
  }

  public static OneTimeOpenPresenter_Factory create(
      Provider<OneTimeUseCase> oneTimeUseCaseProvider) {
    return new OneTimeOpenPresenter_Factory(oneTimeUseCaseProvider);
  }
}
