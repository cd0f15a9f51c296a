/*
 * Builds SmartBoxInfoPresenter instances for Dagger from two providers. The static create wraps
 * the providers, and each get call pulls use cases from them and constructs a new presenter, so
 * nothing is cached here.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.domain.usecase.BookingUseCase;
import jp.co.elrivan.baas.framework.domain.usecase.SmartBoxUseCase;

public final class SmartBoxInfoPresenter_Factory implements Factory<SmartBoxInfoPresenter> {
  private final Provider<SmartBoxUseCase> smartBoxUseCaseProvider;

  private final Provider<BookingUseCase> bookingUseCaseProvider;

  public SmartBoxInfoPresenter_Factory(Provider<SmartBoxUseCase> smartBoxUseCaseProvider,
      Provider<BookingUseCase> bookingUseCaseProvider) {
    this.smartBoxUseCaseProvider = smartBoxUseCaseProvider;
    this.bookingUseCaseProvider = bookingUseCaseProvider;
  }

  /**
   * Each call asks both providers for their current instances and returns a new presenter with its
   * own subscription, Bluetooth helper and handler.
   */
  @Override
  public SmartBoxInfoPresenter get() {
    return new SmartBoxInfoPresenter(
        smartBoxUseCaseProvider.get(), bookingUseCaseProvider.get());
  }

  public static SmartBoxInfoPresenter_Factory create(
      Provider<SmartBoxUseCase> smartBoxUseCaseProvider,
      Provider<BookingUseCase> bookingUseCaseProvider) {
    return new SmartBoxInfoPresenter_Factory(smartBoxUseCaseProvider, bookingUseCaseProvider);
  }
}
