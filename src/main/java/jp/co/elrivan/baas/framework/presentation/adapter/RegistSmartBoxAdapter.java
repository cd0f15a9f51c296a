package jp.co.elrivan.baas.framework.presentation.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.elrivan.baas.util.listener.RecyclerListener;

/**
 * Lists the smart boxes found by a BLE scan on the register screen: the Bluetooth device list,
 * fed with the scan's List.
 */
public class RegistSmartBoxAdapter extends BluetoothListAdapter {

    public RegistSmartBoxAdapter(Context context, RecyclerListener listener, List<BluetoothDevice> list) {
        super(context, listener, list == null ? null : new ArrayList<>(list));
    }

    public void setList(List<BluetoothDevice> list) {
        super.setList(list == null ? null : new ArrayList<>(list));
    }
}
