/*
 * Dagger factory that builds a SplashPresenter around a UserUseCase from the held provider. Every
 * get asks the provider again and returns a new presenter, and create returns a new factory
 * wrapping the given provider on each call.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.domain.usecase.UserUseCase;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  private final Provider<UserUseCase> userUseCaseProvider;

  public SplashPresenter_Factory(Provider<UserUseCase> userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  @Override
  public SplashPresenter get() {
    return new SplashPresenter(userUseCaseProvider.get());
  }

  public static SplashPresenter_Factory create(Provider<UserUseCase> userUseCaseProvider) {
    return new SplashPresenter_Factory(userUseCaseProvider);
  }
}
