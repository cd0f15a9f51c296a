/*
 * Drives a smart box detail screen. It loads the box info through SmartBoxUseCase, posts bookings
 * through BookingUseCase, deletes the box, and talks to the box over Bluetooth LE through
 * BluetoothHelper to unlock or move it and then record the open in history. Call attachView first.
 * Call updateLayout before the load, booking, history and delete calls, because they all read the
 * space response and box id it stores. Every network call is added to one CompositeSubscription,
 * observed on the main thread, and reports failures with the same snackbar rules. The box code
 * read on load decides the Bluetooth target and whether the MOKO commands are used.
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
import jp.co.elrivan.baas.framework.domain.entity.BookingRequest;
import jp.co.elrivan.baas.framework.domain.entity.BookingResponse;
import jp.co.elrivan.baas.framework.domain.entity.ErrorResponse;
import jp.co.elrivan.baas.framework.domain.entity.RegistSmartBoxResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxHistoryRequest;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxHistoryResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxInfoResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxListResponse;
import jp.co.elrivan.baas.framework.domain.entity.child.Owner;
import jp.co.elrivan.baas.framework.domain.entity.child.Smartbox;
import jp.co.elrivan.baas.framework.domain.entity.child.Space;
import jp.co.elrivan.baas.framework.domain.usecase.BookingUseCase;
import jp.co.elrivan.baas.framework.domain.usecase.SmartBoxUseCase;
import jp.co.elrivan.baas.framework.presentation.view.SmartBoxInfoView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.ApplicationData;
import jp.co.elrivan.baas.util.data.FragmentType;
import jp.co.elrivan.baas.util.helper.BluetoothHelper;
import jp.co.elrivan.baas.util.helper.DateHelper;
import jp.co.elrivan.baas.util.helper.IntentHelper;

import retrofit.RetrofitError;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class SmartBoxInfoPresenter {
    private SmartBoxUseCase smartBoxUseCase;
    private BookingUseCase bookingUseCase;
    private SmartBoxInfoView view;

    /**
     * Shared by getSmartBoxInfo and deleteSmartBox. While either request is running, a second call
     * to either one returns at once; detachView resets it.
     */
    private boolean isLoading;
    private CompositeSubscription subscription;
    private SmartBoxHistoryResponse smartBoxHistoryResponse;
    private SmartBoxHistoryRequest request;


    /**
     * Set by onNext and read in onCompleted of the info request, which takes the value stored by
     * the latest onNext.
     */
    private SmartBoxInfoResponse smartBoxInfoResponse;
    private SmartBoxListResponse.Response response;
    private int boxId;

    private BookingResponse bookingResponse;
    private BookingRequest bookingRequest;

    private BluetoothHelper bluetoothHelper;
    private BluetoothGatt bluetoothGatt;
    private Handler handler;

    /**
     * Bluetooth target passed to directConnect, taken from the box code on each load: the last 17
     * characters for a 22-character MOKO code, or a colon-separated address built from the last 12
     * characters otherwise. Other codes leave the previous value in place, which is null before
     * the first usable load.
     */
    private String code;
    /**
     * isConnectGatt is true from onConnect until onDisConnect or onConnectFailed. isConnecting is
     * set by onConnecting and cleared only by onConnect, and while it is true each failed
     * connection retries.
     */
    public boolean isConnectGatt;
    public boolean isConnecting;

    /**
     * Shared by postBooking and postSmartBoxHistory, so a history post is skipped while a booking
     * is being posted, and the reverse.
     */
    private boolean isPosting;
    /**
     * Chooses the unlock argument and the success message, and gates upDevice and downDevice; it
     * changes only when a loaded code starts with MOKO or is longer than 12 characters.
     */
    private boolean isMokoConnect;
    private RegistSmartBoxResponse deleteSmartboxResponse;

    @Inject
    public SmartBoxInfoPresenter(SmartBoxUseCase smartBoxUseCase, BookingUseCase bookingUseCase) {
        this.smartBoxUseCase = smartBoxUseCase;
        this.bookingUseCase = bookingUseCase;
        // One container holds all running requests so detachView can cancel them together; in
        // RxJava 1, clear leaves the container usable for later adds.
        this.subscription = new CompositeSubscription();
        initVariable();
    }

    private void initVariable() {
        bookingRequest = new BookingRequest();
        bluetoothHelper = BluetoothHelper.newInstance();
        // A no-argument Handler binds to the looper of the constructing thread, so the Bluetooth
        // callbacks below run their view updates there; build the presenter on the main thread.
        handler = new Handler();

        request = new SmartBoxHistoryRequest();
    }

    public void attachView(SmartBoxInfoView view) {
        this.view = view;
    }

    /**
     * Cancels pending requests so their callbacks no longer reach the view, and resets isLoading
     * so the next load is not blocked.
     */
    public void detachView() {
        subscription.clear();
        isLoading = false;
    }

    /**
     * Stores the inputs that getSmartBoxInfo, postBooking, postSmartBoxHistory and deleteSmartBox
     * read, then starts a load.
     */
    public void updateLayout(SmartBoxListResponse.Response response, int boxId) {
        this.response = response;
        this.boxId = boxId;
        initSmartBoxInfo();
    }

    /**
     * Shows progress before the guarded load. If a load or delete is already running, the early
     * return leaves the progress to be hidden by that running request.
     */
    public void initSmartBoxInfo() {
        view.showProgress();
        getSmartBoxInfo();
    }

    private void getSmartBoxInfo() {
        if (isLoading) {
            return;
        }

        isLoading = true;

        subscription.add(smartBoxUseCase.getSmartBoxInfo(
                ApplicationData.getInstance().getAccessToken(),
                response.getSpace().getId(),
                boxId
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<SmartBoxInfoResponse>() {
                            @Override
                            public void onCompleted() {
                                // Example: a 22-character code starting with MOKO gives
                                // substring(5, 22), its last 17 characters. A MOKO code of any
                                // other length only shows a snackbar and keeps the old code. A
                                // non-MOKO code of 15 characters ending in 0A1B2C3D4E5F gives
                                // 0A:1B:2C:3D:4E:5F. A non-MOKO code of 12 or fewer characters
                                // changes neither field.
                                if (smartBoxInfoResponse.getResponse().getSmartbox().getCode() != null) {
                                    if (smartBoxInfoResponse.getResponse().getSmartbox().getCode().startsWith("MOKO")) {
                                        isMokoConnect = true;
                                        if (smartBoxInfoResponse.getResponse().getSmartbox().getCode().length() == 22) {
                                            code = smartBoxInfoResponse.getResponse().getSmartbox().getCode().substring(smartBoxInfoResponse.getResponse().getSmartbox().getCode().length() - 17, smartBoxInfoResponse.getResponse().getSmartbox().getCode().length());
                                        } else {
                                            ((BaseFragment) view).showSnackbar(R.string.faild_moko_connect);
                                        }
                                    } else {
                                        if (smartBoxInfoResponse.getResponse().getSmartbox().getCode().length() > 12) {
                                            isMokoConnect = false;
                                            code = generateMacAddress(smartBoxInfoResponse.getResponse().getSmartbox().getCode().substring(smartBoxInfoResponse.getResponse().getSmartbox().getCode().length() - 12, smartBoxInfoResponse.getResponse().getSmartbox().getCode().length()));
                                        }
                                    }
                                }

                                // The view gets the box only after the code is derived, so a
                                // connect started from the updated view uses this box's target.
                                view.hideProgress();
                                view.updateSmartBoxInfo(smartBoxInfoResponse.getResponse().getSmartbox());
                                isLoading = false;
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.hideProgress();
                                isLoading = false;
                                // Only RetrofitError is reported; other errors just hide progress.
                                // Timeouts and unreachable networks are matched by message text.
                                // Anything else is parsed as an ErrorResponse body. Any
                                // RuntimeException on the way, for example from a null message, an
                                // unparsable body or a missing nested field, falls back to the
                                // generic error text.
                                if ((e instanceof RetrofitError)) {
                                    try {
                                        if (e.getMessage().contains("timeout") || e.getMessage().contains("Network is unreachable")) {
                                            ((BaseFragment) view).showSnackbar(R.string.signal_error);
                                        } else {
                                            ErrorResponse errorResponse = (ErrorResponse) ((RetrofitError) e).getBodyAs(ErrorResponse.class);
                                            ((BaseFragment) view).showSnackbar(errorResponse.getResponse().getError().getMessage());
                                        }
                                    } catch (RuntimeException exception) {
                                        ((BaseFragment) view).showSnackbar(R.string.simple_error);
                                    }
                                }
                            }

                            @Override
                            public void onNext(SmartBoxInfoResponse smartBoxInfoResponse) {
                                // Only stored here. The view is updated once the stream completes.
                                SmartBoxInfoPresenter.this.smartBoxInfoResponse = smartBoxInfoResponse;
                            }
                        }
                )
        );
    }

    /**
     * Passes the box and the tapped index to the view under the keys smartbox and position for the
     * photo view fragment.
     */
    public void changePhotoView(Smartbox smartbox, int position) {
        HashMap<String, Object> argsMap = new HashMap<>();
        argsMap.put("smartbox", smartbox);
        argsMap.put("position", position);
        view.changePhotoViewFragment(FragmentType.PHOTO_VIEW, argsMap);
    }

    /**
     * Posts the shared bookingRequest for the current boxId. Its date and time are whatever
     * setDateAndTime last set.
     */
    public void postBooking() {
        if (isPosting) {
            return;
        }
        isPosting = true;
        view.showProgress();
        subscription.add(bookingUseCase.postBooking(
                ApplicationData.getInstance().getAccessToken(),
                boxId,
                bookingRequest
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<BookingResponse>() {
                    @Override
                    public void onCompleted() {
                        // The completion dialog appears only once the stream completes. Errors use
                        // the same snackbar rules as the info load.
                        view.hideProgress();
                        isPosting = false;
                        view.showCompleteDialog(
                                R.string.post_complete_title,
                                R.string.post_complete_message,
                                R.string.post_complete_button_text,
                                2
                        );
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        isPosting = false;
                        if ((e instanceof RetrofitError)) {
                            try {
                                if (e.getMessage().contains("timeout") || e.getMessage().contains("Network is unreachable")) {
                                    ((BaseFragment)view).showSnackbar(R.string.signal_error);
                                } else {
                                    ErrorResponse errorResponse = (ErrorResponse) ((RetrofitError)e).getBodyAs(ErrorResponse.class);
                                    ((BaseFragment)view).showSnackbar(errorResponse.getResponse().getError().getMessage());
                                }
                            } catch (RuntimeException exception) {
                                ((BaseFragment)view).showSnackbar(R.string.simple_error);
                            }
                        }
                    }

                    @Override
                    public void onNext(BookingResponse bookingResponse) {
                        SmartBoxInfoPresenter.this.bookingResponse = bookingResponse;
                    }
                }
        ));
    }

    /**
     * Mutates the single request reused by every postBooking call, so it must be called before
     * posting.
     */
    public void setDateAndTime(String date, String time) {
        bookingRequest.setDate(date);
        bookingRequest.setTime(time);
    }

    public void openOwnerMap(Owner owner) {
        IntentHelper.openMapFromAddress(owner.getAddress());
    }

    public void openSpaceMap(Space space) {
        IntentHelper.openMapFromAddress(space.getAddress());
    }

    public void openOwnerTel(Owner owner) {
        IntentHelper.openTelFromNumberStr(owner.getTel());
    }

    /**
     * Starts a Bluetooth connection to the code stored by the last load. These callbacks can
     * arrive off the main thread, so view work and most state changes are posted to the handler.
     */
    public void directConnect() {
        bluetoothHelper.directConnect(code, new BluetoothHelper.OnConnectBleCallback() {
                    @Override
                    public void onWillConnect() {
                        view.setIsConnect();
                    }

                    @Override
                    public void onStopScan() {

                    }

                    @Override
                    public void onScanNewDevice(List<BluetoothDevice> bluetoothDevice) {

                    }

                    @Override
                    public void onConnect(BluetoothGatt gatt) {
                        // Cleared right away, before the posted block runs, so a failure callback
                        // that follows does not start another retry.
                        isConnecting = false;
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
                        // Retries only while an attempt has reported onConnecting without reaching
                        // onConnect. Each retry calls directConnect again, which registers new
                        // callbacks and resets the modify listener.
                        isConnectGatt = false;
                        handler.post(() -> {
                            if (isConnecting) {
                                directConnect();
                            }
                        });
                    }

                    @Override
                    public void onDisConnect() {
                        isConnectGatt = false;
                        handler.post(() -> view.disConnectedDevice());
                    }

                    // Reports the open, then records it in history with the reported rssi. The
                    // record is skipped if a booking or another history post is still running.
                    @Override
                    public void onWriteSuccess(int rssi) {
                        handler.post(() -> {
                            if (isMokoConnect) {
                                ((BaseFragment) view).showSnackbar(R.string.moko_success_text);
                            } else {
                                ((BaseFragment) view).showSnackbar(R.string.open_success_text);
                            }
                            //開閉履歴を登録する(POST)
                            postSmartBoxHistory(rssi);
                        });
                    }

                    @Override
                    public void onWriteFailed() {
                        handler.post(() -> {
                            ((BaseFragment) view).showSnackbar(R.string.write_failed_ble);
                            view.writeFailed();
                        });
                    }
                }
        );

        // Shows a confirmation when the helper reports that a signal strength change from
        // changeSignalTo succeeded.
        bluetoothHelper.setModifyListener(() -> ((BaseFragment) view).showSnackbar(R.string.signal_change_success));
    }

    /**
     * Records an open for boxId with the given rssi and the current offset date-time as a string.
     * It hides progress when done but does not show it, and failures use the same snackbar rules
     * as the info load.
     */
    public void postSmartBoxHistory(Integer rssi) {
        if (isPosting) {
            return;
        }
        isPosting = true;
        subscription.add(smartBoxUseCase.postSmartBoxHistory(
                ApplicationData.getInstance().getAccessToken(),
                boxId,
                rssi,
                DateHelper.createCurrentOffsetDateTime().toString(), null
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<SmartBoxHistoryResponse>() {
                    @Override
                    public void onCompleted() {
                        view.hideProgress();
                        isPosting = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        isPosting = false;
                        if ((e instanceof RetrofitError)) {
                            try {
                                if (e.getMessage().contains("timeout") || e.getMessage().contains("Network is unreachable")) {
                                    ((BaseFragment)view).showSnackbar(R.string.signal_error);
                                } else {
                                    ErrorResponse errorResponse = (ErrorResponse) ((RetrofitError)e).getBodyAs(ErrorResponse.class);
                                    ((BaseFragment)view).showSnackbar(errorResponse.getResponse().getError().getMessage());
                                }
                            } catch (RuntimeException exception) {
                                ((BaseFragment)view).showSnackbar(R.string.simple_error);
                            }
                        }
                    }

                    @Override
                    public void onNext(SmartBoxHistoryResponse smartBoxHistoryResponse) {
                        SmartBoxInfoPresenter.this.smartBoxHistoryResponse = smartBoxHistoryResponse;
                    }
                }
        ));
    }

    public void disConnectGatt() {
        bluetoothHelper.disconnect();
    }

    /**
     * Needs the bluetoothGatt stored by onConnect. MOKO boxes get the device name; other boxes get
     * the last two characters of the device address, so AA:BB:CC:DD:EE:FF sends FF.
     */
    public void unlockDevice() {
        if (isMokoConnect) {
            bluetoothHelper.unLockDevice(bluetoothGatt, bluetoothGatt.getDevice().getName());
        } else {
            bluetoothHelper.unLockDevice(bluetoothGatt,
                    bluetoothGatt.getDevice().getAddress().substring(
                            bluetoothGatt.getDevice().getAddress().length() - 2,
                            bluetoothGatt.getDevice().getAddress().length()
                    ));
        }
    }

    public void notifyDevice() {
        bluetoothHelper.notifyDevice(bluetoothGatt);
    }

    /**
     * UP and DOWN are sent only to MOKO boxes; for other boxes upDevice and downDevice do nothing.
     */
    public void upDevice() {
        if (isMokoConnect) {
            bluetoothHelper.unLockDevice(bluetoothGatt, "UP");
        }
    }

    public void downDevice() {
        if (isMokoConnect) {
            bluetoothHelper.unLockDevice(bluetoothGatt, "DOWN");
        }
    }

    /**
     * Needs a connected bluetoothGatt. Success is reported through the modify listener set in
     * directConnect.
     */
    public void changeSignalTo(int signal) {
        bluetoothHelper.change_signal_strength(bluetoothGatt, signal);
    }

    /**
     * Entry to the connect flow: Bluetooth support, then permission, then directConnect. An
     * unsupported device only updates the view.
     */
    public void checkSupportBluetooth() {
        if (bluetoothHelper.checkSupportBluetooth()) {
            checkPermission();
        } else {
            ((BaseFragment) view).showSnackbar(R.string.incompatible_bluetooth);
            view.updateUnSupportBluetoothView();
        }
    }

    private void checkPermission() {
        if (bluetoothHelper.checkPermission()) {
            directConnect();
        } else {
            view.showBluetoothPermissionActivity();
        }
    }
    /**
     * Returns a boxed Boolean for callers that check permission without starting a connection.
     */
    public Boolean isBlePermission(){
        return bluetoothHelper.checkPermission();
    }

    /**
     * Opens the system settings page for this app's package. FLAG_ACTIVITY_NEW_TASK is needed
     * because the activity is started from the application context, not from an activity.
     */
    public void openSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", ContextData.getInstance().getApplicationContext().getPackageName(), null);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextData.getInstance().getApplicationContext().startActivity(intent);
    }

    /**
     * Each insert shifts later characters right by one, so positions 2, 5, 8, 11 and 14 each fall
     * after the next pair: 0A1B2C3D4E5F becomes 0A:1B:2C:3D:4E:5F. The caller always passes
     * exactly 12 characters, so position 14 is in range after the first four inserts.
     */
    private String generateMacAddress(String code) {
        StringBuilder toBeAddressStr = new StringBuilder(code);
        toBeAddressStr.insert(2, ":");
        toBeAddressStr.insert(5, ":");
        toBeAddressStr.insert(8, ":");
        toBeAddressStr.insert(11, ":");
        toBeAddressStr.insert(14, ":");

        return toBeAddressStr.toString();
    }

    /**
     * Shares the isLoading guard with the info load, so a delete is ignored while a load runs. The
     * view is told the box is deleted only when the stream completes, and errors use the same
     * snackbar rules.
     */
    public void deleteSmartBox() {
        if (isLoading) {
            return;
        }

        isLoading = true;

        view.showProgress();

        subscription.add(smartBoxUseCase.deleteSmartBox(
                ApplicationData.getInstance().getAccessToken(),
                boxId
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<RegistSmartBoxResponse>() {
                    @Override
                    public void onCompleted() {
                        view.hideProgress();
                        isLoading = false;
                        view.deletedSmartBox();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        isLoading = false;
                        if ((e instanceof RetrofitError)) {
                            try {
                                if (e.getMessage().contains("timeout") || e.getMessage().contains("Network is unreachable")) {
                                    ((BaseFragment) view).showSnackbar(R.string.signal_error);
                                } else {
                                    ErrorResponse errorResponse = (ErrorResponse) ((RetrofitError) e).getBodyAs(ErrorResponse.class);
                                    ((BaseFragment) view).showSnackbar(errorResponse.getResponse().getError().getMessage());
                                }
                            } catch (RuntimeException exception) {
                                ((BaseFragment) view).showSnackbar(R.string.simple_error);
                            }
                        }
                    }

                    @Override
                    public void onNext(RegistSmartBoxResponse deleteSmartboxResponse) {
                        SmartBoxInfoPresenter.this.deleteSmartboxResponse = deleteSmartboxResponse;
                    }
                }
        ));
    }
}
