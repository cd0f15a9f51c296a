/*
 * Dagger factory for the dependency-free InitialTermsPresenter. create always returns one shared
 * factory, and its get constructs a new presenter on every call.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import dagger.internal.Factory;

public final class InitialTermsPresenter_Factory implements Factory<InitialTermsPresenter> {

  private static final InitialTermsPresenter_Factory INSTANCE = new InitialTermsPresenter_Factory();

  @Override
  public InitialTermsPresenter get() {  
    return new InitialTermsPresenter();
  }

  public static InitialTermsPresenter_Factory create() {  
    return INSTANCE;
  }
}
