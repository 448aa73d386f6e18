package com.lanleza.foodmenu.activity;

import static com.lanleza.foodmenu.ServerSession.lines;
import static com.lanleza.foodmenu.ServerSession.settle;
import static com.lanleza.foodmenu.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanleza.foodmenu.AppResources;
import com.lanleza.foodmenu.R;
import com.lanleza.foodmenu.ServerSession;
import com.lanleza.foodmenu.model.OrderItem;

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

// A tall screen, so that the food menu's page and the item's lists have room for their rows.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SelectedFoodForSimpleUIActivityTest {

    private ServerSession session;
    private ActivityController<FoodMenu> menu;
    private SelectedFoodForSimpleUIActivity screen;

    // From the dashboard's hand-off, the Burgers tab's first row: the Classic Burger.
    @Before
    public void openTheClassicBurger() throws Exception {
        session = new ServerSession();
        menu = Robolectric.buildActivity(FoodMenu.class, new Intent(RuntimeEnvironment.getApplication(), FoodMenu.class)
                .putExtra("foodMenuVariables", session.menu())).setup();
        RecyclerView burgers = FoodMenuTest.page(menu.get(), 0);
        waitFor(() -> burgers.getChildCount() == 2);
        burgers.getChildAt(0).performClick();
        screen = Robolectric.buildActivity(SelectedFoodForSimpleUIActivity.class,
                shadowOf(menu.get()).getNextStartedActivity()).setup().get();
        settle();
    }

    @After
    public void stopServer() {
        session.server.stop();
    }

    private ExpandableListView list(int id) {
        return screen.findViewById(id);
    }

    // Ticks the box of a list's row (row 0 is the group's header).
    private void tick(int listId, int row) {
        ((CheckBox) list(listId).getChildAt(row).findViewById(R.id.indicator)).performClick();
        settle();
    }

    private String dialogText() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    @Test
    public void addToCartStoresTheLineForTheUserAndTheMenuShowsIt() throws Exception {
        tick(AppResources.Id.lv_item_size, 2);
        ExpandableListView extras = list(AppResources.Id.lv_extra_list);
        extras.performItemClick(extras.getChildAt(0), 0, 0);
        waitFor(() -> extras.getChildCount() > 2);
        tick(AppResources.Id.lv_extra_list, 1);
        tick(AppResources.Id.lv_extra_list, 2);
        list(AppResources.Id.lv_ing_options_list_01).getChildAt(2).performClick();
        list(AppResources.Id.lv_ing_options_list_02).getChildAt(1).performClick();
        settle();
        ((TextView) screen.findViewById(AppResources.Id.customerMessage)).setText("No onions");
        TextView add = screen.findViewById(AppResources.Id.button_add_to_cart);
        assertEquals("41/50", ((TextView) screen.findViewById(AppResources.Id.textCount)).getText().toString());
        assertEquals("Add to Order $13.00", add.getText().toString());

        add.performClick();
        waitFor(() -> lines().size() == 1);
        OrderItem line = lines().get(0);
        assertEquals("Large", line.getSize());
        assertEquals(10.5, line.getShippingFee(), 0);
        assertEquals(2.5, line.getBaseAmount(), 0);
        assertEquals(2, line.getExtras().size());
        assertEquals("12,21", line.getCategory());
        assertEquals("No onions", line.getNote());
        assertEquals(13.0, line.getSurcharge(), 0);
        assertTrue(screen.isFinishing());

        menu.pause().resume();
        ImageView cartIcon = menu.get().findViewById(AppResources.Id.cartButtonIV);
        waitFor(() -> shadowOf(cartIcon.getDrawable()).getCreatedFromResId() == R.drawable.cart_bubble_white);
        assertEquals(R.drawable.cart_bubble_white, shadowOf(cartIcon.getDrawable()).getCreatedFromResId());
        assertEquals("Beef burger with cheese is added to your cart", dialogText());
    }

    @Test
    public void anIngredientOptionNotChosenRefusesTheAdd() throws Exception {
        list(AppResources.Id.lv_ing_options_list_01).getChildAt(1).performClick();
        settle();

        ((TextView) screen.findViewById(AppResources.Id.button_add_to_cart)).performClick();
        assertEquals("Please select cooking for this item", dialogText());
        assertFalse(screen.isFinishing());
        Thread.sleep(200);
        assertTrue(lines().isEmpty());
    }
}
