/*
 * Shows smart box usage history in a RecyclerView inside a SwipeRefreshLayout, and
 * BookingHistoryPresenter does the loading. initialize injects the presenter, builds the list and
 * pull-to-refresh, attaches this fragment as the presenter's view, sets the header, and then calls
 * presenter.updateLayout for owner roles only. The presenter reports back through showProgress,
 * hideProgress, updateRecyclerAdapter and completeRefresh. BookingFragment also calls the
 * presenter field directly to start loads.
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
import jp.co.elrivan.baas.framework.domain.entity.child.SmartboxHistory;
import jp.co.elrivan.baas.framework.presentation.adapter.BookingHistoryAdapter;
import jp.co.elrivan.baas.framework.presentation.presenter.BookingHistoryPresenter;
import jp.co.elrivan.baas.framework.presentation.view.BookingHistoryView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.ApplicationData;
import jp.co.elrivan.baas.util.data.Constants;
import jp.co.elrivan.baas.util.data.FragmentEvent;
import jp.co.elrivan.baas.util.data.FragmentType;
import jp.co.elrivan.baas.util.data.HeaderData;
import jp.co.elrivan.baas.util.helper.DividerItemDecorationHelper;
import jp.co.elrivan.baas.util.listener.RecyclerListener;

public class BookingHistoryFragment extends BaseFragment implements BookingHistoryView, RecyclerListener {

    private static final String TAG = "BookingHistoryFragment";

    /**
     * The field is package-private, so both BookingFragment and the injector can reach it.
     */
    @Inject
    BookingHistoryPresenter presenter;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    public static BaseFragment newInstance(@Nullable Object object) {
        return new BookingHistoryFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_booking_histroy;
    }

    @Override
    protected void initialize() {
        // initLayout runs before initPresenter, so recyclerView and swipeRefreshLayout already
        // exist when the presenter becomes able to call updateRecyclerAdapter or completeRefresh.
        initInject();
        initLayout();
        initPresenter();
        updateHeader();
        updateLayout();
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
        recyclerView = (RecyclerView) findViewById(R.id.booking_history_recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecorationHelper(getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // The adapter starts with a null list, and rows arrive later through
        // updateRecyclerAdapter. Passing this fragment as the listener sends row taps to
        // onRecyclerClicked.
        recyclerView.setAdapter(new BookingHistoryAdapter(getBaseActivity(), this, null));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }


    private void initSwipeRefresh() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(), android.R.color.holo_red_light));
        // A pull gesture reloads the history through the presenter. The spinner keeps turning
        // until completeRefresh switches it off.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.refreshBookingHistory());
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

    private void updateLayout() {
        // Only owner and admin-owner roles call presenter.updateLayout here. For user and agency
        // roles, the history loads when BookingFragment first selects tab index 1.
        switch (ApplicationData.getInstance().getUser().getRole()) {
            case Constants.OWNER_STR:
            case Constants.ADMIN_OWNER_STR:
                presenter.updateLayout();
                break;

            case Constants.USER_STR:
            case Constants.AGENCY_STR:
                break;
        }
    }

    @Override
    public void updateFragment(@Nullable Object object) {
        // Only re-sends the header. Data reloads come from BookingFragment, which calls this
        // fragment's presenter.
        updateHeader();
    }

    @Override
    public void changeFragment(FragmentType fragmentType, @Nullable Object object) {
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
    public void onRecyclerClicked(View view, int position, Object object) {
        // The tapped row's object is passed on unchanged to the host as the argument for the
        // SMART_BOX_OPEN screen.
        requestChangeFragment(FragmentType.SMART_BOX_OPEN, object);
    }

    @Override
    public void updateRecyclerAdapter(List<SmartboxHistory> list) {
        // The cast depends on the adapter installed in initRecyclerView. The list given here
        // replaces the adapter's contents.
        BookingHistoryAdapter adapter = ((BookingHistoryAdapter) recyclerView.getAdapter());
        adapter.setList(list);
    }

    @Override
    public void completeRefresh() {
        // Stops the pull-to-refresh spinner that the swipe gesture started.
        swipeRefreshLayout.setRefreshing(false);
    }
}
