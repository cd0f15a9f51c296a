/*
 * Fills the presenter field of a SmartBoxOpenFragment from a Provider. injectMembers fetches one
 * presenter per call and assigns it through the static injectPresenter, which can also be called
 * directly with a ready presenter.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.presentation.presenter.SmartBoxOpenPresenter;

public final class SmartBoxOpenFragment_MembersInjector implements MembersInjector<SmartBoxOpenFragment> {
  private final Provider<SmartBoxOpenPresenter> presenterProvider;

  public SmartBoxOpenFragment_MembersInjector(Provider<SmartBoxOpenPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SmartBoxOpenFragment> create(
      Provider<SmartBoxOpenPresenter> presenterProvider) {
    return new SmartBoxOpenFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SmartBoxOpenFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      SmartBoxOpenFragment instance, SmartBoxOpenPresenter presenter) {
    // A direct field write, so SmartBoxOpenFragment's presenter field must be reachable from this
    // package.
    instance.presenter = presenter;
  }
}
