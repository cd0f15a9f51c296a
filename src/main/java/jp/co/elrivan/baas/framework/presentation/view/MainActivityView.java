/*
 * Progress and header controls: the right and left header regions take an int visibility, and the
 * center takes only a title.
 */
package jp.co.elrivan.baas.framework.presentation.view;

public interface MainActivityView {
    void showProgress();
    void hideProgress();
    void updateHeaderView(boolean isVisible);
    void updateHeaderRightView(int visibility,String text);
    void updateHeaderLeftView(int visibility);
    void updateHeaderCenterView(String title);
}
