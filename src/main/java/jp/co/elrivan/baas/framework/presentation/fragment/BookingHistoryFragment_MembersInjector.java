/*
 * Puts a BookingHistoryPresenter into a BookingHistoryFragment's field, taking a value from the
 * provider on each injectMembers call. The fragment triggers this through the application
 * component in initInject, before it attaches itself to the presenter.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.presentation.presenter.BookingHistoryPresenter;

public final class BookingHistoryFragment_MembersInjector implements MembersInjector<BookingHistoryFragment> {
  private final Provider<BookingHistoryPresenter> presenterProvider;

  public BookingHistoryFragment_MembersInjector(Provider<BookingHistoryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BookingHistoryFragment> create(
      Provider<BookingHistoryPresenter> presenterProvider) {
    return new BookingHistoryFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BookingHistoryFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * This is a direct field write, so the fragment's presenter field must stay non-private and in
   * this package for it to compile.
   */
  public static void injectPresenter(
      BookingHistoryFragment instance, BookingHistoryPresenter presenter) {
    instance.presenter = presenter;
  }
}
