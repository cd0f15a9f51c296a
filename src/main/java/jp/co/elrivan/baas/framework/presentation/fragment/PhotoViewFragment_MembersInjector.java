/*
 * Fills PhotoViewFragment's injected presenter field. injectMembers gets a presenter from the
 * provider on each call and hands it to the static injectPresenter, which writes it straight into
 * the package-visible field.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.elrivan.baas.framework.presentation.presenter.PhotViewPresenter;

public final class PhotoViewFragment_MembersInjector implements MembersInjector<PhotoViewFragment> {
  private final Provider<PhotViewPresenter> presenterProvider;

  public PhotoViewFragment_MembersInjector(Provider<PhotViewPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PhotoViewFragment> create(Provider<PhotViewPresenter> presenterProvider) {
    return new PhotoViewFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PhotoViewFragment instance) {
    // Called during initialize, before initPresenter uses the field.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PhotoViewFragment instance, PhotViewPresenter presenter) {
    instance.presenter = presenter;
  }
}
