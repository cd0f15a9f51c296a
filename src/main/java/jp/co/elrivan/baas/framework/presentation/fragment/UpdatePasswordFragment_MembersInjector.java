/*
 * Fills the presenter field of an UpdatePasswordFragment from a Provider. injectMembers takes one
 * instance from the provider per call and stores it through the static injectPresenter.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.presentation.presenter.UpdatePasswordPresenter;

public final class UpdatePasswordFragment_MembersInjector implements MembersInjector<UpdatePasswordFragment> {
  private final Provider<UpdatePasswordPresenter> presenterProvider;

  public UpdatePasswordFragment_MembersInjector(Provider<UpdatePasswordPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UpdatePasswordFragment> create(Provider<UpdatePasswordPresenter> presenterProvider) {
    return new UpdatePasswordFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UpdatePasswordFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the package-private field directly, which works because this class shares the
   * fragment's package.
   */
  public static void injectPresenter(UpdatePasswordFragment instance,
      UpdatePasswordPresenter presenter) {
    instance.presenter = presenter;
  }
}
