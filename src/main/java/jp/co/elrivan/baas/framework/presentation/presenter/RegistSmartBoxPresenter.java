/*
 * Drives the screen that finds a smart box over Bluetooth LE, connects to it, unlocks it and then
 * registers it with the server. initBleScan scans for devices advertising either of two service
 * UUIDs and pushes results to the view. connectBle connects to a chosen device and records its
 * GATT, which unlockDevice then needs, so connecting must come first. registSmartBox and
 * checkExitSmartBox call the use case, observe on the main thread and report progress, success and
 * errors through the view. attachView must run before any of these, since every path calls the
 * view and registSmartBox also reads the attached smartbox's id.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import jp.syteren.libs.data.ContextData;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.ErrorResponse;
import jp.co.elrivan.baas.framework.domain.entity.RegistSmartBoxRequest;
import jp.co.elrivan.baas.framework.domain.entity.RegistSmartBoxResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxExistResponse;
import jp.co.elrivan.baas.framework.domain.entity.child.Smartbox;
import jp.co.elrivan.baas.framework.domain.usecase.SmartBoxUseCase;
import jp.co.elrivan.baas.framework.presentation.view.RegistSmartBoxView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.ApplicationData;
import jp.co.elrivan.baas.util.helper.BluetoothHelper;

import retrofit.RetrofitError;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * スマートボックス登録プレゼンター
 */
public class RegistSmartBoxPresenter {

    private static final String TAG = RegistSmartBoxPresenter.class.getSimpleName();
    /**
     * Both UUIDs are read from string resources through ContextData's activity when the class is
     * first loaded, so that activity must be available by then; a resource that is not a valid
     * UUID string makes UUID.fromString throw during class initialization.
     */
    public static final UUID SERVICE_UUID  = UUID.fromString(ContextData.getInstance().getActivity().getString(R.string.service_uuid));
    public static final UUID SERVICE_MOKO_UUID  = UUID.fromString(ContextData.getInstance().getActivity().getString(R.string.service_moko_uuid));

    /** BLEヘルパー */
    private BluetoothHelper bluetoothHelper;
    /**
     * Created in the constructor with no looper argument, so it posts to the looper of the thread
     * that built the presenter; connectBle uses it to move GATT callbacks onto that thread before
     * touching the view.
     */
    private Handler handler;
    /** スマートボックス登録処理IF */
    private SmartBoxUseCase useCase;
    /** サブスクリプション */
    private CompositeSubscription subscription;
    private RegistSmartBoxView view;
    private RegistSmartBoxRequest request;
    /**
     * Last body delivered to onNext of registSmartBox; onCompleted does not read it.
     */
    private RegistSmartBoxResponse response;
    private Smartbox smartbox;
    /**
     * isPosting and isLoading block a second request while one is in flight and are reset on both
     * completion and error; isConnecting is set by the scan callback's onConnecting.
     */
    public boolean isConnecting;
    public boolean isPosting;
    public boolean isLoading;
    private BluetoothDevice bluetoothDevice;
    private BluetoothGatt bluetoothGatt;
    /**
     * Every GATT handed to connectBle's onConnect is kept here so dissconectGatts can release all
     * of them, not just the latest one held in bluetoothGatt.
     */
    private List<BluetoothGatt> gatts;

    /**
     * コンストラクタ
     * @param useCase
     */
    @Inject
    public RegistSmartBoxPresenter(SmartBoxUseCase useCase) {
        this.useCase = useCase;
        subscription = new CompositeSubscription();
        handler = new Handler();
        initialize();
    }

    private void initialize(){
        bluetoothHelper = BluetoothHelper.newInstance();
        request = new RegistSmartBoxRequest();
        gatts = new ArrayList<>();
    }

    /**
     * ビューと紐づける
     */
    public void attachView(RegistSmartBoxView view, Smartbox smartbox) {
        this.view = view;
        this.smartbox = smartbox;
    }

