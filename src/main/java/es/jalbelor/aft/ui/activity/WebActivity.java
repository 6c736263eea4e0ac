/*
 * Loads the URL passed under EXTRA_URL into a WebView, with JavaScript enabled.
 */
package es.jalbelor.aft.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import es.jalbelor.aft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a web page inside the app, such as a product's 360 view.
 */
public class WebActivity extends BaseActivity {

    public static final String EXTRA_URL = "EXTRA_URL";

    @BindView(R.id.web_view) WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an external browser.
        webView.setWebViewClient(new WebViewClient());
        // The URL is read only once, in onCreate, from the launch intent.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected List<Object> getModules() {
        return new ArrayList<>();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_web;
    }
}
