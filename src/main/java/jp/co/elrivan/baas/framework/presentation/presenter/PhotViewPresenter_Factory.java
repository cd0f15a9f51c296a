/*
 * Supplies PhotViewPresenter through one shared factory instance, while get() builds a new
 * presenter on every call.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import dagger.internal.Factory;

public final class PhotViewPresenter_Factory implements Factory<PhotViewPresenter> {
  private static final PhotViewPresenter_Factory INSTANCE = new PhotViewPresenter_Factory();

  @Override
  public PhotViewPresenter get() {
    return new PhotViewPresenter();
  }

  public static PhotViewPresenter_Factory create() {
    return INSTANCE;
  }
}