    /**
     * BLEのスキャンを開始する
     */
    public void initBleScan() {
        // Low-latency mode scans most aggressively, trading battery for faster discovery while
        // this screen is scanning.
        ScanSettings.Builder builder = new ScanSettings.Builder();
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        ScanSettings settngs = builder.build();

        // Only three callbacks act here: onConnecting sets the flag, onScanNewDevice forwards the
        // helper's device list to the view's adapter, and onWriteSuccess shows the open-success
        // snackbar; the rest are empty.
        bluetoothHelper.scan(setScanFilter(), settngs, true, true, false, new BluetoothHelper.OnConnectBleCallback(){
            @Override
            public void onConnecting() {
                isConnecting = true;
            }

            @Override
            public void onWriteSuccess(int status) {
                ((BaseFragment)view).showSnackbar(R.string.open_success_text);
            }

            @Override
            public void onScanNewDevice(List<BluetoothDevice> scanResults) {
                view.updateRecyclerAdapter(scanResults);
            }

            @Override
            public void onConnect(BluetoothGatt gatt) {

            }

            @Override
            public void onConnectFailed() {

            }

            @Override
            public void onDisConnect() {

            }

            @Override
            public void onStopScan() {

            }

            @Override
            public void onWillConnect() {

            }

            @Override
            public void onWriteFailed() {

            }

        });
    }

