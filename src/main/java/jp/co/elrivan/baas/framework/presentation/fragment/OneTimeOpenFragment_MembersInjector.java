/*
 * Sets the presenter field of a OneTimeOpenFragment from a provider, which works because the field
 * is package-private and this class shares its package. create() wraps a provider, injectMembers()
 * fetches a presenter from it on every call, and injectPresenter() assigns one directly.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.presentation.presenter.OneTimeOpenPresenter;

public final class OneTimeOpenFragment_MembersInjector implements MembersInjector<OneTimeOpenFragment> {
  private final Provider<OneTimeOpenPresenter> presenterProvider;

  public OneTimeOpenFragment_MembersInjector(Provider<OneTimeOpenPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OneTimeOpenFragment> create(
      Provider<OneTimeOpenPresenter> presenterProvider) {
    return new OneTimeOpenFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OneTimeOpenFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(OneTimeOpenFragment instance,
      OneTimeOpenPresenter presenter) {
    instance.presenter = presenter;
  }
}
