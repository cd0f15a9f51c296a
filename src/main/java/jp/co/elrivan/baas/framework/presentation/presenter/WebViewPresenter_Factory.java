/*
 * Dagger factory whose create returns one shared factory instance, while get builds a new
 * WebViewPresenter on every call.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import dagger.internal.Factory;

public final class WebViewPresenter_Factory implements Factory<WebViewPresenter> {
  private static final WebViewPresenter_Factory INSTANCE = new WebViewPresenter_Factory();

  @Override
  public WebViewPresenter get() {  
    return new WebViewPresenter();
  }

  public static WebViewPresenter_Factory create() {  
    return INSTANCE;
  }
}
