/*
 * Fills the @Inject presenter field of a RegistSmartBoxFragment for Dagger. injectMembers asks the
 * Provider for a presenter on each call and passes it to injectPresenter, which writes the field
 * directly. That works only because the field is package-private and this class is in the same
 * package.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.presentation.presenter.RegistSmartBoxPresenter;

public final class RegistSmartBoxFragment_MembersInjector implements MembersInjector<RegistSmartBoxFragment> {
  private final Provider<RegistSmartBoxPresenter> presenterProvider;

  public RegistSmartBoxFragment_MembersInjector(Provider<RegistSmartBoxPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegistSmartBoxFragment> create(Provider<RegistSmartBoxPresenter> presenterProvider) {
    return new RegistSmartBoxFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RegistSmartBoxFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RegistSmartBoxFragment instance, RegistSmartBoxPresenter presenter) {
    instance.presenter = presenter;
  }
}
