/*
 * Detail screen contract: a presenter fills it from a Smartbox, passes an int role, and reports
 * connection, write failure, disconnection and deletion, besides permission, unsupported-device,
 * dialog and fragment calls.
 */
package jp.co.elrivan.baas.framework.presentation.view;

import java.util.HashMap;

import jp.co.elrivan.baas.framework.domain.entity.child.Smartbox;
import jp.co.elrivan.baas.framework.presentation.view.base.ConnectView;
import jp.co.elrivan.baas.util.data.FragmentType;

public interface SmartBoxInfoView extends ConnectView{
    void updateSmartBoxInfo(Smartbox smartbox);
    void connectedDevice(boolean isEnable);
    void setIsConnect();
    void writeFailed();
    void disConnectedDevice();
    void changePhotoViewFragment(FragmentType fragmentType, HashMap params);
    void deletedSmartBox();
    void setRole(int role);
    void showBluetoothPermissionActivity();
    void updateUnSupportBluetoothView();
    void showCompleteDialog(int titleId, int messageId, int positiveId,int requestId);
}
