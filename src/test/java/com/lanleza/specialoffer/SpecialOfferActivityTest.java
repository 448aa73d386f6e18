/*
 * Robolectric tests of the Special Offers screen: the list built from the server's promotions, the
 * tap that opens a web page, rebinding a row for an offer without an image, and the error shown
 * when the reply is not JSON. The LoggedInUser rule supplies a running server (user.server).
 * AppStart.launch points the dashboard at that server, and openList walks from the dashboard to
 * Special Offers to its list. The last test skips the dashboard and builds SpecialOfferActivity
 * from a SpecialOfferVariables extra. Anything that arrives after a reply is waited for before it
 * is asserted.
 */
package com.lanleza.specialoffer;

import static com.lanleza.elrincon.LoggedInUser.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import com.lanleza.elrincon.AppStart;
import com.lanleza.elrincon.LoggedInUser;
import com.lanleza.elrincon.activity.home.DashboardActivity;
import com.lanleza.webview.WebViewActivity;
import com.lanleza.webview.WebViewParams;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpecialOfferActivityTest {

    @Rule
    public final LoggedInUser user = new LoggedInUser();

    /** Starts the app (maria logged in), taps the dashboard's Special Offers and waits for the rows. */
    private RecyclerView openList() throws Exception {
        // AppStart.launch(user.server) gives the intent that opens the dashboard against the
        // rule's server.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, AppStart.launch(user.server)).setup().get();
        RecyclerView menu = dashboard.findViewById(com.lanleza.elrincon.R.id.recyclerView_dashboard_menu);
        // Position 2 of the dashboard menu is the Special Offers entry. Its holder exists only
        // once the menu has been laid out, hence the wait.
        waitFor(() -> menu.findViewHolderForAdapterPosition(2) != null);
        menu.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Built from the intent the dashboard started, so it carries whatever variables the
        // dashboard put in.
        SpecialOfferActivity activity = Robolectric.buildActivity(SpecialOfferActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(ResourceIds.ViewIds.recycler_view);
        // Up to 100 rounds of 50 ms, about 5 s in all. Each round runs what was posted to the main
        // looper, then measures and lays out the list at 480×1600 so that RecyclerView makes its
        // child views. If no rows appear, the empty list is returned and the caller's asserts
        // fail.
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
        // The double space before the colon is part of the label text that the row shows.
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
        // The key must match the one the sender used exactly. Any other key gives null here.
        WebViewParams params = started.getParcelableExtra("webViewVaraibles");
        // The website page is served by the test server under pages/, so the URL starts with its
        // base URL.
        assertEquals(user.server.baseUrl() + "pages/website.html", params.getUrl());
        assertEquals("Special Offer", params.getTitle());
    }

    @Test
    public void aRecycledRowOfAnOfferWithoutImageShowsThePlaceholder() throws Exception {
        RecyclerView list = openList();
        ImageView thumbnail = list.getChildAt(0).findViewById(R.id.thumbnail);
        // Waits until the first offer's own picture has replaced no_image. Otherwise the final
        // check could pass without any rebinding taking place.
        waitFor(() -> shadowOf(thumbnail.getDrawable()).getCreatedFromResId() != R.drawable.no_image);

        // Gson parses the single-quoted JSON leniently. The offer has only a title, so it has no
        // image to load.
        SpecialOffer plain = new Gson().fromJson("{'title':'Plain'}", SpecialOffer.class);
        // A new adapter binds the plain offer into row 0's holder, whose ImageView still shows the
        // loaded picture, as happens when a row is reused.
        new PromotionAdapter(list.getContext(), Collections.singletonList(plain))
                .onBindViewHolder((PromotionAdapter.PromotionViewHolder) list.getChildViewHolder(list.getChildAt(0)), 0);
        // Binding must put no_image back. Otherwise the reused row would keep the previous offer's
        // picture.
        assertEquals(R.drawable.no_image, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
    }

    // A reply that is no JSON (here a web page) closes the progress and shows the server error.
    @Test
    public void aReplyThatIsNoJsonShowsTheServerError() throws Exception {
        // Built by hand so the promotion URL can point at a page that answers with HTML instead of
        // JSON.
        SpecialOfferVariables variables = new SpecialOfferVariables();
        variables.setTitle("Special Offers");
        variables.setPromoTypeUrl(user.server.baseUrl() + "pages/website.html");
        SpecialOfferActivity activity = Robolectric.buildActivity(SpecialOfferActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SpecialOfferActivity.class).putExtra("specialOfferVariables", variables)).setup().get();
        String error = activity.getString(R.string.server_error);
        // Polled because the toast comes only after the reply. String.valueOf turns a missing
        // toast into "null", so the comparison doesn't throw before any toast exists.
        waitFor(() -> error.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        // The latest dialog is the progress dialog, and it must be closed by the time the error
        // shows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
