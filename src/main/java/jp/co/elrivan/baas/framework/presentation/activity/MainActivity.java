/*
 * Hosts the main screen, made of a header bar, a navigation drawer and a progress view, and
 * forwards user actions to an injected MainPresenter. initialize runs the setup in a fixed order:
 * injection, then layout, then presenter and drawer wiring, then the first screen. Fragments ask
 * for screen changes and events through ChangeFragmentListener and FragmentEventListener, and both
 * pass straight through to the presenter. The header, progress and drawer-profile methods are the
 * view side the presenter updates. Drawer menu items either request a screen and then close the
 * drawer, or open a logout confirmation whose OK answer comes back through onPositiveButtonClick.
 */
package jp.co.elrivan.baas.framework.presentation.activity;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.aakira.expandablelayout.ExpandableLayout;
import com.github.aakira.expandablelayout.ExpandableLayoutListener;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;

import javax.inject.Inject;

import jp.syteren.libs.base.CommonActivity;
import jp.syteren.libs.log.Logger;
import jp.syteren.libs.util.StringUtil;
import jp.co.elrivan.baas.IhiApplication;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.child.User;
import jp.co.elrivan.baas.framework.presentation.dialogfragment.OkCancelDialogFragment;
import jp.co.elrivan.baas.framework.presentation.presenter.MainPresenter;
import jp.co.elrivan.baas.framework.presentation.view.MainActivityView;
import jp.co.elrivan.baas.util.data.Constants;
import jp.co.elrivan.baas.util.data.FragmentEvent;
import jp.co.elrivan.baas.util.data.FragmentType;
import jp.co.elrivan.baas.util.helper.DateHelper;
import jp.co.elrivan.baas.util.listener.ChangeFragmentListener;
import jp.co.elrivan.baas.util.listener.FragmentEventListener;
import jp.co.elrivan.baas.util.listener.OnOkCancelDialogFragmentListener;

import org.threeten.bp.ZonedDateTime;

