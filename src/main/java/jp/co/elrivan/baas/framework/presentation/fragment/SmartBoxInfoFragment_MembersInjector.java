/*
 * Sets SmartBoxInfoFragment's presenter field from a Provider; create and the constructor just
 * keep the provider, and no presenter is obtained until injectMembers is called.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.presentation.presenter.SmartBoxInfoPresenter;

public final class SmartBoxInfoFragment_MembersInjector implements MembersInjector<SmartBoxInfoFragment> {
  private final Provider<SmartBoxInfoPresenter> presenterProvider;

  public SmartBoxInfoFragment_MembersInjector(Provider<SmartBoxInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SmartBoxInfoFragment> create(
      Provider<SmartBoxInfoPresenter> presenterProvider) {
      return new SmartBoxInfoFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SmartBoxInfoFragment instance) {
    // A new get() call is made on every injection, and injectPresenter can also be called on its
    // own to assign a given presenter directly.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SmartBoxInfoFragment instance, SmartBoxInfoPresenter presenter) {
    instance.presenter = presenter;
  }
}
