/*
 * Fills the presenter field of a SmartBoxVideoFragment from a Provider. injectMembers fetches one
 * presenter per call and assigns it through the static injectPresenter, which can also be called
 * directly with a ready presenter.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.presentation.presenter.SmartBoxVideoPresenter;

public final class SmartBoxVideoFragment_MembersInjector implements MembersInjector<SmartBoxVideoFragment> {
  private final Provider<SmartBoxVideoPresenter> presenterProvider;

  public SmartBoxVideoFragment_MembersInjector(Provider<SmartBoxVideoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SmartBoxVideoFragment> create(
      Provider<SmartBoxVideoPresenter> presenterProvider) {
    return new SmartBoxVideoFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SmartBoxVideoFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      SmartBoxVideoFragment instance, SmartBoxVideoPresenter presenter) {
    // A direct field write, which works because the presenter field in SmartBoxVideoFragment has
    // package access.
    instance.presenter = presenter;
  }
}
