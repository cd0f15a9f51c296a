/*
 * Shows the smart boxes of one Space as a paged list with pull-to-refresh, acting as the view that
 * SmartBoxListPresenter drives. The Space arrives through the arguments bundle and is handed to
 * the presenter in attachView, and initialize then asks for the first page. The presenter answers
 * through updateRecyclerAdapter, completeRefresh, completeNextUrl and the failure callbacks, and
 * each answer is kept in the response field. That field's pagination decides the next page to
 * load, and its owner and space data feed the route and phone dialogs. Row clicks package the
 * chosen box with its position for the info screen, and updateFragment applies a changed box back
 * at that same position.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import jp.syteren.libs.data.ContextData;
import jp.syteren.libs.log.Logger;
import jp.co.elrivan.baas.IhiApplication;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxListResponse;
import jp.co.elrivan.baas.framework.domain.entity.child.Smartbox;
import jp.co.elrivan.baas.framework.domain.entity.child.Space;
import jp.co.elrivan.baas.framework.presentation.adapter.SmartBoxListAdapter;
import jp.co.elrivan.baas.framework.presentation.dialogfragment.OkCancelDialogFragment;
import jp.co.elrivan.baas.framework.presentation.presenter.SmartBoxListPresenter;
import jp.co.elrivan.baas.framework.presentation.view.SmartBoxListView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.Constants;
import jp.co.elrivan.baas.util.data.FragmentEvent;
import jp.co.elrivan.baas.util.data.FragmentType;
import jp.co.elrivan.baas.util.data.HeaderData;
import jp.co.elrivan.baas.util.helper.DividerItemDecorationHelper;
import jp.co.elrivan.baas.util.helper.IntentHelper;
import jp.co.elrivan.baas.util.listener.BottomRecyclerListener;
import jp.co.elrivan.baas.util.listener.EndlessScrollListener;
import jp.co.elrivan.baas.util.listener.OnOkCancelDialogFragmentListener;
import jp.co.elrivan.baas.util.listener.RecyclerListener;

/**
 * Smart Box List Fragment
 * @see BaseFragment
 * @see SmartBoxListView
 * @see RecyclerListener
 * @see OnOkCancelDialogFragmentListener
 * @see BottomRecyclerListener
 * @see EndlessScrollListener
 */
