/*
 * Tests the FoodMenu activity in two ways. Some tests use a hand-built hand-off whose URLs point
 * at nothing, to check the tabs built from categories alone. Others use a ServerSession, to check
 * the rows, search results, cart count and pictures loaded from the server. Static helpers pull a
 * page's RecyclerView out of the fragment manager and read a row's name and price;
 * SelectedFoodActivityTest reuses them. @After resets the shared cart count and stops the server
 * only if a test created a session.
 */
package com.lanleza.foodmenu.activity;

import static com.lanleza.elrincon.LoggedInUser.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.lanleza.foodmenu.AppResources;
import com.lanleza.foodmenu.R;
import com.lanleza.foodmenu.ServerSession;
import com.lanleza.foodmenu.model.Customization;
import com.lanleza.foodmenu.model.ItemDetail;
import com.lanleza.foodmenu.util.CartCounter;
import com.lanleza.foodmenu.util.ImageLoader;
import com.lanleza.foodmenu.util.MenuItemData;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A tall screen, so that a category's page has room for its rows.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class FoodMenuTest {

    // A category as DashboardActivity hands it on: id in name, code in note, name in description.
    private static ItemDetail category(String id, String code, String name) {
        ItemDetail category = new ItemDetail();
        category.setCategoryId(id);
        category.setCategoryCode(code);
        category.setCategoryImage(new Customization("1", "", ""));
        category.setCategoryName(name);
        category.setCategoryDescription("Our " + name);
        return category;
    }

    // The hand-off of a menu with these categories, pointing at a server that is not there.
    private static FoodMenu open(ItemDetail... categories) {
        String server = "http://127.0.0.1:9/er-loyalty/";
        MenuItemData menu = new MenuItemData();
        menu.setCategories(Arrays.asList(categories));
        menu.setName("Food Menu");
        menu.setCategoryImageUrl(server + "catimages/");
        menu.setMenuImageUrl(server + "menuimages/");
        menu.setMenuItemsUrl(server + "openapi/getmenuitems");
        menu.setLoyaltyId("L1001");
        menu.setCreateOrderUrl(server + "openapi/createorder");
        menu.setSearchItemUrl(server + "openapi/searchmenuitems");
        menu.setCustomerName("Ana");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodMenu.class)
                .putExtra("foodMenuVariables", menu);
        // The activity is taken through setup, so its tabs exist as soon as this returns.
        return Robolectric.buildActivity(FoodMenu.class, intent).setup().get();
    }

    @Test
    public void showsOneTabPerCategoryWithItsName() {
        FoodMenu activity = open(category("1", "BRG", "Burgers"), category("2", "DRK", "Drinks"));

        PagerSlidingTabStrip strip = activity.findViewById(AppResources.Id.tabs);
        // The strip's first child is the row that holds one TextView per tab.
        LinearLayout tabs = (LinearLayout) strip.getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("Burgers", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Drinks", ((TextView) tabs.getChildAt(1)).getText().toString());
    }

    @Test
    public void aFirstCategoryWithoutAPictureStillOpens() {
        ItemDetail noCustomization = category("1", "BRG", "Burgers");
        noCustomization.setCategoryImage(null);
        ItemDetail noImageName = category("2", "DRK", "Drinks");
        noImageName.setCategoryImage(new Customization("2", null, ""));
        // Both kinds of missing picture are tried as the first category: a null Customization, and
        // one with a null name. A second category is added, and both tabs must still be built.
        for (ItemDetail first : Arrays.asList(noCustomization, noImageName)) {
            FoodMenu activity = open(first, category("3", "DST", "Desserts"));
            assertEquals(2, ((LinearLayout) ((PagerSlidingTabStrip) activity.findViewById(AppResources.Id.tabs)).getChildAt(0)).getChildCount());
        }
    }

    private ServerSession session;

    @After
    public void stopServer() {
        // The counter is shared through the application, so the count of 2 set by the cart-count
        // test would otherwise leak into later tests. session stays null in the tests that use
        // open(), which is why it is checked before stopping.
        CartCounter.getInstance(RuntimeEnvironment.getApplication()).setItemCount(0);
        if (session != null) {
            session.server.stop();
        }
    }

    private FoodMenu openFoodMenu() throws Exception {
        session = new ServerSession();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodMenu.class)
                .putExtra("foodMenuVariables", session.menu());
        return Robolectric.buildActivity(FoodMenu.class, intent).setup().get();
    }

    // The name and price of a list's row.
    static String row(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        return ((TextView) row.findViewById(R.id.item_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.item_price)).getText();
    }

    // The list of a category's page.
    public static RecyclerView page(FoodMenu activity, int position) {
        // Assumes the fragment manager's fragments are in tab order, so position 1 is the second
        // category's page.
        return activity.getSupportFragmentManager().getFragments().get(position).getView().findViewById(AppResources.Id.recycler_view);
    }

    @Test
    public void aTabListsItsItemsFromTheServer() throws Exception {
        FoodMenu activity = openFoodMenu();

        RecyclerView drinks = page(activity, 1);
        // Rows arrive from the server asynchronously, so the test waits for both drinks before
        // reading them.
        waitFor(() -> drinks.getChildCount() == 2);
        assertEquals("Fresh lemonade $2.50", row(drinks, 0));
        assertEquals("Cold brew over ice $3.00", row(drinks, 1));
    }

    @Test
    public void theCartCountShowsOnTheMenuAndTheItemWhenTheCartHasLines() throws Exception {
        // Set before the menu opens, so the count badge is read during setup.
        CartCounter.getInstance(RuntimeEnvironment.getApplication()).setItemCount(2);
        FoodMenu activity = openFoodMenu();
        TextView count = activity.findViewById(AppResources.Id.textNotify);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("2", count.getText().toString());

        RecyclerView burgers = page(activity, 0);
        waitFor(() -> burgers.getChildCount() == 2);
        // Clicking a row starts the item screen, which is built from the recorded Intent and must
        // show the same count.
        burgers.getChildAt(0).performClick();
        SelectedFoodForSimpleUIActivity item = Robolectric.buildActivity(SelectedFoodForSimpleUIActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        count = item.findViewById(AppResources.Id.textNotify);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("2", count.getText().toString());
    }

    @Test
    public void theTopSearchListsTheMatchesAndClearingItBringsTheTabsBack() throws Exception {
        FoodMenu activity = openFoodMenu();
        EditText search = activity.findViewById(AppResources.Id.searchCommon);
        View results = activity.findViewById(AppResources.Id.common_list_container);
        RecyclerView list = results.findViewById(AppResources.Id.recycler_view);

        search.setText("burger");
        // Only the editor's search action sends the query. Clearing the text afterwards hides the
        // results and brings the tabs back straight away, with no action and no waiting.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals("Beef burger with cheese $8.50", row(list, 0));
        assertEquals("Crispy chicken burger $9.00", row(list, 1));

        search.setText("");
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(AppResources.Id.fragmentContainer).getVisibility());
    }

    // The pages' requests fail only after the menu is closed: a port that takes the connection
    // and then drops it unanswered.
    @Test
    public void aPageRequestFailingAfterTheMenuClosedIsLeftUnshown() throws Exception {
        session = new ServerSession();
        MenuItemData menu = session.menu();
        // The port is bound but never accepted from, and the activity is closed while the socket
        // is still open. The page requests can fail only when the try block closes the socket,
        // after the destroy.
        try (ServerSocket silent = new ServerSocket(0)) {
            menu.setMenuItemsUrl("http://127.0.0.1:" + silent.getLocalPort() + "/");
            Robolectric.buildActivity(FoodMenu.class, new Intent(RuntimeEnvironment.getApplication(), FoodMenu.class)
                    .putExtra("foodMenuVariables", menu)).setup().pause().stop().destroy();
        }
        // Gives the dropped requests time to fail, then runs the callbacks they posted. The test
        // passes if handling them on a destroyed menu throws nothing.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The image loader made anew and first asked with the application, as a page change asks.
    @Test
    public void theCategoryPictureLoadsWhenTheImageLoaderWasFirstAskedWithTheApplication() throws Exception {
        // Clears ImageLoader's static instance by reflection, so the next getInstance creates it
        // anew with the application as its context.
        Field loader = ImageLoader.class.getDeclaredField("instance");
        loader.setAccessible(true);
        loader.set(null, null);
        ImageLoader.getInstance(RuntimeEnvironment.getApplication());
        ImageView picture = openFoodMenu().findViewById(AppResources.Id.main_cat_image);
        // The server's picture, cropped to the view (the placeholder is smaller)
        waitFor(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == picture.getWidth());
        // The loaded bitmap must have the view's width, which the smaller placeholder doesn't.
        assertEquals(picture.getWidth(), ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
    }
}
