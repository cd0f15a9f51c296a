/*
 * Dagger factory for SmartBoxPresenter: since the presenter has no dependencies, one shared
 * factory instance serves every request, and get builds a new presenter on each call.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import dagger.internal.Factory;

public final class SmartBoxPresenter_Factory implements Factory<SmartBoxPresenter> {
  private static final SmartBoxPresenter_Factory INSTANCE = new SmartBoxPresenter_Factory();

  @Override
  public SmartBoxPresenter get() {
    return new SmartBoxPresenter();
  }

  public static SmartBoxPresenter_Factory create() {
    return INSTANCE;
  }
}
