/*
 * Shows one smart box reservation or past unlock record and drives a Bluetooth unlock button for
 * it. newInstance stores either a Booking or a SmartboxHistory in the arguments. initialize
 * unpacks that entity, injects and attaches the presenter, derives a display state, then builds
 * the layout and header. The presenter reports back through the view callbacks (connectedDevice,
 * disConnectedDevice, stopScan, writeFailed), and these callbacks and taps move the open button
 * between searching, scanned, open, opening and disconnected looks, tracked in buttonState. Dialog
 * OK taps return through onPositiveButtonClick keyed by request id, and the permission flow must
 * succeed before the presenter checks Bluetooth support.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import jp.syteren.libs.data.ContextData;
import jp.co.elrivan.baas.IhiApplication;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.child.Booking;
import jp.co.elrivan.baas.framework.domain.entity.child.Smartbox;
import jp.co.elrivan.baas.framework.domain.entity.child.SmartboxHistory;
import jp.co.elrivan.baas.framework.domain.entity.child.Space;
import jp.co.elrivan.baas.framework.presentation.adapter.SmartBoxInfoPagerAdapter;
import jp.co.elrivan.baas.framework.presentation.dialogfragment.OkCancelDialogFragment;
import jp.co.elrivan.baas.framework.presentation.dialogfragment.SimpleDialogFragment;
import jp.co.elrivan.baas.framework.presentation.presenter.SmartBoxOpenPresenter;
import jp.co.elrivan.baas.framework.presentation.view.SmartBoxOpenView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.Constants;
import jp.co.elrivan.baas.util.data.FragmentEvent;
import jp.co.elrivan.baas.util.data.FragmentType;
import jp.co.elrivan.baas.util.data.HeaderData;
import jp.co.elrivan.baas.util.helper.DateHelper;
import jp.co.elrivan.baas.util.listener.OnOkCancelDialogFragmentListener;
import jp.co.elrivan.baas.util.listener.OnSimpleDialogFragmentListener;
import jp.co.elrivan.baas.util.view.ViewPagerIndicator;

import org.threeten.bp.ZonedDateTime;

/**
 * Serves as the presenter's view and as its own listener for clicks, pager page changes and both
 * dialog kinds, so every callback lands on this one object and reads the same shared fields.
 */
