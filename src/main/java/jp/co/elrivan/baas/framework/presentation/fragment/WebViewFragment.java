/*
 * Shows one of two fixed web pages, chosen by an int page type in the arguments. Type 1 loads the
 * privacy policy URL resource and titles the header to match, and type 2 does the same for the
 * terms. initialize injects and attaches the presenter, then enables JavaScript and DOM storage on
 * the WebView before loading the page and setting the header. Any other value loads nothing and
 * leaves the header unchanged.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import android.os.Bundle;

import javax.inject.Inject;

import jp.co.elrivan.baas.IhiApplication;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.presentation.presenter.WebViewPresenter;
import jp.co.elrivan.baas.framework.presentation.view.WebView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.FragmentEvent;
import jp.co.elrivan.baas.util.data.HeaderData;

public class WebViewFragment extends BaseFragment implements WebView {
    private android.webkit.WebView webView;
    private static final String TAG = WebViewFragment.class.getSimpleName();
    private static final String BUNDLE_KEY_OBJECT = "bundle_key_url";
    // Page types passed as the fragment argument
    private static final int TYPE_PRIVACY_POLICY = 1;
    private static final int TYPE_TERMS = 2;

    @SuppressWarnings("unused") @Inject WebViewPresenter presenter;

    public static BaseFragment newInstance(Object object) {
        BaseFragment fragment = new WebViewFragment();

        Bundle bundle = new Bundle();
        // The int is autoboxed to Integer for the Serializable bundle. A non-Integer object fails
        // the cast, and null throws NullPointerException on unboxing.
        bundle.putSerializable(BUNDLE_KEY_OBJECT, (int) object);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void initialize() {
        initInject();
        initPresenter();
        initLayout();
    }

    private void initInject(){
        ((IhiApplication) getBaseActivity().getApplication()).getApplicationComponent().inject(this);
    }

    private void initPresenter() {
        presenter.attachView(this);
    }

    private void initLayout() {
        initWebView();
        updateHeader();
    }

    private void initWebView() {
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Unboxes the stored Integer; values other than the two type constants match no case, and
        // the view stays empty.
        switch ((int)getArguments().getSerializable(BUNDLE_KEY_OBJECT)) {
            case TYPE_PRIVACY_POLICY:
                webView.loadUrl(getString(R.string.privacy_policy_url));
                break;
            case TYPE_TERMS:
                webView.loadUrl(getString(R.string.terms_url));
                break;
        }
    }

    private void updateHeader() {
        // Uses the same page type as initWebView, so the header title always matches the loaded
        // page.
        switch ((int)getArguments().getSerializable(BUNDLE_KEY_OBJECT)){
            case TYPE_PRIVACY_POLICY:
                requestFragmentEvent(
                        FragmentEvent.UPDATE_HEADER,
                        new HeaderData()
                                .setCenterMessage(getString(R.string.menu_privacy))
                                .setLeftImageDrawableId(R.drawable.ic_back));
                break;
            case TYPE_TERMS:
                requestFragmentEvent(
                        FragmentEvent.UPDATE_HEADER,
                        new HeaderData()
                                .setCenterMessage(getString(R.string.menu_terms))
                                .setLeftImageDrawableId(R.drawable.ic_back));
                break;
        }
    }

    @Override
    public void updateFragment(Object param) {
        // Do nothing
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_view;
    }
}