public class MainActivity extends CommonActivity implements MainActivityView, ChangeFragmentListener, FragmentEventListener,
        DrawerLayout.DrawerListener, NavigationView.OnNavigationItemSelectedListener, OnOkCancelDialogFragmentListener {

    //------------------------------------------------------------
    //
    //  Block
    //
    //------------------------------------------------------------

    private static final String TAG = MainActivity.class.getSimpleName();
    //------------------------------------------------------------
    //
    //  Field
    //
    //------------------------------------------------------------

    /**
     * Presenter
     */
    @Inject
    MainPresenter presenter;

    /**
     * Request code carried by the logout confirmation dialog, so that onPositiveButtonClick can
     * tell its answer apart from other OK/Cancel dialogs that report to this activity.
     */
    private static final int LOGOUT_CODE = 1;

    //------------------------------------------------------------
    //
    //  Method
    //
    //------------------------------------------------------------

    /**
     * 初期化処理
     */
    @Override
    protected void initialize() {
        // 変数初期化
        initVariable();
        // 依存性注入
        initInject();
        // レイアウト初期化
        initLayout();
        // 依存性注入された各クラスを初期化
        initPresenter();
        // initDrawer and initPresenter both look up views, so they only work after initLayout has
        // set the content view. changeFirstFragment runs last because it uses the presenter after
        // setActivity has given it this activity and the drawer.
        initDrawer();
        // 最初のフラグメント設定
        changeFirstFragment();
    }

    /**
     * 変数初期化
     */
    private void initVariable() {
        // nothing to do
    }

    /**
     * 依存性注入
     */
    private void initInject() {
        ((IhiApplication) getApplication()).getApplicationComponent().inject(this);
    }

    /**
     * レイアウト初期化
     */
    private void initLayout() {
        // findViewById only finds this layout's views once it is set, so the content view must
        // come before initButton.
        setContentView(R.layout.activity_main);
        initButton();
    }

    /**
     * ボタン初期化
     */
    private void initButton() {

        // ヘッダー左ボタン
        findViewById(R.id.header_left_parent_view).setOnClickListener((View v) -> {
            // The lambdas read presenter only when tapped, by which time initInject has filled it;
            // the activity adds no logic of its own.
            presenter.clickHeaderLeftButton();
        });
        // ヘッダー右ボタン
        findViewById(R.id.header_right_parent_view).setOnClickListener((View v) -> {
            presenter.clickHeaderRightButton();
        });
    }

    /**
     * presenter初期化
     */
    private void initPresenter() {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The activity registers itself as the drawer listener, so that open and close changes
        // reach the presenter through onDrawerOpened and onDrawerClosed.
        drawerLayout.setDrawerListener(this);

        Logger.d(TAG,"これは" + drawerLayout);
        // Gives the presenter this activity as its view, along with the drawer it works on.
        presenter.setActivity(this, drawerLayout);
    }

    /**
     * フラグメント初期化
     */
    private void changeFirstFragment() {
        // The first screen is SPLASH, and its payload is the "token" query parameter of the
        // launching Intent's data URI. For example, a URI ending in ?token=abc passes "abc". With
        // no data URI, or no token parameter, null is passed.
        presenter.changeFragment(
                FragmentType.SPLASH,
                //  Intent から token を取得する
                getIntent().getData() == null ? null : getIntent().getData().getQueryParameter("token"));
    }

    /**
     * 戻るボタン
     */
    public void requestBackPressed() {
        // Runs the framework's default back handling directly. The override below sends every back
        // press to the presenter, so this public method is the only route to the default
        // behaviour.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Every back press becomes a BACK screen change, and the presenter decides what it means.
        presenter.changeFragment(FragmentType.BACK);
    }

    //------------------------------------------------------------
    //
    //  View
    //
    //------------------------------------------------------------

    /**
     * プログレス表示
     */
    @Override
    public void showProgress() {
        // VISIBLE lays the progress view over the screen for as long as work is running.
        findViewById(R.id.progress_view).setVisibility(View.VISIBLE);
    }

    /**
     * プログレス非表示
     */
    @Override
    public void hideProgress() {
        // INVISIBLE hides the progress view but keeps its place in the layout; hideProgress can be
        // called repeatedly without harm.
        findViewById(R.id.progress_view).setVisibility(View.INVISIBLE);
    }

    /**
     * ヘッダー表示
     */
    @Override
    public void updateHeaderView(boolean visible) {
        // GONE, unlike the INVISIBLE used for the header's parts, removes the whole header from
        // the layout so the content below can take its space.
        findViewById(R.id.header_view).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * ヘッダー左表示更新
     */
    @Override
    public void updateHeaderLeftView(@DrawableRes int resId) {
        // 表示がなければ消して処理終了
        boolean isVisible = resId != 0;
        // A resId of 0 means "no image": the view is hidden and the method returns before
        // setImageResource, so the old drawable stays but is not seen.
        findViewById(R.id.header_left_image_view).setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        if (!isVisible) {
            return;
        }
        // 画像設定
        ((ImageView) findViewById(R.id.header_left_image_view)).setImageResource(resId);
    }

    /**
     * ヘッダー中央表示更新
     */
    @Override
    public void updateHeaderCenterView(String text) {
                                          // テキスト非表示ならイメージを表示
        boolean isImageVisible = StringUtil.isEmpty(text);
        // The center text and center image never show together. For example, null or "" (per
        // StringUtil.isEmpty) shows the image and hides the text, while "Home" shows the text and
        // hides the image.
        findViewById(R.id.header_center_text_view).setVisibility(isImageVisible ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.header_center_image_view).setVisibility(isImageVisible ? View.VISIBLE : View.INVISIBLE);
        if (isImageVisible) {
            // テキスト非表示指定なら処理終了
            return;
        }
        // テキスト設定
        ((TextView) findViewById(R.id.header_center_text_view)).setText(text);
    }

    /**
     * ヘッダー右表示更新
     */
    @Override
    public void updateHeaderRightView(@DrawableRes int resId, String text) {
        // 画像・テキスト表示
        boolean isImageVisible = resId != 0;
        // Unlike the center slot, the right slot toggles image and text independently, so a
        // non-zero resId and a non-empty text show both at once.
        boolean isTextVisible = !StringUtil.isEmpty(text);

        // 画像・テキストの表示切替
        findViewById(R.id.header_right_image_view).setVisibility(
                isImageVisible ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.header_right_text_view).setVisibility(
                isTextVisible ? View.VISIBLE : View.INVISIBLE);
        // 画像・テキストとも非表示指定なら終了
        if (!isImageVisible && !isTextVisible) {
            // When neither part is to be shown, nothing needs setting; the hidden views keep their
            // old content.
            return;
        }
        // 画像更新
        if (isImageVisible) {
            ((ImageView) findViewById(R.id.header_right_image_view)).setImageResource(resId);
        }
        // テキスト更新
        if (isTextVisible) {
            ((TextView) findViewById(R.id.header_right_text_view)).setText(text);
        }
    }

    //------------------------------------------------------------
    //
    //  ChangeFragmentListener
    //
    //------------------------------------------------------------

    /**
     * フラグメント変更
     */
    @Override
    public void onChangeFragment(FragmentType type, @Nullable Object obj) {
        // Fragments request screen changes through this listener; the type and optional payload go
        // to the presenter unchanged.
        presenter.changeFragment(type, obj);
    }

    //------------------------------------------------------------
    //
    //  FragmentEventListener
    //
    //------------------------------------------------------------

    /**
     * フラグメントイベント
     */
    @Override
    public void onFragmentEvent(FragmentEvent fragmentEvent, @Nullable Object obj) {
        // イベント処理
        fragmentEvent.apply(presenter, obj);
    }

    //------------------------------------------------------------
    //
    //  Getter
    //
    //------------------------------------------------------------

    /**
     * Presenter取得
     */
    public MainPresenter getPresenter() {
        // Lets other code reach the presenter that this activity had injected.
        return presenter;
    }

    //------------------------------------------------------------
    //
    //  Drawer初期化
    //
    //------------------------------------------------------------

    private void initDrawer() {
        //ナビゲーションドロワーを初期化する
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Index 0 is the first header view of the NavigationView, which holds the expand button
        // and the expandable profile section.
        View headerView = navigationView.getHeaderView(0);
        Button expandButton = (Button) headerView.findViewById(R.id.open_expand_button);
        ExpandableLayout expandableLayout = (ExpandableLayout) headerView.findViewById(R.id.expandable_layout);
        // Only the pre-open and pre-close callbacks are used. They swap the button's icon as each
        // animation begins, so the icon already shows the state being moved to.
        expandableLayout.setListener(new ExpandableLayoutListener() {
            @Override
            public void onAnimationStart() {
            }
            @Override
            public void onAnimationEnd() {
            }
            @Override
            public void onPreOpen() {
                expandButton.setBackgroundResource(R.drawable.ic_expand_close);
            }
            @Override
            public void onPreClose() {
                expandButton.setBackgroundResource(R.drawable.ic_expand);
            }
            @Override
            public void onOpened() {
            }
            @Override
            public void onClosed() {
            }
        });
        // toggle closes the section when it is open and opens it when it is closed; the listener
        // above then changes the icon.
        expandButton.setOnClickListener((view) -> {expandableLayout.toggle();});
    }

    //------------------------------------------------------------
    //
    //  DrawerLayout.DrawerListener
    //
    //------------------------------------------------------------

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Keeps the presenter's record of the drawer state in step with the real drawer.
        presenter.setDrawerOpen();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        presenter.setDrawerClose();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    //------------------------------------------------------------
    //
    //  Drawer情報更新
    //
    //------------------------------------------------------------
    public void updateDrawer(User user) {
        // Fills the drawer header with the user's profile. The views are looked up again on each
        // call instead of being kept in fields.
        NavigationView navigationView = ((NavigationView) findViewById(R.id.navigation_view));
        View headerView = navigationView.getHeaderView(0);
        ExpandableLinearLayout layout = (ExpandableLinearLayout) headerView.findViewById(R.id.expandable_layout);
        TextView mNameText       = (TextView) headerView.findViewById(R.id.drawer_name);
        TextView mEmailText      = (TextView) headerView.findViewById(R.id.email);
        TextView mPhoneText      = (TextView) headerView.findViewById(R.id.phone_number);
        TextView mRegistDateText = (TextView) headerView.findViewById(R.id.regist_date);
        TextView mCompanyText    = (TextView) headerView.findViewById(R.id.company_name);
        TextView mAddressText    = (TextView) headerView.findViewById(R.id.address);

        mNameText.setText(user.getName());
        mEmailText.setText(user.getEmail());
        mPhoneText.setText(user.getTel());
        // createdAt is parsed by DateHelper into a ZonedDateTime and written as year年month月day日
        // with no zero padding, so month 3 and day 5 give "3月5日".
        ZonedDateTime dateTime = DateHelper.fromString(user.getCreatedAt());
        mRegistDateText.setText(dateTime.getYear() + "年" + dateTime.getMonthValue() + "月" + dateTime.getDayOfMonth() + "日");
        // Company name and address both come from the user's company object.
        mCompanyText.setText(user.getCompany().getCompany());
        mAddressText.setText(user.getCompany().getAddress());

        // Called after the texts change so that the expandable section sets itself up again with
        // the new content.
        layout.initLayout();
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull final MenuItem item) {

        // 各項目をタップした場合
        switch (item.getItemId()) {
            case R.id.nav_privacy:
                // The drawer is closed after the change is requested.
                onChangeFragment(FragmentType.WEB_VIEW, Constants.PRIVACY_POLICY);
                onFragmentEvent(FragmentEvent.CLOSE_DRAWER, null);
                break;

            case R.id.nav_terms:
                onChangeFragment(FragmentType.WEB_VIEW, Constants.TERMS_OF_SERVICE);
                onFragmentEvent(FragmentEvent.CLOSE_DRAWER, null);
                break;

            case R.id.nav_reset_password:
                // Change-password is requested with ROOT as its payload, unlike the web-view
                // items, which pass a Constants value.
                onChangeFragment(FragmentType.CHANGE_PASSWORD, FragmentType.ROOT);
                onFragmentEvent(FragmentEvent.CLOSE_DRAWER, null);
                break;

            case R.id.nav_logout:
                // Logout does not act at once. It shows an OK/Cancel dialog on the current
                // fragment's FragmentManager, and an OK answer comes back to onPositiveButtonClick
                // with LOGOUT_CODE.
                OkCancelDialogFragment.newInstance(
                    R.string.logout_title,
                    R.string.logout_content,
                    R.string.positive_text,
                    R.string.negative_text,
                    LOGOUT_CODE,
                    null)
                    .show(presenter.getCurrentFragment().getFragmentManager(), Constants.OK_CANCEL_DIALOG);
                break;

            default:
                // Menu ids not listed above are ignored.
                break;
        }
        // A false return tells NavigationView not to show the tapped item as selected.
        return false;
    }

    //------------------------------------------------------------
    //
    //  OnOkCancelDialogFragmentListener
    //
    //------------------------------------------------------------

    @Override
    public void onPositiveButtonClick(int requestCode) {
        // Only LOGOUT_CODE is acted on. The drawer is closed first, and the presenter then logs
        // out.
        if (requestCode == LOGOUT_CODE) {
            onFragmentEvent(FragmentEvent.CLOSE_DRAWER, null);
            presenter.logout();
        }
    }
}
