/*
 * Receives an ArrayList of BluetoothDevice for its adapter and can be asked to open a permission
 * activity.
 */
package jp.co.elrivan.baas.framework.presentation.view;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;

import jp.co.elrivan.baas.framework.presentation.view.base.ConnectView;

public interface SmartBoxView extends ConnectView{
    void updateRecyclerAdapter(ArrayList<BluetoothDevice> deviceList);
    void showBluetoothPermissionActivity();
}
