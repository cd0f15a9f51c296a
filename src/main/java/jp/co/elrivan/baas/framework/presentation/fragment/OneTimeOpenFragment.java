/*
 * Shows the details of a one-time smart box link and drives the Bluetooth flow that opens it.
 * initialize() injects the presenter, attaches this view and calls reload(), which asks the
 * presenter to validate the link string passed as the fragment argument. updateLayout() then
 * either builds the screen through initLayout() or offers a retry dialog on a RetrofitError.
 * initLayout() checks location permissions, plus the Bluetooth permissions on Android S and later,
 * before asking the presenter whether Bluetooth is supported. The presenter answers through the
 * view callbacks, and the private setButtonState methods move the open and up/down buttons between
 * searching, open, opening and search-again states, recording the mode in buttonState.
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
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import jp.syteren.libs.data.ContextData;
import jp.syteren.libs.util.StringUtil;
import jp.co.elrivan.baas.IhiApplication;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.OneTimeCheckResponse;
import jp.co.elrivan.baas.framework.presentation.adapter.SmartBoxInfoPagerAdapter;
import jp.co.elrivan.baas.framework.presentation.dialogfragment.OkCancelDialogFragment;
import jp.co.elrivan.baas.framework.presentation.dialogfragment.SimpleDialogFragment;
import jp.co.elrivan.baas.framework.presentation.presenter.OneTimeOpenPresenter;
import jp.co.elrivan.baas.framework.presentation.view.OneTimeOpenView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.Constants;
import jp.co.elrivan.baas.util.data.FragmentEvent;
import jp.co.elrivan.baas.util.data.FragmentType;
import jp.co.elrivan.baas.util.data.HeaderData;
import jp.co.elrivan.baas.util.listener.OnOkCancelDialogFragmentListener;
import jp.co.elrivan.baas.util.listener.OnSimpleDialogFragmentListener;
import jp.co.elrivan.baas.util.view.ViewPagerIndicator;

import retrofit.RetrofitError;

public class OneTimeOpenFragment  extends BaseFragment implements OneTimeOpenView, View.OnClickListener, ViewPager.OnPageChangeListener ,OnOkCancelDialogFragmentListener,OnSimpleDialogFragmentListener {

    private static final String TAG = "OneTimeOpenFragment";

    /**
     * Argument key for the link string; reload() and the open button both read it back and pass it
     * to the presenter.
     */
    private static final String BUNDLE_KEY_OBJECT = "bundle_key_object";

    /** パーミッションリクエストID */
    private static final int SIMPLE_DIALOG_REQUEST_ID = 501;
    /**
     * Request code given to requestPermissions and matched in onRequestPermissionsResult.
     * SIMPLE_DIALOG_REQUEST_ID is the separate dialog request code matched in
     * onPositiveButtonClick.
     */
    private static final int PERMISSION_REQUEST_LOCATION = 500;


    /**
     * Request code for the key location dialog; onPositiveButtonClick has no case for it, so that
     * dialog's button triggers nothing in this class.
     */
    private static final int KEY_LOCATION_ID = 3;

    /**
     * Set only by initLayout(), so it is null until the presenter's check succeeds; updateHeader()
     * guards for that, while later methods assume it is set.
     */
    OneTimeCheckResponse.Response.Link link;

    private ViewPager viewPager;

    private ViewPagerIndicator indicator;

    private SmartBoxInfoPagerAdapter adapter;

    /**
     * Values of buttonState. DEVICE_OPEN means a tap sends a command (unlock, up or down);
     * DEVICE_CONNECT means a tap starts a new check or search. buttonState starts at 0, which is
     * neither, so taps before any state change take the else branches in onClick.
     */
    private final static int DEVICE_CONNECT = 21;
    private final static int DEVICE_OPEN = 20;
    private Button openButton;
    private Button keyLocationButton;
    private Button mokoUpButton;
    private Button mokoDownButton;
    /**
     * Whether the connected device is the up/down kind; set in connectedDevice() and read by
     * setButtonStateOpen() and disConnectedDevice() to pick the buttons and the snackbar message.
     */
    private boolean isMokoConnect;

    private int buttonState;

    /**
     * Set only through setIsConnect() and never cleared in this class; it gates disConnectGatt()
     * in finalize() and in the timer in connectedDevice().
     */
    private boolean isConnect;

    /**
     * Set by connectedDevice() and cleared by disConnectedDevice(), so stopScan() calls leave the
     * button alone while a device is connected.
     */
    private boolean isConnected;

    /**
     * Filled in by initInject(), so it must run before initPresenter() or any other presenter
     * call.
     */
    @Inject
    OneTimeOpenPresenter presenter;


    /**
     * The bundle always exists, so getArguments() is never null later; a non-String object leaves
     * the key absent and reload() then passes null to the presenter.
     */
    public static BaseFragment newInstance(Object object) {
        Log.i(TAG, "newInstance");
        BaseFragment fragment = new OneTimeOpenFragment();
        Bundle bundle = new Bundle();
        if(object instanceof String) {
            bundle.putString(BUNDLE_KEY_OBJECT,object.toString());

        }
        fragment.setArguments(bundle);
        return fragment;
    }

    public OneTimeOpenFragment(){

    }



    /**
     * Order matters: injection before attachView and reload. updateHeader() runs while link is
     * still null, so the header title stays null until initLayout() sets a new one.
     */
    @Override
    protected void initialize() {
        Log.i(TAG, "initialized");
        initInject();

        initPresenter();
        reload();
        updateHeader();

    }

    /**
     * Casts the activity's application to IhiApplication, so the fragment works only inside that
     * application class.
     */
    protected void initInject() {
        ((IhiApplication) getBaseActivity().getApplication()).getApplicationComponent().inject(this);
    }

    protected void initPresenter() {
        presenter.attachView(this);
    }

    private void updateHeader() {
        requestFragmentEvent(
                FragmentEvent.UPDATE_HEADER,
                new HeaderData().
                        setRightImageDrawableId(R.drawable.ic_menu).
                        setLeftImageDrawableId(R.drawable.ic_back)
                        .setCenterMessage(link != null ? link.getSpace().getName() : null));

    }

    /**
     * Shows the spinner and starts the validity check; the answer comes back later through
     * updateLayout() or returnError(). Also the retry action of the connection-failed dialog.
     */
    public void reload() {
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        presenter.checkOneTimeIsValid((String) getArguments().get(BUNDLE_KEY_OBJECT));
    }

    /**
     * A Link builds the screen; a RetrofitError shows a non-cancelable dialog whose buttons either
     * retry via reload() or go back. Any other object only hides the spinner.
     */
    @Override
    public void updateLayout(Object object) {

        findViewById(R.id.progressBar).setVisibility(View.GONE);
        if (object instanceof OneTimeCheckResponse.Response.Link) {
            initLayout((OneTimeCheckResponse.Response.Link) object);
        }else if (object instanceof RetrofitError){
            new AlertDialog.Builder(getBaseActivity())
                    .setMessage((R.string.connection_failed))
                    .setPositiveButton(getString(R.string.reload), (dialog, which) -> {
                        reload();
                    }).setNegativeButton(getString(R.string.cancel_text), (dialog, which) -> {
                requestChangeFragment(FragmentType.BACK);
            }).setCancelable(false)
                    .show();
        }
    }

    @Override
    public void returnError(jp.co.elrivan.baas.framework.domain.entity.child.Error error) {
        // Goes back and hands the error object along with the change request.
        requestChangeFragment(FragmentType.BACK,error);
    }


    @Override
    public void changeFragment(FragmentType type, Object object) {

    }

    /**
     * Stores the link and titles the header as "space [smartbox]", dropping the menu icon set by
     * updateHeader(). The owner views keep their click listeners even when the owner is missing.
     */
    private void initLayout(OneTimeCheckResponse.Response.Link linkData) {

        link = linkData;

        requestFragmentEvent(FragmentEvent.UPDATE_HEADER, new HeaderData()
                .setLeftImageDrawableId(R.drawable.ic_back)
                .setCenterMessage((link.getSpace().getName() + " [" + link.getSmartbox().getName() + "]")));

        View layout = findViewById(R.id.main_layout);
        layout.setVisibility(View.VISIBLE);

        /** Title */
        TextView viewSmartBoxTitle = (TextView) findViewById(R.id.smart_box_title);

        /** スマートボックスアドレス */
        TextView viewSmartBoxAddress = (TextView) findViewById(R.id.smart_box_address);
        viewSmartBoxAddress.setOnClickListener(this);

        /** オーナー情報 */
        TextView viewOwnerName = (TextView) findViewById(R.id.owner_name);
        TextView viewOwnerTel = (TextView) findViewById(R.id.owner_tel);
        viewOwnerTel.setOnClickListener(this);
        TextView viewOwnerAddress = (TextView) findViewById(R.id.owner_address);
        viewOwnerAddress.setOnClickListener(this);
        TextView viewOwnerHours = (TextView) findViewById(R.id.owner_hour);



        /** 予約日 */
        TextView viewBookingDate = (TextView) findViewById(R.id.booking_date_content);

        viewSmartBoxTitle.setText(link.getSpace().getName() + " [" + link.getSmartbox().getName() + "]");
        viewSmartBoxAddress.setText(link.getSpace().getAddress());
        // Without an owner, tel and address are greyed and every owner field below shows the same
        // fixed fallback text.
        if (link.getOwner() == null) {
            viewOwnerTel.setTextColor(getResources().getColor(R.color.dark_gray));
            viewOwnerAddress.setTextColor(getResources().getColor(R.color.dark_gray));
        }
        viewOwnerName.setText(link.getOwner() != null ? link.getOwner().getCompany() : "取得できませんでした");
        viewOwnerTel.setText(link.getOwner() != null ? link.getOwner().getTel() : "取得できませんでした");
        viewOwnerAddress.setText(link.getOwner() != null ? link.getOwner().getAddress() : "取得できませんでした");
        // Joins business hours and regular holiday with a slash, e.g. "9:00-18:00" and "Sun" give
        // "9:00-18:00/Sun".
        viewOwnerHours.setText(link.getOwner() != null ? link.getOwner().getBusinessHours() + "/" + link.getOwner().getRegularHoliday() : "取得できませんでした");
        // Shows date, start and end as "date start ~  end", with two spaces after the tilde.
        viewBookingDate.setText(link.getDate() + " " + link.getStartTime() + " ~  " + link.getEndTime());

        TextView viewHowToUseSmartBoxAgency = (TextView) findViewById(R.id.how_to_use_smart_box_agency);
        viewHowToUseSmartBoxAgency.setVisibility(View.VISIBLE);
        viewHowToUseSmartBoxAgency.setOnClickListener(this);

        /** スマートボックス起動ボタン */
        openButton = (Button) findViewById(R.id.smart_open_button);
        openButton.setVisibility(View.VISIBLE);
        // Starts disabled; only a later state method enables it, either after the presenter
        // connects or after a scan ends.
        openButton.setEnabled(false);
        openButton.setOnClickListener(this);

        //*** MOKO ***

        /** MOKO Up / Down Button*/
        mokoUpButton = (Button) findViewById(R.id.moko_up_button);
        mokoUpButton.setOnClickListener(this);
        // The up/down buttons start hidden and disabled; setButtonStateOpen() is the only place
        // that shows them.
        mokoUpButton.setEnabled(false);
        mokoUpButton.setVisibility(View.GONE);
        mokoDownButton = (Button) findViewById(R.id.moko_down_button);
        mokoDownButton.setOnClickListener(this);
        mokoDownButton.setEnabled(false);
        mokoDownButton.setVisibility(View.GONE);

        keyLocationButton = (Button) findViewById(R.id.key_location_button);
        // The key location button is shown only when the smart box has non-empty key location
        // text; otherwise its layout visibility stands until a state method sets it.
        if(link.getSmartbox().getKeyLocation()!=null && link.getSmartbox().getKeyLocation().length()!=0) {
            setKeyLocationButton();
        }



        /** Permission Check */
        checkLocationPermission();

        initViewPager();
        initViewPagerIndicator();
    }


    /**
     * Builds a pager of at most one page: the smart box image URL when present, else an empty
     * list. Tapping a page asks the presenter to open the photo view for that position.
     */
    private void initViewPager() {

        viewPager = (ViewPager) findViewById(R.id.smart_box_view_pager);

        List<String> urls = new ArrayList<>();

        if(link.getSmartbox().getImageUrl()!=null) {
            urls.add(link.getSmartbox().getImageUrl());
        }

        adapter = new SmartBoxInfoPagerAdapter(ContextData.getInstance().getApplicationContext(), urls,
                (position) -> presenter.changePhotoView(link.getSmartbox(), position));

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
    }

    private void initViewPagerIndicator() {

        indicator = (ViewPagerIndicator) findViewById(R.id.smart_box_indicator);
        // The indicator counts the pager's URL list.
        indicator.setCount(adapter.getCount());
    }

    /**
     * Starts a direct connection and shows the searching label; buttonState keeps its previous
     * value until a later callback sets one.
     */
    @Override
    public void connectSmartBox() {
        presenter.directConnect();
        setButtonStateSearching();
    }

    @Override
    public void outOfTime() {
        // Non-cancelable notice; OK is the only way out and goes back.
        new AlertDialog.Builder(getBaseActivity())
                .setMessage((R.string.out_of_time))
                .setPositiveButton("OK",(dialog, which) -> requestChangeFragment(FragmentType.BACK)).setCancelable(false).show();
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
     * Drops the GATT connection only if setIsConnect() was called, and clears the presenter's
     * isConnecting flag either way.
     */
    @Override
    public void finalize() {
        if(isConnect){
            presenter.disConnectGatt();
        }
        presenter.isConnecting = false;
    }

    @Override
    public void changePhotoViewFragment(FragmentType type, HashMap hashMap) {
        requestChangeFragment(type, hashMap);
    }


    /**
     * Shows a one-button dialog from string resources, with this fragment as listener and
     * requestNum as its request code.
     */
    @Override
    public void showCompleteDialog(int title, int message, int close, int requestNum) {

        SimpleDialogFragment simpleDialogFragment = SimpleDialogFragment.newInstance(title, message, close, requestNum, this);
        simpleDialogFragment.show(getFragmentManager(), Constants.SIMPLE_DIALOG);
    }

    @Override
    public void showBluetoothPermissionActivity() {
        // Asks the system to turn Bluetooth on with request code 1; the button shows the
        // disconnected label in the meantime.
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, 1) ;
        setButtonStateDisConnected();
    }



    /**
     * Waits 1.5 s, then shows the open state and, for an up/down device, notifies it. 10 s later,
     * if setIsConnect() was called, it drops GATT and reverts to search-again, and it clears
     * isConnecting either way, so the open window lasts about 10 s. Each new Handler() binds to
     * the calling thread's looper, so the caller's thread needs one.
     */
    @Override
    public void connectedDevice(boolean isMoKoConnect) {
        isMokoConnect = isMoKoConnect;
        isConnected = true;
        hideProgress();
        new Handler().postDelayed(() -> {
            setButtonStateOpen();

            if (isMokoConnect) {
                presenter.notifyDevice();
            }

            new Handler().postDelayed(() -> {
                if(isConnect) {
                    presenter.disConnectGatt();
                    setButtonStateScaned();
                }
                presenter.isConnecting = false;
            }, 10000);
        }, 1500);
    }

    /**
     * Clears isConnected first so a later stopScan() may reset the button; the message depends on
     * the device kind recorded at connect time.
     */
    @Override
    public void disConnectedDevice() {
        isConnected = false;
        new Handler().post(() -> {
            if (isMokoConnect) {
                showSnackbar(R.string.disconnect_ble_moko);
            }else{
                showSnackbar(R.string.disconnect_ble);
            }
            setButtonStateScaned();
        });

    }


    @Override
    public void writeFailed() {
        // Falls back to the grey disabled label and DEVICE_CONNECT.
        setButtonStateDisConnected();
    }

    /**
     * Reverts to search-again only if no device is connected.
     */
    @Override
    public void stopScan() {
        if(!isConnected) {

            setButtonStateScaned();
        }
    }

    @Override
    public void updateFragment(Object object) {
        // Replaces the header title with the app name, keeping only the back icon.
        requestFragmentEvent(FragmentEvent.UPDATE_HEADER, new HeaderData()
                .setLeftImageDrawableId(R.drawable.ic_back)
                .setCenterMessage((getString(R.string.app_name))));

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // In DEVICE_OPEN a tap unlocks and greys out the button; in any other state it
            // re-checks time validity with the link string, which restarts the flow.
            case R.id.smart_open_button: {
                /** スマートボックスを開く */
                if (buttonState == DEVICE_OPEN) {
                    presenter.unlockDevice();
                    setButtonStateOpening();
                } else {
                    presenter.checkTimeIsValid((String) getArguments().get(BUNDLE_KEY_OBJECT));
                }
                break;
            }

            // Request codes ROUTE_SPACE_ID and ROUTE_OWNER_ID are told apart in onPositiveButtonClick.
            case R.id.smart_box_address: {

                OkCancelDialogFragment dialog = OkCancelDialogFragment.newInstance(R.string.route_title,
                        R.string.route_space_content, R.string.positive_text, R.string.negative_text, Constants.ROUTE_SPACE_ID, this);
                dialog.show(getFragmentManager(), Constants.OK_CANCEL_DIALOG);
                break;
            }
            case R.id.owner_address: {

                OkCancelDialogFragment dialog = OkCancelDialogFragment.newInstance(R.string.route_title,
                        R.string.route_owner_content, R.string.positive_text, R.string.negative_text, Constants.ROUTE_OWNER_ID, this);
                dialog.show(getFragmentManager(), Constants.OK_CANCEL_DIALOG);

                break;
            }

            // Both how-to views fall through to the same video screen.
            case R.id.how_to_use_smart_box_agency:

            case R.id.how_to_use_smart_box_owner:

                changeHowToSmartBox();
                break;

            // Up and down mirror each other: when open they send the command and grey out both
            // buttons; otherwise they reconnect directly and put the searching label on
            // openButton.
            case R.id.moko_up_button:
                if (buttonState == DEVICE_OPEN) {
                    presenter.upDevice();
                    setButtonStateIsUp();
                } else {
                    presenter.directConnect();
                    setButtonStateSearching();
                }
                break;
            case R.id.moko_down_button:
                if (buttonState == DEVICE_OPEN) {
                    presenter.downDevice();
                    setButtonStateIsDown();
                } else {
                    presenter.directConnect();
                    setButtonStateSearching();
                }
                break;
            case R.id.key_location_button: {
                // Records history with a null argument, then shows the key location text in a
                // one-button dialog with an empty title.
                presenter.postSmartBoxHistory(null);
                SimpleDialogFragment simpleDialogFragment = SimpleDialogFragment.newInstance("",link.getSmartbox().getKeyLocation(),getString(R.string.dialog_close_str),KEY_LOCATION_ID,this);
                simpleDialogFragment.show(getFragmentManager(), Constants.SIMPLE_DIALOG);
            }
        }
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Keeps the indicator in step with the selected page.
        indicator.setCurrentPosition(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * スマートボックスまでの経路を表示する
     */
    private void openMap() {

        presenter.openButton();

}

    private void changeHowToSmartBox() {
        // Opens the how-to video screen.
        requestChangeFragment(FragmentType.SMART_BOX_VIDEO);
    }

    /**
     * ROUTE_OWNER_ID opens the map to the owner address, SIMPLE_DIALOG_REQUEST_ID requests
     * runtime permissions and ROUTE_SPACE_ID opens the map to the space address.
     */
    @Override
    public void onPositiveButtonClick(int requestCode) {

        /** Permission Check */
        switch (requestCode) {

            case Constants.ROUTE_OWNER_ID:
                // With no owner the OK button does nothing.
                if (link.getOwner() != null) presenter.openSpaceMap(link.getOwner().getAddress());
                break;

            case SIMPLE_DIALOG_REQUEST_ID: {

                // On Android S and later the Bluetooth scan, advertise and connect permissions are
                // asked for together with location; older versions ask only for location. Either
                // way the answer arrives in onRequestPermissionsResult under
                // PERMISSION_REQUEST_LOCATION.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    requestPermissions(new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_ADVERTISE,
                            Manifest.permission.BLUETOOTH_CONNECT,
                    }, PERMISSION_REQUEST_LOCATION);
                } else {
                    requestPermissions(new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    }, PERMISSION_REQUEST_LOCATION);
                }

                break;
            }

            case Constants.ROUTE_SPACE_ID:
                // Opens the map to the space address; it assumes link is set, which holds because
                // the address view gets its listener in initLayout().
                presenter.openSpaceMap(link.getSpace().getAddress());
                break;
        }

    }

    /**
     * 位置情報パーミッションチェック
     */
    private void checkLocationPermission() {
        // Only coarse location is checked first. If it is missing, a dialog explains and its OK
        // requests all permissions; on S and later all three Bluetooth permissions must also be
        // granted. When everything is granted the presenter's checkSupportBluetooth() starts the
        // flow, otherwise the button shows the disconnected label.
        if (ContextCompat.checkSelfPermission(ContextData.getInstance().getApplicationContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            SimpleDialogFragment simpleDialogFragment = SimpleDialogFragment.newInstance(R.string.permission_title, R.string.permission_content, R.string.positive_text, SIMPLE_DIALOG_REQUEST_ID, this);
            simpleDialogFragment.show(getFragmentManager(), Constants.SIMPLE_DIALOG);
            setButtonStateDisConnected();

        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                if (
                        ContextCompat.checkSelfPermission(ContextData.getInstance().getApplicationContext(),
                                Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(ContextData.getInstance().getApplicationContext(),
                                Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(ContextData.getInstance().getApplicationContext(),
                                Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {

                    SimpleDialogFragment simpleDialogFragment = SimpleDialogFragment.newInstance(R.string.permission_title, R.string.permission_content, R.string.positive_text, SIMPLE_DIALOG_REQUEST_ID, this);
                    simpleDialogFragment.show(getFragmentManager(), Constants.SIMPLE_DIALOG);
                    setButtonStateDisConnected();
                }else{
                    presenter.checkSupportBluetooth();
                }
            }else{
                presenter.checkSupportBluetooth();
            }
        }
    }


    /**
     * Every result must be granted. An empty grantResults (an interrupted request) counts as
     * refused.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {

        if (PERMISSION_REQUEST_LOCATION == requestCode) {

            // Starting from the length test means an empty array leaves requestOK false.
            boolean requestOK = grantResults.length > 0;
            for (int result : grantResults) {

                if (result != PackageManager.PERMISSION_GRANTED) {
                    requestOK = false;
                    break;
                }
            }


            if (requestOK) {

                 searchDevice();
            } else {

                // On refusal a persistent snackbar offers to open settings through the presenter,
                // and the button is disabled.
                Snackbar.make(getView(), getText(R.string.not_permission_text), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getString(R.string.snack_setting_text), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.openSetting();
                            }
                        }).show();
                setButtonStateDisConnected();
            }
        }
    }

    private void searchDevice(){
        // The same entry point a fully granted checkLocationPermission() uses.
        presenter.checkSupportBluetooth();
    }


    @Override
    public void updateUnSupportBluetoothView(){
        // Leaves buttonState unchanged; the button is disabled, so no tap can act on it.
        openButton.setText(R.string.unsupport_bluetooth_title);
        openButton.setEnabled(false);
    }



    /**
     * Grey, disabled label while the unlock runs; buttonState stays DEVICE_OPEN until another
     * state method replaces it.
     */
    private void setButtonStateOpening(){
        openButton.setText(R.string.opening_smart_box);
        openButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),
                R.color.black_gray));
        openButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),
                R.color.dark_gray));
        openButton.setEnabled(false);
    }

    /**
     * After an up command both up/down buttons are greyed and disabled, but only the up button is
     * relabelled.
     */
    private void setButtonStateIsUp(){
        mokoUpButton.setText(R.string.moko_is_up_button);
        mokoUpButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),
                R.color.black_gray));
        mokoUpButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),
                R.color.dark_gray));
        mokoUpButton.setEnabled(false);
        mokoDownButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),
                R.color.black_gray));
        mokoDownButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),
                R.color.dark_gray));
        mokoDownButton.setEnabled(false);
    }

    /**
     * Mirror of setButtonStateIsUp() for a down command; only the down button is relabelled.
     */
    private void setButtonStateIsDown(){
        mokoDownButton.setText(R.string.moko_is_down_button);
        mokoDownButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),
                R.color.black_gray));
        mokoDownButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),
                R.color.dark_gray));
        mokoDownButton.setEnabled(false);
        mokoUpButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),
                R.color.black_gray));
        mokoUpButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),
                R.color.dark_gray));
        mokoUpButton.setEnabled(false);
    }



    private void setButtonStateOpen(){


       // An up/down device gets the enabled up and down buttons with the open and key location
       // buttons hidden; any other device gets the enabled open button, with the key location
       // button only when its text is non-empty.
       if(isMokoConnect){
           mokoUpButton.setText(R.string.moko_up_button);
           mokoUpButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),
                   R.color.primary_white));
           mokoUpButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),
                   R.color.booking_orange));
           mokoUpButton.setEnabled(true);
           mokoDownButton.setText(R.string.moko_down_button);
           mokoDownButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),
                   R.color.primary_white));
           mokoDownButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),
                   R.color.booking_orange));
           mokoDownButton.setEnabled(true);
           mokoUpButton.setVisibility(View.VISIBLE);
           mokoDownButton.setVisibility(View.VISIBLE);
           openButton.setVisibility(View.GONE);
           keyLocationButton.setVisibility(View.GONE);
       }else {
           openButton.setVisibility(View.VISIBLE);
           keyLocationButton.setVisibility(StringUtil.isEmpty(link.getSmartbox().getKeyLocation()) ? View.GONE : View.VISIBLE);
           mokoUpButton.setVisibility(View.GONE);
           mokoDownButton.setVisibility(View.GONE);
           openButton.setText(R.string.open_smart_box);
           openButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),
                   R.color.primary_white));
           openButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),
                   R.color.booking_orange));
           openButton.setEnabled(true);
       }
        // Set for both device kinds, so the next tap on either button set sends a command.
        buttonState = DEVICE_OPEN;
    }

    private void setButtonStateDisConnected() {
        // Grey, disabled and DEVICE_CONNECT; used for permission refusal, Bluetooth off and failed
        // writes.
        openButton.setText(R.string.disconnect_ble);
        openButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),
                R.color.black_gray));
        openButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),
                R.color.dark_gray));
        openButton.setEnabled(false);
        buttonState = DEVICE_CONNECT;
    }

    /**
     * Leaves buttonState alone, so it keeps its earlier value during the search.
     */
    private void setButtonStateSearching(){
        openButton.setText(R.string.searching_smart_box);
        openButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),
                R.color.black_gray));
        openButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),
                R.color.dark_gray));
        openButton.setEnabled(false);
    }

    private void setButtonStateScaned(){
        // Enabled red search-again button with DEVICE_CONNECT, so the next tap re-checks time
        // validity; the up/down buttons are hidden.
        openButton.setVisibility(View.VISIBLE);
        keyLocationButton.setVisibility(StringUtil.isEmpty(link.getSmartbox().getKeyLocation()) ? View.GONE : View.VISIBLE);
        mokoUpButton.setVisibility(View.GONE);
        mokoDownButton.setVisibility(View.GONE);
        openButton.setText(R.string.search_again_smart_box);
        openButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),
                R.color.primary_white));
        openButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),
                R.color.red));
        openButton.setEnabled(true);
        buttonState = DEVICE_CONNECT;
    }

    @Override
    public void setIsConnect() {
        // Only this method sets isConnect, and nothing in this class resets it.
        isConnect = true;
    }

    private void setKeyLocationButton() {

        // Looks the view up again instead of using keyLocationButton; both come from the same view
        // id.
        Button button = (Button) findViewById(R.id.key_location_button);
        button.setVisibility(View.VISIBLE);
        button.setEnabled(true);
        button.setOnClickListener(this);
        button.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),
                R.color.colorPrimary));
        button.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(),
                R.color.primary_white));
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated by the base class; every view id looked up above must exist in it.
        return R.layout.fragment_one_time_open;
    }
}
