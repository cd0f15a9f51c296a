/*
 * Fills the presenter field of a SpaceInfoFragment from a Provider. injectMembers fetches one
 * presenter per call and assigns it through the static injectPresenter, which can also be called
 * directly with a ready presenter.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.presentation.presenter.SpaceInfoPresenter;

public final class SpaceInfoFragment_MembersInjector implements MembersInjector<SpaceInfoFragment> {
  private final Provider<SpaceInfoPresenter> presenterProvider;

  public SpaceInfoFragment_MembersInjector(Provider<SpaceInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SpaceInfoFragment> create(
      Provider<SpaceInfoPresenter> presenterProvider) {
    return new SpaceInfoFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SpaceInfoFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      SpaceInfoFragment instance, SpaceInfoPresenter presenter) {
    // A direct field write, which works because SpaceInfoFragment declares presenter with package
    // access.
    instance.presenter = presenter;
  }
}
