/*
 * Checks that WebViewActivity, started with a WebViewParams extra under webViewVaraibles, shows
 * the params' title in lbl_title and passes their URL to its WebView.
 */
package com.lanleza.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsTheTitleAndLoadsTheUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("webViewVaraibles", new WebViewParams("http://127.0.0.1/offer.html", "Offers"));
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent)
                .setup().get();

        TextView title = activity.findViewById(ResourceIds.IdResources.lbl_title);
        WebView webView = activity.findViewById(ResourceIds.IdResources.webView);
        assertEquals("Offers", title.getText().toString());
        // Robolectric's WebView loads nothing. Its shadow records the last URL passed to loadUrl,
        // which is what this compares.
        assertEquals("http://127.0.0.1/offer.html", shadowOf(webView).getLastLoadedUrl());
    }
}
