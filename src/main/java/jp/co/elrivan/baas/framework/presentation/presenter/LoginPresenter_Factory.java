/*
 * Builds a LoginPresenter for Dagger by pulling a UserUseCase from the given provider each time
 * get is called, so every call returns a new presenter.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.domain.usecase.UserUseCase;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<UserUseCase> useCaseProvider;

  public LoginPresenter_Factory(Provider<UserUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public LoginPresenter get() {
    return new LoginPresenter(useCaseProvider.get());
  }

  public static LoginPresenter_Factory create(Provider<UserUseCase> useCaseProvider) {
    return new LoginPresenter_Factory(useCaseProvider);
  }
}
