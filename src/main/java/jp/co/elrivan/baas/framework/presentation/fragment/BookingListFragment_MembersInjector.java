/*
 * Sets the BookingListPresenter field of a BookingListFragment from a Provider, pulling a value
 * from it on each injectMembers call. BookingListFragment.initInject reaches this through the
 * application component, before the fragment attaches to the presenter.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.presentation.presenter.BookingListPresenter;

public final class BookingListFragment_MembersInjector implements MembersInjector<BookingListFragment> {
  private final Provider<BookingListPresenter> presenterProvider;

  public BookingListFragment_MembersInjector(Provider<BookingListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BookingListFragment> create(
      Provider<BookingListPresenter> presenterProvider) {
    return new BookingListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BookingListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * This assigns the field directly, so the field has to remain non-private within the same
   * package.
   */
  public static void injectPresenter(
      BookingListFragment instance, BookingListPresenter presenter) {
    instance.presenter = presenter;
  }
}
