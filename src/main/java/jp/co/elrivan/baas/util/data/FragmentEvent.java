/*
 * Events a fragment can raise toward the main screen, each bound to one MainPresenter call through
 * its own apply override, so dispatch needs no switch: event.apply(presenter, payload). Only two
 * events use the payload: UPDATE_HEADER casts it to HeaderData and UPDATE_ROOT_VIEW passes it
 * through unchanged.
 */
package jp.co.elrivan.baas.util.data;

import jp.co.elrivan.baas.framework.presentation.presenter.MainPresenter;

public enum FragmentEvent {

    SHOW_PROGRESS() {
        @Override
        public void apply(MainPresenter presenter, Object object) {
            presenter.showProgress();
        }
    },
    HIDE_PROGRESS() {
        @Override
        public void apply(MainPresenter presenter, Object object) {
            presenter.hideProgress();
        }
    },
    UPDATE_HEADER() {
        @Override
        public void apply(MainPresenter presenter, Object object) {
            // A payload of any other type throws ClassCastException here; null passes the cast and
            // reaches updateHeader as null.
            presenter.updateHeader((HeaderData) object);
        }
    },
    UPDATE_ROOT_VIEW() {
        @Override
        public void apply(MainPresenter presenter, Object object) {
            presenter.updateRootView(object);
        }
    },
    SHOW_TAB() {
        @Override
        public void apply(MainPresenter presenter, Object object) {
            presenter.showTab();
        }
    },
    HIDE_TAB() {
        @Override
        public void apply(MainPresenter presenter, Object object) {
            presenter.hideTab();
        }
    },
    /**
     * The drawer events map to drawerOpen, drawerClose, drawerEnable and drawerDisable; like the
     * progress and tab events they come in on/off pairs.
     */
    SHOW_DRAWER() {
        @Override
        public void apply(MainPresenter presenter, Object object) {
            presenter.drawerOpen();
        }
    },
    CLOSE_DRAWER() {
        @Override
        public void apply(MainPresenter presenter, Object object) {
            presenter.drawerClose();
        }
    },
    ENABLE_DRAWER() {
        @Override
        public void apply(MainPresenter presenter, Object object) {
            presenter.drawerEnable();
        }
    },
    DISABLE_DRAWER() {
        @Override
        public void apply(MainPresenter presenter, Object object) {
            presenter.drawerDisable();
        }
    };

    /**
     * イベント毎の処理
     * @param presenter
     * @param object
     */
    public abstract void apply(MainPresenter presenter, Object object);

}
