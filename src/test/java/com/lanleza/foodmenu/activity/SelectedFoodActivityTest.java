package com.lanleza.foodmenu.activity;

import static com.lanleza.elrincon.LoggedInUser.offMain;
import static com.lanleza.elrincon.LoggedInUser.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanleza.foodmenu.AppResources;
import com.lanleza.foodmenu.R;
import com.lanleza.foodmenu.dataBase.FoodItemDao;
import com.lanleza.foodmenu.model.Customization;
import com.lanleza.foodmenu.model.ItemDetail;
import com.lanleza.foodmenu.util.AppManager;
import com.lanleza.foodmenu.util.MenuItemData;
import com.lanleza.server.RestaurantServer;

import java.util.Collections;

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

    private RestaurantServer server;

    @Before
    public void startServer() throws Exception {
        server = RestaurantServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsAListedItemWithItsRowsAndARowOpensItsDetails() throws Exception {
        // FoodMenu's tab lists category 1 from the server, and CategoryFragment stores its items.
        ItemDetail burgers = new ItemDetail();
        burgers.setName("1");
        burgers.setNote("BRG");
        burgers.setCustomization(new Customization("1", "", ""));
        burgers.setDescription("Burgers");
        MenuItemData menu = new MenuItemData();
        menu.setOptions(Collections.singletonList(burgers));
        menu.setName("Food Menu");
        menu.setDescription(server.baseUrl() + "catimages/");
        menu.setImageUrl(server.baseUrl() + "menuimages/");
        menu.setCategory(server.baseUrl() + "openapi/getmenuitems");
        menu.setSubtitle("L1001");
        menu.setSize(server.baseUrl() + "openapi/createorder");
        menu.setCode(server.baseUrl() + "openapi/searchmenuitems");
        menu.setNote("Ana");
        Robolectric.buildActivity(FoodMenu.class, new Intent(RuntimeEnvironment.getApplication(), FoodMenu.class)
                .putExtra("foodMenuVariables", menu)).setup();
        FoodItemDao items = AppManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase().getFoodItemDao();
        waitFor(() -> offMain(() -> items.findItemById(101)) != null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectedFoodActivity.class)
                .putExtra("cat", "Burgers").putExtra("imageName", "burger.png").putExtra("itemId", 101);
        SelectedFoodActivity activity = Robolectric.buildActivity(SelectedFoodActivity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(AppResources.Id.recycler_view_item);
        waitFor(() -> rows.getChildCount() == 3);
        assertEquals("Beef burger with cheese", ((TextView) activity.findViewById(AppResources.Id.food_item_name)).getText().toString());
        assertEquals("Price", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_item_text)).getText().toString());
        assertEquals("Nutrition Facts", ((TextView) rows.getChildAt(1).findViewById(R.id.txt_item_text)).getText().toString());
        assertEquals("Ingredients", ((TextView) rows.getChildAt(2).findViewById(R.id.txt_item_text)).getText().toString());

        rows.getChildAt(1).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(PriceDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("N", details.getStringExtra("type"));
        PriceDetailsActivity shown = Robolectric.buildActivity(PriceDetailsActivity.class, details).setup().get();
        assertEquals("Nutritional Values", ((TextView) shown.findViewById(AppResources.Id.item_selected_title)).getText().toString());
    }
}
