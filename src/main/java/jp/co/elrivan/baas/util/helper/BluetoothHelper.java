/*
 * Wraps Android BLE for one kind of peripheral: newInstance looks up the adapter and scanner, scan
 * reports found devices through an OnConnectBleCallback, and the connect methods open a GATT link
 * whose events arrive in bluetoothGattCallback. Once connected, the callback waits, discovers
 * services and reads a device-info characteristic, and the caller then passes the connected
 * BluetoothGatt to unLockDevice, change_signal_strength or notifyDevice. Writes finish
 * asynchronously, and WRITE_MODE, set just before each write, tells onCharacteristicWrite whether
 * to follow with a battery read, notify onDataModifiedListener, or do nothing. The callback,
 * bluetoothGatt and deviceList fields are shared between the public methods and the system
 * callbacks, and scan, ConnectWithCallback and directConnect each replace the stored callback.
 */
package jp.co.elrivan.baas.util.helper;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import jp.syteren.libs.data.ContextData;
import jp.syteren.libs.log.Logger;

/**
 * Bluetooth用のヘルパークラス
 * NOTE: android5.0以上が必須
 */
public class BluetoothHelper {
    private static final String TAG = "BluetoothHelper";

    // 定数
    private UUID SIGNAL_STRENGTH_UUID;
    private UUID CHANGE_SIGNAL_STRENGTH_SERVICE;
    /**
     * Each UUID pair is a service and a characteristic looked up inside it: unlock and strength
     * writes use UNLOCK_*, UP/DOWN writes and notifications use MOKO_*, battery reads use
     * BATTERY_*, and getChara reads DEVICEUUIDCHARA from DEVICE_INFO_UUID.
     */
    private UUID UNLOCK_SERVICE_UUID = UUID.fromString("C27E3E5A-CC61-4C1B-A41A-7FCD6B538AE9");
    private UUID UNLOCK_UUID = UUID.fromString("23E70157-D813-4583-A481-698220450554");
    private UUID MOKO_SERVICE_UUID = UUID.fromString("0000FEE0-0000-1000-8000-00805f9b34fb");
    private UUID MOKO_UUID = UUID.fromString("0000FEE1-0000-1000-8000-00805f9b34fb");
    private UUID BATTERY_SERVICE_UUID = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    private UUID BATTERY_LEVEL_UUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    private UUID DEVICE_INFO_UUID = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
    private UUID DEVICEUUIDCHARA = UUID.fromString("00002a01-0000-1000-8000-00805f9b34fb");
    /**
     * Scan duration in milliseconds (10 s) before the posted timeout stops a scan started with
     * handlerControl.
     */
    private static final long SCAN_PERIOD = 10000;
    /**
     * Used for two delays, in milliseconds: the wait before discoverServices and the interval
     * between the gatt checks in disconnect.
     */
    private static final long DISCONNECT_PERIOD = 1000;

    // ハンドラ
    private Handler handler = new Handler();

    // コールバック
    private onDataModifiedListener onDataModifiedListener;
    /**
     * The scanner matches stopScan to the callback object passed to startScan, so this must keep
     * the instance from the latest start.
     */
    private ScanCallback scanCallback;
    /** The timed stop of the running scan, cancelled when the next scan call comes. */
    private Runnable scanTimeout;

    // 開錠タイプ
    private int WRITE_MODE;

    /**
     * Interface definition for a callback to be invoked when service end
     * シグナル信号測定の完了コールバック
     */
    public interface onDataModifiedListener{
        /**
         * Called only from onCharacteristicWrite, when a change_signal_strength write (WRITE_MODE
         * 2) succeeds.
         */
        void onWriteSuccess();
    }

