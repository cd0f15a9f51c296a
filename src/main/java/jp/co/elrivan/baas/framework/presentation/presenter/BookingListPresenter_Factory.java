/*
 * Dagger factory for BookingListPresenter. create wraps the use-case provider, and every get
 * fetches a BookingUseCase from it and constructs a new presenter, so this factory never shares
 * instances.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.domain.usecase.BookingUseCase;

public final class BookingListPresenter_Factory implements Factory<BookingListPresenter> {
  private final Provider<BookingUseCase> useCaseProvider;

  public BookingListPresenter_Factory(Provider<BookingUseCase> useCaseProvider) {  
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public BookingListPresenter get() {  
    return new BookingListPresenter(useCaseProvider.get());
  }

  public static BookingListPresenter_Factory create(Provider<BookingUseCase> useCaseProvider) {  
    return new BookingListPresenter_Factory(useCaseProvider);
  }
}
