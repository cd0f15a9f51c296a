/*
 * Builds SmartBoxOpenPresenter instances for injection from two providers, one for the booking use
 * case and one for the smart box use case. Each get() pulls one of each and returns a new
 * presenter. Because that constructor creates an Android Handler, get() must run on a thread with
 * a Looper. create() is a static shortcut for the constructor.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.domain.usecase.BookingUseCase;
import jp.co.elrivan.baas.framework.domain.usecase.SmartBoxUseCase;

public final class SmartBoxOpenPresenter_Factory
    implements Factory<SmartBoxOpenPresenter> {
  private final Provider<BookingUseCase> bookingUseCaseProvider;

  private final Provider<SmartBoxUseCase> smartBoxUseCaseProvider;

  public SmartBoxOpenPresenter_Factory(
      Provider<BookingUseCase> bookingUseCaseProvider,
      Provider<SmartBoxUseCase> smartBoxUseCaseProvider) {
    this.bookingUseCaseProvider = bookingUseCaseProvider;
    this.smartBoxUseCaseProvider = smartBoxUseCaseProvider;
  }

  @Override
  public SmartBoxOpenPresenter get() {
    return new SmartBoxOpenPresenter(
        bookingUseCaseProvider.get(), smartBoxUseCaseProvider.get());
  }

  public static SmartBoxOpenPresenter_Factory create(
      Provider<BookingUseCase> bookingUseCaseProvider,
      Provider<SmartBoxUseCase> smartBoxUseCaseProvider) {
    return new SmartBoxOpenPresenter_Factory(
        bookingUseCaseProvider, smartBoxUseCaseProvider);
  }
}
