/*
 * Fills the presenter field of a SmartBoxListFragment from a Provider. injectMembers fetches one
 * presenter per call and assigns it through the static injectPresenter, which can also be called
 * directly with a ready presenter.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.presentation.presenter.SmartBoxListPresenter;

public final class SmartBoxListFragment_MembersInjector implements MembersInjector<SmartBoxListFragment> {
  private final Provider<SmartBoxListPresenter> presenterProvider;

  public SmartBoxListFragment_MembersInjector(Provider<SmartBoxListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SmartBoxListFragment> create(
      Provider<SmartBoxListPresenter> presenterProvider) {
    return new SmartBoxListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SmartBoxListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      SmartBoxListFragment instance, SmartBoxListPresenter presenter) {
    // A direct field write, which works because the presenter field has package access and this
    // class is in the same package.
    instance.presenter = presenter;
  }
}
