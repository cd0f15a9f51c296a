/*
 * Sets up Bluetooth Low Energy handling for a smart box screen and checks whether the device can
 * use it. The constructor gets a BluetoothHelper and registers a callback whose handlers are all
 * empty. It then builds a scan filter on SERVICE_UUID and a balanced scan mode.
 * checkSupportBluetooth either shows an incompatibility snackbar, which needs the view to be a
 * BaseFragment, or moves on to the permission check. That check asks the view to open the
 * permission screen only when Bluetooth permission is missing. attachView must be called before
 * checkSupportBluetooth, because both outcomes are reported through the view.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.os.Handler;
import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.presentation.view.SmartBoxView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.helper.BluetoothHelper;

public class SmartBoxPresenter {
    private static final String TAG = "SmartBoxFragment";
    public static final int REQUEST_ENABLE_BLUETOOTH = 0x01;
    /**
     * Only advertisements that carry this service UUID pass the scan filter built in initialize.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("C27E3E5A-CC61-4C1B-A41A-7FCD6B538AE9");
    private SmartBoxView view;
    private BluetoothHelper bluetoothHelper;
    private ArrayList<BluetoothDevice> deviceList;
    private BroadcastReceiver receiver;
    private Handler handler;

    /**
     * All BLE setup runs at injection time, before any view is attached, so none of it may touch
     * view.
     */
    @Inject
    public SmartBoxPresenter() {
        initialize();
    }

    private void initialize() {
        // This must run first, because the callback registration below dereferences
        // bluetoothHelper, which stays null until initVariable assigns it.
        initVariable();
        //BLEのcallbackメソッド
        bluetoothHelper.initCallbacks(new BluetoothHelper.OnConnectBleCallback() {
            @Override
            public void onScanNewDevice(List<BluetoothDevice> devices) {
                //新しくデバイスを発見した場合
            }

            @Override
            public void onStopScan() {
                //スキャンが終わった場合のcallback
            }

            @Override
            public void onWillConnect() {
                //接続しようとする直前
            }

            @Override
            public void onConnect(BluetoothGatt gatt) {
            }

            @Override
            public void onConnecting() {
            }

            @Override
            public void onWriteFailed() {
            }

            @Override
            public void onWriteSuccess(int signal) {
            }

            @Override
            public void onDisConnect() {
            }

            @Override
            public void onConnectFailed() {
                //connect不可
            }
        });


        //デフォルトBeaconScan設定
        ScanFilter scanFilter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(SERVICE_UUID)).build();
        // The list holds a single filter, so a scan using it would report only devices advertising
        // SERVICE_UUID.
        ArrayList<ScanFilter> filters = new ArrayList<>();
        filters.add(scanFilter);
        ScanSettings.Builder scanSettings = new ScanSettings.Builder();
        scanSettings.setScanMode(ScanSettings.SCAN_MODE_BALANCED);
        scanSettings.build();
    }

    private void initVariable() {
        // Assigns the helper that initialize registers its callbacks on and that the support and
        // permission checks query.
        bluetoothHelper = BluetoothHelper.newInstance();
    }

    public void attachView(SmartBoxView view) {
        this.view = view;
        // new Handler() binds to the Looper of the calling thread, so attachView has to be called
        // on a thread that has one, such as the main thread.
        handler = new Handler();
    }

    /**
     * Bluetooth（BLE）サポートしているか確認
     */
    public void checkSupportBluetooth() {
        //Bluetooth(ble)が利用できるか確認
        if (bluetoothHelper.checkSupportBluetooth()) {
            //サポートしている場合は権限チェック
            checkPermission();
        } else {
            //サポートしていない場合はメッセージを出す
            ((BaseFragment) view).showSnackbar(R.string.incompatible_bluetooth);
        }
    }

    /**
     * 権限チェック
     */
    private void checkPermission() {
        //Bluetoothの権限をチェック
        if (!bluetoothHelper.checkPermission()) {
            //権限がない場合は許可画面を出す
            view.showBluetoothPermissionActivity();
        }
    }

}
