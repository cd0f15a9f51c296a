/*
 * One callback, updatedPassword, added on top of ConnectView.
 */
package jp.co.elrivan.baas.framework.presentation.view;

import jp.co.elrivan.baas.framework.presentation.view.base.ConnectView;

public interface UpdatePasswordView extends ConnectView{
    void updatedPassword();
}
