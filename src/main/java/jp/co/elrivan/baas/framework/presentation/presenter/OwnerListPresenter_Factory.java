/*
 * Supplies OwnerListPresenter instances for dependency injection, fetching an OwnersUseCase from
 * the provider on each get() call and building a new presenter from it.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.domain.usecase.OwnersUseCase;

public final class OwnerListPresenter_Factory implements Factory<OwnerListPresenter> {
  private final Provider<OwnersUseCase> useCaseProvider;

  public OwnerListPresenter_Factory(Provider<OwnersUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public OwnerListPresenter get() {
    return new OwnerListPresenter(useCaseProvider.get());
  }

  public static OwnerListPresenter_Factory create(Provider<OwnersUseCase> useCaseProvider) {
    return new OwnerListPresenter_Factory(useCaseProvider);
  }
}
