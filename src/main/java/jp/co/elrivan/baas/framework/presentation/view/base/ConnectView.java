/*
 * Extends FragmentView with show and hide progress calls shared by the many screen contracts that
 * extend it.
 */
package jp.co.elrivan.baas.framework.presentation.view.base;

public interface ConnectView extends FragmentView {

    void showProgress();
    void hideProgress();
}
