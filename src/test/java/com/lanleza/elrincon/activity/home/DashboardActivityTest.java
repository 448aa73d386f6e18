/*
 * Checks the dashboard under Robolectric for the user of the LoggedInUser rule. The header fields
 * and slides come from the server. The first menu entry opens FoodMenu with a MenuItemData built
 * from the store's categories and the server's urls. Logging out clears the cart and the session,
 * and the route and call actions start nothing when no app can take them. Cart rows go through the
 * DAO of the database that AppManager provides, called through offMain.
 */
package com.lanleza.elrincon.activity.home;

import static com.lanleza.elrincon.LoggedInUser.offMain;
import static com.lanleza.elrincon.LoggedInUser.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanleza.elrincon.LoggedInUser;
import com.lanleza.elrincon.R;
import com.lanleza.elrincon.activity.authenticate.LoginActivity;
import com.lanleza.elrincon.auth.SessionManager;
import com.lanleza.elrincon.util.PreferenceHelper;
import com.lanleza.foodmenu.activity.FoodMenu;
import com.lanleza.foodmenu.model.OrderItem;
import com.lanleza.foodmenu.util.AppManager;
import com.lanleza.foodmenu.util.MenuItemData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    @Rule
    public final LoggedInUser user = new LoggedInUser();

    private static String text(DashboardActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStoreTheGreetingAndTheSlidesOfTheServer() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();

        // Only the end of the greeting is checked, not its opening words.
        assertEquals("El Rincon", text(activity, R.id.lbl_store_name));
        assertEquals("12 Harbour Street,Old Town,Springfield", text(activity, R.id.lbl_store_address));
        assertTrue(text(activity, R.id.greeting_header_dashboard).endsWith(" Maria!"));
        assertEquals("Maria Lopez", text(activity, R.id.lbl_user_name));
        // The pager holds one page for each of the server's two slides.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_pager_product_images)).getAdapter().getCount());
    }

    @Test
    public void foodMenuGetsTheStoresCategoriesAndTheServersUrls() throws Exception {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView menu = activity.findViewById(R.id.recyclerView_dashboard_menu);
        waitFor(() -> menu.findViewHolderForAdapterPosition(0) != null);
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FoodMenu.class.getName(), started.getComponent().getClassName());
        // All the food menu's settings travel as one parcelable extra under the foodMenuVariables
        // key.
        MenuItemData data = started.getParcelableExtra("foodMenuVariables");
        String base = user.server.baseUrl();
        assertEquals(2, data.getCategories().size());
        assertEquals("Burgers", data.getCategories().get(0).getCategoryName());
        assertEquals("Drinks", data.getCategories().get(1).getCategoryName());
        // Every url is built on the test server's base url, so the food menu talks to the same
        // server.
        assertEquals(base + "images/", data.getCategoryImageUrl());
        assertEquals(base + "images/", data.getMenuImageUrl());
        assertEquals(base + "openapi/getmenuitems", data.getMenuItemsUrl());
        assertEquals(base + "openapi/createorder", data.getCreateOrderUrl());
        assertEquals(base + "openapi/searchmenuitems", data.getSearchItemUrl());
        assertEquals("1001", data.getLoyaltyId());
        // The cart limit is a double, compared within 0.001.
        assertEquals(20.0, data.getMaxCartLimit(), 0.001);
    }

    @Test
    public void logOutEmptiesTheCartAndOpensLogin() throws Exception {
        OrderItem line = new OrderItem();
        line.setItemName("Classic Burger");
        line.setQuantity(1);
        line.setLoyaltyId("1001");
        // The line is inserted before the dashboard is built, so the dashboard's first cart check
        // already finds one line.
        offMain(() -> { cart().insert(line); return null; });
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ImageView cartIcon = activity.findViewById(R.id.cartIcon);
        // The cart count loads in the background; getCreatedFromResId tells which drawable
        // resource the icon now shows.
        waitFor(() -> shadowOf(cartIcon.getDrawable()).getCreatedFromResId() == R.drawable.cart_icon_with_bubble);
        assertEquals(R.drawable.cart_icon_with_bubble, shadowOf(cartIcon.getDrawable()).getCreatedFromResId());
        TextView cartCount = activity.findViewById(R.id.cartCount);
        assertEquals(View.VISIBLE, cartCount.getVisibility());
        assertEquals("1", cartCount.getText().toString());

        activity.findViewById(R.id.login_attempt).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(activity::isFinishing);

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The cart lines for loyalty id 1001 must be gone, together with the logged-in flag and
        // the session profile.
        assertTrue(offMain(() -> cart().getOrderDetailsByLoyaltyId("1001")).isEmpty());
        assertFalse(PreferenceHelper.getInstance().getBoolean("mUserLogged"));
        assertNull(SessionManager.getInstance().getUserProfile());
    }

    @Test
    public void theRouteAndTheCallOpenNothingWithoutAMapsAppOrAStore() {
        // checkActivities(true) makes starting an intent that no activity resolves fail, so a
        // missing maps or phone app shows as nothing started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        activity.findViewById(R.id.layout_navigation).performClick();
        // With the store list emptied, the second route click has no store to navigate to.
        SessionManager.getInstance().getStores().clear();
        activity.findViewById(R.id.layout_navigation).performClick();
        // Selecting menu item 1 must start nothing either.
        activity.onMenuItemSelected(1);

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The cart DAO of the database that AppManager holds for the Robolectric application.
     */
    private static com.lanleza.foodmenu.dataBase.OrderDetailDao cart() {
        return AppManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase().getCartDao();
    }
}
