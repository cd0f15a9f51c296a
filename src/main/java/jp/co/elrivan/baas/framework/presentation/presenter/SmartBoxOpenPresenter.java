/*
 * Drives the screen for opening a booked smart box: it cancels the booking, connects to the box
 * over Bluetooth LE, triggers the unlock write, and records the opening on the server with the
 * reported battery level. attachView supplies the view and the booking, whose ids, smart box code
 * and addresses the other methods read. The connection path runs checkSupportBluetooth, then
 * checkPermission, then directConnect, whose callbacks store the GATT connection that unlockDevice
 * needs; a successful write then leads to postSmartBoxHistory. Bluetooth callbacks send view work
 * through a Handler bound to the constructing thread, and a shared isPosting flag lets only one
 * server post run at a time.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.ParcelUuid;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import jp.syteren.libs.data.ContextData;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.BookingResponse;
import jp.co.elrivan.baas.framework.domain.entity.ErrorResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxHistoryRequest;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxHistoryResponse;
import jp.co.elrivan.baas.framework.domain.entity.child.Booking;
import jp.co.elrivan.baas.framework.domain.entity.child.Owner;
import jp.co.elrivan.baas.framework.domain.entity.child.Smartbox;
import jp.co.elrivan.baas.framework.domain.entity.child.Space;
import jp.co.elrivan.baas.framework.domain.usecase.BookingUseCase;
import jp.co.elrivan.baas.framework.domain.usecase.SmartBoxUseCase;
import jp.co.elrivan.baas.framework.presentation.view.SmartBoxOpenView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.ApplicationData;
import jp.co.elrivan.baas.util.data.FragmentType;
import jp.co.elrivan.baas.util.helper.BluetoothHelper;
import jp.co.elrivan.baas.util.helper.DateHelper;
import jp.co.elrivan.baas.util.helper.IntentHelper;
import jp.co.elrivan.baas.util.helper.RetrofitErrorHelper;

import retrofit.RetrofitError;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class SmartBoxOpenPresenter {

    private SmartBoxOpenView view;
    /**
     * Every server request joins this set, which is created once in the constructor; detachView
     * clears it, and the set stays usable for later posts.
     */
    private CompositeSubscription subscription;

    // Stability
    private BookingUseCase bookingUseCase;
    private SmartBoxUseCase smartBoxUseCase;
    private BluetoothHelper bluetoothHelper;

    // Response
    private BookingResponse bookingResponse;
    private SmartBoxHistoryResponse smartBoxHistoryResponse;

    // Request
    private SmartBoxHistoryRequest smartBoxHistoryRequest;
    /**
     * Set by attachView. Its id, smart box id and code, and space address feed postCancel,
     * postSmartBoxHistory, directConnect and openButton, so those calls need a booking attached
     * first.
     */
    private Booking booking;

    // Flag
    public static final int REQUEST_ENABLE_BLUETOOTH = 1;
    /**
     * Shared by postCancel and postSmartBoxHistory: while either request is pending, calls to both
     * return at once. Only their onCompleted or onError, or detachView, clears it.
     */
    private boolean isPosting;
    /**
     * Written only by directConnect's callbacks: true after a connection, false after a disconnect
     * or a failed attempt.
     */
    public boolean isConnectGatt;
    /**
     * Set by the onConnecting callbacks and cleared by onConnect; in directConnect, a failed
     * attempt is retried only while it is true.
     */
    public boolean isConnecting;

    // Handler
    private Handler handler;

    // BLE
    private BluetoothGatt bluetoothGatt;
    /**
     * Read from a string resource through ContextData's activity once, when the class first loads,
     * so ContextData must already hold an activity at that moment.
     */
    public static final UUID SERVICE_UUID =
            UUID.fromString(ContextData.getInstance().getActivity().getString(R.string.service_uuid));
    public static final UUID SERVICE_MOKO_UUID =
            UUID.fromString(ContextData.getInstance().getActivity().getString(R.string.service_moko_uuid));

    /**
     * MAC address derived from the smart box code by directConnect. It keeps its last value across
     * calls and stays null until a code has been formatted.
     */
    private String code;

    private static final String TAG = "SmartBoxOpenPresenter";


    @Inject
    public SmartBoxOpenPresenter(BookingUseCase bookingUseCase, SmartBoxUseCase smartBoxUseCase) {
        this.bookingUseCase = bookingUseCase;
        this.smartBoxUseCase = smartBoxUseCase;
        this.subscription = new CompositeSubscription();
        // Handler() binds to the constructing thread's Looper, so the presenter must be built on a
        // thread that has one; every handler.post below runs on that thread.
        this.handler = new Handler();
        initialize();
    }

    /**
     * Unsubscribes pending posts so their callbacks no longer reach the closed view.
     */
    public void detachView() {
        subscription.clear();
        // Cleared subscriptions never call back, so without this reset a post pending at detach
        // would leave isPosting true and block every later post.
        isPosting = false;
    }

    private void initialize() {
        bluetoothHelper = BluetoothHelper.newInstance();
        smartBoxHistoryRequest = new SmartBoxHistoryRequest();
    }

    public void attachView(SmartBoxOpenView view, Booking booking) {
        this.view = view;
        this.booking = booking;
    }

    public void postCancel() {
        if (isPosting) {
            return;
        }

        isPosting = true;

        // On success the view gets a completion dialog built from three string resources and the
        // value 2; the response item is only stored in bookingResponse.
        subscription.add(bookingUseCase.bookingCancel(ApplicationData.getInstance().getAccessToken(), booking.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookingResponse>() {
                    @Override
                    public void onCompleted() {
                        view.hideProgress();
                        isPosting = false;
                        view.showCompleteDialog(R.string.cancel_complete_title, R.string.cancel_complete_message,
                                R.string.post_complete_button_text, 2);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        isPosting = false;
                        // Timeouts and unreachable networks show the signal error. Other Retrofit
                        // errors take their message from the raw response body through
                        // RetrofitErrorHelper, so an error that carries no response throws inside
                        // the try and shows the simple error instead.
                        if (e instanceof RetrofitError) {
                            try {
                                if (e.getMessage().contains("timeout")
                                        || e.getMessage().contains("Network is unreachable")) {
                                    ((BaseFragment) view).showSnackbar(R.string.signal_error);
                                } else {
                                    ((BaseFragment) view).showSnackbar(RetrofitErrorHelper.getErrorMessage(RetrofitErrorHelper
                                            .getErrorErrorMessageFromTypedInput(((RetrofitError) e).getResponse().getBody())));
                                }
                            } catch (RuntimeException re) {
                                ((BaseFragment) view).showSnackbar(R.string.simple_error);
                            }
                        }
                    }

                    @Override
                    public void onNext(BookingResponse response) {
                        bookingResponse = response;
                    }
                }));
    }

    /**
     * Packs the smart box and the current page index under the keys smartbox and position; the
     * view receives these keys along with the PHOTO_VIEW fragment type.
     */
    public void changePhotoView(Smartbox smartbox, int currentItem) {
        HashMap hashMap = new HashMap();
        hashMap.put("smartbox", smartbox);
        hashMap.put("position", currentItem);
        view.changePhotoViewFragment(FragmentType.PHOTO_VIEW, hashMap);
    }

    /**
     * First step of connecting: a device without Bluetooth support only gets a snackbar. Otherwise
     * checkPermission either connects directly or asks the view to show the permission screen.
     */
    public void checkSupportBluetooth() {
        if (bluetoothHelper.checkSupportBluetooth()) {
            checkPermission();
        }  else {
            ((BaseFragment) view).showSnackbar(R.string.incompatible_bluetooth);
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
     * Scans in low-latency mode with the filters from setScanFilter. On connect, the scan stops
     * and the GATT connection is kept for unlockDevice; view calls go through handler.post, while
     * the disconnect and write-failure snackbars are shown straight from the callback.
     */
    private void initBleScan(){
        ScanSettings.Builder scanSettingsBuilder = new ScanSettings.Builder();
        scanSettingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        ScanSettings scanSettings = scanSettingsBuilder.build();
        bluetoothHelper.scan(setScanFilter(), scanSettings, true, true, false,
                new BluetoothHelper.OnConnectBleCallback() {
                    @Override
                    public void onConnect(BluetoothGatt gatt) {
                        isConnecting = false;
                        bluetoothHelper.stopScan();
                        bluetoothGatt = gatt;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                view.connectedDevice();
                            }
                        });
                    }

                    @Override
                    public void onDisConnect() {
                        ((BaseFragment) view).showSnackbar(R.string.disconnect_ble);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                view.disConnectedDevice();
                            }
                        });
                    }

                    @Override
                    public void onConnectFailed() {

                    }

                    @Override
                    public void onConnecting() {
                        isConnecting = true;
                    }

                    @Override
                    public void onWillConnect() {

                    }

                    // A successful unlock write shows the success snackbar and records the
                    // opening, with battery boxed into the Integer that postSmartBoxHistory takes.
                    @Override
                    public void onWriteSuccess(int battery) {
                        handler.post(() -> {
                            ((BaseFragment) view).showSnackbar(R.string.open_success_text);
                            postSmartBoxHistory(battery);
                        });
                    }

                    @Override
                    public void onWriteFailed() {
                        ((BaseFragment) view).showSnackbar(R.string.write_failed_ble);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                view.writeFailed();
                            }
                        });
                    }

                    @Override
                    public void onScanNewDevice(List<BluetoothDevice> list) {

                    }

                    @Override
                    public void onStopScan() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                view.stopScan();
                            }
                        });
                    }
                });
    }

    /**
     * The returned list holds a single filter that matches one fixed device address.
     */
    private List<ScanFilter> setScanFilter() {
        List<ScanFilter> filterList = new ArrayList<>();
        ScanFilter.Builder filterBuilder = new ScanFilter.Builder();
        ScanFilter filter = filterBuilder.setServiceUuid(new ParcelUuid(SERVICE_UUID)).build();
        ScanFilter addressFilter = new ScanFilter.Builder().setDeviceAddress("00:07:80:DA:A5:BC").build();
        filterList.add(addressFilter);
        return filterList;
    }

    /**
     * Needs bluetoothGatt from an earlier onConnect; with none stored, the first call on it
     * throws. The device id passed on is the last two characters of the address: for
     * AA:BB:CC:DD:EE:1F it is 1F.
     */
    public void unlockDevice() {
        BluetoothDevice device = bluetoothGatt.getDevice();
        String deviceId = device.getAddress()
                .substring(device.getAddress().length()-2, device.getAddress().length());
        bluetoothHelper.unLockDevice(bluetoothGatt, deviceId);
    }

    /**
     * battery comes from the write-success callback. It is sent with the booking's smart box
     * id, the booking id and the current offset time as a string.
     */
    public void postSmartBoxHistory(Integer battery) {
        // Returns at once while a cancel or another history post is pending, so a write success in
        // that window records nothing on the server.
        if (isPosting) {
            return;
        }

        isPosting = true;
        subscription.add(smartBoxUseCase.postSmartBoxHistory(ApplicationData.getInstance().getAccessToken(),
                booking.getSmartbox().getId(), battery, DateHelper.createCurrentOffsetDateTime().toString(),
                booking.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmartBoxHistoryResponse>() {
                    // Success hides progress and clears the flag; the response item is only kept
                    // in smartBoxHistoryResponse.
                    @Override
                    public void onCompleted() {
                        view.hideProgress();
                        isPosting = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        isPosting = false;
                        // Timeouts and unreachable networks show the signal error, other Retrofit
                        // errors show the message parsed from an ErrorResponse body, and any
                        // RuntimeException while doing so shows the simple error.
                        if (e instanceof RetrofitError) {
                            try {
                                if (e.getMessage().contains("timeout")
                                        || e.getMessage().contains("Network is unreachable")) {
                                    ((BaseFragment) view).showSnackbar(R.string.signal_error);
                                } else {
                                    ErrorResponse errorResponse = (ErrorResponse) ((RetrofitError) e)
                                            .getBodyAs(ErrorResponse.class);
                                    ((BaseFragment) view).showSnackbar(errorResponse.getResponse().getError().getMessage());
                                }
                            } catch (RuntimeException re) {
                                ((BaseFragment) view).showSnackbar(R.string.simple_error);
                            }
                        }
                    }

                    @Override
                    public void onNext(SmartBoxHistoryResponse response) {
                        smartBoxHistoryResponse = response;
                    }
                }));
    }

    public void disConnectGatt(){
        bluetoothHelper.disconnect();
    }

    /**
     * Opens this app's system details page. FLAG_ACTIVITY_NEW_TASK is required because the
     * activity is started from the application context, not from an activity.
     */
    public void openSetting(){
        Intent appIntent = new Intent();
        appIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appIntent.setData(Uri.fromParts("package",
                ContextData.getInstance().getApplicationContext().getPackageName(), null));
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextData.getInstance().getApplicationContext().startActivity(appIntent);
    }

    public void openButton(){
        IntentHelper.openMapFromAddress(booking.getSpace().getAddress());
    }

    /**
     * Reached from checkPermission once support and permission both hold. Codes longer than 12
     * characters are cut to their last 12 and formatted as a MAC address. A null code, or one of
     * 12 characters or fewer, leaves code at its previous value, which is null on the first call,
     * and that value goes to BluetoothHelper.
     */
    public void directConnect() {
        if(booking.getSmartbox().getCode() != null
                && booking.getSmartbox().getCode().length() > 12) {
            code = booking.getSmartbox().getCode()
                    .substring(booking.getSmartbox().getCode().length() - 12, booking.getSmartbox().getCode().length());
            code = generateMacAddress(code);
        }
        bluetoothHelper.directConnect(code, new BluetoothHelper.OnConnectBleCallback() {
            @Override
            public void onConnect(final BluetoothGatt gatt) {
                isConnecting = false;
                // isConnectGatt and bluetoothGatt are set inside the posted task, so they change
                // on the handler's thread just before connectedDevice is called.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        isConnectGatt = true;
                        bluetoothGatt = gatt;
                        view.connectedDevice();
                    }
                });
            }

            @Override
            public void onDisConnect() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        isConnectGatt = false;
                        view.disConnectedDevice();
                    }
                });
            }

            @Override
            public void onConnectFailed() {
                isConnectGatt = false;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Within this class, isConnecting is cleared only by onConnect. Once
                        // onConnecting has fired, each failure therefore starts a new
                        // directConnect on the handler thread until a connection succeeds.
                        if(isConnecting) {
                            directConnect();
                        }
                    }
                });
            }

            @Override
            public void onConnecting() {
                isConnecting = true;
            }

            @Override
            public void onWillConnect() {
                // Unlike the other view calls in these callbacks, setIsConnect runs on the
                // callback's own thread rather than through handler.
                view.setIsConnect();
            }

            @Override
            public void onWriteSuccess(int battery) {
                handler.post(() -> {
                    ((BaseFragment) view).showSnackbar(R.string.open_success_text);
                    postSmartBoxHistory(battery);
                });
            }

            @Override
            public void onWriteFailed() {
                ((BaseFragment) view).showSnackbar(R.string.write_failed_ble);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.writeFailed();
                    }
                });            }

            @Override
            public void onScanNewDevice(List<BluetoothDevice> list) {

            }

            @Override
            public void onStopScan() {

            }

        });
    }

    /**
     * The map and phone helpers pass the owner's or the space's address or phone number straight
     * to IntentHelper.
     */
    public void openOwnerMap(final Owner owner) {
        IntentHelper.openMapFromAddress(owner.getAddress());
    }

    public void openSpaceMap(final Space space) {
        IntentHelper.openMapFromAddress(space.getAddress());
    }

    public void openOwnerTel(Owner owner) {
        IntentHelper.openTelFromNumberStr(owner.getTel());
    }

    /**
     * Inserts a colon after every two characters by index. For 001122AABBCC, each insert shifts
     * the later positions by one, so positions 2, 5, 8, 11 and 14 yield 00:11:22:AA:BB:CC. It
     * expects the 12-character string that directConnect passes.
     */
    private String generateMacAddress(String code) {
        StringBuilder s = new StringBuilder(code);
        s.insert(2, ":");
        s.insert(5, ":");
        s.insert(8, ":");
        s.insert(11, ":");
        s.insert(14, ":");
        return s.toString();
    }
}
