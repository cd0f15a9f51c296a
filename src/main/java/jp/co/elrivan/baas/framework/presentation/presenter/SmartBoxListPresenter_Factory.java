/*
 * Builds SmartBoxListPresenter instances for injection: each get() asks the stored provider for a
 * SmartBoxUseCase and returns a new presenter wrapping it, and create() is a static shortcut for
 * the constructor.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.domain.usecase.SmartBoxUseCase;

public final class SmartBoxListPresenter_Factory implements Factory<SmartBoxListPresenter> {
  private final Provider<SmartBoxUseCase> useCaseProvider;

  public SmartBoxListPresenter_Factory(Provider<SmartBoxUseCase> useCaseProvider) {  
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public SmartBoxListPresenter get() {    
    return new SmartBoxListPresenter(useCaseProvider.get());
  }

  public static SmartBoxListPresenter_Factory create(Provider<SmartBoxUseCase> useCaseProvider) {    
    return new SmartBoxListPresenter_Factory(useCaseProvider);
  }
}
