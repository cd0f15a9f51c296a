/*
 * Puts an InitialTermsPresenter from a Provider into the package-private field of an
 * InitialTermsFragment, asking the provider again each time injectMembers runs.
 * InitialTermsFragment.initInject triggers this through the application component. The attachView
 * call in initPresenter depends on this injection having already happened.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.presentation.presenter.InitialTermsPresenter;

public final class InitialTermsFragment_MembersInjector implements MembersInjector<InitialTermsFragment> {
  private final Provider<InitialTermsPresenter> presenterProvider;

  public InitialTermsFragment_MembersInjector(Provider<InitialTermsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InitialTermsFragment> create(
      Provider<InitialTermsPresenter> presenterProvider) {
    return new InitialTermsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(InitialTermsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * This writes the field directly, so it needs the fragment's presenter field to stay non-private
   * in this package.
   */
  public static void injectPresenter(
      InitialTermsFragment instance, InitialTermsPresenter presenter) {
    instance.presenter = presenter;
  }
}
