/*
 * Startup routing contract: besides passing a User to the drawer, it offers one call for each
 * destination fragment.
 */
package jp.co.elrivan.baas.framework.presentation.view;

import jp.co.elrivan.baas.framework.domain.entity.child.User;

public interface SplashView {

    void updateDrawer(User user);
    void changeInitialTermsFragment();
    void changeOneTimeFragment();
    void changeLoginFragment();
    void changeRootFragment();
    void changeUpdatePasswordFragment();
}
