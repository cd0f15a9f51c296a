/*
 * Dagger factory whose create returns one shared factory instance, while get builds a new
 * MyPageTabPresenter on every call.
 */
package jp.co.elrivan.baas.framework.presentation.presenter.tab;

import dagger.internal.Factory;

public final class MyPageTabPresenter_Factory implements Factory<MyPageTabPresenter> {
  private static final MyPageTabPresenter_Factory INSTANCE = new MyPageTabPresenter_Factory();

  @Override
  public MyPageTabPresenter get() {  
    return new MyPageTabPresenter();
  }

  public static MyPageTabPresenter_Factory create() {  
    return INSTANCE;
  }
}
