/*
 * Shows a list of Bluetooth devices supplied by the presenter and reports taps on them. initialize
 * injects the presenter, attaches this view and sets up the list, and only then asks the presenter
 * to check Bluetooth support. The presenter answers through updateRecyclerAdapter with devices or
 * through showBluetoothPermissionActivity. The enable request uses request code 1, which
 * onActivityResult matches to log whether the user turned Bluetooth on.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import javax.inject.Inject;

import jp.syteren.libs.log.Logger;
import jp.co.elrivan.baas.IhiApplication;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.presentation.adapter.BluetoothListAdapter;
import jp.co.elrivan.baas.framework.presentation.presenter.SmartBoxPresenter;
import jp.co.elrivan.baas.framework.presentation.view.SmartBoxView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.FragmentEvent;
import jp.co.elrivan.baas.util.data.FragmentType;
import jp.co.elrivan.baas.util.helper.DividerItemDecorationHelper;
import jp.co.elrivan.baas.util.listener.RecyclerListener;

public class SmartBoxFragment extends BaseFragment implements SmartBoxView, RecyclerListener {
    /**
     * Tag passed to every Logger.d call in this class.
     */
    private final static String TAG = "SmartBoxFragment";
    @Inject
    SmartBoxPresenter presenter;
    private RecyclerView recyclerView;

    /**
     * The argument is ignored; each call returns a new fragment with no arguments.
     */
    public static BaseFragment newInstance(Object object) {
        return new SmartBoxFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_smart_box;
    }

    @Override
    protected void initialize() {
        initInject();
        initPresenter();
        initLayout();
        initRecyclerView();

        // Runs last, so recyclerView and its adapter already exist if the presenter reports
        // devices.
        presenter.checkSupportBluetooth();
    }

    @Override
    public void changeFragment(FragmentType type, Object object) {

    }

    @Override
    public void updateFragment(Object object) {

    }

    private void initInject() {
        ((IhiApplication) getApplication()).getApplicationComponent().inject(this);
    }

    private void initPresenter() {
        presenter.attachView(this);
    }

    private void initLayout() {
        TextView rootSearchButton = (TextView)findViewById(R.id.root_search_button);
    }

    /**
     * スマートBOXリストアダプタ
     */
    private void initRecyclerView() {

        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        //区切り線
        recyclerView.addItemDecoration(new DividerItemDecorationHelper(getContext()));

        //LinearLayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));

        //BluetoothListAdapter
        BluetoothListAdapter bluetoothListAdapter =
                new BluetoothListAdapter(getBaseActivity(), this, null);
        recyclerView.setAdapter(bluetoothListAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        });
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
    public void updateRecyclerAdapter(ArrayList<BluetoothDevice> devices) {
        // The cast relies on the BluetoothListAdapter set in initRecyclerView.
        BluetoothListAdapter adapter = (BluetoothListAdapter) recyclerView.getAdapter();
        adapter.setList(devices);
    }

    @Override
    public void showBluetoothPermissionActivity() {
        // ACTION_REQUEST_ENABLE asks the user to turn Bluetooth on; request code 1 is the one
        // onActivityResult checks.
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE) ;
        startActivityForResult(intent, 1);
    }

    @Override
    public void onRecyclerClicked(View view, int position, Object object) {
        Logger.d(TAG, "tap" + position) ;
        // The adapter is expected to pass a BluetoothDevice; any other type throws
        // ClassCastException.
        BluetoothDevice device = (BluetoothDevice)object ;
        // Name and address are joined with no separator, and a null name appears as the text
        // "null".
        showSnackbar( device.getName() + device.getAddress() );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled, and only by logging; the returned intent is not read.
        switch ( requestCode ) {
            case 1 :
                if ( resultCode == android.app.Activity.RESULT_OK ) {
                    Logger.d(TAG, "ONいけたで") ;
                } else {
                    Logger.d(TAG, "ONだめだった") ;
                }
                break ;
        }
    }

}
