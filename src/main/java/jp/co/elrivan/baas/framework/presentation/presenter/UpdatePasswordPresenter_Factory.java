/*
 * Dagger factory that builds a new UpdatePasswordPresenter on every get call, taking a UserUseCase
 * from the injected provider at that moment.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.domain.usecase.UserUseCase;

public final class UpdatePasswordPresenter_Factory implements Factory<UpdatePasswordPresenter> {
  private final Provider<UserUseCase> useCaseProvider;

  public UpdatePasswordPresenter_Factory(Provider<UserUseCase> useCaseProvider) {  
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public UpdatePasswordPresenter get() {  
    // Nothing is cached, so each presenter has its own request and subscription.
    return new UpdatePasswordPresenter(useCaseProvider.get());
  }

  public static UpdatePasswordPresenter_Factory create(Provider<UserUseCase> useCaseProvider) {  
    return new UpdatePasswordPresenter_Factory(useCaseProvider);
  }
}
