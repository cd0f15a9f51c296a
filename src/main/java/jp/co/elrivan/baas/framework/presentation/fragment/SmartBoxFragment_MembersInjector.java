/*
 * Fills SmartBoxFragment's presenter field: the constructor and create only store the provider,
 * and a presenter is fetched each time injectMembers runs.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.presentation.presenter.SmartBoxPresenter;

public final class SmartBoxFragment_MembersInjector implements MembersInjector<SmartBoxFragment> {
  private final Provider<SmartBoxPresenter> presenterProvider;

  public SmartBoxFragment_MembersInjector(Provider<SmartBoxPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SmartBoxFragment> create(
      Provider<SmartBoxPresenter> presenterProvider) {
      return new SmartBoxFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SmartBoxFragment instance) {
    // Each injection asks the provider again and hands the result to injectPresenter, which writes
    // the field with no checks.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SmartBoxFragment instance, SmartBoxPresenter presenter) {
    instance.presenter = presenter;
  }
}
