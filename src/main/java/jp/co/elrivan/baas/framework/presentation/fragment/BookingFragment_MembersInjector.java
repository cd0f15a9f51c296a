/*
 * Sets the presenter field of a BookingFragment from a Provider. BookingFragment.initInject
 * reaches this through the application component. Each injectMembers call asks the provider again,
 * so whether fragments share one presenter depends on how the provider is bound.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.presentation.presenter.BookingPresenter;

public final class BookingFragment_MembersInjector implements MembersInjector<BookingFragment> {
  private final Provider<BookingPresenter> presenterProvider;

  public BookingFragment_MembersInjector(Provider<BookingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BookingFragment> create(
      Provider<BookingPresenter> presenterProvider) {
    return new BookingFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BookingFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * This writes the field directly, so the field must stay non-private and in this package.
   */
  public static void injectPresenter(BookingFragment instance, BookingPresenter presenter) {
    instance.presenter = presenter;
  }
}
