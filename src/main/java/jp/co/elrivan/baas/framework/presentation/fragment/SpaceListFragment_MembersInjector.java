/*
 * Fills the presenter field of a SpaceListFragment from a Provider. injectMembers takes one
 * instance from the provider per call and stores it through the static injectPresenter.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.presentation.presenter.SpaceListPresenter;

public final class SpaceListFragment_MembersInjector implements MembersInjector<SpaceListFragment> {
  private final Provider<SpaceListPresenter> presenterProvider;

  public SpaceListFragment_MembersInjector(Provider<SpaceListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SpaceListFragment> create(Provider<SpaceListPresenter> presenterProvider) {
    return new SpaceListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SpaceListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the package-private field directly, which works because this class sits in the
   * fragment's own package.
   */
  public static void injectPresenter(SpaceListFragment instance, SpaceListPresenter presenter) {
    instance.presenter = presenter;
  }
}
