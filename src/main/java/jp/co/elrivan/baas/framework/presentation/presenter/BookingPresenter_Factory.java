/*
 * Dagger factory for the dependency-free BookingPresenter. create always returns the one shared
 * factory, whose get builds a new presenter on each call.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import dagger.internal.Factory;

public final class BookingPresenter_Factory implements Factory<BookingPresenter> {

  private static final BookingPresenter_Factory INSTANCE = new BookingPresenter_Factory();

  @Override
  public BookingPresenter get() {  
    return new BookingPresenter();
  }

  public static BookingPresenter_Factory create() {  
    return INSTANCE;
  }
}
