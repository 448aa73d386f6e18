/*
 * Exercises the order history screen under Robolectric against the server that the LoggedInUser
 * rule exposes. Orders placed through the create-order path show up as current or past, and an
 * ORDER message handled by MessagingService reloads the lists and posts a notification. The
 * current-order adapter is checked to show a date text unchanged, and a screen opened with no API
 * base url is checked to hand control back to the splash screen. Each test builds the activity
 * with setup(), waits with waitFor for the background load to reach the RecyclerViews, asserts,
 * and then pauses and stops the controller.
 */
package com.lanleza.elrincon.activity;

import static com.lanleza.elrincon.LoggedInUser.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanleza.elrincon.LoggedInUser;
import com.lanleza.elrincon.R;
import com.lanleza.elrincon.activity.home.SplashScreenActivity;
import com.lanleza.elrincon.adapter.CurrentOrderAdapter;
import com.lanleza.elrincon.model.Transaction;
import com.lanleza.elrincon.service.MessagingService;
import com.lanleza.elrincon.util.AppConstants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class OrderHistoryActivityTest {

    /**
     * Supplies the server that placeOrder posts to and that the history screen loads from.
     */
    @Rule
    public final LoggedInUser user = new LoggedInUser();

    // As the cart checks out a Classic Burger: the server lists it with status 1.
    private void placeOrder() throws Exception {
        // Posts straight to the server rather than through the UI, so the order exists without any
        // cart screen; the one line of quantity 1 at 8.5 matches the netAmount of 8.5.
        LoggedInUser.post(user.server, AppConstants.createOrderPath, "{'customerId':'1001','netAmount':8.5,'orderDetails':[{'menuId':'101',"
                + "'menuitemName':'Classic Burger','priceTagCode':'Regular','menuItemPrice':'8.5','quantity':1}]}");
    }

    /**
     * Looks the list up by id on every call, so the lambdas passed to waitFor always read the
     * activity's current view.
     */
    private static RecyclerView list(ActivityController<OrderHistoryActivity> history, int id) {
        return history.get().findViewById(id);
    }

    /**
     * The 1000dp height gives the past list room to lay out at least two rows, because
     * findViewHolderForAdapterPosition(1) only returns a holder for a row that is bound on screen.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void showsTheServersOrdersAsCurrentAndPast() throws Exception {
        placeOrder();
        ActivityController<OrderHistoryActivity> history = Robolectric.buildActivity(OrderHistoryActivity.class).setup();
        RecyclerView past = list(history, R.id.lv_order_history);
        // Row 1 being laid out also means the asynchronous load has filled the past adapter, so
        // the counts below are final.
        waitFor(() -> past.findViewHolderForAdapterPosition(1) != null);

        // The one placed order is the only current order; the three past entries are whatever else
        // the server holds, and the second of them is cancelled.
        assertEquals(1, list(history, R.id.lv_current_order).getAdapter().getItemCount());
        assertEquals(3, past.getAdapter().getItemCount());
        TextView badge = past.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_status);
        assertEquals("Cancelled", badge.getText().toString());
        // Takes the activity back out of the resumed state before the test ends.
        history.pause().stop();
    }

    @Test
    public void anOrderMessageReloadsTheHistoryAndNotifies() throws Exception {
        ActivityController<OrderHistoryActivity> history = Robolectric.buildActivity(OrderHistoryActivity.class).setup();
        // The first load must finish before the order is placed, so the current entry asserted
        // below can only come from the reload that the message triggers.
        waitFor(() -> list(history, R.id.lv_order_history).getAdapter().getItemCount() == 3);
        placeOrder();

        // Starting MessagingService with these extras drives its handling of an ORDER message with
        // no push delivery; startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(MessagingService.class, new Intent().putExtra("type", "ORDER")
                .putExtra("orderId", "5004").putExtra("status", "1").putExtra("message", "Your order is placed"))
                .create().startCommand(0, 1);
        // The current list can reach one entry only by refetching, because the order was placed
        // after the first load.
        waitFor(() -> list(history, R.id.lv_current_order).getAdapter().getItemCount() == 1);

        assertEquals(1, list(history, R.id.lv_current_order).getAdapter().getItemCount());
        // The first posted notification must open SplashScreenActivity with type ORDER, so a tap
        // goes through the splash screen rather than straight to the history.
        Notification notification = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("ORDER", opens.getStringExtra("type"));
        history.pause().stop();
    }

    @Test
    public void aCurrentOrderShowsADateOfAnotherFormAsItCame() {
        ActivityController<OrderHistoryActivity> history = Robolectric.buildActivity(OrderHistoryActivity.class).setup();
        // A fresh adapter bound by hand, outside the activity's own list, checks row formatting
        // without waiting on the server.
        CurrentOrderAdapter adapter = new CurrentOrderAdapter(history.get());
        adapter.setOrders(new ArrayList<>(Collections.singletonList(new Gson().fromJson("{'trsId':'5005','itemList':['1 x Lemonade'],"
                + "'netPrice':2.5,'createdDate':'02/05/2024 10:15','orderStatus':'1'}", Transaction.class))));
        // The activity's list serves only as the parent for inflating the row, using view type 0.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list(history, R.id.lv_current_order), 0);
        adapter.bindViewHolder(row, 0);

        // The createdDate text must appear exactly as it was received.
        assertEquals("02/05/2024 10:15", ((TextView) row.itemView.findViewById(R.id.long_description)).getText().toString());
        history.pause().stop();
    }

    @Test
    public void openedBeforeTheStartItClosesAndLeavesTheStartToReopenIt() {
        // An empty base url puts the activity in the not-yet-started case, so create() alone is
        // enough to see it redirect.
        AppConstants.apiBaseUrl = "";
        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class).create().get();

        assertEquals(SplashScreenActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        // The pending flag is what leaves the splash screen to reopen the history; it is reset at
        // once so the static value can't leak into later tests.
        assertTrue(AppConstants.pendingOrderHistory);
        AppConstants.pendingOrderHistory = false;
        assertTrue(history.isFinishing());
    }
}
