/*
 * A narrower OneTimeOpenView: connectedDevice takes no flag, and there are no timeout, error,
 * layout or unsupported-device callbacks, while scan stopping and dialogs remain.
 */
package jp.co.elrivan.baas.framework.presentation.view;

import java.util.HashMap;

import jp.co.elrivan.baas.framework.presentation.view.base.ConnectView;
import jp.co.elrivan.baas.util.data.FragmentType;

public interface SmartBoxOpenView extends ConnectView{
    void connectedDevice();
    void setIsConnect();
    void writeFailed();
    void disConnectedDevice();
    void changePhotoViewFragment(FragmentType fragmentType, HashMap params);
    void showBluetoothPermissionActivity();
    void showCompleteDialog(int titleId, int messageId, int positiveId,int requestId);
    void stopScan();
}
