/*
 * Presents a search screen that lists either owners or spaces, with the mode taken from the "tag"
 * entry of the HashMap given to newInstance. Submitting the edit text sends the query to the
 * presenter, which answers through updateOwnerRecyclerAdapter or updateSpaceRecyclerAdapter. Those
 * callbacks keep the response, and its pagination drives every later page request. Reaching the
 * list end, or reloadNextPages, asks for currentPage + 1 with the last submitted text. The
 * complete callbacks append that page, and the failed callbacks clear the adapter's loading flag.
 * The mode in searchState, the stored responses, searchText and owner are shared by the UI
 * listeners and the presenter callbacks.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import javax.inject.Inject;

import jp.co.elrivan.baas.IhiApplication;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.OwnerListResponse;
import jp.co.elrivan.baas.framework.domain.entity.SpaceListResponse;
import jp.co.elrivan.baas.framework.domain.entity.child.Owner;
import jp.co.elrivan.baas.framework.presentation.adapter.OwnerListAdapter;
import jp.co.elrivan.baas.framework.presentation.adapter.SpaceListAdapter;
import jp.co.elrivan.baas.framework.presentation.dialogfragment.OkCancelDialogFragment;
import jp.co.elrivan.baas.framework.presentation.presenter.SearchPresenter;
import jp.co.elrivan.baas.framework.presentation.view.SearchView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.Constants;
import jp.co.elrivan.baas.util.data.FragmentEvent;
import jp.co.elrivan.baas.util.data.FragmentType;
import jp.co.elrivan.baas.util.helper.DividerItemDecorationHelper;
import jp.co.elrivan.baas.util.listener.BottomRecyclerListener;
import jp.co.elrivan.baas.util.listener.EndlessScrollListener;
import jp.co.elrivan.baas.util.listener.OnOkCancelDialogFragmentListener;
import jp.co.elrivan.baas.util.listener.RecyclerListener;

@SuppressWarnings("ALL")
public class SearchFragment extends BaseFragment
        implements SearchView, RecyclerListener, OnOkCancelDialogFragmentListener
        , BottomRecyclerListener {

    @Inject
    SearchPresenter presenter;

    /**
     * Key under which newInstance stores the argument map and initVariable reads it back.
     */
    private static final String BUNDLE_KEY_OBJECT = "bundle_key_object";
    /**
     * Values of searchState and presenter.searchSate: 1 for owner search and 2 for space search.
     * searchState stays 0 when the tag is missing or unmatched, and then every switch on it
     * matches no case, so no hint or adapter is set.
     */
    private static final int OWNER = 1;
    private static final int SPACE = 2;

    private RecyclerView recyclerView;
    private EditText searchEditText;
    private OwnerListAdapter ownerListAdapter;
    /**
     * Latest owner page received, from a new search or a next-page load; its pagination decides
     * which page is requested next.
     */
    private OwnerListResponse ownerListResponse;
    private SpaceListAdapter spaceListAdapter;
    /**
     * Latest space page received; used for paging the same way as ownerListResponse.
     */
    private SpaceListResponse spaceListResponse;
    private int searchState;
    /** The text of the last submitted search. Next pages are fetched for it, not for unsent edits. */
    private String searchText;

    /**
     * Taken from the "params" argument and sent with space searches, their next pages and the map
     * request; it stays null when no params entry is given.
     */
    private Owner owner;

    /**
     * Kept as a field so that each new search can reset its page count.
     */
    private EndlessScrollListener scrollListener;

    /**
     * The object must be a HashMap or the cast throws ClassCastException; it is stored as a
     * Serializable argument under BUNDLE_KEY_OBJECT.
     */
    public static BaseFragment newInstance(Object object) {
        SearchFragment fragment = new SearchFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_OBJECT, (HashMap) object);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initialize() {
        // Injection must come first because presenter is null until then, and initVariable must
        // run before initLayout because the hint, the adapter and the paging branch all read
        // searchState.
        initInject();
        initPresenter();
        initVariable();
        initLayout();
    }

    private void initVariable() {

        // The map is expected to hold a "tag" String and, optionally, an Owner under "params".
        HashMap result = (HashMap)getArguments().get(BUNDLE_KEY_OBJECT);
        String tag = (String)result.get("tag");

        // With no tag the method returns before reading "params", so owner stays null even when
        // params were given.
        if (tag == null)
            return;

        // Sets the fragment's mode and the presenter's field to the same value; an unknown tag
        // leaves both unchanged.
        switch (tag) {

            case "OwnerListFragment":
                searchState = OWNER;
                presenter.searchSate = OWNER;
                break;

            case "SpaceListFragment":
                searchState = SPACE;
                presenter.searchSate = SPACE;
                break;
        }

        if (result.containsKey("params")) {
            owner = (Owner)result.get("params");
        }

    }

    protected void initInject() {
        ((IhiApplication)getBaseActivity().getApplication())
                .getApplicationComponent().inject(this);
    }

    protected void initPresenter() {
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in initialize, so the presenter is detached once this view is
        // destroyed.
        presenter.detachView();
    }

    private void initLayout() {

        //EditText
        initEditText();

        //TextView
        initTextView();

        //RecyclerView
        initRecyclerView();

    }

    private void initEditText() {

        searchEditText = (EditText) findViewById(R.id.search_edit_text);

        switch (searchState) {

            case OWNER:
                searchEditText.setHint(R.string.search_owner_text);
                break;

            case SPACE:
                searchEditText.setHint(R.string.search_space_text);
                break;
        }

        // Focus plus showSoftInput opens the keyboard on the search field as soon as the screen is
        // set up.
        searchEditText.requestFocus();

        InputMethodManager manager = (InputMethodManager) getBaseActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        manager.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);

        // The listener reacts to any editor action, whatever its actionId or event, and returns
        // true so the action is consumed.
        searchEditText.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                        //検索
                        showProgress();

                        //ページングカウントリセット
                        scrollListener.resetCount();
                        // The page count is reset just before this, so endless scrolling restarts
                        // for the new query rather than continuing from the previous one.
                        searchText = searchEditText.getText().toString();

                        if (searchState == OWNER) {

                            presenter.getOwnerList(searchEditText.getText()
                                    .toString());
                        } else if (searchState == SPACE) {

                            // Space searches carry owner, which is null when no params entry was
                            // given.
                            presenter.getSpaceList(owner, searchEditText
                                    .getText().toString());
                        }

                        //キーボードを閉じる
                        closeKeyboard();

                        return true;
                    }
                });

    }

    @Override
    public void changeFragment(FragmentType type, Object object) {

    }

    @Override
    public void updateFragment(Object object) {

    }

    /**
     * The cancel text leaves this screen by requesting FragmentType.BACK.
     */
    private void initTextView() {

        //Cancel
        TextView cancelTextView = (TextView) findViewById(R.id.search_cancel);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //一つ前の画面に戻る
                requestChangeFragment(FragmentType.BACK);
            }
        });

    }

    private void initRecyclerView() {

        recyclerView = (RecyclerView) findViewById(R.id.search_recycler);

        //Divider
        recyclerView.addItemDecoration(new DividerItemDecorationHelper(getContext()));

        //LinearLayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));

        // The paging listener works from the LinearLayoutManager set just above, so the layout
        // manager must be set before this line.
        scrollListener = new EndlessScrollListener((LinearLayoutManager)
                recyclerView.getLayoutManager()) {

            @Override
            public void onLoadMore(int current_page) {

                // If searchState matches neither case, nothing is requested and the adapters are
                // not touched.
                switch (searchState) {

                    case OWNER:

                        // A null next URL means no further page exists, so the method returns
                        // without changing the adapter's loading or has-more flags.
                        if (ownerListResponse
                                .getResponse()
                                .getMeta()
                                .getPagination()
                                .getLinks()
                                .getNexturl() == null) {

                            return;
                        }

                        // Example: currentPage 2 of totalPages 3 requests page 3 with the searched
                        // text. At 3 of 3 the adapter is told there is no more.
                        if (ownerListResponse
                                .getResponse()
                                .getMeta()
                                .getPagination()
                                .getCurrentPage() < ownerListResponse
                                .getResponse()
                                .getMeta()
                                .getPagination()
                                .getTotalPages()) {

                            // The loading flag set here is cleared by failedOwnersNextUrl if the
                            // request fails.
                            ownerListAdapter.setIsLoading(true);

                            presenter.getOwnersNextPage(
                                    ownerListResponse
                                            .getResponse()
                                            .getMeta()
                                            .getPagination()
                                            .getCurrentPage() + 1
                                    , searchText);
                        } else {

                            // Past the last page the adapter is told there is no more and is
                            // redrawn with its loading flag cleared.
                            ownerListAdapter.setHasMore(false);

                            ownerListAdapter.setIsLoading(false);

                            ownerListAdapter.notifyDataSetChanged();
                        }

                        break;

                    case SPACE:

                        // Same rule as the owner branch, applied to the stored space response.
                        if (spaceListResponse
                                .getResponse()
                                .getMeta()
                                .getPagination()
                                .getLinks()
                                .getNexturl() == null) {

                            return;
                        }

                        if (spaceListResponse
                                .getResponse()
                                .getMeta()
                                .getPagination()
                                .getCurrentPage() < spaceListResponse
                                .getResponse()
                                .getMeta()
                                .getPagination()
                                .getTotalPages()) {

                            spaceListAdapter.setIsLoading(true);

                            // The next space page is requested with the same owner and submitted
                            // text as the first search.
                            presenter.getSpacesNextPage(
                                    spaceListResponse
                                            .getResponse()
                                            .getMeta()
                                            .getPagination()
                                            .getCurrentPage() + 1
                                    , owner, searchText);
                        } else {

                            spaceListAdapter.setHasMore(false);

                            spaceListAdapter.setIsLoading(false);

                            spaceListAdapter.notifyDataSetChanged();
                        }

                        break;
                }
            }
        };

        recyclerView.addOnScrollListener(scrollListener);

        switch (searchState) {

            case OWNER:
                // The adapter starts with no list; the first result arrives through
                // updateOwnerRecyclerAdapter.
                ownerListAdapter = new OwnerListAdapter(
                        getBaseActivity(), this, this,
                        null, false, false);
                recyclerView.setAdapter(ownerListAdapter);
                break;

            case SPACE:
                // Also starts with no list; its callback for a tapped space address opens the
                // route dialog.
                spaceListAdapter = new SpaceListAdapter(
                        getBaseActivity(), this, this,
                        null, false, false, new SpaceListAdapter.OnClickSpaceTextCallback() {
                    @Override
                    public void onSpaceAddressClick() {
                        showSpaceAddressDialog();
                    }
                });
                recyclerView.setAdapter(spaceListAdapter);
                break;
        }

    }

    @Override
    public void onRecyclerClicked(View view, int position, Object object) {

        // BACK is requested first, then the next screen with the tapped item: an owner leads to
        // the space screen and a space leads to the smart box list.
        switch (searchState) {

            case OWNER:
                requestChangeFragment(FragmentType.BACK);
                requestChangeFragment(FragmentType.SPACE, object);
                break;

            case SPACE:
                requestChangeFragment(FragmentType.BACK);
                requestChangeFragment(FragmentType.SMART_BOX_LIST, object);
                break;
        }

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
    public void updateOwnerRecyclerAdapter(OwnerListResponse ownerListResponse) {

        // Stored so that later page requests count from this response's pagination.
        this.ownerListResponse = ownerListResponse;

        // The cast holds only in owner mode, where initRecyclerView set an OwnerListAdapter.
        OwnerListAdapter adapter =
                (OwnerListAdapter)recyclerView.getAdapter();
        adapter.setList(ownerListResponse);
    }

    @Override
    public void updateSpaceRecyclerAdapter(SpaceListResponse spaceListResponse) {

        this.spaceListResponse = spaceListResponse;

        // The cast holds only in space mode, where initRecyclerView set a SpaceListAdapter.
        SpaceListAdapter adapter =
                (SpaceListAdapter)recyclerView.getAdapter();
        adapter.setList(spaceListResponse);

    }

    @Override
    public void completeOwnersNextUrl(OwnerListResponse ownerListResponse) {
        // Replacing the stored response moves paging on: after page 2 arrives, the next request is
        // for page 3.
        this.ownerListResponse = ownerListResponse;
        // Appends this page to the rows already shown rather than replacing them.
        ownerListAdapter.addOwners(ownerListResponse);
    }

    @Override
    public void completeSpacesNextUrl(SpaceListResponse spaceListResponse) {
        this.spaceListResponse = spaceListResponse;
        spaceListAdapter.addSpaces(spaceListResponse);
    }

    @Override
    public void failedOwnersNextUrl() {
        // The stored response is left as it was, so reloadNextPages asks for the same page again.
        ownerListAdapter.setIsLoading(false);
        ownerListAdapter.notifyDataSetChanged();
    }

    @Override
    public void failedSpacesNextUrl() {

        spaceListAdapter.setIsLoading(false);
        spaceListAdapter.notifyDataSetChanged();
    }

    /**
     * スペースアドレスダイアログ
     */
    private void showSpaceAddressDialog() {

        // Key 1001 is sent back to onPositiveButtonClick, and this fragment is the listener.
        OkCancelDialogFragment fragment =
                OkCancelDialogFragment.newInstance(R.string.route_title,
                        R.string.route_owner_content,
                        R.string.positive_text,
                        R.string.negative_text,
                        1001,
                        this);

        fragment.show(getFragmentManager(), Constants.OK_CANCEL_DIALOG);
    }

    @Override
    public void onPositiveButtonClick(int keyNumber) {
        // Only key 1001 is handled; other keys are ignored.
        switch (keyNumber) {

            case 1001:
                // The keyboard is closed before the presenter opens the map for owner.
                closeKeyboard();
                presenter.openOwnerMap(owner);
                break;
        }
    }

    /**
     * Retries the page after the last stored one without checking the next URL or the total page
     * count. For example, if the request for page 3 failed, the stored response is still page 2,
     * so page 3 is requested again.
     */
    @Override
    public void reloadNextPages() {

        switch (searchState) {

            case OWNER:

                // The adapter is redrawn with its loading flag set before the request is sent.
                ownerListAdapter.setIsLoading(true);

                ownerListAdapter.notifyDataSetChanged();

                presenter.getOwnersNextPage(
                        ownerListResponse
                                .getResponse()
                                .getMeta()
                                .getPagination()
                                .getCurrentPage() + 1
                        , searchText);

                break;

            case SPACE:

                spaceListAdapter.setIsLoading(true);

                spaceListAdapter.notifyDataSetChanged();
                presenter.getSpacesNextPage(
                        spaceListResponse
                                .getResponse()
                                .getMeta()
                                .getPagination()
                                .getCurrentPage() + 1
                        , owner, searchText);

                break;
        }
    }
}
