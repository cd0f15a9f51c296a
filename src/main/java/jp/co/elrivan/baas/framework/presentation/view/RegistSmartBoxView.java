/*
 * Receives a list of BluetoothDevice objects for its adapter, connection state changes, a case
 * where no smartbox exists, and a completion dialog request.
 */
package jp.co.elrivan.baas.framework.presentation.view;

import android.bluetooth.BluetoothDevice;

import java.util.List;

import jp.co.elrivan.baas.framework.presentation.view.base.ConnectView;

public interface RegistSmartBoxView extends ConnectView{
    void updateRecyclerAdapter(List<BluetoothDevice> deviceList);
    void connectedDevice();
    void disConnectedDevice();
    void notExistSmartBox();
    void showCompleteDialog(int titleId, int messageId, int positiveId,int requestId);
}
