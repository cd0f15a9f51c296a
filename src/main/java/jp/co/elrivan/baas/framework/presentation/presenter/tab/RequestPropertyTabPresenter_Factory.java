/*
 * Dagger factory whose create returns one shared factory instance, while get builds a new
 * RequestPropertyTabPresenter with fresh history lists on every call.
 */
package jp.co.elrivan.baas.framework.presentation.presenter.tab;

import dagger.internal.Factory;

public final class RequestPropertyTabPresenter_Factory implements Factory<RequestPropertyTabPresenter> {
  private static final RequestPropertyTabPresenter_Factory INSTANCE = new RequestPropertyTabPresenter_Factory();

  @Override
  public RequestPropertyTabPresenter get() {  
    return new RequestPropertyTabPresenter();
  }

  public static RequestPropertyTabPresenter_Factory create() {  
    return INSTANCE;
  }
}
