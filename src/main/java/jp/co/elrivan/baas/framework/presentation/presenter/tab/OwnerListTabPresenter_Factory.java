/*
 * Dagger factory whose create returns one shared factory instance, while get builds a new
 * OwnerListTabPresenter on every call.
 */
package jp.co.elrivan.baas.framework.presentation.presenter.tab;

import dagger.internal.Factory;

public final class OwnerListTabPresenter_Factory implements Factory<OwnerListTabPresenter> {
  private static final OwnerListTabPresenter_Factory INSTANCE = new OwnerListTabPresenter_Factory();

  @Override
  public OwnerListTabPresenter get() {  
    return new OwnerListTabPresenter();
  }

  public static OwnerListTabPresenter_Factory create() {  
    return INSTANCE;
  }
}
