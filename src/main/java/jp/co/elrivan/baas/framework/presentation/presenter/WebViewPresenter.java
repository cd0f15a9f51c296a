/*
 * Keeps a reference to the web view screen passed to attachView and has no other state or
 * behaviour. It is built through its injectable no-argument constructor.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import javax.inject.Inject;

import jp.co.elrivan.baas.framework.presentation.view.WebView;

/**
 * WebViewのPresenterクラス
 */
public class WebViewPresenter {

    private WebView webView;

    @Inject
    public WebViewPresenter() {
    }

    /**
     * Viewを加える.
     *
     * @param webView View
     */
    public void attachView(WebView webView) {
        this.webView = webView;
    }
}
