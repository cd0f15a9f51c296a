/*
 * Shows the detail screen for one smart box. It reads the space, owner and box from its arguments,
 * fills the text views, and asks the injected presenter to load the layout. The presenter answers
 * through the view callbacks, chiefly updateSmartBoxInfo, which picks an agency, owner or
 * unregistered-owner layout from the user's role and whether the box has a code. For owners, a
 * permission check leads to the presenter's Bluetooth connection, and connectedDevice,
 * disConnectedDevice and writeFailed then drive a button state kept in buttonState. That state
 * decides whether a tap on the open or up/down buttons sends a command or reconnects first. Dialog
 * and permission results come back keyed by request code.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import jp.syteren.libs.data.ContextData;
import jp.syteren.libs.log.Logger;
import jp.co.elrivan.baas.IhiApplication;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxListResponse;
import jp.co.elrivan.baas.framework.domain.entity.child.Smartbox;
import jp.co.elrivan.baas.framework.presentation.activity.MainActivity;
import jp.co.elrivan.baas.framework.presentation.adapter.SmartBoxInfoPagerAdapter;
import jp.co.elrivan.baas.framework.presentation.dialogfragment.DateTimePickerDialog;
import jp.co.elrivan.baas.framework.presentation.dialogfragment.OkCancelDialogFragment;
import jp.co.elrivan.baas.framework.presentation.dialogfragment.SimpleDialogFragment;
import jp.co.elrivan.baas.framework.presentation.presenter.MainPresenter;
import jp.co.elrivan.baas.framework.presentation.presenter.SmartBoxInfoPresenter;
import jp.co.elrivan.baas.framework.presentation.view.SmartBoxInfoView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.ApplicationData;
import jp.co.elrivan.baas.util.data.Constants;
import jp.co.elrivan.baas.util.data.FragmentEvent;
import jp.co.elrivan.baas.util.data.FragmentType;
import jp.co.elrivan.baas.util.data.HeaderData;
import jp.co.elrivan.baas.util.helper.DateHelper;
import jp.co.elrivan.baas.util.listener.OnOkCancelDialogFragmentListener;
import jp.co.elrivan.baas.util.listener.OnSimpleDialogFragmentListener;
import jp.co.elrivan.baas.util.view.ViewPagerIndicator;

/**
 * SmartBoxInfoFragment
 * スマートボックスの詳細画面を表示します.
 */
public class SmartBoxInfoFragment extends BaseFragment implements SmartBoxInfoView, ViewPager.OnPageChangeListener,View.OnClickListener, DateTimePickerDialog.OnDateTimeSetListener, OnOkCancelDialogFragmentListener, OnSimpleDialogFragmentListener {

    /**
     * ロガータグ名
     */
    private static final String TAG = SmartBoxInfoFragment.class.getSimpleName();


    /**
     * バンドルマップ用キー
     */

    private static final String BUNDLE_KEY_OBJECT = "bundle_key_object";

    /**
     * The argument is cast to HashMap before it is stored, so passing any other type fails here
     * with a ClassCastException; initVariable later reads the response, smart box and position
     * entries back out of this same map using string-resource keys.
     */
    public static BaseFragment newInstance(final Object object) {
        final BaseFragment fragment = new SmartBoxInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_OBJECT , (HashMap) object);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Starts as the box passed in the arguments and is replaced by the one the presenter hands to
     * updateSmartBoxInfo; it is written back into hashMap whenever the screen is left through the
     * back key or the header's left button.
     */
    private Smartbox smartbox;
    /**
     * The argument map is kept rather than discarded, because it is reused as the payload of the
     * BACK transition and so carries the current smartbox back to the previous screen.
     */
    private HashMap hashMap;
    /**
     * Supplies the space and owner data shown in the text views and passed to the map and phone
     * actions; initTextView dereferences its space and owner without null checks.
     */
    private SmartBoxListResponse.Response response;
    private SmartBoxInfoPagerAdapter adapter;
    private ViewPager viewPager;
    private ViewPagerIndicator indicator;
    private TextView titleTextView;
    private TextView addressTextview;
    private TextView ownerTextView;
    private TextView ownerTelTextView;
    private TextView ownerAddressTextView;
    private TextView ownerHourTextView;
    private Button openSmartBoxButton;
    private TextView setDateTimeButton;
    private Button bookingButton;
    private Button keyLocationButton;
    private Button  mokoUpButton;
    private Button  mokoDownButton;

    /**
     * isShowingSignalDialog lets the back key close the signal-strength panel instead of leaving
     * the screen.
     */
    private FrameLayout signalDialog;
    private boolean isShowingSignalDialog;
    /**
     * Holds whichever owner container is currently visible, the registered or the unregistered
     * one, so updateSmartBoxInfo and initOwnerView can hide it before a different one is shown.
     */
    private FrameLayout ownerLayout;
    private FrameLayout ownerRegistLayout;
    private Button keyLoationButtonNonRegist;

    private int position;
    /**
     * Filled from the user's role string by initRole, then possibly overwritten with
     * Constants.REGIST_SMARBOX by updateSmartBoxInfo or setRole; updateFragment, initOwnerView and
     * onRequestPermissionsResult all branch on it.
     */
    private int role;
    private TextView howToUseBoxButton;
    private Button changeSmartBoxButton;
    private Button deleteSmartBoxButton;

    /**
     * Built by onDateTimeSet without zero padding, so hour 9 and minute 5 give a bookingTime of
     * "9:5"; both are handed to the presenter when the booking button is tapped.
     */
    private String bookingDate;
    private String bookingTime;
    /**
     * DEVICE_OPEN once setButtonStateOpen has run and DEVICE_CONNECT after a disconnect or rescan;
     * before either it is 0, which matches neither value, so taps take the reconnect branch.
     */
    private int buttonState;
    /**
     * Reported by connectedDevice; it decides whether the open button or the up/down pair is shown
     * and which disconnect label setButtonStateDisConnected uses.
     */
    private boolean isMokoConnect;
    @Inject
    SmartBoxInfoPresenter presenter;

