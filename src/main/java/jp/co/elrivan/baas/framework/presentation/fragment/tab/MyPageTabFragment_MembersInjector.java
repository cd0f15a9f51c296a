/*
 * Sets the presenter field of a MyPageTabFragment for Dagger. injectMembers takes a fresh value
 * from the stored provider on each call and passes it to the static injectPresenter, which writes
 * the package-private field directly.
 */
package jp.co.elrivan.baas.framework.presentation.fragment.tab;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.presentation.presenter.tab.MyPageTabPresenter;

public final class MyPageTabFragment_MembersInjector implements MembersInjector<MyPageTabFragment> {
  private final Provider<MyPageTabPresenter> presenterProvider;

  public MyPageTabFragment_MembersInjector(Provider<MyPageTabPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyPageTabFragment> create(Provider<MyPageTabPresenter> presenterProvider) {  
      return new MyPageTabFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyPageTabFragment instance) {  
    injectPresenter(instance, presenterProvider.get());
  }
  
  /**
   * Static, so the field can be written without an injector instance. It overwrites any presenter
   * already set.
   */
  public static void injectPresenter(MyPageTabFragment instance, MyPageTabPresenter presenter) {
    instance.presenter = presenter;
  }
}
