/*
 * Lists nearby Bluetooth devices and lets the user pick one, unlock it and register it for the
 * Smartbox passed in the arguments. Row taps, button clicks and dialog answers go to the injected
 * RegistSmartBoxPresenter, which answers through the RegistSmartBoxView callbacks such as
 * updateRecyclerAdapter, connectedDevice, disConnectedDevice, notExistSmartBox and
 * showCompleteDialog. The chosen device, the last tapped row and buttonState are shared by those
 * callbacks and the click handlers, so what the open button does depends on which state method ran
 * last. A row tap must come first: it sets device and connects, and only after that are the open
 * and register buttons enabled.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import java.util.List;

import javax.inject.Inject;

import jp.syteren.libs.data.ContextData;
import jp.syteren.libs.util.StringUtil;
import jp.co.elrivan.baas.IhiApplication;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.child.Smartbox;
import jp.co.elrivan.baas.framework.presentation.adapter.RegistSmartBoxAdapter;
import jp.co.elrivan.baas.framework.presentation.dialogfragment.OkCancelDialogFragment;
import jp.co.elrivan.baas.framework.presentation.dialogfragment.SimpleDialogFragment;
import jp.co.elrivan.baas.framework.presentation.presenter.RegistSmartBoxPresenter;
import jp.co.elrivan.baas.framework.presentation.view.RegistSmartBoxView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.Constants;
import jp.co.elrivan.baas.util.data.FragmentEvent;
import jp.co.elrivan.baas.util.data.FragmentType;
import jp.co.elrivan.baas.util.data.HeaderData;
import jp.co.elrivan.baas.util.helper.DividerItemDecorationHelper;
import jp.co.elrivan.baas.util.listener.OnOkCancelDialogFragmentListener;
import jp.co.elrivan.baas.util.listener.OnSimpleDialogFragmentListener;
import jp.co.elrivan.baas.util.listener.RecyclerListener;

/**
 * スマートボックスを登録するFragment
 */
