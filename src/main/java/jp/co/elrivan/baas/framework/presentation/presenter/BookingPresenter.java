/*
 * Holds the BookingView passed to attachView and does nothing else. It needs no dependencies to
 * construct.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import javax.inject.Inject;

import jp.co.elrivan.baas.framework.presentation.view.BookingView;

public class BookingPresenter {

    private BookingView view;

    @Inject
    public BookingPresenter() {

    }

    public void attachView(BookingView view) {
        this.view = view;
    }



}
