/*
 * ConnectView contract with callbacks for connecting, write failure, disconnection, timeout and
 * errors, plus calls to stop scanning, show dialogs and switch fragments.
 */
package jp.co.elrivan.baas.framework.presentation.view;

import java.util.HashMap;

import jp.co.elrivan.baas.framework.presentation.view.base.ConnectView;
import jp.co.elrivan.baas.util.data.FragmentType;

public interface OneTimeOpenView extends ConnectView{
    void connectSmartBox();
    void connectedDevice(boolean isEnable);
    void setIsConnect();
    void writeFailed();
    void disConnectedDevice();
    void showBluetoothPermissionActivity();
    void outOfTime();
    void showCompleteDialog(int titleId, int messageId, int positiveId,int requestId);
    /**
     * params is a raw HashMap, so the compiler checks neither its key nor its value types.
     */
    void changePhotoViewFragment(FragmentType fragmentType, HashMap params);
    void returnError(jp.co.elrivan.baas.framework.domain.entity.child.Error error);
    void updateUnSupportBluetoothView();
    void updateLayout(Object fragment);
    void stopScan();
}