public class RegistSmartBoxFragment
        extends BaseFragment
        implements RegistSmartBoxView,
        RecyclerListener,
        View.OnClickListener,
        OnOkCancelDialogFragmentListener,
        OnSimpleDialogFragmentListener {

    private static final String TAG = "RegistSmartBoxFragment";
    private static final String BUNDLE_KEY_OBJECT = "bundle_key_object";
    /**
     * Request codes matched in onPositiveButtonClick: code 1 goes back a screen and code 2
     * confirms registration.
     */
    private static final int REGISTED_DEVICE_DIALOG = 1;
    private static final int REGIST_DEVICE_DIALOG = 2;

    /**
     * Values for buttonState. The field starts at 0, which matches none of them, and the handlers
     * test only for DEVICE_DISCONNECT, so 0 and DEVICE_OPEN lead to the same branch.
     */
    private static final int DEVICE_OPEN = 20;
    private static final int DEVICE_CONNECT = 21;
    private static final int DEVICE_DISCONNECT = 22;

    @Inject
    RegistSmartBoxPresenter presenter;
    private RecyclerView recyclerView;
    private Handler handler;
    /**
     * Row view from the previous tap, kept so that the next tap can restore its look and enable it
     * again. It is null until the first tap.
     */
    private View beforeView;
    /**
     * Device from the last tapped row. It stays null until a tap, and the open and register
     * handlers that read it run only from buttons that a tap or a connection enables.
     */
    private BluetoothDevice device;
    private Smartbox smartbox;
    private Button registButton;
    private Button openButton;
    private int buttonState;

    /**
     * A non-Smartbox argument throws ClassCastException at this cast, while null is stored and
     * read back as null.
     */
    public static BaseFragment newInstance(Object arg) {
        BaseFragment fragment = new RegistSmartBoxFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_OBJECT, (Smartbox) arg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initialize() {
        // Injection comes first because every later step uses presenter. initVariable must run
        // before initPresenter so that attachView receives the Smartbox, and the scan starts last,
        // once the list and the buttons its callbacks update exist.
        initInject();
        initVariable();
        initPresenter();
        initRecyclerView();
        initButton();
        updateHeader();
        presenter.initBleScan();
    }

    protected void initInject() {
        ((IhiApplication) getBaseActivity().getApplication()).getApplicationComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_regist_smart_box;
    }

    protected void initPresenter() {
        presenter.attachView(this, smartbox);
    }

    private void initVariable() {
        // Reads back the Smartbox that newInstance stored under the same key.
        smartbox = (Smartbox) getArguments().getSerializable(BUNDLE_KEY_OBJECT);
        handler = new Handler();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecorationHelper(getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // The adapter starts with a null list, and updateRecyclerAdapter supplies the devices
        // later.
        recyclerView.setAdapter(new RegistSmartBoxAdapter(getBaseActivity(), this, null));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    private void initButton() {
        registButton = (Button) findViewById(R.id.regist_button);
        registButton.setOnClickListener(this);
        // Both buttons start disabled. The first row tap enables register, and connectedDevice or
        // setButtonStateScaned enables open.
        registButton.setEnabled(false);
        openButton = (Button) findViewById(R.id.open_button);
        openButton.setOnClickListener(this);
        openButton.setEnabled(false);
    }

    /**
     * Redraws only the header, so the device list and the buttons keep their current state.
     */
    @Override
    public void updateFragment(Object arg) {
        updateHeader();
    }


    @Override
    public void changeFragment(FragmentType fragmentType, Object arg) {
    }

    /**
     * Stops scanning and drops the presenter's GATT connections.
     */
    @Override
    public void finalize() {
        presenter.stopScan();
        presenter.dissconectGatts();
    }

    @Override
    public void showProgress() {
        requestFragmentEvent(FragmentEvent.SHOW_PROGRESS);
    }

    @Override
    public void hideProgress() {
        requestFragmentEvent(FragmentEvent.HIDE_PROGRESS);
    }

    @Override
    public void updateRecyclerAdapter(List<BluetoothDevice> list) {
        RegistSmartBoxAdapter adapter = (RegistSmartBoxAdapter) recyclerView.getAdapter();
        adapter.setList(list);
    }

    /**
     * In the DEVICE_DISCONNECT state a new connection goes straight to the existence check, as an
     * open click would. In any other state it only enables the open button, and the timer below
     * later disconnects and restyles it for rescanning.
     */
    @Override
    public void connectedDevice() {
        if (buttonState == DEVICE_DISCONNECT) {
            // When StringUtil.isNotAlfabetAndNum returns false for the device name, the
            // null_sumasapo_name string is checked instead. The same choice is repeated in onClick
            // and onPositiveButtonClick.
            if (!StringUtil.isNotAlfabetAndNum(device.getName())) {
                presenter.checkExitSmartBox(ContextData.getInstance().getApplicationContext().getText(R.string.null_sumasapo_name).toString());
            } else {
                presenter.checkExitSmartBox(device.getName());
            }
        } else {
            setButtonStateOpen();

            // Fires 10 s after this connection; a newer connection cancels the earlier timer.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(() -> {
                presenter.dissconectGatts();
                setButtonStateScaned();
            }, 10000);
        }
    }

    @Override
    public void showCompleteDialog(int titleId, int msgId, int buttonId, int requestId) {
        SimpleDialogFragment.newInstance(titleId, msgId, buttonId, requestId,
                this).show(getFragmentManager(), Constants.SIMPLE_DIALOG);
    }

    @Override
    public void disConnectedDevice() {
        // new Handler() binds to the calling thread's Looper, so the restyle runs on a later pass
        // of that loop instead of inside the callback. The calling thread must therefore have a
        // Looper.
        new Handler().post(() -> setButtonStateScaned());
    }

    /**
     * Stops scanning, unlocks the device and greys the open button with the opening text.
     * buttonState is set afterwards because setButtonStatebeforeOpen leaves it unchanged.
     */
    @Override
    public void notExistSmartBox() {
        presenter.stopScan();
        presenter.unlockDevice();
        setButtonStatebeforeOpen();
        buttonState = DEVICE_OPEN;
    }

    /**
     * Selects a device: enables register, greys open until the new connection reports back,
     * restores the previous row, marks the tapped row, stores the device and connects to it.
     */
    @Override
    public void onRecyclerClicked(View view,
                                  int position,
                                  Object arg) {
        // The enabled check makes the colour change run only on the first tap.
        if (!registButton.isEnabled()) {
            registButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(), R.color.primary_white));
            registButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(), R.color.colorPrimary));
            registButton.setEnabled(true);
        }
        setButtonStateDisabled();

        if (beforeView != null) {
            beforeView.setAlpha(1f);
            beforeView.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(), R.color.primary_white));
            beforeView.setEnabled(true);
        }
        // An alpha of 0.75, a dark grey background and the disabled state mark the current
        // selection until another row is tapped.
        view.setAlpha(0.75f);
        view.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(), R.color.dark_gray));
        view.setEnabled(false);

        device = (BluetoothDevice) arg;
        beforeView = view;

        presenter.connectBle(device);
    }

    /**
     * The header shows back on the left and menu on the right, and clickHeaderRightView turns a
     * right tap into opening the drawer.
     */
    private void updateHeader() {
        requestFragmentEvent(
                FragmentEvent.UPDATE_HEADER, new HeaderData()
                        .setRightImageDrawableId(R.drawable.ic_menu)
                        .setLeftImageDrawableId(R.drawable.ic_back)
                        .setCenterMessage(getString(R.string.search_smar_box)));
    }

    @Override
    public void clickHeaderRightView() {
        requestFragmentEvent(FragmentEvent.SHOW_DRAWER);
    }

    /**
     * The four setButtonState methods restyle only openButton. Only setButtonStateAfterOpen and
     * setButtonStateScaned also set buttonState.
     */
    private void setButtonStateDisabled() {
        openButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(), R.color.black));
        openButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(), R.color.dark_gray));
        openButton.setEnabled(false);
    }

    private void setButtonStateOpen() {
        openButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(), R.color.primary_white));
        openButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(), R.color.booking_orange));
        openButton.setEnabled(true);
    }

    private void setButtonStatebeforeOpen() {
        openButton.setText(getString(R.string.opening_smart_box));
        openButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(), R.color.black));
        openButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(), R.color.dark_gray));
        openButton.setEnabled(false);
    }

    private void setButtonStateAfterOpen() {
        openButton.setText(getString(R.string.try_open_box));
        openButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(), R.color.primary_white));
        openButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(), R.color.booking_orange));
        openButton.setEnabled(true);
        buttonState = DEVICE_OPEN;
    }

    /**
     * Red rescan state, after which the next open click reconnects instead of checking existence.
     */
    private void setButtonStateScaned() {
        openButton.setText(R.string.search_again_smart_box);
        openButton.setTextColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(), R.color.primary_white));
        openButton.setBackgroundColor(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(), R.color.red));
        openButton.setEnabled(true);
        buttonState = DEVICE_DISCONNECT;
    }

    /**
     * For the open button in the rescan state, the button is greyed and the same device is
     * reconnected, and connectedDevice then runs the existence check. In any other state the check
     * runs at once. The register button asks for confirmation under REGIST_DEVICE_DIALOG.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.open_button:
                if (buttonState == DEVICE_DISCONNECT) {
                    setButtonStatebeforeOpen();
                    presenter.connectBle(device);
                } else {
                    if (!StringUtil.isNotAlfabetAndNum(device.getName())) {
                        presenter.checkExitSmartBox(ContextData.getInstance().getApplicationContext().getText(R.string.null_sumasapo_name).toString());
                    } else {
                        presenter.checkExitSmartBox(device.getName());
                    }
                }
                break;

            case R.id.regist_button:
                OkCancelDialogFragment.newInstance(R.string.regist_device_title,
                        R.string.regist_device_content,
                        R.string.positive_text,
                        R.string.negative_text,
                        REGIST_DEVICE_DIALOG,
                        this)
                        .show(getFragmentManager(), Constants.OK_CANCEL_DIALOG);
                break;
        }
    }

    /**
     * Code 1 pops back via FragmentType.BACK, and code 2 registers the Smartbox under a name taken
     * from the chosen device.
     */
    @Override
    public void onPositiveButtonClick(int requestCode) {
        switch (requestCode) {
            case REGISTED_DEVICE_DIALOG:
                requestChangeFragment(FragmentType.BACK);
                break;

            case REGIST_DEVICE_DIALOG:
                if (!StringUtil.isNotAlfabetAndNum(device.getName())) {
                    presenter.registSmartBox(ContextData.getInstance().getApplicationContext().getText(R.string.null_sumasapo_name).toString());
                } else {
                    // A device named exactly MOKO gets its address added after an underscore, so
                    // one with address A registers as MOKO_A.
                    if (device.getName().equals("MOKO")) {
                        String mokoname = device.getName() + "_" + device.getAddress();
                        presenter.registSmartBox(mokoname);
                    } else {
                        presenter.registSmartBox(device.getName());
                    }
                }
                break;
        }
    }
}
