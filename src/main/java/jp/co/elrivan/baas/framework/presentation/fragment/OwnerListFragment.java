/*
 * Shows a paged list of owners that can be refreshed by swiping, loaded through an injected
 * presenter that reports back through the OwnerListView callbacks. initialize injects the
 * presenter, attaches this view, builds the search text, list and swipe layout, then asks for the
 * first page. The presenter must be injected before attachView is called, because the field is
 * null until then. The latest OwnerListResponse is kept in a field that the scroll listener and
 * reloadNextPages both read to work out which page to request next. Header changes, progress, the
 * drawer and screen changes are all sent to the host as fragment events or change requests.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import javax.inject.Inject;

import jp.syteren.libs.data.ContextData;
import jp.co.elrivan.baas.IhiApplication;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.OwnerListResponse;
import jp.co.elrivan.baas.framework.presentation.adapter.OwnerListAdapter;
import jp.co.elrivan.baas.framework.presentation.presenter.OwnerListPresenter;
import jp.co.elrivan.baas.framework.presentation.view.OwnerListView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.FragmentEvent;
import jp.co.elrivan.baas.util.data.FragmentType;
import jp.co.elrivan.baas.util.data.HeaderData;
import jp.co.elrivan.baas.util.helper.DividerItemDecorationHelper;
import jp.co.elrivan.baas.util.listener.BottomRecyclerListener;
import jp.co.elrivan.baas.util.listener.EndlessScrollListener;
import jp.co.elrivan.baas.util.listener.RecyclerListener;

public class OwnerListFragment extends BaseFragment implements OwnerListView, RecyclerListener, BottomRecyclerListener {

    /**
     * Sent as the "tag" entry when opening the search screen.
     */
    private static final String TAG = "OwnerListFragment";
    private static final String BUNDLE_KEY_OBJECT = "bundle_key_object";
    @Inject
    OwnerListPresenter presenter;
    private RecyclerView recyclerView;
    private OwnerListAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EndlessScrollListener scrollListener;
    /**
     * The most recent page result. Each first load, refresh and next-page result replaces it, and
     * its pagination decides the next page number.
     */
    private OwnerListResponse response;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_owner_list_fragment;
    }

    /**
     * Stores the argument as a String under BUNDLE_KEY_OBJECT, so an object of any other type
     * makes the cast throw ClassCastException.
     */
    public static BaseFragment newInstance(Object object) {
        BaseFragment fragment = new OwnerListFragment();
        Bundle args = new Bundle();
        args.putSerializable(BUNDLE_KEY_OBJECT, (String) object);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initialize() {
        // Injection has to come first, because initPresenter dereferences the injected presenter.
        initInject();
        initPresenter();
        initLayout();
        updateHeader();
        // Passes false for the first load; the swipe listener passes true.
        presenter.getOwnerList(false);
    }

    protected void initInject() {
        ((IhiApplication) getBaseActivity().getApplication()).getApplicationComponent().inject(this);
    }

    protected void initPresenter() {
        presenter.attachView(this);
    }

    private void initLayout() {
        initTextView();
        initRecyclerView();
        initSwipeRefresh();
    }

    private void initTextView() {
        TextView textView = (TextView) findViewById(R.id.search_text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A raw map that carries this screen's tag to the search screen.
                HashMap hashMap = new HashMap();
                hashMap.put("tag", TAG);
                requestChangeFragment(FragmentType.SEARCH, hashMap);
            }
        });
    }

    private void initRecyclerView() {
        // RecyclerViewの初期化
        recyclerView = (RecyclerView) findViewById(R.id.owner_recycler_view);
        // 線の追加
        Context context = getContext();
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecorationHelper(context);
        recyclerView.addItemDecoration(itemDecoration);
        // LayoutManagerの設定
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // アダプター設定
        adapter = new OwnerListAdapter(getBaseActivity(), this, this, null, false, false);
        recyclerView.setAdapter(adapter);
        //スクロールリスナー
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The page argument is not used; the next page number comes from the stored response
        // instead. If no next URL exists, nothing happens. If currentPage is below totalPages, the
        // page after it is fetched, so page 2 of 5 requests page 3. Otherwise the adapter is told
        // there is no more data, and its loading footer is cleared.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                // リストのnextUrlの存在確認
                if (response.getResponse().getMeta().getPagination().getLinks().getNexturl() == null) {
                    return;
                }
                if (response.getResponse().getMeta().getPagination().getCurrentPage() < response.getResponse().getMeta().getPagination().getTotalPages()) {
                    // 最終ページでない時のみ次ページを取得
                    adapter.setIsLoading(true);
                    presenter.getOwnersNextPage(response.getResponse().getMeta().getPagination().getCurrentPage() + 1);
                } else {
                    adapter.setHasMore(false);
                    adapter.setIsLoading(false);
                    adapter.notifyDataSetChanged();
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

    }

    private void initSwipeRefresh() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // 色設定
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(ContextData.getInstance().getApplicationContext(), android.R.color.holo_red_light));
        // リスナー設定
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // true marks a pull-to-refresh, which the presenter answers with completeRefresh or
            // failedRefresh.
            presenter.getOwnerList(true);
        });
    }

    @Override
    public void updateFragment(Object data) {
        updateHeader();
    }

    @Override
    public void changeFragment(FragmentType type, Object data) {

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
     * Replaces the whole list and keeps the response for later paging.
     */
    @Override
    public void updateRecyclerAdapter(OwnerListResponse response) {
        ((OwnerListAdapter) recyclerView.getAdapter()).setList(response);
        this.response = response;
    }

    /**
     * Stops the spinner, replaces the list, and resets the endless listener's count so paging
     * starts over from the new first page.
     */
    @Override
    public void completeRefresh(OwnerListResponse response) {
        swipeRefreshLayout.setRefreshing(false);
        ((OwnerListAdapter) recyclerView.getAdapter()).setList(response);
        this.response = response;
        scrollListener.resetCount();
    }

    /**
     * Storing the response first means the next onLoadMore reads this page's currentPage.
     */
    @Override
    public void completeNextUrl(OwnerListResponse response) {
        this.response = response;
        adapter.addOwners(response);
    }

    /**
     * Clears only the loading state. The stored response is unchanged, so a retry asks for the
     * same page again.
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

    /**
     * A tapped row opens the SPACE screen with that row's data.
     */
    @Override
    public void onRecyclerClicked(View v, int position, Object data) {
        requestChangeFragment(FragmentType.SPACE, data);
    }

    /**
     * The header has a menu icon on the right, the app name in the centre, and no back button.
     */
    private void updateHeader() {
        requestFragmentEvent(FragmentEvent.UPDATE_HEADER,
                new HeaderData().setRightImageDrawableId(R.drawable.ic_menu)
                        .setCenterMessage(getString(R.string.app_name))
                        .setBack(false));
    }

    @Override
    public void clickHeaderRightView() {
        // The right header icon opens the navigation drawer.
        requestFragmentEvent(FragmentEvent.SHOW_DRAWER);
    }

    /**
     * Retries paging: shows the loading state and requests the page after the stored current page.
     * Unlike onLoadMore, it skips the checks for a next URL and the last page.
     */
    @Override
    public void reloadNextPages() {
        adapter.setIsLoading(true);
        adapter.notifyDataSetChanged();
        presenter.getOwnersNextPage(response.getResponse().getMeta().getPagination().getCurrentPage() + 1);
    }
}
