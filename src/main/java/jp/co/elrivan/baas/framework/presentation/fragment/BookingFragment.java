/*
 * Shows the booking screen as a ViewPager with a SmartTabLayout tab strip, and the tabs depend on
 * the signed-in user's role. initialize injects the presenter, attaches this fragment as the
 * presenter's view, builds the tabs and sends the header to the host through requestFragmentEvent.
 * The booking list and history pages are not created here. They are taken from the pager adapter
 * the first time they are needed, either when a page is selected or when updateFragment asks for a
 * refresh, and then kept in fields. Both of these paths read the role from ApplicationData on
 * every call.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import javax.inject.Inject;

import jp.co.elrivan.baas.IhiApplication;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.presentation.presenter.BookingPresenter;
import jp.co.elrivan.baas.framework.presentation.view.BookingView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.ApplicationData;
import jp.co.elrivan.baas.util.data.Constants;
import jp.co.elrivan.baas.util.data.FragmentEvent;
import jp.co.elrivan.baas.util.data.FragmentType;
import jp.co.elrivan.baas.util.data.HeaderData;

/**
 * This fragment is its own OnPageChangeListener, so selecting a tab can start the first load of
 * that tab's data.
 */
public class BookingFragment extends BaseFragment implements BookingView, ViewPager.OnPageChangeListener {

    /**
     * BookingFragment_MembersInjector fills this field when initInject runs, and it stays null
     * before that.
     */
    @Inject
    BookingPresenter presenter;

    private TabLayout tabLayout;
    /**
     * These hold the cached child pages. Each is null until onPageSelected or updateFragment first
     * takes it from the adapter. After that, this fragment calls the child's presenter field
     * directly.
     */
    private BookingListFragment bookingListFragment;
    private BookingHistoryFragment bookingHistoryFragment;
    /**
     * The adapter stays null when there is no user or when the role matches none of the four
     * constants. In that case nothing is assigned to it.
     */
    private FragmentPagerItemAdapter fragmentPagerItemAdapter = null;

    /**
     * The argument is ignored, because this screen takes no arguments.
     */
    public static BaseFragment newInstance(@Nullable Object object) {
        return new BookingFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_booking;
    }

    @Override
    protected void initialize() {
        // Injection has to run first, because initPresenter calls attachView on the field that
        // injection sets.
        initInject();
        initPresenter();
        initLayout();
        updateHeader();
    }

    private void initInject() {
        IhiApplication application = (IhiApplication) getApplication();
        application.getApplicationComponent().inject(this);
    }

    private void initPresenter() {
        presenter.attachView(this);
    }

    private void initLayout() {
        initTabLayout();
    }

    private void initTabLayout() {
        // With no user, the method returns before any tabs are built or the pager listener is
        // registered.
        if (null == ApplicationData.getInstance().getUser()) {
            return;
        }

        //権限に合わせてTabの内容を変更
        switch (ApplicationData.getInstance().getUser().getRole()) {
            // Owner and admin-owner roles get only the history tab, so their index 0 is a
            // BookingHistoryFragment.
            case Constants.OWNER_STR:
            case Constants.ADMIN_OWNER_STR:
                fragmentPagerItemAdapter = new FragmentPagerItemAdapter(
                        getChildFragmentManager(), FragmentPagerItems.with(getBaseActivity())
                        .add(R.string.booking_history_title, BookingHistoryFragment.class)
                        .create());
                break;

            // User and agency roles get two tabs: the booking list at index 0 and the history at
            // index 1.
            case Constants.USER_STR:
            case Constants.AGENCY_STR:
                fragmentPagerItemAdapter = new FragmentPagerItemAdapter(
                        getChildFragmentManager(), FragmentPagerItems.with(getBaseActivity())
                        .add(R.string.booking_list_title, BookingListFragment.class)
                        .add(R.string.booking_history_title, BookingHistoryFragment.class)
                        .create());
                break;
        }

        final ViewPager viewPager = (ViewPager) findViewById(R.id.booking_view_pager);
        // Registering this fragment sends tab selections to onPageSelected, which performs the
        // first load of each page.
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(fragmentPagerItemAdapter);
        final SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.booking_view_pager_tab);
        // Binds the tab strip to the pager, so the title strings given to FragmentPagerItems
        // become the tabs and tapping a tab changes the page.
        viewPagerTab.setViewPager(viewPager);
    }

    /**
     * The same header goes out on first display and again on every updateFragment. The menu icon
     * on the right is reported back through clickHeaderRightView.
     */
    private void updateHeader() {
        HeaderData headerData = new HeaderData()
                .setRightImageDrawableId(R.drawable.ic_menu)
                .setCenterMessage(getString(R.string.tab_booking_text))
                .setBack(false);
        requestFragmentEvent(FragmentEvent.UPDATE_HEADER, headerData);
    }

    @Override
    public void clickHeaderRightView() {
        // Asks the host to open the navigation drawer.
        requestFragmentEvent(FragmentEvent.SHOW_DRAWER);
    }

    /**
     * Refreshes whichever data page sits at index 0 for the current role. It asks the host to show
     * its progress indicator just before calling the child presenter's refresh.
     */
    @Override
    public void updateFragment(@Nullable Object object) {
        updateHeader();

        if (null == ApplicationData.getInstance().getUser()) {
            return;
        }

        switch (ApplicationData.getInstance().getUser().getRole()) {
            case Constants.OWNER_STR:
            case Constants.ADMIN_OWNER_STR:
                // Reuses the cached page if there is one. Otherwise it takes index 0 from the
                // adapter, which holds the history page for these roles.
                if (null == bookingHistoryFragment) {
                    bookingHistoryFragment = (BookingHistoryFragment) (fragmentPagerItemAdapter.getPage(0));
                }
                requestFragmentEvent(FragmentEvent.SHOW_PROGRESS);
                bookingHistoryFragment.presenter.refreshBookingHistory();
                break;

            case Constants.USER_STR:
            case Constants.AGENCY_STR:
                // For user and agency roles, index 0 is the booking list page, matching the tab
                // order built in initTabLayout.
                if (null == bookingListFragment) {
                    bookingListFragment = (BookingListFragment) (fragmentPagerItemAdapter.getPage(0));
                }
                requestFragmentEvent(FragmentEvent.SHOW_PROGRESS);
                bookingListFragment.presenter.refreshBookingList();
                break;
        }
    }

    /**
     * Only resets the header to the app name with the menu icon. The fragment type and the object
     * are not used.
     */
    @Override
    public void changeFragment(FragmentType fragmentType, @Nullable Object object) {
        HeaderData headerData = new HeaderData()
                .setRightImageDrawableId(R.drawable.ic_menu)
                .setCenterMessage(getString(R.string.app_name));
        requestFragmentEvent(FragmentEvent.UPDATE_HEADER, headerData);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The first selection of an index takes that page from the adapter, caches it and starts its
     * load. Later selections of the same index do nothing, because the field is no longer null.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0: // 予約リスト or 利用履歴
                if (null == bookingListFragment) {
                    bookingListFragment = (BookingListFragment) (fragmentPagerItemAdapter.getPage(position));
                    bookingListFragment.presenter.refreshBookingList();
                }
                break;

            case 1: // 利用履歴
                if (null == bookingHistoryFragment) {
                    bookingHistoryFragment = (BookingHistoryFragment) (fragmentPagerItemAdapter.getPage(position));
                    // History uses its first-load call here, not the refresh call that
                    // updateFragment uses.
                    bookingHistoryFragment.presenter.firstGetBookingHistrory();
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
