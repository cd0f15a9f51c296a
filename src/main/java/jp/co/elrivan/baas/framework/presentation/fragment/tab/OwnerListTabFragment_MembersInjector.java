/*
 * Sets the presenter field of an OwnerListTabFragment for Dagger. injectMembers takes a new value
 * from the stored provider on each call and hands it to the static injectPresenter, which assigns
 * the package-private field.
 */
package jp.co.elrivan.baas.framework.presentation.fragment.tab;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.presentation.presenter.tab.OwnerListTabPresenter;

public final class OwnerListTabFragment_MembersInjector implements MembersInjector<OwnerListTabFragment> {
  private final Provider<OwnerListTabPresenter> presenterProvider;

  public OwnerListTabFragment_MembersInjector(Provider<OwnerListTabPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OwnerListTabFragment> create(Provider<OwnerListTabPresenter> presenterProvider) {  
      return new OwnerListTabFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OwnerListTabFragment instance) {  
    injectPresenter(instance, presenterProvider.get());
  }
  
  /**
   * Static, so the field can be written without an injector instance. It replaces any presenter
   * already held by the fragment.
   */
  public static void injectPresenter(OwnerListTabFragment instance, OwnerListTabPresenter presenter) {
    instance.presenter = presenter;
  }
}
