/*
 * Shows a paged, pull-to-refresh list of spaces for one Owner passed in the arguments.
 * SpaceListPresenter does the fetching and calls back through the SpaceListView methods. Results
 * land in updateRecyclerAdapter, completeRefresh or completeNextUrl, and each stores the latest
 * response. The endless-scroll listener and reloadNextPages read that stored pagination to pick
 * the next page number. Row taps open the box list and the search field opens search. An address
 * callback from the adapter opens a confirm dialog, and its OK asks the presenter to open the
 * owner's map.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import jp.syteren.libs.data.ContextData;
import jp.co.elrivan.baas.IhiApplication;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.SpaceListResponse;
import jp.co.elrivan.baas.framework.domain.entity.child.Owner;
import jp.co.elrivan.baas.framework.presentation.adapter.SpaceListAdapter;
import jp.co.elrivan.baas.framework.presentation.dialogfragment.OkCancelDialogFragment;
import jp.co.elrivan.baas.framework.presentation.presenter.SpaceListPresenter;
import jp.co.elrivan.baas.framework.presentation.view.SpaceListView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.Constants;
import jp.co.elrivan.baas.util.data.FragmentEvent;
import jp.co.elrivan.baas.util.data.FragmentType;
import jp.co.elrivan.baas.util.data.HeaderData;
import jp.co.elrivan.baas.util.helper.DividerItemDecorationHelper;
import jp.co.elrivan.baas.util.listener.BottomRecyclerListener;
import jp.co.elrivan.baas.util.listener.EndlessScrollListener;
import jp.co.elrivan.baas.util.listener.OnOkCancelDialogFragmentListener;
import jp.co.elrivan.baas.util.listener.RecyclerListener;

public class SpaceListFragment extends BaseFragment implements SpaceListView, RecyclerListener, OnOkCancelDialogFragmentListener, BottomRecyclerListener {
    private RecyclerView recyclerView;
    /**
     * Replaced on every first-page, refresh or next-page result. onLoadMore and reloadNextPages
     * read its pagination to compute which page to ask for next.
     */
    private SpaceListResponse response;
    /**
     * Kept as a field so completeRefresh can reset its page count once a pull-to-refresh replaces
     * the list.
     */
    private EndlessScrollListener scrollListener;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Owner whose spaces are listed, read from the arguments in initVariable. It is handed to the
     * presenter and the search screen, and its company name titles the header.
     */
    private Owner owner;
    private SpaceListAdapter adapter;
    private static final String BUNDLE_KEY_OBJECT = "bundle_key_object";
    private static final String TAG = SpaceListFragment.class.getSimpleName();
    // Request code of the dialog asking to open the owner's map
    private static final int REQUEST_CODE_OWNER_MAP = 1001;

    @SuppressWarnings("unused") @Inject SpaceListPresenter presenter;

    /**
     * Expects an Owner; any other non-null type throws ClassCastException here, before the
     * fragment is returned. The putSerializable call compiles only because Owner is Serializable.
     */
    public static BaseFragment newInstance(Object object) {
        BaseFragment fragment = new SpaceListFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_OBJECT, (Owner) object);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Order matters. Injection must come before any use of the presenter, and initVariable must
     * set owner before initPresenter and updateHeader read it. The views must exist before results
     * can arrive, and only then is the first page requested with false; the swipe listener makes
     * the same call with true.
     */
    @Override
    protected void initialize() {
        initInject();
        initVariable();
        initTextView();
        initRecyclerView();
        initSwipeRefresh();
        initPresenter();

        updateHeader();
        presenter.getSpaceList(false);
    }

    protected void initInject(){
        ((IhiApplication) getBaseActivity().getApplication()).getApplicationComponent().inject(this);
    }

    private void initVariable() {
        owner = (Owner)getArguments().getSerializable(BUNDLE_KEY_OBJECT);
    }

    protected void initPresenter(){
        presenter.attachView(this);
        presenter.setOwner(owner);
    }

    /**
     * Tapping the search field opens the search screen, passing this fragment's tag and the
     * current owner in a parameter map.
     */
    private void initTextView(){
        findViewById(R.id.search_text).setOnClickListener(v -> {
            Map<String, Object> params = new HashMap<>();
            params.put("tag", TAG);
            params.put("params", owner);
            requestChangeFragment(FragmentType.SEARCH, params);
        });
    }

    private void initRecyclerView(){
        recyclerView = findViewById(R.id.property_recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecorationHelper(getContext()));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // The method reference hands showSpaceAddressDialog to the adapter as a callback, so the
        // adapter can open the owner-map dialog without knowing about dialogs.
        adapter = new SpaceListAdapter(
                this.getBaseActivity(),
                this,
                this,
                null,
                false,
                false,
                this::showSpaceAddressDialog
        );
        recyclerView.setAdapter(adapter);

        scrollListener = new EndlessScrollListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore(int page) {
                // A null next URL means no further page exists, so nothing is requested and the
                // adapter's loading and has-more flags stay as they are.
                if (response.getResponse().getMeta().getPagination().getLinks().getNexturl() == null) return;

                // For example, on page 2 of 5 the loading footer is shown and page 3 is requested;
                // on page 5 of 5 the else branch runs instead.
                if (response.getResponse().getMeta().getPagination().getCurrentPage() < response.getResponse().getMeta().getPagination().getTotalPages()) {
                    adapter.setIsLoading(true);
                    presenter.getSpacesNextPage(response.getResponse().getMeta().getPagination().getCurrentPage() + 1);
                } else {
                    // Last page reached: the adapter stops offering more and clears loading. The
                    // full notifyDataSetChanged lets the footer row change.
                    adapter.setHasMore(false);
                    adapter.setIsLoading(false);
                    adapter.notifyDataSetChanged();
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void initSwipeRefresh(){
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(), android.R.color.holo_red_light));
        // Pull-to-refresh reloads the first page with true. Its result comes back through
        // completeRefresh or failedRefresh, and both stop the spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.getSpaceList(true));
    }

    /**
     * Re-applies the same header as updateHeader whenever the host asks this fragment to update;
     * param is ignored.
     */
    @Override
    public void updateFragment(Object param) {
        requestFragmentEvent(
                FragmentEvent.UPDATE_HEADER,
                new HeaderData()
                        .setRightImageDrawableId(R.drawable.ic_menu)
                        .setLeftImageDrawableId(R.drawable.ic_back)
                        .setCenterMessage(owner.getCompany())
        );
    }

    /**
     * Opens the box list for the tapped row, passing the row's object through unchanged.
     */
    @Override
    public void onRecyclerClicked(View view, int position, Object object) {
        requestChangeFragment(FragmentType.SMART_BOX_LIST, object);
    }

    /**
     * First-load result: replaces the adapter's list but, unlike completeRefresh, leaves the
     * scroll listener's page count alone.
     */
    @Override
    public void updateRecyclerAdapter(SpaceListResponse response) {
        this.response = response;
        SpaceListAdapter adapter = (SpaceListAdapter)recyclerView.getAdapter();
        adapter.setList(response);
    }

    /**
     * Refresh result: stops the spinner and replaces the list. It also resets the scroll
     * listener's count, so endless loading starts again from the new first page.
     */
    @Override
    public void completeRefresh(SpaceListResponse response) {
        swipeRefreshLayout.setRefreshing(false);
        this.response = response;
        SpaceListAdapter adapter = (SpaceListAdapter)recyclerView.getAdapter();
        adapter.setList(response);
        scrollListener.resetCount();
    }

    /**
     * Next-page result: appends to the adapter and keeps this response, so the following load
     * counts from its page number.
     */
    @Override
    public void completeNextUrl(SpaceListResponse response) {
        this.response = response;
        adapter.addSpaces(response);

    }

    /**
     * Clears the loading footer after a failed next page. The stored response is unchanged, so
     * reloadNextPages asks for that same page again.
     */
    @Override
    public void failedNextUrl() {
        adapter.setIsLoading(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void failedRefresh() {
        swipeRefreshLayout.setRefreshing(false);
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
    protected int getLayoutId() {
        return R.layout.fragment_space;
    }

    private void updateHeader(){
        requestFragmentEvent(
                FragmentEvent.UPDATE_HEADER,
                new HeaderData()
                        .setRightImageDrawableId(R.drawable.ic_menu)
                        .setLeftImageDrawableId(R.drawable.ic_back)
                        .setCenterMessage(owner.getCompany())
        );
    }

    @Override
    public void clickHeaderRightView() {
        requestFragmentEvent(FragmentEvent.SHOW_DRAWER);
    }

    @Override
    public void changeFragment(FragmentType fragment, Object param) {
        // Do nothing
    }


    /**
     * Shows an OK/Cancel dialog tagged with REQUEST_CODE_OWNER_MAP, with this fragment as
     * listener. onPositiveButtonClick matches that code before opening the owner's map.
     */
    private void showSpaceAddressDialog() {
        OkCancelDialogFragment
                .newInstance(
                        R.string.route_title,
                        R.string.route_owner_content,
                        R.string.positive_text,
                        R.string.negative_text,
                        REQUEST_CODE_OWNER_MAP,
                        this
                )
                .show(getFragmentManager(), Constants.OK_CANCEL_DIALOG);
    }

    @Override
    public void onPositiveButtonClick(int requestCode) {
        if (requestCode == REQUEST_CODE_OWNER_MAP) {
           presenter.openOwnerMap();
        }
    }

    /**
     * Retry from the list footer: shows the loading state at once, then requests the page after
     * the stored current page. For example, if page 3 was last loaded, page 4 is asked for.
     */
    @Override
    public void reloadNextPages() {
        adapter.setIsLoading(true);
        adapter.notifyDataSetChanged();

        presenter.getSpacesNextPage(response.getResponse().getMeta().getPagination().getCurrentPage() + 1);
    }
}
