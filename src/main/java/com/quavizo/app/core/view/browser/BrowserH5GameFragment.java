/*
 * Builds a page whose arguments carry a url. In initViews it loads that url into a WebView with
 * JavaScript and DOM storage on, and wires a back button that pops the page.
 */
package com.quavizo.app.core.view.browser;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aishang.sy.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.vm.game.GameViewModel;

/**
 * Plays an H5 game, bundled in the app's assets, in a web view with JavaScript on.
 */
public class BrowserH5GameFragment extends BaseFragment<GameViewModel> {
    public static BrowserH5GameFragment newInstance(String url) {
        BrowserH5GameFragment fragment = new BrowserH5GameFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_browser_h5_game;
    }

    @Override
    public int getContentLayoutId() {
        // 0 tells showSuccess there is no content container to reveal.
        return 0;
    }

    @Override
    public Object getToolbarTitle() {
        // An empty string is still a String, so the base initViews sets an empty toolbar title
        // and, when a title view exists, wires iv_back there as well.
        return "";
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(v -> pop());
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // DOM storage is on so the page's localStorage and sessionStorage work.
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url"));
    }
}