    /**
     * CONFIRM_REQUEST_ID is the request code for the system Bluetooth-enable screen; the remaining
     * codes tag dialogs so onPositiveButtonClick can tell which dialog was confirmed.
     */
    private static final int CONFIRM_REQUEST_ID = 1;
    private static final int COMPLETE_REQUEST_ID = 2;
    private static final int KEY_LOCATION_ID = 3;
    private static final int DELETE_SMARTBOX_ID = 4;
    private static final int DELETED_SMARTBOX_ID = 5;

    /**
     * Shared by the rationale dialogs in checkLocationPermission and initRegistOwnerView;
     * confirming either one leads to the runtime permission request.
     */
    private static final int SIMPLE_DIALOG_REQUEST_ID = 501;

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_LOCATION = 500;
    /**
     * Set by setIsConnect and cleared by disConnectedDevice; it guards each disConnectGatt call
     * made by the timeout, updateSmartBoxInfo and finalize.
     */
    private boolean isConnect;
    /**
     * The two values buttonState takes; only DEVICE_OPEN lets a tap send a command to the device.
     */
    private static final int DEVICE_OPEN = 20;
    private static final int DEVICE_CONNECT = 21;
    private Button registSmartBoxButton;

    private Button changeSignalStrength;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_smart_box_info_fragment;
    }

    @Override
    protected void initialize() {
        // The order matters: the presenter must be injected and attached before use, and
        // initVariable must fill response and smartbox before initLayout and updateHeader
        // dereference them.
        initInject();
        initPresenter();
        initVariable();
        initRole();
        initLayout();
        updateHeader();
        setBackKeyListener();
    }

    protected void initInject() {
        ((IhiApplication)getBaseActivity().getApplication()).getApplicationComponent().inject(this);
    }

    protected void initPresenter() {
        presenter.attachView(this);
    }

    protected void initLayout() {
        initTextView();
        // Only the text views are filled here; the title, image pager and role-specific layout are
        // built later, when the presenter calls updateSmartBoxInfo.
        presenter.updateLayout(response,smartbox.getId());
    }

    /**
     * The pager holds at most one page, the box's imageUrl, so an absent URL leaves it empty; the
     * click callback uses the smartbox passed in here, not the field.
     */
    private void initViewPager(final Smartbox smartbox) {
        viewPager = (ViewPager)findViewById(R.id.smart_box_view_pager) ;
        List<String> list = new ArrayList<>();
        if (smartbox.getImageUrl() != null) {
            list.add(smartbox.getImageUrl());
        }
        adapter = new SmartBoxInfoPagerAdapter(ContextData.getInstance().getApplicationContext(), list,new SmartBoxInfoPagerAdapter.OnPagerImageClickCallback() {
            @Override
            public void onClick(final int position) {
                // The tap opens the photo view only when getImages() is non-empty, a separate test
                // from the imageUrl check that decided whether the pager had a page.
                if (smartbox.getImages().size() != 0) {
                    presenter.changePhotoView(smartbox, position);
                }
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Address, owner phone and owner address get this fragment as click listener, and onClick
     * turns each tap into a confirm dialog for a map or phone action.
     */
    private void initTextView() {
        titleTextView = (TextView)findViewById(R.id.smart_box_title);

        addressTextview = (TextView)findViewById(R.id.smart_box_address);
        addressTextview.setText(response.getSpace().getAddress());
        addressTextview.setOnClickListener(this);

        ownerTextView = (TextView)findViewById(R.id.owner_name);
        ownerTextView.setText(response.getOwner().getCompany());

        ownerTelTextView = (TextView)findViewById(R.id.owner_tel);
        ownerTelTextView.setText(response.getOwner().getTel());
        ownerTelTextView.setOnClickListener(this);

        ownerAddressTextView = (TextView)findViewById(R.id.owner_address);
        ownerAddressTextView.setText(response.getOwner().getAddress());
        ownerAddressTextView.setOnClickListener(this);

        ownerHourTextView = (TextView)findViewById(R.id.owner_hour);
        // Business hours and regular holiday are joined with a slash; by Java string concatenation
        // a null on either side appears as the text "null".
        ownerHourTextView.setText(response.getOwner().getBusinessHours() + "/" + response.getOwner().getRegularHoliday());
    }

    /**
     * エージェンシーユーザー用のレイアウトの初期化
     * role3,4で共通
     */
    private void initAgencyView() {
        // The booking button starts disabled and is enabled only by onDateTimeSet once an accepted
        // date and time have been picked.
        FrameLayout agencyLayout = (FrameLayout)findViewById(R.id.agency_container);
        agencyLayout.setVisibility(View.VISIBLE);
        setDateTimeButton = (TextView)findViewById(R.id.select_date_button);
        setDateTimeButton.setOnClickListener(this);
        setDateTimeButton.setText(R.string.select_open_date_button);
        bookingButton = (Button)findViewById(R.id.smart_booking_button);
        bookingButton.setEnabled(false);
        bookingButton.setOnClickListener(this);
    }

    /**
     * オーナー用のViewを有効化
     * role12
     * description 開くボタンを有効化
     */
    private void initOwnerView() {
        // Hides the previously shown owner container first, such as the unregistered one, before
        // ownerRegistLayout is pointed at the registered owner container.
        if (ownerRegistLayout != null) {
            ownerRegistLayout.setVisibility(View.GONE);
        }

        ownerRegistLayout = (FrameLayout)findViewById(R.id.owner_container);
        ownerRegistLayout.setVisibility(View.VISIBLE);
        openSmartBoxButton = (Button)findViewById(R.id.smart_open_button);
        openSmartBoxButton.setOnClickListener(this);
        openSmartBoxButton.setEnabled(false);

        // Both up/down buttons start hidden and disabled; setButtonStateOpen shows them only when
        // the connection reports isMokoConnect.
        mokoUpButton = (Button)findViewById(R.id.moko_up_button);
        mokoUpButton.setOnClickListener(this);
        mokoUpButton.setEnabled(false);
        mokoUpButton.setVisibility(View.GONE);

        mokoDownButton = (Button)findViewById(R.id.moko_down_button);
        mokoDownButton.setOnClickListener(this);
        mokoDownButton.setEnabled(false);
        mokoDownButton.setVisibility(View.GONE);

        // Looked up unconditionally but wired only by setKeyLocationButton when a key location
        // exists; setButtonStateOpen and setButtonStateScaned toggle its visibility either way.
        keyLocationButton = (Button)findViewById(R.id.key_location_button);

        howToUseBoxButton = (TextView)findViewById(R.id.how_to_use_smart_box_owner) ;
        // For an admin viewing an entrance box, the signal-strength button replaces the how-to
        // link; changeSignalStrength stays null otherwise, which is why each later use repeats
        // this same condition.
        if (ApplicationData.getInstance().getUser().getIsAdmin() == 1 && smartbox.getIsEntrance()) {
            howToUseBoxButton.setVisibility(View.GONE);
            changeSignalStrength = (Button)findViewById(R.id.change_signal_strength);
            changeSignalStrength.setOnClickListener(this);
            changeSignalStrength.setVisibility(View.VISIBLE);
        }else {
            howToUseBoxButton.setOnClickListener(this);
        }

        // A key location must be non-null and non-empty before the key location button is enabled.
        if (smartbox.getKeyLocation() != null && smartbox.getKeyLocation().length() != 0) {
            setKeyLocationButton();
        }
        // The change and delete buttons exist only for admins, so these fields stay null for other
        // users and later code checks them for null.
        if (ApplicationData.getInstance().getUser().getIsAdmin() == 1) {
            changeSmartBoxButton = (Button)findViewById(R.id.change_smart_box);
            changeSmartBoxButton.setVisibility(View.VISIBLE);
            changeSmartBoxButton.setOnClickListener(this);
            deleteSmartBoxButton = (Button)findViewById(R.id.delete_smart_box);
            deleteSmartBoxButton.setVisibility(View.VISIBLE);
            deleteSmartBoxButton.setOnClickListener(this);
        }

        // When role already holds REGIST_SMARBOX, the permission check and with it the Bluetooth
        // connection are skipped.
        if (role == Constants.REGIST_SMARBOX) {
            return;
        }
        // Either shows a rationale dialog and greys the open button, or goes straight on to
        // presenter.checkSupportBluetooth.
        checkLocationPermission();
    }

    /**
     * Listeners are attached on each open and removed in closeSignalDialog, staying paired with
     * the isShowingSignalDialog flag that the back key reads.
     */
    private void  initChangeSignalView() {
        signalDialog = (FrameLayout)findViewById(R.id.signal_strength_container);
        signalDialog.setVisibility(View.VISIBLE);
        findViewById(R.id.closeSignalDialog).setOnClickListener(this);
        findViewById(R.id.signal_strong).setOnClickListener(this);
        findViewById(R.id.signal_medium).setOnClickListener(this);
        findViewById(R.id.signal_weak).setOnClickListener(this);
        isShowingSignalDialog = true;
    }

    private void closeSignalDialog() {
        signalDialog.setVisibility(View.GONE);
        isShowingSignalDialog = false;
        findViewById(R.id.closeSignalDialog).setOnClickListener(null);
        findViewById(R.id.signal_strong).setOnClickListener(null);
        findViewById(R.id.signal_medium).setOnClickListener(null);
        findViewById(R.id.signal_weak).setOnClickListener(null);
    }

    /**
     * Values 1, 2 and 3 map to the strong, medium and weak labels; any other value returns without
     * a dialog. For example, 2 shows the medium label, and OK while connected calls
     * presenter.changeSignalTo(2).
     */
    private void confirmSignalChanges(int signal) {
        String signalStr = "";
        switch (signal) {
            case 1:
                signalStr = getString(R.string.signal_strong);
                break;
            case 2:
                signalStr = getString(R.string.signal_medium);
                break;
            case 3:
                signalStr = getString(R.string.signal_weak);
                break;
            default:
                return;
        }
        new AlertDialog.Builder(getBaseActivity())
                .setMessage("電波強度を" + signalStr +"に変更します。宜しいですか？")
                .setPositiveButton("OK", (dialog, which) -> {
                    // buttonState is read when OK is tapped, not when the dialog opened, so a
                    // disconnect in between, such as the ten-second timeout, leads to the
                    // reconnect message instead; the panel closes in both cases.
                    if (buttonState == DEVICE_OPEN) {
                        presenter.changeSignalTo(signal);
                    }else {
                        new AlertDialog.Builder(getBaseActivity()).setMessage(R.string.connectAgain)
                                .setPositiveButton("OK",null)
                                .show();
                    }
                    closeSignalDialog();
                })
                .setNegativeButton("キャンセル", null)
                .show();
    }

    /**
     * 未登録スマートボックスのオーナー用レイアウト（ロール1,2）
     */
    private void initRegistOwnerView() {
        // Layout for an owner whose box has no code yet. It shows the rationale dialog when coarse
        // location is missing or, on Android 12 and later, any of the three Bluetooth permissions
        // is missing; unlike checkLocationPermission, a fully granted state starts nothing here.
        ownerRegistLayout = (FrameLayout)findViewById(R.id.owner_regist_container);
        ownerRegistLayout.setVisibility(View.VISIBLE);
        howToUseBoxButton = (TextView)findViewById(R.id.how_to_use_smartbox_button);
        howToUseBoxButton.setOnClickListener(this);

        if (smartbox.getKeyLocation() != null && smartbox.getKeyLocation().length() != 0) {
            setKeyLocationButtonNonRegist();
        }
        if (ApplicationData.getInstance().getUser().getIsAdmin() == 1) {
            registSmartBoxButton = (Button)findViewById(R.id.regist_smart_box_button);
            registSmartBoxButton.setVisibility(View.VISIBLE);
            registSmartBoxButton.setOnClickListener(this);
        }

        if (ContextCompat.checkSelfPermission(ContextData.getInstance().getApplicationContext(),
                android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            SimpleDialogFragment fragment = SimpleDialogFragment.newInstance(R.string.permission_search_title, R.string.permission_search_content, R.string.positive_text,SIMPLE_DIALOG_REQUEST_ID,this);
            fragment.show(getFragmentManager(), Constants.SIMPLE_DIALOG);

        }else {
            // Build.VERSION_CODES.S is Android 12, the level where BLUETOOTH_SCAN,
            // BLUETOOTH_ADVERTISE and BLUETOOTH_CONNECT became runtime permissions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(ContextData.getInstance().getApplicationContext(),
                        Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(ContextData.getInstance().getApplicationContext(),
                        Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(ContextData.getInstance().getApplicationContext(),
                        Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    SimpleDialogFragment fragment = SimpleDialogFragment.newInstance(R.string.permission_search_title, R.string.permission_search_content, R.string.positive_text,SIMPLE_DIALOG_REQUEST_ID,this);
                    fragment.show(getFragmentManager(), Constants.SIMPLE_DIALOG);
                }
            }
        }
    }

    /**
     * The keys are string resources and must match the ones the caller used; the map must hold a
     * position entry, because the (int) cast unboxes it and a null would throw
     * NullPointerException.
     */
    private void initVariable() {
        hashMap = (HashMap) getArguments().getSerializable(BUNDLE_KEY_OBJECT);
        response = (SmartBoxListResponse.Response)hashMap.get(getString(R.string.response));
        smartbox = (Smartbox)hashMap.get(getString(R.string.smart_box));
        position = (int)hashMap.get(getString(R.string.position));
    }

    /**
     * With no user, or with a role string that matches no case, role keeps its previous value,
     * which is 0 on first use.
     */
    private void initRole() {
        if (ApplicationData.getInstance().getUser() == null) {
            return;
        }
        String roleName = ApplicationData.getInstance().getUser().getRole();
        switch (roleName) {
            case Constants.ADMIN_OWNER_STR:
                role = Constants.ADMIN_OWNER;
                break;
            case Constants.OWNER_STR:
                role = Constants.OWNER;
                break;
            case Constants.AGENCY_STR:
                role = Constants.AGENCY;
                break;
            case Constants.USER_STR:
                role = Constants.USER;
                break;
        }
    }

    /**
     * Runs when the screen is refreshed: the header always updates, a registration-state screen
     * reloads through initSmartBoxInfo, owners reload through updateLayout, and agency and user
     * screens only get the header.
     */
    @Override
    public void updateFragment(Object data) {
        updateHeader();
        if (role == Constants.REGIST_SMARBOX) {
            presenter.initSmartBoxInfo();
        }
        if (role == Constants.OWNER || role == Constants.ADMIN_OWNER) {
        presenter.updateLayout(response,smartbox.getId());
        }

    }

    /**
     * The GATT connection is closed only if one is open, while the presenter's isConnecting flag
     * is cleared in every case.
     */
    @Override
    public void finalize() {
        if (isConnect) {
            presenter.disConnectGatt();
        }
        presenter.isConnecting = false;
    }

    @Override
    public void showProgress() {
        requestFragmentEvent(FragmentEvent.SHOW_PROGRESS);
    }

    @Override
    public void hideProgress() {
        requestFragmentEvent(FragmentEvent.HIDE_PROGRESS);
    }

    /**
     * Puts the box name in the header center, so smartbox must already be set; initVariable
     * guarantees that during initialize.
     */
    private void updateHeader() {
        requestFragmentEvent(FragmentEvent.UPDATE_HEADER,
                new HeaderData()
                        .setLeftImageDrawableId(R.drawable.ic_back)
                        .setRightImageDrawableId(R.drawable.ic_menu)
                        .setCenterMessage(smartbox.getName())
        );
    }

    /**
     * ハードウェアのバックキーリスナの登録
     */
    private void setBackKeyListener() {

        // The root view must be focusable and focused, or its key listener never receives the
        // hardware back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            if( keyCode == KeyEvent.KEYCODE_BACK ) {
                // Only the key-up event acts and is consumed; key-down returns false, so one press
                // triggers one action.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (isShowingSignalDialog) {
                        closeSignalDialog();
                    }else {
                        // Writes the current smartbox into the map first, so the previous screen
                        // receives the box the presenter last supplied.
                        hashMap.put(getString(R.string.smart_box), smartbox);
                        requestChangeFragment(FragmentType.BACK, hashMap);
                    }
                    return true;
                }
                else{
                    return false;
                }
            }
            else{
                return false;
            }
        });
    }

    /**
     * ViewPagerの位置変更時に呼び出されます.
     * pagePositionを元にindicatorの位置を更新します.
     *
     * @param position 位置
     */
    @Override
    public void onPageSelected(final int position) {
        // indicator is set by initViewPagerIndicator, which updateSmartBoxInfo calls before
        // initViewPager registers this listener.
        indicator.setCurrentPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Called before initViewPager, so the indicator already exists when page changes are reported.
     */
    private void initViewPagerIndicator(final Smartbox smartbox) {
        indicator = (ViewPagerIndicator)findViewById(R.id.smart_box_indicator);
        // One dot per page of the pager, which holds at most the single imageUrl.
        indicator.setCount(smartbox.getImageUrl() != null ? 1 : 0);

    }

    /**
     * スマートボックスの詳細画面独自のFragmentへ遷移します.
     * @param type FragmentType
     * @param hashMap Map
     */
    @Override
    public void changePhotoViewFragment(final FragmentType type,final HashMap hashMap) {
        requestChangeFragment(type, hashMap);
    }

    /**
     * Main presenter callback. It re-derives role from the user, which drops an earlier
     * REGIST_SMARBOX, hides the current owner container, closes any GATT connection, then rebuilds
     * title and pager. A space "A" and box "B" give the title "A [B]".
     */
    @Override
    public void updateSmartBoxInfo(final Smartbox smartbox) {
        initRole();
        if (ownerRegistLayout != null) {
            ownerRegistLayout.setVisibility(View.GONE);
        }
        if (isConnect) {
            presenter.disConnectGatt();
            presenter.isConnecting = false;
        }
        titleTextView.setText(response.getSpace().getName() + " [" + smartbox.getName() + "]");
        initViewPagerIndicator(smartbox);
        initViewPager(smartbox);
        // Assigned after the pager code, which uses the parameter, but before the role layouts,
        // which read this field.
        this.smartbox = smartbox;
        Logger.d(TAG,smartbox.getCode());
        Logger.d(TAG,smartbox.getCode());
        // An owner or admin looking at a box with no code gets the unregistered layout, and role
        // becomes REGIST_SMARBOX so later refreshes and permission results treat the screen as
        // registration.
        if (smartbox.getCode() == null && (role == Constants.ADMIN_OWNER || role == Constants.OWNER)) {
            initRegistOwnerView();
           role = Constants.REGIST_SMARBOX;
        } else {
            switch (role) {
                case Constants.ADMIN_OWNER:
                    initOwnerView();
                    break;
                case Constants.OWNER:
                    initOwnerView();
                    break;
                case Constants.AGENCY:
                    initAgencyView();
                    break;
                case Constants.USER:
                    initAgencyView();
                    break;
                // Reached when role still holds REGIST_SMARBOX after initRole, which leaves role
                // untouched when there is no user or the role string matches no case; no layout is
                // shown then.
                case Constants.REGIST_SMARBOX:
                    break;
            }
        }
    }

    /**
     * Locks the date and booking buttons and greys the booking button after a booking; confirming
     * the dialog, tagged COMPLETE_REQUEST_ID, switches the root fragment to its request list tab.
     */
    @Override
    public void showCompleteDialog(final int titleId, final int messageId, final int positiveId, final int requestId) {
        setDateTimeButton.setEnabled(false);
        bookingButton.setEnabled(false);
        bookingButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.dark_gray));
        bookingButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.black));
        bookingButton.setText(R.string.post_completed_text);
        SimpleDialogFragment fragment = SimpleDialogFragment.newInstance(R.string.post_complete_title, R.string.post_complete_message, R.string.post_complete_button_text,COMPLETE_REQUEST_ID,this);
        fragment.show(getFragmentManager(), Constants.SIMPLE_DIALOG);
    }

    /**
     * Timing example: a callback at 0 s enables the buttons and sets DEVICE_OPEN at 1.5 s,
     * notifying the device when isMokoConnect is true; at 11.5 s a still-open connection is closed
     * and the search-again button shown.
     */
    @Override
    public void connectedDevice(boolean isMokoConnect) {
        this.isMokoConnect = isMokoConnect;
        hideProgress();
        // A Handler built without arguments uses the calling thread's Looper, so this callback
        // must arrive on a thread that has one, such as the main thread.
        new Handler().postDelayed(() -> {
            setButtonStateOpen();
            if (this.isMokoConnect) {
                presenter.notifyDevice();
            }
            new Handler().postDelayed(() -> {
                // isConnect is checked at timeout time, so if disConnectedDevice already cleared
                // it, no second disconnect is issued.
                if (isConnect) {
                    presenter.disConnectGatt();
                    setButtonStateScaned();
                }
                presenter.isConnecting = false;
            }, 10000L);
        }, 1500L);
    }

    /**
     * Clearing isConnect stops the pending timeout from disconnecting again, and
     * setButtonStateScaned sets DEVICE_CONNECT so the next tap reconnects.
     */
    @Override
    public void disConnectedDevice() {
        isConnect = false;
        setButtonStateScaned();
    }

    @Override
    public void writeFailed() {
        setButtonStateDisConnected();
    }

    /**
     * Opens the system screen asking the user to turn Bluetooth on and greys the open button
     * meanwhile.
     */
    @Override
    public void showBluetoothPermissionActivity() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, CONFIRM_REQUEST_ID);
        setButtonStateDisConnected();
    }

    /**
     * Paired with disConnectedDevice, which clears the same flag.
     */
    @Override
    public void setIsConnect() {
        isConnect = true;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.smart_box_address:
                // Request codes ROUTE_OWNER_ID to TEL_OWNER_ID select the action in
                // onPositiveButtonClick, so they must stay distinct from the constants above.
                OkCancelDialogFragment.newInstance(R.string.route_title, R.string.route_space_content,R.string.positive_text,R.string.negative_text,Constants.ROUTE_SPACE_ID,this)
                        .show(getFragmentManager(), Constants.OK_CANCEL_DIALOG);
                break;
            case R.id.owner_tel:
                OkCancelDialogFragment.newInstance(getString(R.string.tel_title), response.getOwner().getTel(), getString(R.string.positive_text ), getString(R.string.negative_text),Constants.TEL_OWNER_ID,this)
                        .show(getFragmentManager(), Constants.OK_CANCEL_DIALOG);

                break;
            case R.id.owner_address:
                OkCancelDialogFragment.newInstance(R.string.route_title, R.string.route_owner_content,R.string.positive_text,R.string.negative_text,Constants.ROUTE_OWNER_ID,this)
                        .show(getFragmentManager(), Constants.OK_CANCEL_DIALOG);
                break;
            case R.id.select_date_button:
                // The picker opens at the current date and time.
                Date date = new Date();
                DateTimePickerDialog dialog = new DateTimePickerDialog(getBaseActivity(),this, date, true);
                dialog.show();
                break;
            case R.id.smart_booking_button:
                // The booking button is enabled only after onDateTimeSet has filled bookingDate
                // and bookingTime.
                presenter.setDateAndTime(bookingDate,bookingTime);
                presenter.postBooking();
                break;
            case R.id.smart_open_button:
                // The open, up and down buttons share one pattern: with DEVICE_OPEN the command is
                // sent and the button greyed; otherwise, for example after a disconnect left
                // DEVICE_CONNECT, presenter.directConnect starts and the searching label shows.
                if (buttonState == DEVICE_OPEN) {
                    presenter.unlockDevice();
                    setButtonStateOpening();

                }else {
                    presenter.directConnect();
                    setButtonStateSearching();
                }
                break;
            case R.id.moko_up_button:
                if (buttonState == DEVICE_OPEN) {
                    presenter.upDevice();
                    setButtonStateIsUp();
                }else {
                    presenter.directConnect();
                    setButtonStateSearching();
                }
                break;
            case R.id.moko_down_button:
                if (buttonState == DEVICE_OPEN) {
                    presenter.downDevice();
                    setButtonStateIsDown();
                }else {
                    presenter.directConnect();
                    setButtonStateSearching();
                }
                break;
            case R.id.key_location_button:
                // Each key location tap calls presenter.postSmartBoxHistory(null) before showing
                // the stored key location text in a simple dialog.
                presenter.postSmartBoxHistory(null);
                SimpleDialogFragment.newInstance("", smartbox.getKeyLocation(), getString(R.string.dialog_close_str),KEY_LOCATION_ID,this)
                        .show(getFragmentManager(), Constants.SIMPLE_DIALOG);
                break;
            case R.id.key_location_button_non_regist:
                presenter.postSmartBoxHistory(null);
                SimpleDialogFragment.newInstance("", smartbox.getKeyLocation(), getString(R.string.dialog_close_str),KEY_LOCATION_ID,this)
                        .show(getFragmentManager(), Constants.SIMPLE_DIALOG);
                break;
            case R.id.how_to_use_smart_box_owner:
                requestChangeFragment(FragmentType.SMART_BOX_VIDEO);
                break;
            case R.id.how_to_use_smartbox_button:
                requestChangeFragment(FragmentType.SMART_BOX_VIDEO);
                break;
            case R.id.change_smart_box:
                // When presenter.isBlePermission() is true, the GATT connection is closed before
                // opening the registration screen with this box; otherwise the user is asked to
                // enable Bluetooth.
                if (presenter.isBlePermission()) {
                    presenter.disConnectGatt();
                    requestChangeFragment(FragmentType.REGIST_SMART_BOX,smartbox);
                }else {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, CONFIRM_REQUEST_ID);
                }
                break;
            case R.id.delete_smart_box:
                OkCancelDialogFragment.newInstance("", getString(R.string.delete_smartbox_content), getString(R.string.positive_text),getString(R.string.negative_text),DELETE_SMARTBOX_ID,this)
                        .show(getFragmentManager(), Constants.OK_CANCEL_DIALOG);
                break;
            case R.id.regist_smart_box_button:
                // The register button is disabled for two seconds to absorb repeated taps, and is
                // re-enabled after that whatever the outcome.
                registSmartBoxButton.setEnabled(false);
                new Handler().postDelayed(() -> {
                    registSmartBoxButton.setEnabled(true);
                },2000L);
                if (presenter.isBlePermission()) {
                    presenter.disConnectGatt();
                    requestChangeFragment(FragmentType.REGIST_SMART_BOX,smartbox);
                }else {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, CONFIRM_REQUEST_ID);
                }
                break;
            case R.id.change_signal_strength:
                // Repeats the admin and entrance-box condition under which initOwnerView created
                // this button.
                if (ApplicationData.getInstance().getUser().getIsAdmin() == 1 && smartbox.getIsEntrance()) {
                    initChangeSignalView();
                }
                break;
            case R.id.closeSignalDialog:
                closeSignalDialog();
                break;
            case R.id.signal_strong:
                confirmSignalChanges(1);
                break;
            case R.id.signal_medium:
                confirmSignalChanges(2);
                break;
            case R.id.signal_weak:
                confirmSignalChanges(3);
                break;
        }
    }


    /**
     * Rejects a time that DateHelper.comparisonDateFromApartInfo refuses, showing the past-date
     * message and greying booking. Otherwise hour 14 and minute 7 display as "14時7分" and store
     * bookingTime "14:7"; month is used as received.
     */
    @Override
    public void onDateTimeSet(final DatePicker datePicker, final NumberPicker hourPicker, final NumberPicker minutePicker,final int year, final int month, final int day, final int hour, final int minute) {
       // On rejection the earlier bookingDate and bookingTime stay as they were, but booking
       // remains disabled until a new time is accepted.
       if (!DateHelper.comparisonDateFromApartInfo(year,month,day,hour,minute)) {
           showSnackbar(R.string.faild_past_datetime);
           bookingButton.setEnabled(false);
           bookingButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.dark_gray));
           bookingButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.black_gray));
           return;
       }
       setDateTimeButton.setText(year + "/" + month + "/" + day + "   " + hour + "時" + minute + "分") ;
        bookingDate = year + "-" + month + "-" + day;
        bookingTime = hour + ":" + minute;
        bookingButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.booking_orange));
        bookingButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.primary_white));
        bookingButton.setEnabled(true);
    }

    @Override
    public void clickHeaderRightView() {
        requestFragmentEvent(FragmentEvent.SHOW_DRAWER);
    }

    /**
     * Same payload as the back key, but it leaves even while the signal panel is open.
     */
    @Override
    public void clickHeaderLeftView() {
        hashMap.put(getString(R.string.smart_box), smartbox);
        requestChangeFragment(FragmentType.BACK,hashMap);
    }

    @Override
    public void onPositiveButtonClick(int requestCode) {
        switch (requestCode) {
            case Constants.ROUTE_OWNER_ID:
               presenter.openOwnerMap(response.getOwner());
                break;

            case Constants.ROUTE_SPACE_ID:
                presenter.openSpaceMap(response.getSpace());
                break;

            case Constants.TEL_OWNER_ID:

                    presenter.openOwnerTel(response.getOwner());

                break;

            // Both permission rationale dialogs land here; Android 12 and later also request the
            // three Bluetooth permissions, and the outcome arrives in onRequestPermissionsResult.
            case SIMPLE_DIALOG_REQUEST_ID:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    requestPermissions(new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_ADVERTISE,
                            Manifest.permission.BLUETOOTH_CONNECT

                    },PERMISSION_REQUEST_LOCATION);
                } else {
                    requestPermissions(new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},PERMISSION_REQUEST_LOCATION);
                }
                break;
            case DELETE_SMARTBOX_ID:
                presenter.deleteSmartBox();
                break;
            // Confirming the deleted-box notice reloads the layout for the same box id.
            case DELETED_SMARTBOX_ID:
                presenter.updateLayout(response,smartbox.getId());
                break;
            case COMPLETE_REQUEST_ID:

                // The host activity must be a MainActivity; the tab switch happens only when its
                // root fragment is a RootFragment.
                MainActivity activity = (MainActivity)getBaseActivity();
                MainPresenter mainPresenter = activity.getPresenter();
                if (mainPresenter.getRootFragment() instanceof RootFragment) {
                    RootFragment rootFragment = (RootFragment) mainPresenter.getRootFragment();
                    rootFragment.presenter.changeRequestListTabFragment();
                }
                break;
            default:
                break;
        }
    }

    //ブルートゥースパーミッション
    private void checkLocationPermission() {
        // Same checks as initRegistOwnerView, but every denied path also greys the open button,
        // and a fully granted state goes on to presenter.checkSupportBluetooth.
        if (ContextCompat.checkSelfPermission(ContextData.getInstance().getApplicationContext(),
                android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            SimpleDialogFragment fragment = SimpleDialogFragment.newInstance(R.string.permission_title, R.string.permission_content, R.string.positive_text,SIMPLE_DIALOG_REQUEST_ID,this);
            fragment.show(getFragmentManager(), Constants.SIMPLE_DIALOG);
            setButtonStateDisConnected();
        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(ContextData.getInstance().getApplicationContext(),
                        Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(ContextData.getInstance().getApplicationContext(),
                        Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(ContextData.getInstance().getApplicationContext(),
                        Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    SimpleDialogFragment fragment = SimpleDialogFragment.newInstance(R.string.permission_title, R.string.permission_content, R.string.positive_text,SIMPLE_DIALOG_REQUEST_ID,this);
                    fragment.show(getFragmentManager(), Constants.SIMPLE_DIALOG);
                    setButtonStateDisConnected();
                }else {
                    presenter.checkSupportBluetooth();
                }
            }else {
                presenter.checkSupportBluetooth();
            }
        }
    }

    /**
     * result stays true only if no entry in grantResults is denied; success goes on to the
     * Bluetooth support check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_LOCATION:
                boolean result = true;
                for(int r: grantResults) {
                    if(r != PackageManager.PERMISSION_GRANTED) {
                        result = false;
                        break;
                    }
                }
                if(result) {
                    searchDevice();
                }

                else{
                    // The snackbar stays until dismissed and its action opens the app settings
                    // through the presenter.
                    Snackbar snackbar = Snackbar.make(getView(), getText(R.string.not_permission_text),
                            Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.snack_setting_text), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.openSetting();
                        }
                    });
                    snackbar.show();
                    // A registration screen greys its register button; any other screen shows the
                    // disconnected state and greys the change button. Both buttons are null for
                    // non-admins, hence the checks.
                    if (smartbox.getCode() == null && role == Constants.REGIST_SMARBOX) {
                        // 登録ボタンは管理者の場合のみ生成される
                        if (registSmartBoxButton != null) {
                            registSmartBoxButton.setEnabled(false);
                            registSmartBoxButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.black_gray));
                            registSmartBoxButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.dark_gray));
                        }
                    }else {
                        setButtonStateDisConnected();
                        // 変更ボタンは管理者の場合のみ生成される
                        if (changeSmartBoxButton != null) {
                            changeSmartBoxButton.setEnabled(false);
                            changeSmartBoxButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.black_gray));
                            changeSmartBoxButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.dark_gray));
                        }
                    }
                }

                return;
        }
    }



    private void searchDevice() {
        presenter.checkSupportBluetooth();
    }

    /**
     * Lets the presenter override the role, for example with REGIST_SMARBOX, which initOwnerView
     * and updateFragment check.
     */
    @Override
    public void setRole(int role) {
        this.role = role;
    }

    /**
     * Disables the open button with an explanation and hides the admin change and delete buttons,
     * which are null for non-admins.
     */
    @Override
    public void updateUnSupportBluetoothView() {
        openSmartBoxButton.setText(R.string.unsupport_bluetooth_title);
        openSmartBoxButton.setEnabled(false);
        if (changeSmartBoxButton != null) {
            changeSmartBoxButton.setVisibility(View.GONE);
        }
        if (deleteSmartBoxButton != null) {
            deleteSmartBoxButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void deletedSmartBox() {
        // Tagged DELETED_SMARTBOX_ID, so closing it triggers a layout reload in
        // onPositiveButtonClick.
        SimpleDialogFragment fragment = SimpleDialogFragment.newInstance("", getString(R.string.deleted_smartbox_content), getString(R.string.dialog_close_str),DELETED_SMARTBOX_ID,this);
        fragment.show(getFragmentManager(), Constants.SIMPLE_DIALOG);
    }

    // スマートボックスOPEN
    private void setButtonStateOpening() {
        openSmartBoxButton.setText(R.string.opening_smart_box);
        openSmartBoxButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.black_gray));
        openSmartBoxButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.dark_gray));
        openSmartBoxButton.setEnabled(false);
    }

    //MokoUP
    private void setButtonStateIsUp() {
        mokoUpButton.setText(R.string.moko_is_up_button);
        mokoUpButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.black_gray));
        mokoUpButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.dark_gray));
        mokoUpButton.setEnabled(false);

        mokoDownButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.black_gray));
        mokoDownButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.dark_gray));
        mokoDownButton.setEnabled(false);
    }

    // MOKO DOWN
    private void setButtonStateIsDown() {
        mokoDownButton.setText(R.string.moko_is_down_button);
        mokoDownButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.black_gray));
        mokoDownButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.dark_gray));
        mokoDownButton.setEnabled(false);

        mokoUpButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.black_gray));
        mokoUpButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.dark_gray));
        mokoUpButton.setEnabled(false);
    }

    /**
     * With isMokoConnect the up/down pair replaces the open and key location buttons; otherwise
     * the open button returns. Either way buttonState becomes DEVICE_OPEN, so the next tap sends a
     * command.
     */
    private void setButtonStateOpen() {
        if (isMokoConnect) {
            mokoUpButton.setText(R.string.moko_up_button);
            mokoUpButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.primary_white));
            mokoUpButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.booking_orange));
            mokoUpButton.setEnabled(true);

            mokoDownButton.setText(R.string.moko_down_button);
            mokoDownButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.primary_white));
            mokoDownButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.booking_orange));
            mokoDownButton.setEnabled(true);

            mokoUpButton.setVisibility(View.VISIBLE);
            mokoDownButton.setVisibility(View.VISIBLE);
            openSmartBoxButton.setVisibility(View.GONE);
            keyLocationButton.setVisibility(View.GONE);
        }else {
            openSmartBoxButton.setVisibility(View.VISIBLE);
            keyLocationButton.setVisibility(View.VISIBLE);
            mokoUpButton.setVisibility(View.GONE);
            mokoDownButton.setVisibility(View.GONE);
            openSmartBoxButton.setText(R.string.open_smart_box);
            openSmartBoxButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.primary_white));
            openSmartBoxButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.booking_orange));
            openSmartBoxButton.setEnabled(true);
            // changeSignalStrength exists only under this admin and entrance-box condition, so the
            // same test guards its use.
            if (ApplicationData.getInstance().getUser().getIsAdmin() == 1 && smartbox.getIsEntrance()) {
                changeSignalStrength.setEnabled(true);
                changeSignalStrength.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.primary_white));
                // A fully opaque colour given directly through Color.argb instead of a color
                // resource.
                changeSignalStrength.setBackgroundColor(Color.argb(255,0,191,255));
            }
        }
        buttonState = DEVICE_OPEN;
    }

    // BLE未接続
    private void setButtonStateDisConnected() {
        if (isMokoConnect) {
            openSmartBoxButton.setText(R.string.disconnect_ble_moko);
        }else {
            openSmartBoxButton.setText(R.string.disconnect_ble);
        }
        openSmartBoxButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.black_gray));
        openSmartBoxButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.dark_gray));
        openSmartBoxButton.setEnabled(false);

        if (ApplicationData.getInstance().getUser().getIsAdmin() == 1 && smartbox.getIsEntrance()) {
            changeSignalStrength.setEnabled(false);
            changeSignalStrength.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.black_gray));
            changeSignalStrength.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.dark_gray));
        }

        buttonState = DEVICE_CONNECT;
    }

    /**
     * buttonState is not changed here, so it keeps its previous non-open value while the search
     * runs.
     */
    private void setButtonStateSearching() {
        openSmartBoxButton.setText(R.string.searching_smart_box);
        openSmartBoxButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.black_gray));
        openSmartBoxButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.dark_gray));
        openSmartBoxButton.setEnabled(false);
    }

    /**
     * Returns early when the owner buttons were never looked up, as in the agency and unregistered
     * layouts, since disConnectedDevice can call this on any screen.
     */
    private void setButtonStateScaned() {
        if (openSmartBoxButton == null) {
            return;
        }
        openSmartBoxButton.setVisibility(View.VISIBLE);
        keyLocationButton.setVisibility(View.VISIBLE);
        mokoUpButton.setVisibility(View.GONE);
        mokoDownButton.setVisibility(View.GONE);

        openSmartBoxButton.setText(R.string.search_again_smart_box);
        openSmartBoxButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.primary_white));
        openSmartBoxButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.red));
        openSmartBoxButton.setEnabled(true);

        if (ApplicationData.getInstance().getUser().getIsAdmin() == 1 && smartbox.getIsEntrance()) {
            changeSignalStrength.setEnabled(false);
            changeSignalStrength.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.black_gray));
            changeSignalStrength.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.dark_gray));
        }

        buttonState = DEVICE_CONNECT;
    }

    /**
     * Only called when the box has a non-empty key location; the button is shown in the primary
     * colour and routed to onClick.
     */
    private void setKeyLocationButton() {
        keyLocationButton.setVisibility(View.VISIBLE);
        keyLocationButton.setEnabled(true);
        keyLocationButton.setOnClickListener(this);
        keyLocationButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.colorPrimary));
        keyLocationButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.primary_white));
    }


    /**
     * Counterpart for the unregistered layout; its button is looked up only here, so the field
     * stays null when there is no key location.
     */
    private void setKeyLocationButtonNonRegist() {
        keyLoationButtonNonRegist = (Button)findViewById(R.id.key_location_button_non_regist);
        keyLoationButtonNonRegist.setVisibility(View.VISIBLE);
        keyLoationButtonNonRegist.setEnabled(true);
        keyLoationButtonNonRegist.setOnClickListener(this);
        keyLoationButtonNonRegist.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.colorPrimary));
        keyLoationButtonNonRegist.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),R.color.primary_white));
    }

    @Override
    public void changeFragment(FragmentType type, Object data) {
    }
}
