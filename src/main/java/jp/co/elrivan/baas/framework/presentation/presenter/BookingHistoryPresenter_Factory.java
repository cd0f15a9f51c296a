/*
 * Dagger factory for BookingHistoryPresenter. create wraps the use-case provider, and each get
 * asks that provider for a BookingUseCase and builds a new presenter around it, so this factory
 * never shares presenters.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.domain.usecase.BookingUseCase;

public final class BookingHistoryPresenter_Factory implements Factory<BookingHistoryPresenter> {
  private final Provider<BookingUseCase> useCaseProvider;

  public BookingHistoryPresenter_Factory(Provider<BookingUseCase> useCaseProvider) {  
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public BookingHistoryPresenter get() {  
    return new BookingHistoryPresenter(useCaseProvider.get());
  }

  public static BookingHistoryPresenter_Factory create(Provider<BookingUseCase> useCaseProvider) {  
    return new BookingHistoryPresenter_Factory(useCaseProvider);
  }
}
