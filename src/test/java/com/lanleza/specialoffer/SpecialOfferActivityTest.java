package com.lanleza.specialoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanleza.server.RestaurantServer;
import com.lanleza.webview.WebViewActivity;
import com.lanleza.webview.WebViewParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpecialOfferActivityTest {

    private RestaurantServer server;

    @Before
    public void startServer() throws Exception {
        server = RestaurantServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the list as DashboardActivity does, pointed at the server, and waits for the rows. */
    private RecyclerView openList() throws InterruptedException {
        SpecialOfferVariables variables = new SpecialOfferVariables();
        variables.setTitle("Special Offers");
        variables.setApiUrl(server.baseUrl() + "openapi/getpromotiontype");
        variables.setCompanyId(server.baseUrl() + "images/");
        variables.setWebsiteUrl(server.baseUrl() + "pages/website.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialOfferActivity.class)
                .putExtra("specialOfferVariables", variables);
        SpecialOfferActivity activity = Robolectric.buildActivity(SpecialOfferActivity.class, intent)
                .setup().get();
        RecyclerView list = activity.findViewById(ResourceIds.ViewIds.recycler_view);
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
        }
        return list;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsThePromotionsOfTheServer() throws Exception {
        RecyclerView list = openList();

        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("Lunch deal. ", text(first, R.id.title));
        assertTrue(text(first, R.id.description).endsWith(".\nValid from Jan 01, 2024 to Dec 31, 2099"));
        assertEquals("From  : Jan 01, 2024", text(first, R.id.validFrom));
        assertEquals("To  : Dec 31, 2099", text(first, R.id.validTo));
        assertEquals("Happy hour. ", text(list.getChildAt(1), R.id.title));
    }

    @Test
    public void tappingAnOfferOpensTheWebsite() throws Exception {
        RecyclerView list = openList();

        list.getChildAt(1).findViewById(R.id.rl_container).performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        WebViewParams params = started.getParcelableExtra("webViewVaraibles");
        assertEquals(server.baseUrl() + "pages/website.html", params.getUrl());
        assertEquals("Special Offer", params.getTitle());
    }
}
