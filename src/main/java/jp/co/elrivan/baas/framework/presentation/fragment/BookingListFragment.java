/*
 * Shows the current bookings in a RecyclerView with pull-to-refresh, and BookingListPresenter
 * fetches the data and reports back to this view. initialize injects the presenter, builds the
 * list and the refresh control, attaches to the presenter, sets the header and then calls
 * presenter.updateLayout for every role. updateFragment reloads the list as well as the header. A
 * tapped booking goes to the host as the argument of the SMART_BOX_OPEN screen.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import javax.inject.Inject;

import jp.syteren.libs.data.ContextData;
import jp.co.elrivan.baas.IhiApplication;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.child.Booking;
import jp.co.elrivan.baas.framework.presentation.adapter.BookingListAdapter;
import jp.co.elrivan.baas.framework.presentation.presenter.BookingListPresenter;
import jp.co.elrivan.baas.framework.presentation.view.BookingListView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.FragmentEvent;
import jp.co.elrivan.baas.util.data.FragmentType;
import jp.co.elrivan.baas.util.data.HeaderData;
import jp.co.elrivan.baas.util.helper.DividerItemDecorationHelper;
import jp.co.elrivan.baas.util.listener.RecyclerListener;

public class BookingListFragment extends BaseFragment implements BookingListView, RecyclerListener {

    private static final String BUNDLE_KEY_OBJECT = "bundle_key_object";
    private static final String TAG = "BookingListFragment";

    /**
     * The field is package-private, so BookingFragment can call refreshBookingList on it directly
     * and the injector can set it.
     */
    @Inject
    BookingListPresenter presenter;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    public static BaseFragment newInstance(@Nullable Object object) {
        return new BookingListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_booking_list;
    }

    @Override
    protected void initialize() {
        initInject();
        initVariable();
        initLayout();
        initPresenter();
        updateHeader();
        // This runs after attachView, so the presenter has a view to report to. Unlike the history
        // page, it does not depend on the role.
        presenter.updateLayout();
    }

    private void initVariable() {
    }

    protected void initInject() {
        IhiApplication application = (IhiApplication) getBaseActivity().getApplication();
        application.getApplicationComponent().inject(this);
    }

    private void initLayout() {
        initRecyclerView();
        initSwipeRefresh();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.booking_list_recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecorationHelper(getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // The adapter starts with a null list and is filled through updateRecyclerAdapter. This
        // fragment is passed as the listener for row taps.
        recyclerView.setAdapter(new BookingListAdapter(getBaseActivity(), this, null));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    private void initSwipeRefresh() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(), android.R.color.holo_red_light));
        // A pull gesture reloads the list. completeRefresh ends the spinner once the presenter
        // reports the reload finished.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.refreshBookingList());
    }

    private void initPresenter() {
        presenter.attachView(this);
    }

    private void updateHeader() {
        HeaderData headerData = new HeaderData()
                .setRightImageDrawableId(R.drawable.ic_menu)
                .setCenterMessage(getString(R.string.tab_booking_text))
                .setBack(false);
        requestFragmentEvent(FragmentEvent.UPDATE_HEADER, headerData);
    }

    @Override
    public void changeFragment(FragmentType fragmentType, @Nullable Object object) {
    }

    @Override
    public void updateFragment(@Nullable Object object) {
        // The reload starts before the header is re-sent. BookingFragment.updateFragment also
        // shows progress and calls refreshBookingList on this presenter itself.
        presenter.refreshBookingList();
        updateHeader();
    }

    @Override
    public void clickHeaderRightView() {
        requestFragmentEvent(FragmentEvent.SHOW_DRAWER);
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
    public void updateRecyclerAdapter(List<Booking> bookingList) {
        // The cast depends on the adapter set in initRecyclerView. The given list replaces the
        // adapter's rows.
        BookingListAdapter adapter = ((BookingListAdapter) recyclerView.getAdapter());
        adapter.setList(bookingList);
    }

    @Override
    public void completeRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRecyclerClicked(View view, int position, Object object) {
        // The tapped booking object is handed to the host unchanged as the argument for
        // SMART_BOX_OPEN.
        requestChangeFragment(FragmentType.SMART_BOX_OPEN, object);
    }
}
