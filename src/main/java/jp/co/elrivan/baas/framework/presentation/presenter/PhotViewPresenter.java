/*
 * Holds the PhotoView set by attachView; it has no other state or behavior.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import javax.inject.Inject;

import jp.co.elrivan.baas.framework.presentation.view.PhotoView;

public class PhotViewPresenter {

    private PhotoView view;

    @Inject
    public PhotViewPresenter() {
    }

    public void attachView(PhotoView view) {
        this.view = view;
    }
}