    /**
     * BLEのスキャンフィルタを設定する
     */
    private List<ScanFilter> setScanFilter(){
        // Android reports a scan result if it passes any filter in the list, so devices
        // advertising either service UUID are found.
        List<ScanFilter> list = new ArrayList<>();
        ScanFilter filter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(SERVICE_UUID)).build();
        ScanFilter filterMoko = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(SERVICE_MOKO_UUID)).build();
        list.add(filter);
        list.add(filterMoko);
        return list;
    }


    /**
     * BLEデバイスのコネクトを行う
     */
    public void connectBle(BluetoothDevice device){
        // Kept so unlockDevice can derive the device id from its address.
        bluetoothDevice = device;
        bluetoothHelper.ConnectWithCallback(ContextData.getInstance().getApplicationContext(), device, new BluetoothHelper.OnConnectBleCallback() {
            @Override
            public void onConnect(final BluetoothGatt gatt) {
                // Added on the callback's own thread, while bluetoothGatt is only assigned inside
                // the posted runnable, so unlockDevice sees the new GATT only once that runnable
                // has run and connectedDevice has been called.
                gatts.add(gatt);
                handler.post(() -> {
                    bluetoothGatt = gatt;
                    view.connectedDevice();
                });
            }

            @Override
            public void onConnectFailed() {

            }

            @Override
            public void onDisConnect() {
                // Posted through the handler so the view is updated on the presenter's thread.
                handler.post(() -> view.disConnectedDevice());
            }

            @Override
            public void onWriteFailed() {

            }

            @Override
            public void onWriteSuccess(int status) {
                handler.post(() -> ((BaseFragment)view).showSnackbar(R.string.open_success_text));
            }

            @Override
            public void onScanNewDevice(List<BluetoothDevice> scanResults) {
                view.updateRecyclerAdapter(scanResults);
            }

            @Override
            public void onStopScan() {

            }

            @Override
            public void onConnecting() {

            }

            @Override
            public void onWillConnect() {

            }

        });

    }

    /**
     * 接続中のデバイスのロックを解除する
     */
    public void unlockDevice(){
        // The device id is the last two characters of the Bluetooth address; for the usual
        // 17-character colon-separated form, substring(15, 17) yields the two hex digits of its
        // final byte.
        String deviceId = bluetoothDevice.getAddress().substring(bluetoothDevice.getAddress().length() - 2, bluetoothDevice.getAddress().length());
        bluetoothHelper.unLockDevice(bluetoothGatt, deviceId);
    }

    /**
     * スマートボックスの登録をPOSTする
     * @param message
     */
    public void registSmartBox(String message){
        view.showProgress();
        // Drops repeated calls while a registration request is still running, so only one POST is
        // in flight.
        if(isPosting){
            return;
        }
        isPosting = true;

        // The same request object is reused across calls, so only its code is replaced each time.
        request.setCode(message);
        // The smartbox passed to attachView supplies the path id, and results are delivered on the
        // main thread so the view can be touched directly.
        subscription.add(useCase.registSmartBox(ApplicationData.getInstance().getAccessToken(), smartbox.getId(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RegistSmartBoxResponse>() {
                    @Override
                    public void onCompleted() {
                        // After a successful registration the BLE connection and scan are stopped
                        // before the completion dialog sends the user to the owner tab.
                        bluetoothHelper.disconnect();
                        bluetoothHelper.stopScan();
                        view.hideProgress();
                        isPosting = false;
                        view.showCompleteDialog(R.string.registed_device_title, R.string.registed_device_content, R.string.post_complete_button_text, RootPresenter.SELECT_OWNER_TAB);
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.hideProgress();
                        isPosting = false;
                        // Only Retrofit errors produce a snackbar; any other Throwable just hides
                        // progress and clears the flag.
                        if (error instanceof RetrofitError) {
                            // Any RuntimeException in this block, such as a null message at the
                            // contains check, a body that cannot be read as ErrorResponse or a
                            // missing nested error field, falls to the catch and shows
                            // simple_error.
                            try {
                                // Timeout and unreachable-network messages get a generic signal
                                // error; other failures show the server's own message from the
                                // ErrorResponse body.
                                if(error.getMessage().contains("timeout") || error.getMessage().contains("Network is unreachable")){
                                    ((BaseFragment)view).showSnackbar(R.string.signal_error);
                                } else {
                                    ErrorResponse errorResponse = (ErrorResponse)((RetrofitError) error).getBodyAs(ErrorResponse.class);
                                    ((BaseFragment)view).showSnackbar(errorResponse.getResponse().getError().getMessage());
                                }
                            } catch (RuntimeException e) {
                                ((BaseFragment)view).showSnackbar(R.string.simple_error);
                            }
                        }
                    }

                    @Override
                    public void onNext(RegistSmartBoxResponse response) {
                        RegistSmartBoxPresenter.this.response = response;
                    }
                }));
    }
    /**
     * スキャンを停止する
     */
    public void stopScan(){
        // Stops the helper's current scan; registSmartBox also does this on success.
        bluetoothHelper.stopScan();
    }

    /**
     * Gattを解放する
     */
    public void dissconectGatts(){
        // Each GATT is disconnected before it is closed; close releases the client, after which
        // that object cannot be used again.
        for(BluetoothGatt gatt: gatts){
            gatt.disconnect();
            gatt.close();
        }
    }

    /**
     * Asks the server about the given id, guarded by isLoading the same way registSmartBox is
     * guarded by isPosting; reaching onCompleted tells the view the smart box does not exist,
     * while onNext ignores the body.
     */
    public void checkExitSmartBox(String thridIdNunber) {
        view.showProgress();
        if(isLoading){
            return;
        }
        isLoading = true;
        subscription.add(useCase.getSmartBoxExist(ApplicationData.getInstance().getAccessToken(), thridIdNunber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmartBoxExistResponse>() {
                    @Override
                    public void onCompleted() {
                        view.hideProgress();
                        isLoading = false;
                        view.notExistSmartBox();
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.hideProgress();
                        isLoading = false;
                        // Errors are reported as in registSmartBox: signal error for timeouts and
                        // unreachable network, the server message otherwise, simple_error if that
                        // lookup throws.
                        if (error instanceof RetrofitError) {
                            try {
                                if(error.getMessage().contains("timeout") || error.getMessage().contains("Network is unreachable")){
                                    ((BaseFragment)view).showSnackbar(R.string.signal_error);
                                } else {
                                    ErrorResponse errorResponse = (ErrorResponse)((RetrofitError) error).getBodyAs(ErrorResponse.class);
                                    ((BaseFragment)view).showSnackbar(errorResponse.getResponse().getError().getMessage());
                                }
                            } catch (RuntimeException e) {
                                ((BaseFragment)view).showSnackbar(R.string.simple_error);
                            }
                        }
                    }

                    @Override
                    public void onNext(SmartBoxExistResponse response) {
                    }
                }));
    }


}
