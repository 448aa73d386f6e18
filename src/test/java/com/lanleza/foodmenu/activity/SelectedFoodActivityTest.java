/*
 * Tests the item detail screen in two ways. One goes through the food menu: the first Burgers
 * row's picture opens SelectedFoodActivity, and its Nutrition Facts row opens
 * PriceDetailsActivity. The other stores an item with no pictures straight into the food item
 * database and opens the detail screen by its id. A ServerSession is created before each test and
 * its server is stopped after. Rows and names load asynchronously, so each check waits for them
 * with waitFor.
 */
package com.lanleza.foodmenu.activity;

import static com.lanleza.elrincon.LoggedInUser.offMain;
import static com.lanleza.elrincon.LoggedInUser.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanleza.foodmenu.AppResources;
import com.lanleza.foodmenu.R;
import com.lanleza.foodmenu.ServerSession;
import com.lanleza.foodmenu.model.MenuItem;
import com.lanleza.foodmenu.util.AppManager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// A phone's height, so that the three rows fit under the item's picture.
@Config(qualifiers = "h640dp")
public class SelectedFoodActivityTest {

    private ServerSession session;

    @Before
    public void startServer() throws Exception {
        session = new ServerSession();
    }

    @After
    public void stopServer() {
        session.server.stop();
    }

    @Test
    public void thePictureOfAListedItemOpensItsDetailsAndARowOpensItsFacts() throws Exception {
        // FoodMenu's Burgers tab lists its items from the server, and CategoryFragment stores them.
        FoodMenu menu = Robolectric.buildActivity(FoodMenu.class, new Intent(RuntimeEnvironment.getApplication(), FoodMenu.class)
                .putExtra("foodMenuVariables", session.menu())).setup().get();
        RecyclerView burgers = FoodMenuTest.page(menu, 0);
        waitFor(() -> burgers.getChildCount() == 2);
        // The click goes to the row's picture rather than the row itself; the picture is what
        // starts SelectedFoodActivity.
        burgers.getChildAt(0).findViewById(R.id.item_image).performClick();

        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(SelectedFoodActivity.class.getName(), intent.getComponent().getClassName());
        SelectedFoodActivity activity = Robolectric.buildActivity(SelectedFoodActivity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(AppResources.Id.recycler_view_item);
        // The three fact rows fill in after the item is read, so the checks wait for them.
        waitFor(() -> rows.getChildCount() == 3);
        assertEquals("Burgers", ((TextView) activity.findViewById(AppResources.Id.item_selected_title)).getText().toString());
        assertEquals("Beef burger with cheese", ((TextView) activity.findViewById(AppResources.Id.food_item_name)).getText().toString());
        assertEquals("Price", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_item_text)).getText().toString());
        assertEquals("Nutrition Facts", ((TextView) rows.getChildAt(1).findViewById(R.id.txt_item_text)).getText().toString());
        assertEquals("Ingredients", ((TextView) rows.getChildAt(2).findViewById(R.id.txt_item_text)).getText().toString());

        // The second row, Nutrition Facts, sends type "N". With that type, the details screen
        // titles itself Nutritional Values.
        rows.getChildAt(1).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(PriceDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("N", details.getStringExtra("type"));
        PriceDetailsActivity shown = Robolectric.buildActivity(PriceDetailsActivity.class, details).setup().get();
        assertEquals("Nutritional Values", ((TextView) shown.findViewById(AppResources.Id.item_selected_title)).getText().toString());
    }

    @Test
    public void anItemStoredWithNoPicturesStillShows() throws Exception {
        // An item with an empty images list, parsed from single-quoted JSON that Gson accepts.
        MenuItem water = new Gson().fromJson("{'itemId':900,'shortDescription':'Tap water','images':[]}", MenuItem.class);
        // Inserted with offMain, as these tests do for all database calls, under item id 900,
        // which the Intent below asks for.
        offMain(() -> { AppManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase().getFoodItemDao().insert(Arrays.asList(water)); return null; });

        SelectedFoodActivity activity = Robolectric.buildActivity(SelectedFoodActivity.class, new Intent(RuntimeEnvironment.getApplication(), SelectedFoodActivity.class)
                .putExtra("cat", "Drinks").putExtra("imageName", "").putExtra("itemId", 900)).setup().get();
        TextView name = activity.findViewById(AppResources.Id.food_item_name);
        // The name is read from the database after setup, so the test waits until it isn't empty.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("Tap water", name.getText().toString());
    }
}
