/*
 * Robolectric tests of the cart's OrderDetailDao. A line stored through one route is read back by
 * loyalty id through another, deleteAll empties the cart, and a second insert with the same key is
 * refused. Every DAO call goes through offMain, which returns the call's result and, as the second
 * test relies on, reports a failure as an ExecutionException whose cause is the database's own
 * exception. Each test ends by emptying the cart.
 */
package com.lanleza.foodmenu.dataBase;

import static com.lanleza.elrincon.LoggedInUser.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteConstraintException;

import com.google.gson.Gson;
import com.lanleza.foodmenu.model.Extra;
import com.lanleza.foodmenu.model.OrderItem;
import com.lanleza.foodmenu.util.AppManager;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CartStoreTest {

    @Test
    public void aLineIsReadBackForItsCustomerOnlyAndDeleteAllEmptiesTheCart() throws Exception {
        // Written as SelectedFoodForSimpleUIActivity writes, read as CartActivity reads.
        OrderDetailDao store = AppManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase().getCartDao();
        // The write went through AppManager's database and the read goes through
        // FoodMenuDataBase.getInstance, so the read-back also checks that both reach the same
        // stored cart.
        OrderDetailDao cart = FoodMenuDataBase.getInstance(RuntimeEnvironment.getApplication()).getCartDao();
        Extra cheese = new Gson().fromJson("{\"extraId\":7,\"extraTitle\":\"Cheese\",\"netPrice\":1.5}", Extra.class);
        OrderItem line = new OrderItem();
        line.setItemId(3);
        line.setItemName("Burger");
        line.setQuantity(2);
        line.setSize("Large");
        line.setItemPrice(8.0);
        line.setExtraAmount(1.5);
        line.setExtras(Collections.singletonList(cheese));
        line.setNote("No onions");
        line.setLoyaltyId("L1001");
        offMain(() -> { store.insert(line); return null; });

        // Only L1001's line is returned. The lookup for L2002 below must come back empty even
        // though a line exists.
        List<OrderItem> mine = offMain(() -> cart.getOrderDetailsByLoyaltyId("L1001"));
        assertEquals(1, mine.size());
        OrderItem read = mine.get(0);
        assertEquals("Burger", read.getItemName());
        assertEquals(2, read.getQuantity());
        assertEquals(8.0, read.getItemPrice(), 0);
        assertEquals(1.5, read.getExtraAmount(), 0);
        // The extras list is stored with the line and comes back with its id and price intact.
        assertEquals(7, read.getExtras().get(0).getExtraId());
        assertEquals(1.5, read.getExtras().get(0).getNetPrice(), 0);
        assertEquals("No onions", read.getNote());
        assertTrue(offMain(() -> cart.getOrderDetailsByLoyaltyId("L2002")).isEmpty());

        offMain(() -> { cart.deleteAll(); return null; });
        assertTrue(offMain(() -> cart.getOrderDetailsByLoyaltyId("L1001")).isEmpty());
    }

    @Test
    public void aSecondLineWithTheSameKeyFailsAsAConflictAndTheFirstStays() throws Exception {
        OrderDetailDao cart = FoodMenuDataBase.getInstance(RuntimeEnvironment.getApplication()).getCartDao();
        OrderItem line = new OrderItem();
        // Only sortOrder and the loyalty id are set. Inserting the same object twice gives two
        // rows with sortOrder 5, and the store rejects the second, so sortOrder acts as the key.
        line.sortOrder = 5;
        line.setLoyaltyId("L3003");
        offMain(() -> { cart.insert(line); return null; });
        try {
            offMain(() -> { cart.insert(line); return null; });
            // Reached only if the second insert succeeds.
            fail();
        } catch (ExecutionException e) {
            assertTrue(e.getCause().toString(), e.getCause() instanceof SQLiteConstraintException);
        }
        // The rejected insert leaves the first row in place: exactly one line for L3003.
        assertEquals(1, offMain(() -> cart.getOrderDetailsByLoyaltyId("L3003")).size());
        offMain(() -> { cart.deleteAll(); return null; });
    }
}
