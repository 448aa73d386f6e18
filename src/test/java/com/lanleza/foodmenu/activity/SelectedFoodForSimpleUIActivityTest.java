/*
 * Robolectric tests of the item screen reached by tapping a burger on the food menu, of the cart
 * line and pending order summary that its add writes, and of the two adapters that mark the chosen
 * size and ingredient option. Each test gets a fresh ServerSession and a FoodMenu built from that
 * session's menu. open() then taps a Burgers row and builds SelectedFoodForSimpleUIActivity from
 * the intent the menu started, so it must run before anything that reads screen. The adapter tests
 * skip open and use the menu activity only as a context. Results that come after a click are
 * polled with waitFor or read through offMain, not read at once.
 */
package com.lanleza.foodmenu.activity;

import static com.lanleza.elrincon.LoggedInUser.dialogText;
import static com.lanleza.elrincon.LoggedInUser.offMain;
import static com.lanleza.elrincon.LoggedInUser.waitFor;
import static com.lanleza.foodmenu.ServerSession.lines;
import static com.lanleza.foodmenu.ServerSession.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanleza.foodmenu.AppResources;
import com.lanleza.foodmenu.R;
import com.lanleza.foodmenu.ServerSession;
import com.lanleza.foodmenu.adapter.CategoryAdapter;
import com.lanleza.foodmenu.adapter.IngredientAdapter;
import com.lanleza.foodmenu.dataBase.MenuDao;
import com.lanleza.foodmenu.model.Ingredient;
import com.lanleza.foodmenu.model.OrderItem;
import com.lanleza.foodmenu.model.OrderSummary;
import com.lanleza.foodmenu.model.PriceTag;
import com.lanleza.foodmenu.util.AppManager;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

