/*
 * Fills the @Inject presenter field of a RootFragment for Dagger. Each injectMembers call takes a
 * presenter from the Provider and injectPresenter assigns it, which relies on the field being
 * package-private in this same package.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.presentation.presenter.RootPresenter;

public final class RootFragment_MembersInjector implements MembersInjector<RootFragment> {
  private final Provider<RootPresenter> presenterProvider;

  public RootFragment_MembersInjector(Provider<RootPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RootFragment> create(Provider<RootPresenter> presenterProvider) {
    return new RootFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RootFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RootFragment instance, RootPresenter presenter) {
    instance.presenter = presenter;
  }
}
