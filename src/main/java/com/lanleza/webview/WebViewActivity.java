/*
 * Shows a full-screen web page whose URL and title arrive in a WebViewParams extra. It adds a back
 * button to the toolbar and a loading indicator that shows while a page loads. View ids are looked
 * up through the IdResources table. initWebView both configures the WebView and loads the page,
 * and it runs from onCreate and again from every onResume.
 */
package com.lanleza.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanleza.webview.ResourceIds.IdResources;
import com.lanleza.webview.ResourceIds.LayoutResources;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Shows a web view
 * The url has to be specified in the parcelable passed to the activity
 */
public class WebViewActivity extends AppCompatActivity {

    private String title, url;
    private ImageButton backButton;
    private AVLoadingIndicatorView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the ResourceIds table rather than this module's R class.
        setContentView(LayoutResources.webview_screen);

        initWebView();
        setBackButtonListener();
    }

    @Override
    protected void onResume() {
        // Because initWebView runs here too, returning to the activity reloads the page from the
        // intent. A fresh launch loads it twice, once in onCreate and once here.
        super.onResume();
        initWebView();
    }

    public void initWebView() {
        TextView titleView = findViewById(IdResources.lbl_title);
        backButton = findViewById(IdResources.toolbar_left_icon);
        backButton.setVisibility(View.VISIBLE);
        loadingView = findViewById(IdResources.loading_view);

        WebView webView = findViewById(IdResources.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebViewClient(new OfferWebViewClient());
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);


        // The key must match the sender's spelling exactly. If the extra is absent, title and url
        // keep their earlier values, which are null on first creation.
        WebViewParams params = getIntent().getParcelableExtra("webViewVaraibles");
        if (params != null) {
            this.title = params.getTitle();
            this.url = params.getUrl();
        }

        webView.loadUrl(this.url);
        titleView.setText(this.title);
        Log.e("title", "title"+this.title);

    }


    /**
     * Drives the loading indicator, which stays visible from page start until page finish for
     * every page, including followed links.
     */
    private class OfferWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The default returns false, so the WebView follows links itself instead of handing
            // them to another app.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoading();
        }
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.INVISIBLE);
    }

    /**
     * Must run after initWebView, which assigns backButton.
     */
    public void setBackButtonListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
    }
}