// A tall screen, so that the food menu's page and the item's lists have room for their rows.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SelectedFoodForSimpleUIActivityTest {

    /**
     * New for every test. Its menu() seeds FoodMenu's intent, lines() is where the stored cart
     * lines are read back, and its server is stopped in stopServer.
     */
    private ServerSession session;
    /**
     * The controller is kept, not just the activity, so a test can pause and resume FoodMenu and
     * read the intents it started.
     */
    private ActivityController<FoodMenu> menu;
    /**
     * Null until open() runs. Each call to open() replaces it with a newly built item screen.
     */
    private SelectedFoodForSimpleUIActivity screen;

    @Before
    public void openFoodMenu() throws Exception {
        session = new ServerSession();
        // setup() takes FoodMenu through create, start and resume before any test body runs, with
        // the session's menu as the foodMenuVariables extra.
        menu = Robolectric.buildActivity(FoodMenu.class, new Intent(RuntimeEnvironment.getApplication(), FoodMenu.class)
                .putExtra("foodMenuVariables", session.menu())).setup();
    }

    // Taps a row of the Burgers tab (0: Classic Burger, 1: Chicken Burger).
    private void open(int row) throws Exception {
        // Page 0 is the Burgers tab. Waiting for exactly two children keeps the click from landing
        // before both rows are bound, so row must be 0 or 1.
        RecyclerView burgers = FoodMenuTest.page(menu.get(), 0);
        waitFor(() -> burgers.getChildCount() == 2);
        burgers.getChildAt(row).performClick();
        // Built from the intent FoodMenu started for the tapped row, so the screen gets whatever
        // extras the menu put in it. Called twice in one test, each call takes the next started
        // intent.
        screen = Robolectric.buildActivity(SelectedFoodForSimpleUIActivity.class,
                shadowOf(menu.get()).getNextStartedActivity()).setup().get();
        settle();
    }

    @After
    public void stopServer() {
        // As an @After method it runs even when the test fails, so no server outlives its test.
        session.server.stop();
    }

    /**
     * Only valid after open(). Before that, screen is null and this throws NullPointerException.
     */
    private ExpandableListView list(int id) {
        return screen.findViewById(id);
    }

    @Test
    public void addToCartStoresTheLineForTheUserAndTheMenuShowsIt() throws Exception {
        open(1);
        // The single tap on addIcon is what the stored line's quantity of 2 checks below.
        screen.findViewById(AppResources.Id.addIcon).performClick();
        ExpandableListView extras = list(AppResources.Id.lv_extra_list);
        // Clicking group 0 expands it. The wait for a second child is for its first child row,
        // whose indicator CheckBox is then ticked as the extra with id 1.
        extras.performItemClick(extras.getChildAt(0), 0, 0);
        waitFor(() -> extras.getChildCount() > 1);
        ((CheckBox) extras.getChildAt(1).findViewById(R.id.indicator)).performClick();
        // Child 2 of the options list gives the line's ingredientOptionIds of "13". Without a
        // chosen option the add is refused, as the next test shows.
        list(AppResources.Id.lv_ing_options_list_01).getChildAt(2).performClick();
        ((TextView) screen.findViewById(AppResources.Id.customerMessage)).setText("No onions");
        settle();
        TextView add = screen.findViewById(AppResources.Id.button_add_to_cart);
        // 41/50 counts the note: "No onions" is 9 characters, and 50 − 9 = 41 are left.
        assertEquals("41/50", ((TextView) screen.findViewById(AppResources.Id.textCount)).getText().toString());
        // The button shows the same 18.00 that the stored line's net amount is checked against
        // below.
        assertEquals("Add to Order $18.00", add.getText().toString());

        add.performClick();
        // The line is polled for rather than read right after the click, since the test doesn't
        // assume the add stores it at once.
        waitFor(() -> lines().size() == 1);
        OrderItem line = lines().get(0);
        assertEquals("Regular", line.getSize());
        assertEquals(2, line.getQuantity());
        assertEquals(9.0, line.getItemPrice(), 0);
        assertEquals(1, line.getExtras().get(0).getExtraId());
        assertEquals(1.0, line.getExtraAmount(), 0);
        assertEquals("13", line.getIngredientOptionIds());
        assertEquals("No onions", line.getNote());
        assertEquals(2.0, line.getDiscountRate(), 0.001);
        assertEquals(18.0, line.getNetAmount(), 0.001);
        // A successful add finishes the item screen. The refused add in the next test leaves it
        // open.
        assertTrue(screen.isFinishing());

        // The cart icon is checked after FoodMenu is paused and resumed, which is how the menu
        // comes back to the front once the item screen has finished.
        menu.pause().resume();
        ImageView cartIcon = menu.get().findViewById(AppResources.Id.cartButtonIV);
        waitFor(() -> shadowOf(cartIcon.getDrawable()).getCreatedFromResId() == R.drawable.cart_bubble_white);
        assertEquals(R.drawable.cart_bubble_white, shadowOf(cartIcon.getDrawable()).getCreatedFromResId());
        assertEquals("Crispy chicken burger is added to your cart", dialogText());
    }

    @Test
    public void anIngredientOptionNotChosenRefusesTheAdd() throws Exception {
        open(0);
        // Even with this click on row 1, the cooking choice still counts as unmade, as the refusal
        // below shows.
        list(AppResources.Id.lv_ing_options_list_01).getChildAt(1).performClick();
        settle();

        ((TextView) screen.findViewById(AppResources.Id.button_add_to_cart)).performClick();
        assertEquals("Please select cooking for this item", dialogText());
        assertFalse(screen.isFinishing());
        // A refusal gives no event to wait for, so a fixed 200 ms pause gives any late write time
        // to appear before the cart is checked empty.
        Thread.sleep(200);
        assertTrue(lines().isEmpty());
    }

    // The pending order summary that the adds keep beside the cart lines.
    private static MenuDao orders() {
        return AppManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase().getMenuDao();
    }

    private static OrderSummary pending() throws Exception {
        // Gives null while no PENDING summary exists. The poll in the test checks for that before
        // it reads getLines().
        return offMain(() -> orders().findByStatus("PENDING"));
    }

    @Test
    public void eachAddOfADiscountedItemIsSummedInThePendingOrder() throws Exception {
        // Cleared first so that the totals count only this test's two adds.
        offMain(() -> { orders().clear(); return null; });
        // Two rounds, each adding Chicken Burger with option row 2. After round N, the pending
        // summary must hold N lines.
        for (int added = 1; added <= 2; added++) {
            open(1);
            list(AppResources.Id.lv_ing_options_list_01).getChildAt(2).performClick();
            settle();
            screen.findViewById(AppResources.Id.button_add_to_cart).performClick();
            // A final copy of the loop counter for the lambda. As a local variable it does not
            // hide the static lines() method.
            int lines = added;
            waitFor(() -> pending() != null && pending().getLines().size() == lines);
        }
        OrderSummary order = pending();
        // Gross 18.0 matches two adds at the 9.0 item price seen in the first test. The service
        // charge of 1.8 is a tenth of that, and the discount of 16.2 equals 18.0 − 1.8.
        assertEquals(18.0, order.getGrossAmount(), 0.001);
        assertEquals(1.8, order.getServiceCharge(), 0.001);
        assertEquals(16.2, order.getDiscount(), 0.001);
    }

    /**
     * Builds the two-group map that the adapters take, keyed A and B in the order the header list
     * names them. Gson's fromJson parses leniently, so the single-quoted JSON is read.
     */
    private static <T> HashMap<String, List<T>> groups(Class<T[]> type, String first, String second) {
        HashMap<String, List<T>> groups = new HashMap<>();
        groups.put("A", Arrays.asList(new Gson().fromJson(first, type)));
        groups.put("B", Arrays.asList(new Gson().fromJson(second, type)));
        return groups;
    }

    @Test
    public void aSizeChosenInTheSecondGroupIsMarkedInThatGroup() {
        // selectChild(1, 1) names group index 1 (B) and its child 1, the tag with itemPriceId 3.
        HashMap<String, List<PriceTag>> sizes = groups(PriceTag[].class, "[{'itemPriceId':1}]", "[{'itemPriceId':2},{'itemPriceId':3}]");
        // The asserts read the same PriceTag objects that went into the map, so the marks must be
        // set on the objects the adapter was given.
        new CategoryAdapter(menu.get(), Arrays.asList("A", "B"), sizes).selectChild(1, 1);
        assertFalse(sizes.get("B").get(0).isActive());
        assertTrue(sizes.get("B").get(1).isActive());
        // A choice made in B leaves A's only tag unmarked.
        assertFalse(sizes.get("A").get(0).isActive());
    }

    private static boolean checked(View row) {
        return ((CheckBox) row.findViewById(R.id.indicator)).isChecked();
    }

    // Rows bound as a list binds them: a view may come back for another row (recycled).
    @Test
    public void anIngredientRowIsCheckedOnlyForTheChosenGroupAndPositionWhateverViewItGets() {
        IngredientAdapter adapter = new IngredientAdapter(menu.get(), Arrays.asList("A", "B"),
                groups(Ingredient[].class, "[{'ingOptionName':'a0'},{'ingOptionName':'a1'}]", "[{'ingOptionName':'b0'},{'ingOptionName':'b1'}]"));
        ExpandableListView parent = new ExpandableListView(menu.get());
        // Made for group 0, child 0, and kept so it can be passed back as convertView for other
        // rows, the way a list reuses views.
        View recycled = adapter.getChildView(0, 0, false, null, parent);
        // Clicking the fresh row for group 0, child 1 makes it the chosen row.
        adapter.getChildView(0, 1, false, null, parent).performClick();

        // Whether a row is checked must follow the chosen group and position, not the view. The
        // reused view shows checked for (0,1) and unchecked again for (0,0), and child 1 of group
        // 1 stays unchecked.
        assertTrue(checked(adapter.getChildView(0, 1, false, recycled, parent)));
        assertTrue(checked(adapter.getChildView(0, 1, false, null, parent)));
        assertFalse(checked(adapter.getChildView(0, 0, false, recycled, parent)));
        assertFalse(checked(adapter.getChildView(1, 1, false, null, parent)));
    }
}