public class SmartBoxOpenFragment
        extends BaseFragment
        implements
        SmartBoxOpenView,
        View.OnClickListener,
        ViewPager.OnPageChangeListener,
        OnOkCancelDialogFragmentListener,
        OnSimpleDialogFragmentListener {

    /**
     * Key under which newInstance stores the Booking or SmartboxHistory; initVariable reads it
     * back with the same key.
     */
    private static final String BUNDLE_KEY_OBJECT = "bundle_key_object";
    private static final String TAG = "SmartBoxOpenFragment";

    //dialogのリクエストID
    private static final int CONFIRM_REQUEST_ID = 1;
    /**
     * Request ids let onPositiveButtonClick tell dialogs apart; they share one switch with the
     * Constants route and tel ids, so as case labels they must stay distinct from those.
     */
    private static final int COMPLETE_REQUEST_ID = 2;
    private static final int KEY_LOCATION_ID = 3;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; on API S and above
     * the same request also asks for the Bluetooth permissions.
     */
    private static final int PERMISSION_REQUEST_LOCATION = 500;
    private static final int SIMPLE_DIALOG_REQUEST_ID = 501;


    /**
     * Display states, set once by initState; only REQUESTED, ACCEPTED, SPACE_UNPUBLISHED and
     * SMART_BOX_UNPUBLISHED get their own layout in initLayoutFromState.
     */
    private static final int REQUESTED = 10;
    private static final int REJECTED = 11;
    private static final int ACCEPTED = 12;
    private static final int CANCELED = 13;
    private static final int COMPLETED = 14;
    private static final int HISTORY = 15;
    private static final int SPACE_UNPUBLISHED = 16;
    private static final int SMART_BOX_UNPUBLISHED = 17;

    /**
     * Open button modes read by onClick: DEVICE_OPEN makes a tap unlock, anything else
     * (DEVICE_CONNECT or the initial 0) makes a tap reconnect.
     */
    private static final int DEVICE_OPEN = 20;
    private static final int DEVICE_CONNECT = 21;

    /**
     * isConnect is only ever set true, by the presenter through setIsConnect, and tells finalize
     * whether to close GATT; isConnected instead follows the live link and is flipped by
     * connectedDevice and disConnectedDevice.
     */
    private boolean isConnect;
    private int state;
    private int buttonState;
    /**
     * stopScan reads isConnected so that a scan ending after a connection does not overwrite the
     * open button's open state.
     */
    private boolean isConnected;
    private boolean isConnecting;

    /**
     * initVariable sets exactly one of booking and smartboxHistory, and space and smartbox come
     * from whichever one is set; many methods choose their source by testing booking != null.
     */
    private Booking booking;
    private SmartboxHistory smartboxHistory;
    private Space space;
    private Smartbox smartbox;


    private ViewPagerIndicator indicator;
    private ViewPager viewPager;
    private SmartBoxInfoPagerAdapter adapter;

    /**
     * Filled by initInject; it is unusable before initialize has run that step.
     */
    @Inject
    SmartBoxOpenPresenter presenter;

    private TextView titleTextView;
    private TextView addressTextView;
    private TextView ownerTextView;
    private TextView ownerTelTextView;
    private TextView ownerAddressTextView;
    private TextView ownerHourTextView;
    private TextView howToUseSmartBoxTextViewAgency;

    private Button keyLocationButton;
    private Button openButton;

    private TextView cancelButton;
    private TextView dateTitleTextView;
    private TextView openDateTitle;
    private TextView dateTimeContentTextView;

    private TextView keyLocationTextView;
    private Button changeSmartBoxButton;
    private View ownerSpace;

    /**
     * Callers must pass a Booking or a SmartboxHistory; any other object leaves the bundle without
     * the key, so initVariable sets no entity.
     */
    public static BaseFragment newInstance(final Object object) {
        Log.i("SmartBoxOpen", "newInstance");
        SmartBoxOpenFragment fragment = new SmartBoxOpenFragment();
        Bundle bundle = new Bundle();
        if (object instanceof Booking) {
            bundle.putSerializable(BUNDLE_KEY_OBJECT, (Booking) object);
        }
        if (object instanceof SmartboxHistory) {
            bundle.putSerializable(BUNDLE_KEY_OBJECT, (SmartboxHistory) object);
        }

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * The order matters: entities are read before the presenter is attached with booking,
     * injection comes before the injected presenter is used, state is derived before the layout
     * branches on it, and the header reads the space name last.
     */
    @Override
    protected void initialize() {
        Log.i("SmartBoxOpen", "initialized");
        initVariable();
        initInject();
        initPresenter();
        initState();
        initLayout();
        updateHeader();
    }


    /**
     * getArguments is non-null here because newInstance always sets a bundle; the instanceof test
     * picks which entity and its space and smartbox to keep.
     */
    private void initVariable(){
        if (getArguments().getSerializable(BUNDLE_KEY_OBJECT) instanceof Booking) {
            booking = (Booking) getArguments().getSerializable(BUNDLE_KEY_OBJECT);
            space = booking.getSpace();
            smartbox = booking.getSmartbox();
        } else if (getArguments().getSerializable(BUNDLE_KEY_OBJECT) instanceof SmartboxHistory) {
            smartboxHistory = (SmartboxHistory) getArguments().getSerializable(BUNDLE_KEY_OBJECT);
            space = smartboxHistory.getSpace();
            smartbox = smartboxHistory.getSmartbox();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_smart_box_open;
    }

    protected void initInject() {
        ((IhiApplication) getBaseActivity().getApplication()).getApplicationComponent().inject(this);
    }

    protected void initPresenter() {
        // For a history record booking is null, so the presenter is attached with null.
        presenter.attachView(this, booking);
    }

    /**
     * Checks run in priority order: no booking means HISTORY, then an unpublished space wins over
     * an unpublished box, so a booking with both unpublished shows the space message.
     * STATE_COMPLETED maps to ACCEPTED, so completed bookings get the accepted layout; unknown
     * booking states fall back to HISTORY.
     */
    private void initState() {
        if (booking == null) {
            state = HISTORY;

        } else if (!booking.getSpace().isPublished()) {
            state = SPACE_UNPUBLISHED;
        } else if (!booking.getSmartbox().isPublished()) {
            state = SMART_BOX_UNPUBLISHED;
        } else {
            switch (booking.getState()) {
                case Constants.STATE_REQUESTED:
                    state = REQUESTED;
                    break;
                case Constants.STATE_ACCEPTED:
                    state = ACCEPTED;
                    break;
                case Constants.STATE_REJECTED:
                    state = REJECTED;
                    break;
                case Constants.STATE_CANCELED:
                    state = CANCELED;
                    break;
                case Constants.STATE_COMPLETED:
                    state = ACCEPTED;
                    break;
                default:
                    state = HISTORY;
                    break;
            }
        }

    }

    /**
     * Text views are found before setText writes to them, and the pager is built before the
     * indicator because the indicator reads the adapter's page count.
     */
    protected void initLayout() {
        initTextView();
        initLayoutFromState();
        setText();
        initViewPager();
        initViewPagerIndicator();
    }

    /**
     * The address, owner tel and owner address views use this fragment as click listener; onClick
     * turns those taps into confirm dialogs.
     */
    private void initTextView() {
        titleTextView = findViewById(R.id.smart_box_title);
        addressTextView = findViewById(R.id.smart_box_address);
        addressTextView.setOnClickListener(this);
        ownerTextView = findViewById(R.id.owner_name);
        ownerTelTextView = findViewById(R.id.owner_tel);
        ownerTelTextView.setOnClickListener(this);
        ownerAddressTextView = findViewById(R.id.owner_address);
        ownerAddressTextView.setOnClickListener(this);
        ownerHourTextView = findViewById(R.id.owner_hour);
        dateTimeContentTextView = findViewById(R.id.booking_date_content);
    }

    /**
     * REJECTED, CANCELED and HISTORY have no case, so those states keep the layout's default
     * visibility.
     */
    private void initLayoutFromState() {
        switch (state) {
            case REQUESTED: {
                initLayoutRequestAndAccept();
                break;
            }
            case ACCEPTED: {
                initLayoutRequestAndAccept();
                break;
            }
            case SPACE_UNPUBLISHED: {
                initUnpublished(state);
                break;
            }
            case SMART_BOX_UNPUBLISHED: {
                initUnpublished(state);
                break;
            }
        }
    }

    private void initLayoutRequestAndAccept() {

        // For an accepted booking where DateHelper.compareDateFromBooking returns true, only the
        // non_time_text note is shown and the method returns, so the open button, key location
        // button and permission check are not set up.
        if (state == ACCEPTED && DateHelper.compareDateFromBooking(booking)) {
            TextView nonTimeText = findViewById(R.id.non_time_text);
            nonTimeText.setVisibility(View.VISIBLE);
            return;
        }

        howToUseSmartBoxTextViewAgency = findViewById(R.id.how_to_use_smart_box_agency);
        howToUseSmartBoxTextViewAgency.setVisibility(View.VISIBLE);
        howToUseSmartBoxTextViewAgency.setOnClickListener(this);

        openButton = findViewById(R.id.smart_open_button);
        openButton.setVisibility(View.VISIBLE);
        // Starts disabled; setButtonStateOpen after a connection or setButtonStateScaned after a
        // scan ends enables it.
        openButton.setEnabled(false);
        openButton.setOnClickListener(this);
        // Accepted bookings get the key location button when its text is non-empty and start the
        // permission and Bluetooth flow; requested bookings get a cancel button and a relabelled
        // open button and start no Bluetooth flow.
        if (state == ACCEPTED) {
            if (smartbox.getKeyLocation() != null && smartbox.getKeyLocation().length() != 0) {
                setKeyLocationButton();
            }
            checkLocationPermission();
        } else {
            cancelButton = findViewById(R.id.cancel_button);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(this);


            // Only REQUESTED and ACCEPTED reach this method, so in this else branch the test
            // always holds.
            if (state == REQUESTED) {

                openButton.setText(R.string.requested_button_tetx);

            }

        }

    }

    /**
     * The parameter has the same value as the state field it shadows, since initLayoutFromState
     * passes the field.
     */
    private void initUnpublished(int state) {

        // Unpublished entries hide the key location button, so the key text cannot be opened.
        Button checkButton = findViewById(R.id.key_location_button);
        checkButton.setVisibility(View.GONE);

        TextView unpublishedText = findViewById(R.id.unpublished_text);
        unpublishedText.setVisibility(View.VISIBLE);

        if (state == SPACE_UNPUBLISHED) {
            unpublishedText.setText(getString(R.string.unpublished_space));
        } else {
            unpublishedText.setText(getString(R.string.unpublished_smart_box));
        }
    }

    /**
     * The title joins space and box names, e.g. space "Lobby" and box "A" give "Lobby [A]"; owner
     * hours are business hours and regular holiday joined by "/".
     */
    private void setText() {
        titleTextView.setText(
                booking != null ? (booking.getSpace().getName() + " [" + booking.getSmartbox().getName() + "]") :
                        smartboxHistory.getSpace().getName() + " [" + smartboxHistory.getSmartbox().getName() + "]");
        addressTextView.setText(space.getAddress());
        ownerTextView.setText(booking != null ? booking.getOwner().getCompany() : smartboxHistory.getOwner().getCompany());
        ownerTelTextView.setText(booking != null ? booking.getOwner().getTel() : smartboxHistory.getOwner().getTel());
        ownerAddressTextView.setText(booking != null ? booking.getOwner().getAddress() : smartboxHistory.getOwner().getAddress());
        ownerHourTextView.setText(booking != null ? booking.getOwner().getBusinessHours() + "/" + booking.getOwner().getRegularHoliday() :
                smartboxHistory.getOwner().getBusinessHours() + "/" + smartboxHistory.getOwner().getRegularHoliday());

        // A booking shows its date and time followed by "~"; a history record with no measuredAt,
        // or one that DateHelper.fromString cannot parse, leaves the date view as the layout has
        // it.
        if (booking != null) {
            dateTimeContentTextView.setText(booking.getDate() + " " + booking.getTime() + "~");
        } else if (smartboxHistory == null || smartboxHistory.getMeasuredAt() == null) {
            return;
        } else {
            ZonedDateTime date = DateHelper.fromString(smartboxHistory.getMeasuredAt());

            if (date != null) {

                // Month, day and hour print unpadded and the minute is padded to two digits with
                // Japanese unit characters between, so 3 March 9:05 becomes 3月3日 9時05分に開錠.
                dateTimeContentTextView.setText(date.getMonthValue() + "月" +
                        date.getDayOfMonth() + "日 " +
                        date.getHour() + "時" +
                        String.format("%1$02d", date.getMinute()) + "分に開錠");

            }
        }


    }

    /**
     * The URL list holds at most the box's single image, and is empty when imageUrl is null; an
     * image tap sends its page position to presenter.changePhotoView.
     */
    private void initViewPager() {
        viewPager = findViewById(R.id.smart_box_view_pager);
        List<String> urlList = new ArrayList<>();

        if (smartbox.getImageUrl() != null) {
            urlList.add(smartbox.getImageUrl());
        }

        adapter = new SmartBoxInfoPagerAdapter(ContextData.getInstance().getApplicationContext(), urlList,
                new SmartBoxInfoPagerAdapter.OnPagerImageClickCallback() {
                    @Override
                    public void onClick(int position) {
                        presenter.changePhotoView(smartbox, position);
                    }
                });
        viewPager.setAdapter(adapter);
        // Page changes come back to onPageSelected, which moves the indicator.
        viewPager.addOnPageChangeListener(this);

    }

    /**
     * Must run after initViewPager, since it reads the adapter created there.
     */
    private void initViewPagerIndicator() {
        indicator = findViewById(R.id.smart_box_indicator);
        // One dot per page of the pager, which holds at most the single imageUrl.
        indicator.setCount(adapter.getCount());
    }

    /**
     * show progress.
     */
    public void showProgress() {
        // Progress is shown by the base fragment's event mechanism rather than by this fragment.
        requestFragmentEvent(FragmentEvent.SHOW_PROGRESS);
    }

    /**
     * hide progress.
     */
    public void hideProgress() {
        requestFragmentEvent(FragmentEvent.HIDE_PROGRESS);
    }

    /**
     * finalize
     */
    public void finalize() {
        // GATT is closed only if the presenter reported a connection through setIsConnect; the
        // presenter's isConnecting flag is then cleared and the view detached so no further
        // callbacks reach this fragment.
        if (isConnect) {
            presenter.disConnectGatt();
        }

        presenter.isConnecting = false;
        presenter.detachView();
    }

    @Override
    public void changePhotoViewFragment(final FragmentType to, final HashMap data) {
        // Forwards the target fragment type and data map to the base fragment's navigation.
        requestChangeFragment(to, data);
    }

    @Override
    public void showCompleteDialog(final int titleId, final int contentId, final int positiveId, final int requestId) {
        // This fragment is the listener, so the OK tap returns to onPositiveButtonClick with
        // requestId.
        SimpleDialogFragment.newInstance(titleId, contentId, positiveId, requestId, this).show(getFragmentManager(), Constants.SIMPLE_DIALOG);
    }

    @Override
    public void showBluetoothPermissionActivity() {
        // ACTION_REQUEST_ENABLE asks the user to turn Bluetooth on; the button is set to its
        // disabled disconnected look meanwhile.
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, 1);
        setButtonStateDisConnected();
    }

    @Override
    public void connectedDevice() {
        isConnected = true;
        hideProgress();
        // Progress hides at once but the button becomes tappable for unlocking only after 1500 ms;
        // the Handler runs on the looper of the thread calling this.
        new Handler().postDelayed(this::setButtonStateOpen, 1500);
    }

    @Override
    public void disConnectedDevice() {
        isConnected = false;
        showSnackbar(R.string.disconnect_ble);
        // After a disconnect the button offers a new search, which onClick treats as a reconnect
        // because buttonState becomes DEVICE_CONNECT.
        new Handler().post(this::setButtonStateScaned);
    }

    @Override
    public void writeFailed() {
        // A failed write leaves the button disabled in its disconnected look with DEVICE_CONNECT.
        setButtonStateDisConnected();
    }

    @Override
    public void stopScan() {
        // A scan that ends while connected is ignored so the open button keeps its open state.
        if (isConnected) {
            return;
        }
        setButtonStateScaned();
    }

    @Override
    public void updateFragment(final Object data) {
        // The data argument is ignored; the header is reset to the app name, unlike updateHeader
        // which shows the space name.
        requestFragmentEvent(FragmentEvent.UPDATE_HEADER,
                new HeaderData()
                        .setRightImageDrawableId(R.drawable.ic_menu)
                        .setLeftImageDrawableId(R.drawable.ic_back)
                        .setCenterMessage(getString(R.string.app_name))
        );
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.cancel_button:
                OkCancelDialogFragment.newInstance(
                        R.string.post_cancel_title,
                        R.string.post_cancel_message,
                        R.string.positive_text,
                        R.string.negative_text,
                        CONFIRM_REQUEST_ID,
                        this).show(getFragmentManager(), Constants.OK_CANCEL_DIALOG);
                break;

            case R.id.how_to_use_smart_box_owner:
                changeHowToSmartBox();
                break;

            case R.id.how_to_use_smart_box_agency:
                changeHowToSmartBox();
                break;

            case R.id.change_smart_box:
                requestChangeFragment(FragmentType.REGIST_SMART_BOX, smartbox);
                break;
            case R.id.key_location_button:
                // Tapping the key location first asks the presenter to post a history entry with
                // null, then shows the key text; KEY_LOCATION_ID has no positive case, so closing
                // that dialog does nothing more.
                presenter.postSmartBoxHistory(null);
                SimpleDialogFragment.newInstance("", smartbox.getKeyLocation(), getString(R.string.dialog_close_str), KEY_LOCATION_ID, this)
                        .show(getFragmentManager(), Constants.SIMPLE_DIALOG);
                break;
            case R.id.smart_box_address:
                OkCancelDialogFragment.newInstance(
                        R.string.route_title,
                        R.string.route_space_content,
                        R.string.positive_text,
                        R.string.negative_text,
                        Constants.ROUTE_SPACE_ID,
                        this).show(getFragmentManager(), Constants.OK_CANCEL_DIALOG);
                break;
            case R.id.owner_address:
                OkCancelDialogFragment.newInstance(
                        R.string.route_title,
                        R.string.route_owner_content,
                        R.string.positive_text,
                        R.string.negative_text,
                        Constants.ROUTE_OWNER_ID,
                        this).show(getFragmentManager(), Constants.OK_CANCEL_DIALOG);
                break;
            case R.id.owner_tel:
                // The phone dialog is built from strings so the owner's number, from booking or
                // history, appears as the message.
                OkCancelDialogFragment.newInstance(
                        getString(R.string.tel_title),
                        getOwnerTel(),
                        getString(R.string.positive_text),
                        getString(R.string.negative_text),
                        Constants.TEL_OWNER_ID,
                        this).show(getFragmentManager(), Constants.OK_CANCEL_DIALOG);
                break;

            case R.id.smart_open_button:
                // In DEVICE_OPEN a tap unlocks and disables the button as opening; otherwise it
                // starts a direct connect and shows searching, and the outcome returns through the
                // connection callbacks.
                if (buttonState == DEVICE_OPEN) {
                    presenter.unlockDevice();
                    setButtonStateOpening();
                } else {
                    presenter.directConnect();
                    setButtonStateSearching();
                }
                break;
        }
    }

    @Override
    public void changeFragment(FragmentType type, Object data) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the indicator's highlighted dot on the selected page.
        indicator.setCurrentPosition(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void openMap() {
        presenter.openButton();
    }

    private void changeHowToSmartBox() {
        // Both the owner and the agency how-to views lead to the same video screen.
        requestChangeFragment(FragmentType.SMART_BOX_VIDEO);
    }

    @Override
    public void onPositiveButtonClick(int dialogRequestId) {
        switch (dialogRequestId) {
            case CONFIRM_REQUEST_ID:
                presenter.postCancel();
                break;
            case COMPLETE_REQUEST_ID:
                requestChangeFragment(FragmentType.BACK, null);
                break;

            case SIMPLE_DIALOG_REQUEST_ID:
                // From API S Bluetooth scan, advertise and connect are runtime permissions, so
                // they are requested with location; the result arrives in
                // onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    requestPermissions(new String[]{
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.BLUETOOTH_SCAN,

                                    Manifest.permission.BLUETOOTH_ADVERTISE,
                                    Manifest.permission.BLUETOOTH_CONNECT},
                            PERMISSION_REQUEST_LOCATION);
                } else {
                    requestPermissions(new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_LOCATION);
                }

                break;

            // Each route or tel action uses whichever entity is set; with neither set nothing
            // happens.
            case Constants.ROUTE_OWNER_ID://ownerMap
                if (booking != null) {
                    presenter.openOwnerMap(booking.getOwner());
                } else if (smartboxHistory != null) {
                    presenter.openOwnerMap(smartboxHistory.getOwner());
                }
                break;
            case Constants.ROUTE_SPACE_ID://spaceMap
                if (booking != null) {
                    presenter.openSpaceMap(booking.getSpace());
                } else if (smartboxHistory != null) {
                    presenter.openSpaceMap(smartboxHistory.getSpace());
                }
                break;
            case Constants.TEL_OWNER_ID://ownerTel
                if (booking != null) {
                    presenter.openOwnerTel(booking.getOwner());
                } else if (smartboxHistory != null) {
                    presenter.openOwnerTel(smartboxHistory.getOwner());
                }
                break;
        }
    }

    private void updateHeader() {
        // The header centre shows the space name, taken from the booking or the history record.
        requestFragmentEvent(FragmentEvent.UPDATE_HEADER,
                new HeaderData()
                        .setRightImageDrawableId(R.drawable.ic_menu)
                        .setLeftImageDrawableId(R.drawable.ic_back)
                        .setCenterMessage(booking != null ? booking.getSpace().getName() : smartboxHistory.getSpace().getName())
        );
    }

    @Override
    public void clickHeaderRightView() {
        // The right header icon is the menu, so its tap opens the drawer.
        requestFragmentEvent(FragmentEvent.SHOW_DRAWER);
    }

    /**
     * Coarse location is checked first; if it is missing an explanation dialog appears whose OK
     * requests the permissions. On API S and above all three Bluetooth permissions must also be
     * granted, and only when everything is granted does the presenter check Bluetooth support
     * directly.
     */
    private void checkLocationPermission() {

        if (ContextCompat.checkSelfPermission(ContextData.getInstance().getApplicationContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            SimpleDialogFragment.newInstance(
                    R.string.permission_title,
                    R.string.permission_content,
                    R.string.positive_text,
                    SIMPLE_DIALOG_REQUEST_ID,
                    this).show(getFragmentManager(), Constants.SIMPLE_DIALOG);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            if (ContextCompat.checkSelfPermission(ContextData.getInstance().getApplicationContext(),
                    Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(ContextData.getInstance().getApplicationContext(),
                    Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(ContextData.getInstance().getApplicationContext(),
                    Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
            ) {
                SimpleDialogFragment.newInstance(
                        R.string.permission_title,
                        R.string.permission_content,
                        R.string.positive_text,
                        SIMPLE_DIALOG_REQUEST_ID,
                        this).show(getFragmentManager(), Constants.SIMPLE_DIALOG);
            } else {
                presenter.checkSupportBluetooth();
            }
        } else {
            presenter.checkSupportBluetooth();

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every result must be PERMISSION_GRANTED for the search to start; an empty grantResults
        // array leaves granted true.
        if (PERMISSION_REQUEST_LOCATION == requestCode) {
            boolean granted = true;
            for (int results : grantResults) {
                if (results != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                searchDevice();
            } else {
                // The snackbar stays until dismissed and its action asks the presenter to open
                // settings; the button is disabled in its disconnected look.
                Snackbar.make(
                        getView(),
                        getText(R.string.not_permission_text),
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction(getString(R.string.snack_setting_text),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        presenter.openSetting();
                                    }
                                }).show();
                setButtonStateDisConnected();
            }
        }
    }

    private void searchDevice() {
        // Same call that checkLocationPermission makes when permissions are already held.
        presenter.checkSupportBluetooth();
    }

    /**
     * Disabled grey look while unlocking; buttonState stays as it was, DEVICE_OPEN when reached
     * from onClick.
     */
    private void setButtonStateOpening() {
        openButton.setText(R.string.opening_smart_box);
        openButton.setTextColor(ContextCompat.getColor(
                ContextData.getInstance().getApplicationContext(),
                R.color.black_gray));
        openButton.setBackgroundColor(ContextCompat.getColor(
                ContextData.getInstance().getApplicationContext(),
                R.color.dark_gray));
        openButton.setEnabled(false);
    }

    /**
     * The only place buttonState becomes DEVICE_OPEN, so the next tap unlocks instead of
     * reconnecting.
     */
    private void setButtonStateOpen() {
        openButton.setText(R.string.open_smart_box);
        openButton.setTextColor(
                ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),
                        R.color.primary_white));
        openButton.setBackgroundColor(
                ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),
                        R.color.booking_orange));
        openButton.setEnabled(true);
        buttonState = DEVICE_OPEN;
    }

    /**
     * Disabled grey look with DEVICE_CONNECT, so once something re-enables the button a tap
     * reconnects.
     */
    private void setButtonStateDisConnected() {
        openButton.setText(R.string.disconnect_ble);
        openButton.setTextColor(ContextCompat.getColor(
                ContextData.getInstance().getApplicationContext(),
                R.color.black_gray));
        openButton.setBackgroundColor(ContextCompat.getColor(
                ContextData.getInstance().getApplicationContext(),
                R.color.dark_gray));
        openButton.setEnabled(false);
        buttonState = DEVICE_CONNECT;
    }

    /**
     * Disabled while searching; buttonState is left unchanged.
     */
    private void setButtonStateSearching() {
        openButton.setText(R.string.searching_smart_box);
        openButton.setTextColor(ContextCompat.getColor(
                ContextData.getInstance().getApplicationContext(),
                R.color.black_gray));
        openButton.setBackgroundColor(ContextCompat.getColor(
                ContextData.getInstance().getApplicationContext(),
                R.color.dark_gray));
        openButton.setEnabled(false);
    }

    /**
     * Enabled red look offering a new search; DEVICE_CONNECT makes the next tap reconnect.
     */
    private void setButtonStateScaned() {
        openButton.setText(R.string.search_again_smart_box);
        openButton.setTextColor(ContextCompat.getColor(
                ContextData.getInstance().getApplicationContext(),
                R.color.primary_white));
        openButton.setBackgroundColor(
                ContextCompat.getColor(
                        ContextData.getInstance().getApplicationContext(),
                        R.color.red));
        openButton.setEnabled(true);
        buttonState = DEVICE_CONNECT;
    }

    @Override
    public void setIsConnect() {
        // Read by finalize to decide whether the GATT connection needs closing.
        isConnect = true;
    }

    private String getOwnerTel() {
        if (booking != null) {
            return booking.getOwner().getTel();
        } else if (smartboxHistory != null) {
            return smartboxHistory.getOwner().getTel();
        }
        // Returned only when neither booking nor history is set.
        return "";
    }

    /**
     * Shown only for accepted bookings whose key location text is non-empty; taps go to onClick's
     * key_location_button case.
     */
    private void setKeyLocationButton() {
        keyLocationButton = findViewById(R.id.key_location_button);
        keyLocationButton.setVisibility(View.VISIBLE);
        keyLocationButton.setEnabled(true);
        keyLocationButton.setOnClickListener(this);
        keyLocationButton.setBackgroundColor(
                ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),
                        R.color.colorPrimary));
        keyLocationButton.setTextColor(
                ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),
                        R.color.primary_white));
    }

}
