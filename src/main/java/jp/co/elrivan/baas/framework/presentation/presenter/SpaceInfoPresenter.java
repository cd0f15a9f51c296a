/*
 * Keeps the space info view and a subscription container between attachView and detachView; no
 * requests are made yet. attachView must come first, because detachView clears the container that
 * attachView creates.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import javax.inject.Inject;

import jp.co.elrivan.baas.framework.presentation.view.SpaceInfoView;

import rx.subscriptions.CompositeSubscription;

public class SpaceInfoPresenter {
    private CompositeSubscription subscription;
    private SpaceInfoView view;

    @Inject
    public SpaceInfoPresenter() {
    }

    public void attachView(SpaceInfoView view) {
        this.view = view;
        subscription = new CompositeSubscription();
    }

    public void detachView() {
        subscription.clear();
    }
}
