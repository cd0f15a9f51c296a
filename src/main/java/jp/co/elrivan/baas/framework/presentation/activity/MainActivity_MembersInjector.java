/*
 * Sets MainActivity's presenter through Dagger's MembersInjector contract. injectMembers asks the
 * provider for a presenter on each call and hands it to the static injectPresenter, which writes
 * the field directly.
 */
package jp.co.elrivan.baas.framework.presentation.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.presentation.presenter.MainPresenter;

/**
 * Fills the presenter field of MainActivity from a Provider.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainPresenter> presenterProvider;

  public MainActivity_MembersInjector(Provider<MainPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<MainPresenter> presenterProvider) {
    return new MainActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MainActivity instance, MainPresenter presenter) {
    // Assigns the field directly, so presenter must not be private and must stay visible to this
    // package.
    instance.presenter = presenter;
  }
}
