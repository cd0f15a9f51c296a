/*
 * Fills OwnerListFragment's injected presenter field. injectMembers obtains one presenter from the
 * provider on each call and passes it to the static injectPresenter, which assigns it directly to
 * the package-visible field.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.presentation.presenter.OwnerListPresenter;

public final class OwnerListFragment_MembersInjector implements MembersInjector<OwnerListFragment> {
  private final Provider<OwnerListPresenter> presenterProvider;

  public OwnerListFragment_MembersInjector(Provider<OwnerListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OwnerListFragment> create(Provider<OwnerListPresenter> presenterProvider) {
    return new OwnerListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OwnerListFragment instance) {
    // Each call asks the provider again, so each instance gets whatever instance the provider
    // returns at that time.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(OwnerListFragment instance, OwnerListPresenter presenter) {
    instance.presenter = presenter;
  }
}