public class SmartBoxListFragment extends BaseFragment implements SmartBoxListView,
        RecyclerListener,
        OnOkCancelDialogFragmentListener,
        BottomRecyclerListener {

    /** TAG */
    private static final String TAG = "SmartBoxListFragment";

    /** BUNDLE_KEY_OBJECT */
    private static final String BUNDLE_KEY_OBJECT = "bundle_key_object";

    /** RecyclerView */
    private RecyclerView recyclerView;
    /** SwipeRefreshLayout */
    private SwipeRefreshLayout swipeRefreshLayout;

    /** EndlessScrollListener */
    private EndlessScrollListener scrollListener;
    /** SmartBoxListAdapter */
    private SmartBoxListAdapter adapter;

    /** presenter */
    @Inject
    SmartBoxListPresenter presenter;

    /** space */
    private Space space;

    /** response */
    private SmartBoxListResponse response;

    /***
     * newInstance
     * @param object
     * @return BaseFragment
     */
    public static BaseFragment newInstance(Object object) {
        // The object must be a Space, or the cast throws ClassCastException here; it is stored
        // under BUNDLE_KEY_OBJECT and read back by initVariable.
        BaseFragment fragment = new SmartBoxListFragment();
        Bundle data = new Bundle();
        data.putSerializable(BUNDLE_KEY_OBJECT, (Space)object);
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Initialize
     */
    @Override
    protected void initialize() {
        // Order matters: injection must come first so presenter is set. initVariable must run
        // before initPresenter and updateHeader because both read space. The adapter and scroll
        // listener must exist before getSmartBoxList can call back into this view.
        initInject();
        initVariable();
        initPresenter();
        initRecyclerView();
        initSwipeRefresh();
        updateHeader();
        // false is passed for the first load, while swipe refresh passes true; how the flag
        // changes the request is decided by the presenter.
        presenter.getSmartBoxList(false);
    }

    /**
     * initInject
     */
    protected void initInject() {
        ((IhiApplication) getBaseActivity().getApplication()).getApplicationComponent().inject(this);
    }

    /**
     * initVariable
     */
    private void initVariable() {
        // Relies on the arguments set by newInstance, the only shown code that puts a Space under
        // this key.
        this.space = (Space)getArguments().getSerializable(BUNDLE_KEY_OBJECT);
    }

    /**
     * initPresenter
     */
    protected void initPresenter() {
        // The Space is handed over before initialize requests the first page.
        presenter.attachView(this, space);
    }

    /**
     * initRecyclerView
     */
    private void initRecyclerView() {
        this.recyclerView = (RecyclerView) findViewById(R.id.smart_box_recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecorationHelper(getContext()));
        // The same layout manager is shared with the EndlessScrollListener created below.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        // The header callbacks only open confirmation dialogs; the map or call action waits for
        // onPositiveButtonClick with the matching request code.
        this.adapter = new SmartBoxListAdapter(getBaseActivity(), this, this, null, false, false,
                new SmartBoxListAdapter.OnClickHeaderTextCallback() {
                    @Override
                    public void onSpaceAddressClick() {
                        showSpaceAddressDialog();
                    }

                    @Override
                    public void onOwnerAddressClick() {
                        showOwnerAddressDialog();
                    }

                    @Override
                    public void onOwnerTelClick() {
                        showOwnerTelDialog();
                    }
                });
        this.recyclerView.setAdapter(adapter);
        // The page number given to onLoadMore is not used; the next page is always taken from the
        // pagination of the last stored response.
        scrollListener = new EndlessScrollListener(linearLayoutManager) {
            /**
             * onLoadMore
             * @param page
             */
            @Override
            public void onLoadMore(int page) {
                // A null next URL ends the call here without touching the adapter's loading or
                // has-more flags.
                if (response.getResponse().getMeta().getPagination().getLinks().getNexturl() == null) {
                    return;
                }
                // Example: currentPage 2 of totalPages 5 shows the loading state and requests page
                // 3; at page 5 of 5 the loading and has-more flags are cleared and the list is
                // redrawn instead.
                if (response.getResponse().getMeta().getPagination().getCurrentPage() < response.getResponse().getMeta().getPagination().getTotalPages()) {
                    adapter.setIsLoading(true);
                    adapter.setHasMore(true);
                    presenter.getSmartBoxesNextUrl(response.getResponse().getMeta().getPagination().getCurrentPage() + 1);
                } else {
                    adapter.setIsLoading(false);
                    adapter.setHasMore(false);
                    adapter.notifyDataSetChanged();
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * initSwipeRefresh
     */
    private void initSwipeRefresh() {
        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        this.swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(), android.R.color.holo_red_light));
        // Swipe refresh asks for the list again with true; the spinner is stopped later by
        // completeRefresh or failedRefresh.
        this.swipeRefreshLayout.setOnRefreshListener(() -> presenter.getSmartBoxList(true));
    }

    /**
     * updateFragment
     * @param object
     */
    @Override
    public void updateFragment(Object object) {
        // Rebuilds the same header as updateHeader, so the title and icons are set again whenever
        // this fragment is updated.
        requestFragmentEvent(FragmentEvent.UPDATE_HEADER, new HeaderData()
                .setRightImageDrawableId(R.drawable.ic_menu)
                .setLeftImageDrawableId(R.drawable.ic_back)
                .setCenterMessage(this.space.getName()));
        if (object != null) {
            // Expects a HashMap keyed by the R.string.smart_box and R.string.position strings, the
            // same keys onRecyclerClicked writes; position must be present, since unboxing a
            // missing Integer throws.
            HashMap<String, Object> smartBoxData = (HashMap<String, Object>) object;
            Smartbox smartBox = (Smartbox) smartBoxData.get(getString(R.string.smart_box));
            Integer position = (Integer) smartBoxData.get(getString(R.string.position));
            // Position is one-based against the adapter's box list, as in onRecyclerClicked:
            // position 3 replaces index 2.
            adapter.updateSmartBox(smartBox, position - 1);
        }
    }

    /**
     * showProgress
     */
    @Override
    public void showProgress() {
        requestFragmentEvent(FragmentEvent.SHOW_PROGRESS);
    }

    /**
     * hideProgress
     */
    @Override
    public void hideProgress() {
        requestFragmentEvent(FragmentEvent.HIDE_PROGRESS);
    }

    /**
     * updateRecyclerAdapter
     * @param response
     */
    @Override
    public void updateRecyclerAdapter(SmartBoxListResponse response) {
        // Kept so that later pagination, clicks and dialogs read the newest response.
        this.response = response;
        ((SmartBoxListAdapter)recyclerView.getAdapter()).setResponse(response);
    }

    /**
     * completeRefresh
     * @param response
     */
    @Override
    public void completeRefresh(SmartBoxListResponse response) {
        // Stops the spinner and resets the scroll listener's count so endless loading starts over
        // for the refreshed list, unlike updateRecyclerAdapter, which only swaps the data.
        this.swipeRefreshLayout.setRefreshing(false);
        this.scrollListener.resetCount();
        this.response = response;
        ((SmartBoxListAdapter)recyclerView.getAdapter()).setResponse(response);
    }

    /**
     * completeNextUrl
     * @param response
     */
    @Override
    public void completeNextUrl(SmartBoxListResponse response) {
        // Storing the newest page first makes the next onLoadMore or reloadNextPages compute from
        // its currentPage; addSmartBoxes adds these rows to the list rather than replacing it.
        this.response = response;
        adapter.addSmartBoxes(response);
    }

    /**
     * failedNextUrl
     */
    @Override
    public void failedNextUrl() {
        // Only the loading flag is cleared; hasMore and the stored response stay as they were, so
        // reloadNextPages asks for the same page again.
        adapter.setIsLoading(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * failedRefresh
     */
    @Override
    public void failedRefresh() {
        // The list keeps its earlier data; only the spinner is stopped.
        this.swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * onRecyclerClicked
     * @param view
     * @param position
     * @param object
     */
    @Override
    public void onRecyclerClicked(View view, int position, Object object) {
        Logger.d(TAG, "obje" + object);
        // The clicked object must be the adapter's ArrayList of boxes; position 1 maps to index 0,
        // so a click at position 3 sends the box at index 2 along with that same position 3.
        ArrayList<Smartbox> smartBoxes = (ArrayList<Smartbox>)object;
        HashMap<Object, Object> smartBoxDataDict = new HashMap<>();
        // The body of the stored response goes into the SMART_BOX_INFO change request together
        // with the selected box.
        smartBoxDataDict.put(getString(R.string.response), response.getResponse());
        smartBoxDataDict.put(getString(R.string.smart_box), smartBoxes.get(position - 1));
        smartBoxDataDict.put(getString(R.string.position), position);
        requestChangeFragment(FragmentType.SMART_BOX_INFO, smartBoxDataDict);
    }

    /**
     * changeFragment
     * @param type
     * @param object
     */
    @Override
    public void changeFragment(FragmentType type, Object object) {
    }

    /**
     * getLayoutId
     * @return layoutId
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_smart_box_list_fragment;
    }

    /**
     * updateHeader
     */
    private void updateHeader() {
        requestFragmentEvent(FragmentEvent.UPDATE_HEADER, new HeaderData()
                .setRightImageDrawableId(R.drawable.ic_menu)
                .setLeftImageDrawableId(R.drawable.ic_back)
                .setCenterMessage(this.space.getName()));
    }

    /**
     * clickHeaderRightView
     */
    @Override
    public void clickHeaderRightView() {
        // The right header icon set by updateHeader opens the drawer.
        requestFragmentEvent(FragmentEvent.SHOW_DRAWER);
    }

    /**
     * onPositiveButtonClick
     * @param requestCode
     */
    @Override
    public void onPositiveButtonClick(int requestCode) {
        Logger.d(TAG + requestCode);
        // Request codes must match those given in the show*Dialog methods. Any other code is
        // ignored.
        switch (requestCode) {
            case Constants.ROUTE_OWNER_ID: {
                // Addresses and phone numbers come from the last stored response, which
                // completeNextUrl replaces with each new page.
                IntentHelper.openMapFromAddress(response.getResponse().getOwner().getAddress());
                break;
            }
            case Constants.ROUTE_SPACE_ID: {
                IntentHelper.openMapFromAddress(response.getResponse().getSpace().getAddress());
                break;
            }
            case Constants.TEL_OWNER_ID: {
                IntentHelper.openTelFromNumberStr(response.getResponse().getOwner().getTel());
                break;
            }
        }
    }

    /**
     * showSpaceAddressDialog
     */
    private void showSpaceAddressDialog() {
        // ROUTE_SPACE_ID must match the case in onPositiveButtonClick that opens the space address
        // in a map.
        OkCancelDialogFragment.newInstance(R.string.route_title,
                R.string.route_space_content,
                R.string.positive_text,
                R.string.negative_text,
                Constants.ROUTE_SPACE_ID,
                this).show(getFragmentManager(), Constants.OK_CANCEL_DIALOG);
    }

    /**
     * showOwnerAddressDialog
     */
    private void showOwnerAddressDialog() {
        OkCancelDialogFragment.newInstance(R.string.route_title,
                R.string.route_owner_content,
                R.string.positive_text,
                R.string.negative_text,
                Constants.ROUTE_OWNER_ID,
                this).show(getFragmentManager(), Constants.OK_CANCEL_DIALOG);
    }

    /**
     * showOwnerTelDialog
     */
    private void showOwnerTelDialog() {
        // Unlike the two address dialogs, this one uses the string overload and shows the owner's
        // phone number itself as the message; TEL_OWNER_ID routes the OK press to the call branch.
        OkCancelDialogFragment.newInstance(getString(R.string.tel_title),
                response.getResponse().getOwner().getTel(),
                getString(R.string.positive_text),
                getString(R.string.negative_text),
                Constants.TEL_OWNER_ID,
                this).show(getFragmentManager(), Constants.OK_CANCEL_DIALOG);

    }

    /**
     * reloadNextPages
     */
    @Override
    public void reloadNextPages() {
        // Shows loading again and requests currentPage + 1 of the stored response; a failed page
        // never replaces response, so this is the page that failed. For example, after page 3
        // fails, currentPage is still 2 and page 3 is requested again.
        adapter.setIsLoading(true);
        adapter.notifyDataSetChanged();
        presenter.getSmartBoxesNextUrl(response.getResponse().getMeta().getPagination().getCurrentPage() + 1);
    }
}
