/*
 * Sets the presenter field of a RequestPropertyTabFragment for Dagger. injectMembers pulls a fresh
 * presenter from the stored provider on every call and passes it to the static injectPresenter,
 * which writes the package-private field directly.
 */
package jp.co.elrivan.baas.framework.presentation.fragment.tab;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.presentation.presenter.tab.RequestPropertyTabPresenter;

public final class RequestPropertyTabFragment_MembersInjector implements MembersInjector<RequestPropertyTabFragment> {
  private final Provider<RequestPropertyTabPresenter> presenterProvider;

  public RequestPropertyTabFragment_MembersInjector(Provider<RequestPropertyTabPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RequestPropertyTabFragment> create(Provider<RequestPropertyTabPresenter> presenterProvider) {  
      return new RequestPropertyTabFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RequestPropertyTabFragment instance) {  
    injectPresenter(instance, presenterProvider.get());
  }
  
  /**
   * Static, so the field can be written without an injector instance. It overwrites any presenter
   * the fragment already holds.
   */
  public static void injectPresenter(RequestPropertyTabFragment instance, RequestPropertyTabPresenter presenter) {
    instance.presenter = presenter;
  }
}
