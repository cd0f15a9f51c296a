/*
 * Drives the one-time-code unlock screen: it validates a code with OneTimeUseCase, derives the
 * Bluetooth target from the returned smartbox code, connects through BluetoothHelper, sends unlock
 * or up/down commands, and posts an open-history record after a successful write. Network results
 * are delivered on the main thread via observeOn, and Bluetooth callbacks are posted onto handler,
 * so view updates run on the thread that built the presenter. State is shared across calls: a
 * check must complete before directConnect, openButton or postSmartBoxHistory, since they read
 * code, boxId and oneTimeCheckResponse, and unlocking needs the bluetoothGatt set by onConnect.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import jp.syteren.libs.data.ContextData;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.ErrorResponse;
import jp.co.elrivan.baas.framework.domain.entity.OneTimeCheckResponse;
import jp.co.elrivan.baas.framework.domain.entity.OneTimeHistoryResponse;
import jp.co.elrivan.baas.framework.domain.entity.child.Smartbox;
import jp.co.elrivan.baas.framework.domain.usecase.OneTimeUseCase;
import jp.co.elrivan.baas.framework.presentation.view.OneTimeOpenView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.FragmentType;
import jp.co.elrivan.baas.util.helper.BluetoothHelper;
import jp.co.elrivan.baas.util.helper.DateHelper;
import jp.co.elrivan.baas.util.helper.IntentHelper;

import retrofit.RetrofitError;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class OneTimeOpenPresenter {

    private static final String TAG = "OneTimeOpenPresenter";

    private final OneTimeUseCase oneTimeUseCase;

    private CompositeSubscription subscription;

    private OneTimeOpenView view;

    /**
     * Last response stored by onNext of either check call; the onCompleted handlers and later
     * calls read link, box and space data from it, so it is null until a check has emitted.
     */
    private OneTimeCheckResponse oneTimeCheckResponse;

    private OneTimeHistoryResponse oneTimeHistoryResponse;

    /**
     * Set true on the handler thread when a GATT connection is reported, and false on failure or
     * disconnect.
     */
    public boolean isConnectGatt = false;
    /**
     * True between onConnecting and onConnect; onConnectFailed retries directConnect only while it
     * is still true.
     */
    public boolean isConnecting = false;

    private BluetoothHelper bluetoothHelper;

    /**
     * Target passed to BluetoothHelper.directConnect, derived from the smartbox code in
     * checkOneTimeIsValid; it stays unchanged when the code is null or matches neither branch.
     */
    private String code;

    /**
     * Smartbox id from the last validated link, sent with the open history.
     */
    private int boxId;

    /**
     * Connection handed over by onConnect; unlock, notify and up/down commands all use it, so they
     * must run after a connection.
     */
    private BluetoothGatt bluetoothGatt;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the presenter.
     */
    private Handler handler;
    /**
     * Shared by both check calls, so while either request is in flight a call to the other returns
     * immediately.
     */
    boolean isLoading;
    private boolean isPosting;
    // mokoモード
    private boolean isMokoConnect;

    @Inject
    public OneTimeOpenPresenter(OneTimeUseCase useCase) {
        this.oneTimeUseCase = useCase;
        this.subscription = new CompositeSubscription();
        this.handler = new Handler();
        initialize();
    }

    private void initialize() {
        bluetoothHelper = BluetoothHelper.newInstance();
    }

    /**
     * set view to presenter
     * @param oneTimeOpenView
     */
    public void attachView(OneTimeOpenView oneTimeOpenView) {
        this.view = oneTimeOpenView;
    }

    /**
     * check One Time Code is valid
     * @param code
     */
    public void checkOneTimeIsValid(String code) {
        if(isLoading){
            return;
        }
        // Set before subscribing and cleared in onCompleted or onError, so repeated taps during a
        // request are dropped.
        isLoading = true;
        subscription.add(oneTimeUseCase.checkOneTimeIsValid(code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OneTimeCheckResponse>() {
                    @Override
                    public void onCompleted() {
                       // Reads the response stored by onNext; a null smartbox code leaves code and
                       // isMokoConnect as they were but still updates boxId and the layout.
                       if(oneTimeCheckResponse.getResponse().getLink().getSmartbox().getCode() != null){
                           if(oneTimeCheckResponse.getResponse().getLink().getSmartbox().getCode().startsWith("MOKO")) {
                               isMokoConnect = true;
                               // The prefixed code sets moko mode, but only a 22-character code is
                               // used: its last 17 characters (indexes 5 to 21) become the target;
                               // any other length shows a failure message and leaves code as it
                               // was.
                               if(oneTimeCheckResponse.getResponse().getLink().getSmartbox().getCode().length() == 22){
                                   OneTimeOpenPresenter.this.code = oneTimeCheckResponse.getResponse().getLink().getSmartbox().getCode().substring(oneTimeCheckResponse.getResponse().getLink().getSmartbox().getCode().length() - 17 , oneTimeCheckResponse.getResponse().getLink().getSmartbox().getCode().length());
                               }else{
                                   ((BaseFragment) view).showSnackbar(R.string.faild_moko_connect);
                               }
                           }else if(oneTimeCheckResponse.getResponse().getLink().getSmartbox().getCode().length() > 12) {
                               isMokoConnect = false;
                               // Codes longer than 12 characters keep their last 12 and become a
                               // colon-separated address, e.g. a code ending in A1B2C3D4E5F6 gives
                               // A1:B2:C3:D4:E5:F6; shorter codes leave code unchanged.
                               OneTimeOpenPresenter.this.code = generateMacAddress(oneTimeCheckResponse.getResponse().getLink().getSmartbox().getCode().substring(oneTimeCheckResponse.getResponse().getLink().getSmartbox().getCode().length() - 12 , oneTimeCheckResponse.getResponse().getLink().getSmartbox().getCode().length()));
                           }
                       }
                       boxId = oneTimeCheckResponse.getResponse().getLink().getSmartbox().getId();
                        view.updateLayout(oneTimeCheckResponse.getResponse().getLink());
                        OneTimeOpenPresenter.this.isLoading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                         isLoading = false;
                        // Only a RetrofitError gets user feedback; any other error just clears
                        // isLoading.
                        if(e instanceof RetrofitError){
                            try{
                                // Timeouts and unreachable networks are recognised by message
                                // text; a null message throws inside the try and ends in the
                                // generic-error branch.
                                if(e.getMessage().contains("timeout") || e.getMessage().contains("Network is unreachable")){
                                    ((BaseFragment) view).showSnackbar(R.string.signal_error);
                                    view.updateLayout(e);
                                }else {
                                    // Other failures parse the response body as ErrorResponse and
                                    // show its message; if the body cannot be read or lacks the
                                    // nested error, the RuntimeException handler shows the generic
                                    // message instead.
                                    ErrorResponse error = (ErrorResponse) ((RetrofitError) e).getBodyAs(ErrorResponse.class);
                                    ((BaseFragment) view).showSnackbar(error.getResponse().getError().getMessage());
                                    view.returnError(error.getResponse().getError());
                                }
                            }catch(RuntimeException ex){
                                ((BaseFragment) view).showSnackbar(R.string.simple_error);
                                view.updateLayout(e);
                            }
                        }
                    }

                    @Override
                    public void onNext(OneTimeCheckResponse oneTimeCheckResponse) {
                        OneTimeOpenPresenter.this.oneTimeCheckResponse = oneTimeCheckResponse;
                    }
                }));
    }

    /**
     * check One  Time Code is timeout
     * @param code
     */
    public void checkTimeIsValid(String code) {
        // Sends the same validity request again only to confirm the code still holds: success asks
        // the view to connect, and a server error is reported as out of time.
        if(isLoading){
            return;
        }
        isLoading = true;
        subscription.add(oneTimeUseCase.checkOneTimeIsValid(code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OneTimeCheckResponse>() {
                    @Override
                    public void onCompleted() {
                        view.connectSmartBox();
                        OneTimeOpenPresenter.this.isLoading = false;
                    }
                    @Override
                    public void onError(Throwable e) {
                        isLoading = false;
                        if(e instanceof RetrofitError){
                            try{
                                if(e.getMessage().contains("timeout") || e.getMessage().contains("Network is unreachable")){
                                    ((BaseFragment) view).showSnackbar(R.string.signal_error);
                                    view.updateLayout(e);
                                }else {
                                    ErrorResponse error = (ErrorResponse) ((RetrofitError) e).getBodyAs(ErrorResponse.class);
                                    ((BaseFragment) view).showSnackbar(error.getResponse().getError().getMessage());
                                    view.outOfTime();
                                }
                            }catch(RuntimeException ex){
                                ((BaseFragment) view).showSnackbar(R.string.simple_error);
                                view.updateLayout(e);
                            }
                        }
                    }

                    @Override
                    public void onNext(OneTimeCheckResponse oneTimeCheckResponse) {
                        OneTimeOpenPresenter.this.oneTimeCheckResponse = oneTimeCheckResponse;
                    }
                }));
    }

    /**
     * Packs the smartbox and its position under the keys smartbox and position for the PHOTO_VIEW
     * fragment switch.
     */
    public void changePhotoView(Smartbox smartbox,int position){
        HashMap<String,Object> data = new HashMap<>();
        data.put("smartbox", smartbox);
        data.put("position", position);

        view.changePhotoViewFragment(FragmentType.PHOTO_VIEW,data);
    }

    /**
     * Start of the connect chain: unsupported hardware updates the view, otherwise checkPermission
     * either connects directly or asks the view for the permission screen.
     */
    public void checkSupportBluetooth() {
        if(bluetoothHelper.checkSupportBluetooth()){
            checkPermission();
        } else {
            ((BaseFragment) view).showSnackbar(R.string.incompatible_bluetooth);
            view.updateUnSupportBluetoothView();
        }
    }

    private void checkPermission(){
        if(bluetoothHelper.checkPermission()){
            directConnect();
        } else {
            view.showBluetoothPermissionActivity();
        }
    }

    // unlock Box
    public void unlockDevice() {
        // Moko mode passes the device name to unLockDevice; otherwise the last two characters of
        // the device address are passed, e.g. A1:B2:C3:D4:E5:F6 gives F6.
        if(isMokoConnect) {
            bluetoothHelper.unLockDevice(bluetoothGatt, bluetoothGatt.getDevice().getName());
        }else{
            bluetoothHelper.unLockDevice(bluetoothGatt,
                    bluetoothGatt.getDevice().getAddress().substring(bluetoothGatt.getDevice().getAddress().length() - 2
                    , bluetoothGatt.getDevice().getAddress().length()));
        }
    }

    public void disConnectGatt() {
        bluetoothHelper.disconnect();
    }

    public void openSetting() {
        // Opens the system details page for this app's package; FLAG_ACTIVITY_NEW_TASK is required
        // because the activity is started from the application context, not an Activity.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", ContextData.getInstance().getApplicationContext().getPackageName(), null);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextData.getInstance().getApplicationContext().startActivity(intent);
    }

    public void openButton(){
        // Needs a completed check, since the address comes from the stored response's space.
        IntentHelper.openMapFromAddress(oneTimeCheckResponse.getResponse().getLink().getSpace().getAddress());
    }

    public void directConnect () {
        // Connects to the target derived during validation; every callback that touches the view
        // or connection state is posted to handler.
        bluetoothHelper.directConnect(code, new BluetoothHelper.OnConnectBleCallback() {
            @Override
            public void onWillConnect() {
                view.setIsConnect();
            }

            @Override
            public void onConnect(BluetoothGatt gatt) {
                // Cleared before the post, so a failure reported after a connection no longer
                // triggers a retry.
                isConnecting =false;
                handler.post(() -> {
                    isConnectGatt = true;
                    bluetoothGatt = gatt;
                    view.connectedDevice(isMokoConnect);
                });
            }

            @Override
            public void onConnecting() {
                isConnecting = true;
            }

            @Override
            public void onConnectFailed() {
                isConnectGatt = false;
                handler.post(() -> {
                    // Reconnects only if onConnecting was reported with no onConnect since;
                    // failures before that point are not retried.
                    if(isConnecting) {
                        directConnect();
                    }
                });
            }

            @Override
            public void onDisConnect() {
                handler.post(() -> {
                    isConnectGatt = false;
                    view.disConnectedDevice();
                });
            }

            @Override
            public void onScanNewDevice(List<BluetoothDevice> devices) {

            }

            @Override
            public void onStopScan() {
            }

            @Override
            public void onWriteSuccess(int battery) {
                handler.post(() -> {
                    if(isMokoConnect) {
                        ((BaseFragment) view).showSnackbar(R.string.moko_success_text);
                    }else{
                        ((BaseFragment) view).showSnackbar(R.string.open_success_text);
                    }
                     // A successful write records the open on the server with the battery level
                     // reported by the helper.
                     postSmartBoxHistory(battery);
                });
            }

            @Override
            public void onWriteFailed() {
                handler.post(() -> {
                    view.writeFailed();
                });
            }
        });
    }

    public void postSmartBoxHistory(Integer battery){
        // Drops a second post while one is pending, e.g. from repeated write-success callbacks;
        // cleared on completion or error.
        if(isPosting){
            return;
        }
        isPosting = true;
        // The record combines boxId and the link id from the stored check response with the
        // current offset date-time as a string.
        subscription.add(oneTimeUseCase.postOneTimeHistory(boxId, battery, DateHelper.createCurrentOffsetDateTime().toString(), oneTimeCheckResponse.getResponse().getLink().getLinkId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OneTimeHistoryResponse>() {
                    @Override
                    public void onCompleted() {
                        OneTimeOpenPresenter.this.isPosting = false;

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof RetrofitError){
                            try{
                                if(e.getMessage().contains("timeout") || e.getMessage().contains("Network is unreachable")){
                                    ((BaseFragment) view).showSnackbar(R.string.signal_error);
                                }else {
                                    ErrorResponse error = (ErrorResponse) ((RetrofitError) e).getBodyAs(ErrorResponse.class);
                                    ((BaseFragment) view).showSnackbar(error.getResponse().getError().getMessage());
                                }
                            }catch(RuntimeException ex){
                                ((BaseFragment) view).showSnackbar(R.string.simple_error);
                            }
                        }
                        // Reset after the messages so the next successful write can post again.
                        isPosting = false;
                    }

                    @Override
                    public void onNext(OneTimeHistoryResponse oneTimeHistoryResponse) {
                        OneTimeOpenPresenter.this.oneTimeHistoryResponse = oneTimeHistoryResponse;
                    }
                }));
    }

    public void openSpaceMap(String address){
        IntentHelper.openMapFromAddress(address);
    }

    /**
     * Inserts a colon after every two characters; each index counts the colons already added, e.g.
     * A1B2C3D4E5F6 becomes A1:B2C3D4E5F6 after the first insert and A1:B2:C3:D4:E5:F6 after the
     * fifth.
     */
    private String generateMacAddress(String code){
        StringBuilder sb = new StringBuilder(code);
        sb.insert(2, ":");
        sb.insert(5, ":");
        sb.insert(8, ":");
        sb.insert(11, ":");
        sb.insert(14, ":");
        return sb.toString();
    }

    public void notifyDevice(){
        bluetoothHelper.notifyDevice(bluetoothGatt);
    }

    public void upDevice(){
        // Up and down are sent only in moko mode, reusing unLockDevice with the fixed strings UP
        // and DOWN; otherwise the call does nothing.
        if(isMokoConnect) {
            bluetoothHelper.unLockDevice(bluetoothGatt, "UP");
        }
    }
    public void downDevice(){
        if(isMokoConnect) {
            bluetoothHelper.unLockDevice(bluetoothGatt, "DOWN");
        }
    }
}