    /**
     * onWillConnect and onConnecting come from the connect methods; onConnect fires after service
     * discovery; onConnectFailed fires on GATT status 133 or 22 or a bad MAC in directConnect;
     * onWriteSuccess(int) carries either the battery byte or byte 8 of an 11-byte notification;
     * onWriteFailed means a write could not be queued; onScanNewDevice receives the whole device
     * list; onStopScan comes from the scan timeout.
     */
    public interface OnConnectBleCallback{
        void onWillConnect();
        void onConnecting();
        void onConnect(BluetoothGatt gatt);
        void onConnectFailed();
        void onDisConnect();
        void onWriteSuccess(int signal);
        void onWriteFailed();
        void onScanNewDevice(List<BluetoothDevice> deviceList);
        void onStopScan();
    }
    /**
     * One field serves both scan results and GATT events, so whichever method set it last receives
     * everything.
     */
    private OnConnectBleCallback callback;

    // ブルートゥースマネージャー
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothLeScanner bluetoothLeScanner;

    // 現在接続しようとしているデバイス
    private BluetoothDevice connectDevice;
    /**
     * Set by connect, directConnect and by onConnectionStateChange on STATE_CONNECTED; disconnect
     * and discoverService read it.
     */
    private BluetoothGatt bluetoothGatt;

    // 読み取ったサービスの一覧
    private List<BluetoothGattService> serviceList;

    // deviceList
    private ArrayList<BluetoothDevice> deviceList = new ArrayList<>();
    private boolean isConnected;
    private BluetoothGattService resultService;
    private boolean isScanning;
    private boolean isOpen;

    /**
     * コンストラクタ
     */
    public static BluetoothHelper newInstance() {
        // Creating the helper also runs the Handler field initializer, which binds to the calling
        // thread's Looper, so newInstance must run on a thread that has one; each later lookup
        // depends on the one before, so without Bluetooth the adapter and scanner stay null.
        BluetoothHelper bluetoothHelper = new BluetoothHelper();
        // bluetoothManagerの取得
        bluetoothHelper.bluetoothManager = (BluetoothManager) ContextData.getInstance().getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);

        if (bluetoothHelper.bluetoothManager != null) {
            bluetoothHelper.bluetoothAdapter = bluetoothHelper.bluetoothManager.getAdapter();
        }
        if (bluetoothHelper.bluetoothAdapter != null) {
            // BLEの読み取り
            bluetoothHelper.bluetoothLeScanner = bluetoothHelper.bluetoothAdapter.getBluetoothLeScanner();
        }

