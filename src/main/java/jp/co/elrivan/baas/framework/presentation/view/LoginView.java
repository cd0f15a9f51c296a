/*
 * Adds to ConnectView a call passing a User for the drawer and one switching to a password-update
 * fragment.
 */
package jp.co.elrivan.baas.framework.presentation.view;

import jp.co.elrivan.baas.framework.domain.entity.child.User;
import jp.co.elrivan.baas.framework.presentation.view.base.ConnectView;

public interface LoginView extends ConnectView{

    void updateDrawer(User user);
    void changeUpdatePasswordFragment();
}
