/*
 * Tests CartActivity against the session's server. Cart lines are inserted into the database as
 * the item screen would write them, and the cart is opened from the dashboard or from the food
 * menu. The tests check the shown totals, the checkout dialogs, and the orders the server lists
 * afterwards. store() writes the lines, open() waits until the list shows every stored line, and
 * checkOut() clicks through both dialogs. When the cart is opened from the menu, the menu
 * controller is kept paused, so a test can resume it and see whether it closes.
 */
package com.lanleza.foodmenu.activity;

import static com.lanleza.elrincon.LoggedInUser.dialogText;
import static com.lanleza.elrincon.LoggedInUser.offMain;
import static com.lanleza.elrincon.LoggedInUser.post;
import static com.lanleza.elrincon.LoggedInUser.waitFor;
import static com.lanleza.foodmenu.ServerSession.lines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanleza.elrincon.util.AppConstants;
import com.lanleza.foodmenu.AppResources;
import com.lanleza.foodmenu.R;
import com.lanleza.foodmenu.ServerSession;
import com.lanleza.foodmenu.model.Extra;
import com.lanleza.foodmenu.model.OrderItem;
import com.lanleza.foodmenu.util.AppUtils;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

// A tall screen, so that the cart has room for its rows.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class CartActivityTest {

    private ServerSession session;
    /**
     * Set only by openCartFromMenu, so only the tests that open the cart from the menu may use it.
     */
    private ActivityController<FoodMenu> menu;

    @Before
    public void startServer() throws Exception {
        session = new ServerSession();
    }

    @After
    public void stopServer() {
        session.server.stop();
    }

    // A line as SelectedFoodForSimpleUIActivity stores it for maria, with a PERCENTAGE discount
    // when percent is above 0; extras are id/price pairs from the menu.
    private static void store(int itemId, String name, String size, double price, int quantity, double percent, double... extras) throws Exception {
        // Worked example: store(102, ..., 9.0, 2, 10, 1, 1.0) gives one extra with id 1 and price
        // 1.0, so extrasPrice = 1.0. The discount is 2 × (9.0 + 1.0) × 10 / 100 = 2.0, and the net
        // amount is 20.0 − 2.0 = 18.0. With percent 0, the discount type is empty and the discount
        // id is 0.
        OrderItem line = new OrderItem();
        List<Extra> chosen = new ArrayList<>();
        double extrasPrice = 0;
        for (int i = 0; i < extras.length; i += 2) {
            // The JSON uses single quotes, which Gson's parser accepts. The extra's id is cast to
            // int so it is written without a decimal part.
            chosen.add(new Gson().fromJson("{'extraId':" + (int) extras[i] + ",'netPrice':" + extras[i + 1] + "}", Extra.class));
            extrasPrice += extras[i + 1];
        }
        double discount = quantity * (price + extrasPrice) * percent / 100;
        line.setItemId(itemId);
        line.setItemName(name);
        line.setSize(size);
        line.setGrossAmount(price);
        line.setItemPrice(price);
        line.setExtraAmount(extrasPrice);
        line.setExtras(chosen);
        line.setQuantity(quantity);
        // The percent is stored as the discount, and the computed amount is stored as the discount
        // rate.
        line.setDiscount(percent);
        line.setDiscountRate(discount);
        line.setDiscountType(percent > 0 ? "PERCENTAGE" : "");
        line.setDiscountId(percent > 0 ? 1 : 0);
        line.setNetAmount(quantity * (price + extrasPrice) - discount);
        line.setIngredientOptionIds("11");
        line.setNote("");
        line.setOtherExtra("");
        line.setLoyaltyId("1001");
        offMain(() -> { ServerSession.cart().insert(line); return null; });
    }

    // Opened from the dashboard's cart icon, with its hand-off.
    private CartActivity openCart() throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), CartActivity.class)
                .putExtra("foodMenuVariables", session.menu()).putExtra("isFromDashboard", true));
    }

    // Opened from the food menu's cart button; the menu stays below it.
    private CartActivity openCartFromMenu() throws Exception {
        menu = Robolectric.buildActivity(FoodMenu.class, new Intent(RuntimeEnvironment.getApplication(), FoodMenu.class)
                .putExtra("foodMenuVariables", session.menu())).setup();
        // Clicking the menu's cart button only records the started Intent. Pausing the menu
        // matches the state it would be in under the cart, and the cart is then built from that
        // Intent.
        menu.get().findViewById(AppResources.Id.cartRelativeLayout).performClick();
        menu.pause();
        return open(shadowOf(menu.get()).getNextStartedActivity());
    }

    private CartActivity open(Intent intent) throws Exception {
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, intent).setup().get();
        RecyclerView rows = cart.findViewById(AppResources.Id.recycler_view);
        // The rows appear after an asynchronous load, so this waits until the list shows exactly
        // as many rows as the database holds for 1001.
        waitFor(() -> rows.getChildCount() == lines().size());
        return cart;
    }

    private static String text(CartActivity cart, int id) {
        return ((TextView) cart.findViewById(id)).getText().toString();
    }

    // Checkout, then Yes in the confirmation, then OK on the server's answer.
    private static void checkOut(CartActivity cart, String answer) throws Exception {
        // The first positive button confirms the order. The second dismisses the server's answer
        // once its text starts with the expected words, after which the cart must be finishing.
        cart.findViewById(AppResources.Id.button_check_out).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> dialogText().startsWith(answer));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(cart.isFinishing());
    }

    @Test
    public void totalsOfTwoLinesWithExtrasAndADiscount() throws Exception {
        store(101, "Beef burger with cheese", "Large", 10.5, 1, 0, 1, 1.0, 2, 1.5);
        store(102, "Crispy chicken burger", "Regular", 9.0, 2, 10, 1, 1.0);
        CartActivity cart = openCart();

        TextView discountRow = ((RecyclerView) cart.findViewById(AppResources.Id.recycler_view)).getChildAt(1).findViewById(R.id.item_discount);
        assertEquals("$2.00", discountRow.getText().toString());
        assertEquals("$33.00", text(cart, AppResources.Id.subtotal));
        assertEquals("$2.00", text(cart, AppResources.Id.discountAmount));
        assertEquals("$2.56", text(cart, AppResources.Id.taxAmount));
        assertEquals("$33.56", text(cart, AppResources.Id.total));
    }

    @Test
    public void checkoutPostsTheOrderAndTheServerThenListsIt() throws Exception {
        store(101, "Beef burger with cheese", "Large", 10.5, 1, 0, 1, 1.0, 2, 1.5);
        CartActivity cart = openCartFromMenu();

        checkOut(cart, "Your order has been placed successfully");
        waitFor(() -> lines().isEmpty());
        assertTrue(lines().isEmpty());
        // Once resumed after a successful order, the menu stays open.
        menu.resume();
        assertFalse(menu.get().isFinishing());
        // The order history is asked of the server directly, and the newest order is expected
        // first.
        JsonObject order = new JsonParser().parse(post(session.server, AppConstants.orderHistoryPath, "{'customerId':'1001'}"))
                .getAsJsonObject().getAsJsonArray("ordersList").get(0).getAsJsonObject();
        assertEquals("1 x Beef burger with cheese", order.getAsJsonArray("itemList").get(0).getAsString());
        // The stored line's net amount is 13.00, and the server lists the order's net price as
        // 14.07.
        assertEquals(14.07, order.get("netPrice").getAsDouble(), 0);
    }

    @Test
    public void anOrderKeepsANameWithAnApostropheAndItsPendingPayment() throws Exception {
        store(101, "Maria's beef burger", "Large", 10.5, 1, 0);
        CartActivity cart = openCart();

        checkOut(cart, "Your order has been placed successfully");
        JsonObject order = new JsonParser().parse(post(session.server, AppConstants.orderHistoryPath, "{'customerId':'1001'}"))
                .getAsJsonObject().getAsJsonArray("ordersList").get(0).getAsJsonObject();
        assertEquals("1 x Maria's beef burger", order.getAsJsonArray("itemList").get(0).getAsString());
        assertEquals("PENDING", order.get("paymentStatus").getAsString());
    }

    @Test
    public void aPriceConflictEmptiesTheCartAndClosesTheMenu() throws Exception {
        // 7.5 for the Regular size is a price the server doesn't accept, so checkout gets the
        // price-changed answer. The cart is then emptied, and the menu finishes when resumed.
        store(101, "Beef burger with cheese", "Regular", 7.5, 1, 0);
        CartActivity cart = openCartFromMenu();

        checkOut(cart, "The price of Beef burger with cheese Regular has changed");
        waitFor(() -> lines().isEmpty());
        assertTrue(lines().isEmpty());
        menu.resume();
        assertTrue(menu.get().isFinishing());
    }

    // The lines' and the order's times, in a time zone where it is now three in the afternoon.
    @Test
    public void anAfternoonTimeIsWrittenOnTheTwentyFourHourClock() {
        TimeZone zone = TimeZone.getDefault();
        // The offset puts local time at 15:00. For example, at 09:xx UTC the zone is "GMT+6"; at
        // 20:xx UTC it is "GMT-5"; at 15:xx UTC it is "GMT+0".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 15 - OffsetDateTime.now(ZoneOffset.UTC).getHour())));
        try {
            // Characters 11 and 12 of the date-time string are checked as the hour, which must
            // read 15 rather than 03.
            assertEquals("15", AppUtils.getInstance().getCurrentDateTime().substring(11, 13));
        } finally {
            // The default zone is restored even when the assert fails, so later tests keep their
            // own zone.
            TimeZone.setDefault(zone);
        }
    }
}