        return bluetoothHelper;
    }

    /**
     * BLEに対応しているか否か
     * @return trueなら対応している
     */
    public boolean checkSupportBluetooth() {
        // Call this first: checkPermission, directConnect and scan use the adapter or scanner
        // without null checks.
        if (bluetoothAdapter != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Bluetoothの権限があるか否か
     * @return trueなら権限あり
     */
    public boolean checkPermission() {
        boolean result = false;

        // Reports whether the adapter is switched on, not a runtime permission; it throws
        // NullPointerException when there is no adapter.
        if (bluetoothAdapter.isEnabled()) {
            result = true;
        }

        return result;
    }

    /**
     * コールバック処理
     */
    public ScanCallback initCallbacks(OnConnectBleCallback callback) {
            // Storing the callback here also redirects GATT events, since bluetoothGattCallback
            // reports through the same field.
            this.callback = callback;
            return new ScanCallback() {

                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    super.onScanResult(callbackType, result);
                    BluetoothDevice newDevice = result.getDevice();
                    Logger.d(TAG, "name:" + newDevice.getName());
                    if (result.getDevice() != null) {
                        // A repeated advertisement from a device already in deviceList, as judged
                        // by equals, is ignored, so each device is announced once.
                        if (isAdded(result.getDevice())) {
                        } else {
                            saveDevice(result.getDevice());
                        }
                    }
                }

                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    super.onBatchScanResults(results);
                }

                // Scan failures are not forwarded, so after a failed start the caller hears only
                // onStopScan from the timeout, if one was posted.
                @Override
                public void onScanFailed(int errorCode) {
                    super.onScanFailed(errorCode);
                }
            };

    }

    /**
     * リスナーのセット
     *
     * @param listener listener
     */
    public void setModifyListener(onDataModifiedListener listener) {
        this.onDataModifiedListener = listener;
    }

    /**
     * 指定されたMACアドレスのBLEを探し始める、停止する
     * @param filter filter
     * @param setting setting
     * @param start 開始するか否か。falseなら停止する
     */
    public void scan(List<ScanFilter> filter, ScanSettings setting, boolean start, boolean bConnectOpen, boolean handlerControl, OnConnectBleCallback callback) {
        // 動作中のスキャンを、その登録済みのコールバックで停止する
        handler.removeCallbacks(scanTimeout);
        // Must come before scanCallback is replaced; stopping after the swap would pass the new,
        // unregistered callback and leave the old scan running.
        stopScan();
        this.scanCallback = initCallbacks(callback);
        isOpen = bConnectOpen;
        // スキャンを実行する
        if (start) {
            if (handlerControl) {
                // The timeout reads the scanCallback field when it fires; every scan call removes
                // a pending timeout first, so that field still holds the callback of the scan that
                // posted it.
                scanTimeout = () -> {
                    isScanning = false;
                    // スキャンの停止処理
                    bluetoothLeScanner.stopScan(scanCallback);
                    callback.onStopScan();
                    Logger.d(TAG + deviceList);
                };
                // With handlerControl false no timeout is posted, and the scan runs until the next
                // scan or stopScan call.
                handler.postDelayed(scanTimeout, SCAN_PERIOD);
            }
            isScanning = true;
            bluetoothLeScanner.startScan(filter, setting, scanCallback);
        } else {
            // The stop branch posts no timeout and does not call onStopScan.
            isScanning = false;
            bluetoothLeScanner.stopScan(scanCallback);
        }
    }

    /**
     * Unlike scan with start false, this leaves isScanning and any pending timeout untouched.
     */
    public void stopScan() {
        if (bluetoothLeScanner != null) {
            bluetoothLeScanner.stopScan(scanCallback);
        }
    }

    private void saveDevice(BluetoothDevice device) {

        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }

        deviceList.add(device);

        // The whole accumulated list goes to the callback, not just the new device; scan does not
        // clear deviceList, so devices from earlier scans remain in it.
        callback.onScanNewDevice(deviceList);
    }

    private boolean isAdded(BluetoothDevice device) {
        if (deviceList != null && deviceList.size() > 0 && deviceList.contains(device)) {
            return true;
        }

        return false;
    }

    /*
        ここからGattメソッド
     */
    /**
     * GATTイベントに対するコールバック
     */
    private BluetoothGattCallback bluetoothGattCallback = new BluetoothGattCallback() {
        // 接続状況が変わったときの処理
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // 接続できました
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Logger.d(TAG + "接続したよ");
                // Keeping the system's gatt here covers ConnectWithCallback, which does not store
                // the object returned by connectGatt.
                bluetoothGatt = gatt;
                // Discovery is posted with a DISCONNECT_PERIOD (1 s) delay rather than started at
                // once; its result arrives in onServicesDiscovered.
                discoverService();
            }

            // Statuses 133 and 22 close the gatt and report onConnectFailed whatever newState is;
            // the disconnected branch below skips them so the same event is not also reported as
            // onDisConnect.
            if (status == 133) {
                gatt.close();
                callback.onConnectFailed();
            }

            if (status == 22) {
                gatt.close();
                callback.onConnectFailed();
            }

            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A closed gatt cannot be reused, so reconnecting after this needs a new connect
                // call.
                if (status != 133 && status != 22) {
                    gatt.close();
                    callback.onDisConnect();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            // onConnect fires regardless of status and before any characteristic is read; this
            // gatt is the one callers later pass to unLockDevice, change_signal_strength and
            // notifyDevice.
            callback.onConnect(gatt);
            isConnected = true;
            serviceList = gatt.getServices();
            for (BluetoothGattService service : gatt.getServices()) {
                Log.i("BluetoothGattService", service.getClass().getSimpleName() + " : " + service.getUuid().toString() + " Characteristics: "
                        + service.getCharacteristics().size() + " Included Services: " + service.getIncludedServices().size() + " ");
                for (int i = 0; i < service.getCharacteristics().size(); ++i) {
                    service.getCharacteristics().get(i).getUuid();
                    Log.i("CharaUUID: ", service.getCharacteristics().get(i).getUuid().toString());
                }

                // getChara runs once per discovered service and issues the same DEVICEUUIDCHARA
                // read each time; onCharacteristicRead only acts on battery-level reads, so that
                // value is just logged.
                getChara(gatt);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // タイプとサービスを取得
            // タイプで処理を分岐
            Logger.d(TAG, characteristic.getUuid().toString());
            // The battery byte is reported through onWriteSuccess(int), the same method used for
            // signal notifications, so the listener cannot tell the two apart by the method alone.
            if (BATTERY_LEVEL_UUID.equals(characteristic.getUuid())) {
                // バッテリレベルの取得の場合
                // コールバックを返す
                callback.onWriteSuccess(characteristic.getValue()[0]);
                // バッテリ残量のパーセント表示の取得
                Logger.d(TAG, "バッテリー残量: " + ((int)characteristic.getValue()[0]) + "%");
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Logger.d(TAG, "onCharacteristicWrite: " + status);

            // Only GATT_SUCCESS triggers follow-up work; the listed error statuses are only
            // logged, and any other status falls through with no effect and no onWriteFailed.
            switch (status) {
                case BluetoothGatt.GATT_FAILURE:
                    Log.e(TAG, "onCharacteristicWrite: GATT_FAILURE");
                    break;
                case BluetoothGatt.GATT_INVALID_OFFSET:
                    Log.e(TAG, "onCharacteristicWrite: GATT_INVALID_OFFSET");
                    break;
                case BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED:
                    Log.e(TAG, "onCharacteristicWrite: GATT_REQUEST_NOT_SUPPORTED");
                    break;
                case BluetoothGatt.GATT_WRITE_NOT_PERMITTED:
                    Log.e(TAG, "onCharacteristicWrite: GATT_WRITE_NOT_PERMITTED");
                    break;
                case BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION:
                    Log.e(TAG, "onCharacteristicWrite: GATT_INSUFFICIENT_AUTHENTICATION");
                    break;
                case BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION:
                    Log.e(TAG, "onCharacteristicWrite: GATT_INSUFFICIENT_ENCRYPTION");
                    break;
                case BluetoothGatt.GATT_SUCCESS:
                    Log.e(TAG, "onCharacteristicWrite: GATT_SUCCESS");
                    // WRITE_MODE was set by the write that produced this callback: 1 after an
                    // unlock chains a battery read whose result comes back in
                    // onCharacteristicRead; 2 after change_signal_strength requires
                    // setModifyListener to have been called; 3 after UP/DOWN matches neither
                    // branch.
                    if (WRITE_MODE == 1) {
                        // 開錠後はバッテリー残量を読み取る
                        getBattery(gatt);
                    } else if (WRITE_MODE == 2) {
                        // 何もせず成功だけ伝えとく
                        onDataModifiedListener.onWriteSuccess();
                    }
                    break;
            }

        }

        /**
         * notifyイベント
         * @param gatt gatt
         * @param characteristic characteristic
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // シグナル信号の取得の場合
            if (characteristic.getValue().length == 11) {
                // Only 11-byte notifications are handled; byte index 8 is passed on as the signal
                // value, and values of any other length are ignored.
                callback.onWriteSuccess(characteristic.getValue()[8]);
            }
        }
    };

    /**
     * 取得したデバイスに接続を試みる
     * @param context context
     * @param device device
     */
    public void connect(Context context, BluetoothDevice device) {
        // Uses the callback already stored, so an earlier scan or connect call must have set it.
        callback.onConnecting();
        bluetoothGatt = device.connectGatt(context, false, bluetoothGattCallback);
        bluetoothGatt.connect();
    }

        /**
     * 取得したデバイスに接続を試みる
     * @param context context
     * @param device device
     */
    public void ConnectWithCallback(Context context, BluetoothDevice device, OnConnectBleCallback callback) {
        this.callback = callback;
        // The returned gatt is not kept; bluetoothGatt is filled in only once
        // onConnectionStateChange reports STATE_CONNECTED, so a disconnect before then takes the
        // polling path.
        device.connectGatt(context, false, bluetoothGattCallback);
    }

    /**
     * 気合の即接続
     */
    public void directConnect(String macAddress, OnConnectBleCallback callback) {
        this.callback = callback;
        callback.onWillConnect();
        BluetoothDevice device = null;

        try {
            // getRemoteDevice throws IllegalArgumentException for a malformed MAC address, which
            // becomes onConnectFailed; the static default adapter is used here, while the enabled
            // check below uses the field.
            device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress);
        } catch (Exception e) {
            callback.onConnectFailed();
            return;
        }

        // With Bluetooth off only a log line is written, and nothing follows onWillConnect.
        if (bluetoothAdapter.isEnabled() && device != null) {
            bluetoothGatt = device.connectGatt(ContextData.getInstance().getApplicationContext(), false, bluetoothGattCallback);
            callback.onConnecting();
        } else {
            Logger.d(TAG, "なし");
        }
    }

    /**
     * 切断処理
     * gattがまだない場合は、取得できるまで5回分チェックして切断する
     */
    public void disconnect() {
        // 現在の接続を切断します
        if (bluetoothGatt == null) {
            // Waits for a gatt that a pending connection may still deliver: the first check runs
            // at once, then up to five more at DISCONNECT_PERIOD intervals, with count going 0 to
            // 5 over six runs, so it gives up about 5 s after the call.
            Runnable disconnectCheckRunnable = new Runnable() {
                int count = 0;
                @Override
                public void run() {
                    if (bluetoothGatt != null) {
                        // close follows disconnect here so a gatt that arrived late is released.
                        bluetoothGatt.disconnect();
                        bluetoothGatt.close();
                        return;
                    }

                    if (count == 5) return;

                    this.count++;
                    handler.postDelayed(this, DISCONNECT_PERIOD);
                }
            };

            handler.post(disconnectCheckRunnable);
        } else {
            try {
                // With a gatt present only disconnect is called; close happens when
                // onConnectionStateChange reports the disconnected state.
                bluetoothGatt.disconnect();
            } catch (Exception e) {
                if (callback != null) callback.onDisConnect();
            }
        }

        // onDisConnect is reported right away in both paths, before the link is actually down or
        // the polling has found a gatt.
        if (callback != null) callback.onDisConnect();

    }

    /**
     * デバイスのサービスを更新します
     */
    private void discoverService() {
        if (bluetoothGatt != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // bluetoothGatt is read when this runs, 1 s after posting, so a gatt that
                    // replaced it in the meantime is the one discovered.
                    bluetoothGatt.discoverServices();
                }
            }, DISCONNECT_PERIOD);
        }
    }

    /**
     * サービスからキャラクタを取得します
     */
    private void getChara(BluetoothGatt gatt) {
        BluetoothGattService service = gatt.getService(DEVICE_INFO_UUID);

        // サービスなんかなかった
        if (service == null) {
            Logger.d(TAG, "サービスないよ");
            return;
        }

        BluetoothGattCharacteristic readCharacteristic = service
                .getCharacteristic(DEVICEUUIDCHARA);

        // deviceUUID
        if (readCharacteristic == null) {
            Logger.d(TAG, "ないよ");
            return;
        }

        gatt.readCharacteristic(readCharacteristic);
    }

    /**
     * サービスからキャラクタを取得します
     */
    private void getBattery(BluetoothGatt gatt) {
        // Called after a successful unlock write; the value arrives asynchronously in
        // onCharacteristicRead, which forwards byte 0.
        BluetoothGattService service = gatt.getService(BATTERY_SERVICE_UUID);

        // サービスなんかなかった
        if (service == null) {
            Logger.d(TAG, "バッテリーサービスないよ");
            return;
        }

        BluetoothGattCharacteristic readCharacteristic = service
                .getCharacteristic(BATTERY_LEVEL_UUID);

        // deviceUUID
        if (readCharacteristic == null) {
            Logger.d(TAG, "バッテリーレベルないよ");
            return;
        }

        gatt.readCharacteristic(readCharacteristic);
    }

    /**
     * 開錠信号を送信します
     */
    public void unLockDevice(BluetoothGatt gatt, String command) {
        // The match is exact and case-sensitive; any other command is treated as a hex string for
        // the unlock frame, and a null command throws here.
        if (command.equals("UP") || command.equals("DOWN")) {
            BluetoothGattService service = gatt.getService(MOKO_SERVICE_UUID);

            // サービスなんかなかった
            if (service == null) {
                Logger.d(TAG, "UP, DOWNのサービスないよ");
                return;
            }

            BluetoothGattCharacteristic readCharacteristic = service
                    .getCharacteristic(MOKO_UUID);

            // deviceUUID
            if (readCharacteristic == null) {
                Logger.d(TAG, "UP, DOWNのキャラなんたらないよ");
                return;
            }

            // WRITE_MODE must be set before writeCharacteristic because onCharacteristicWrite
            // reads it; it is a single field, so a second write issued before the first completes
            // changes how the first result is handled.
            WRITE_MODE = 3;
            byte[] data = createBytes(command);
            readCharacteristic.setValue(data);
            boolean result = gatt.writeCharacteristic(readCharacteristic);

            // false only means the write could not be queued; a queued write that later fails is
            // logged in onCharacteristicWrite without calling onWriteFailed.
            if (!result) {
                Logger.d(TAG, "書き込み失敗");
                callback.onWriteFailed();
            }
        } else {

            BluetoothGattService service = gatt.getService(UNLOCK_SERVICE_UUID);

            // サービスなんかなかった
            if (service == null) {
                Logger.d(TAG, "開錠のサービスないよ");
                return;
            }

            // 開錠UUIDがNullです
            BluetoothGattCharacteristic unLockCharacteristic = service
                    .getCharacteristic(UNLOCK_UUID);

            // deviceUUID
            if (unLockCharacteristic == null) {
                Logger.d(TAG, "開錠のキャラなんたらないよ");
                return;
            }

            WRITE_MODE = 1;
            // createBytes parses the command as hex, so a non-hex command throws
            // NumberFormatException here.
            byte[] data = createBytes(command);
            unLockCharacteristic.setValue(data);
            boolean result = gatt.writeCharacteristic(unLockCharacteristic);

            if (!result) {
                Logger.d(TAG, "書き込み失敗");
                callback.onWriteFailed();
            }
        }
    }

    /**
     * 書き込み処理
     * @param gatt
     */
    public void notifyDevice(BluetoothGatt gatt) {
        BluetoothGattService service = gatt.getService(MOKO_SERVICE_UUID);

        // サービスなんかなかった
        if (service == null) {
            Logger.d(TAG, "UP, DOWNのサービスないよ");
            return;
        }

        BluetoothGattCharacteristic characteristic = service
                .getCharacteristic(MOKO_UUID);

        // deviceUUID
        if (characteristic == null) {
            Logger.d(TAG, "UP, DOWNのキャラなんたらないよ");
            return;
        }

        // The characteristic must carry this descriptor; writing ENABLE_NOTIFICATION_VALUE to it
        // is what makes the peripheral start sending.
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));

        // Both steps are needed: setCharacteristicNotification only enables local delivery to
        // onCharacteristicChanged, while the descriptor write asks the device to send.
        gatt.setCharacteristicNotification(characteristic, true);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(descriptor);
    }

    /**
     * 強度を変更します
     * @param gatt gatt
     * @param modeNum 1:弱, 2:中, 3:高
     */
    public void change_signal_strength(BluetoothGatt gatt, int modeNum) {
        BluetoothDevice device = gatt.getDevice();
        int signalStrength = 0;
        int signalFormat = 0;

        // 強度を設定
        switch (modeNum) {
            case 1:
                signalStrength = 0;
                signalFormat = 0;
                break;
            case 2:
                signalStrength = 0xff;
                signalFormat = 0x9C;
                break;
            case 3:
                signalStrength = 0xff;
                signalFormat = 0x38;
                break;
            // A modeNum outside 1 to 3 returns before any lookup or write, with no callback.
            default:
                return;
        }

        BluetoothGattService service = gatt.getService(UNLOCK_SERVICE_UUID);

        // サービスなんかなかった
        if (service == null) {
            Logger.d(TAG, "開錠のサービスないよ");
            return;
        }

        // 開錠UUIDがNullです
        BluetoothGattCharacteristic unLockCharacteristic = service
                .getCharacteristic(UNLOCK_UUID);

        // deviceUUID
        if (unLockCharacteristic == null) {
            Logger.d(TAG, "開錠のキャラなんたらないよ");
            return;
        }

        // Mode 2 routes a successful write to onDataModifiedListener, so setModifyListener must
        // have been called first.
        WRITE_MODE = 2;
        // ランダム変数
        SecureRandom random1 = new SecureRandom();
        SecureRandom random2 = new SecureRandom();
        byte[] bytes = new byte[6];
        // nextInt(0xFF) yields 0 to 254, so each random byte stays in that range.
        int randomByte1 = random1.nextInt(0xFF) & 0xFF;
        int randomByte2 = random2.nextInt(0xFF) & 0xFF;
        // MACアドレスの末尾2桁
        int subAddress = hexStringToASCII(device.getAddress().substring(
                device.getAddress().length() - 2, device.getAddress().length()));
        // The last two characters of the MAC address are parsed as hex, for example an address
        // ending in 7F gives 0x7F.
        int addressByte = subAddress & 0xFF;
        // Check byte: XOR the first random byte with 0xC3, add the second and keep the low 8 bits;
        // for example r1 = 0x00 and r2 = 0x50 give 0xC3 + 0x50 = 0x113, masked to 0x13.
        int cmd = ((randomByte1 ^ 0xC3) + randomByte2) & 0xFF;
        // Six-byte frame: r1, r2, check byte, MAC tail byte, strength, format.
        bytes[0] = (byte) randomByte1;
        bytes[1] = (byte) randomByte2;
        bytes[2] = (byte) cmd;
        bytes[3] = (byte) addressByte;
        bytes[4] = (byte) signalStrength;
        bytes[5] = (byte) signalFormat;
        unLockCharacteristic.setValue(bytes);
        boolean result = gatt.writeCharacteristic(unLockCharacteristic);

        if (!result) {
            Logger.d(TAG, "書き込み失敗");
            callback.onWriteFailed();
        }
    }

    /*
        開錠の処理メソッド
     */
    /**
     * 暗号をセットします
     * @return byte
     */
    private byte[] createBytes(String address) {
        // UP and DOWN return fixed 9-byte frames that differ only in their last two bytes; any
        // other string yields a 4-byte frame.
        if (address.equals("UP")) {
            return new byte[]{(byte) 0xFF, (byte) 0x55, (byte) 0x06, (byte) 0x01, (byte) 0x06,  (byte) 0x00,  (byte) 0x02,  (byte) 0x01,  (byte) 0x00};
        } else if (address.equals("DOWN")) {
            return new byte[]{(byte) 0xFF, (byte) 0x55, (byte) 0x06, (byte) 0x01, (byte) 0x06,  (byte) 0x00,  (byte) 0x02,  (byte) 0x02,  (byte) 0x01};
        } else {
            SecureRandom random1 = new SecureRandom();
            SecureRandom random2 = new SecureRandom();
            int randomByte1 = random1.nextInt(0xFF) & 0xFF;
            int randomByte2 = random2.nextInt(0xFF) & 0xFF;
            // Same scheme as change_signal_strength but with 0xA5: r1 = 0x10 and r2 = 0x20 give
            // 0x10 ^ 0xA5 = 0xB5, and adding 0x20 gives 0xD5.
            int cmd = ((randomByte1 ^ 0xA5) + randomByte2) & 0xFF;

            // Only the low byte of the parsed value is kept, so "1FF" becomes 0xFF.
            return new byte[]{(byte) randomByte1, (byte) randomByte2, (byte) cmd, (byte) (hexStringToASCII(address) & 0xFF)};
        }
    }

    /**
     * 16進文字列を数値に変換します
     * @param address address
     * @return int
     */
    private int hexStringToASCII(String address) {
        // Returns the base-16 value, for example "7F" gives 127; an empty or non-hex string throws
        // NumberFormatException.
        return Integer.parseInt(address, 16);
    }
}
