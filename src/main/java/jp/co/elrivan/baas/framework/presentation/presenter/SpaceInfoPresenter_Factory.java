/*
 * Dagger factory for SpaceInfoPresenter; with no dependencies, one shared factory instance is
 * enough, and get returns a new presenter on each call.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import dagger.internal.Factory;

public final class SpaceInfoPresenter_Factory implements Factory<SpaceInfoPresenter> {
  private static final SpaceInfoPresenter_Factory INSTANCE = new SpaceInfoPresenter_Factory();

  @Override
  public SpaceInfoPresenter get() {
    return new SpaceInfoPresenter();
  }

  public static SpaceInfoPresenter_Factory create() {
    return INSTANCE;
  }
}
