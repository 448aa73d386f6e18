/*
 * Builds a logged-in test session on top of LoggedInUser and resets the food menu's shared state
 * the way a login would. The cart database is emptied and AppState is filled from the session's
 * profile. menu() builds the MenuItemData hand-off from the stores and system config held by
 * SessionManager, with URLs joined onto AppConstants.apiBaseUrl. The static helpers give tests the
 * cart DAO, the lines stored under loyalty id 1001, and a short run of the main looper. Tests
 * create one per case and stop its inherited server themselves.
 */
package com.lanleza.foodmenu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanleza.elrincon.LoggedInUser;
import com.lanleza.elrincon.auth.SessionManager;
import com.lanleza.elrincon.model.Category;
import com.lanleza.elrincon.util.AppConstants;
import com.lanleza.elrincon.util.PreferenceHelper;
import com.lanleza.foodmenu.dataBase.OrderDetailDao;
import com.lanleza.foodmenu.model.Customization;
import com.lanleza.foodmenu.model.ItemDetail;
import com.lanleza.foodmenu.model.OrderItem;
import com.lanleza.foodmenu.util.AppManager;
import com.lanleza.foodmenu.util.AppState;
import com.lanleza.foodmenu.util.MenuItemData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * maria logged in (LoggedInUser) with the food menu's state as LoginActivity leaves it, an empty
 * cart, and the food menu hand-off as DashboardActivity builds it from the server's config.
 */
public final class ServerSession extends LoggedInUser {

    public ServerSession() throws Exception {
        // before() has to run first, because the lines below read the user profile that it leaves
        // in SessionManager.
        before();
        AppConstants.cachedMobile = SessionManager.getInstance().getUserProfile().getMobile();
        AppState.loggedIn = true;
        AppState.userId = SessionManager.getInstance().getUserProfile().getLoyaltyId();
        // Cleared along with the other AppState fields, so values from an earlier test don't carry
        // over.
        AppState.priceGap = 0;
        // The cart is emptied through offMain, which is how all the database calls in these tests
        // are made. Each test therefore starts from zero lines.
        offMain(() -> { cart().deleteAll(); return null; });
    }

    public MenuItemData menu() {
        List<ItemDetail> categories = new ArrayList<>();
        // Only the first store's categories are copied, one ItemDetail each. The category image is
        // turned into a Customization with the same id, name and url.
        for (Category category : SessionManager.getInstance().getStores().get(0).getCategories()) {
            ItemDetail itemDetail = new ItemDetail();
            itemDetail.setCategoryId(category.getCategoryId());
            itemDetail.setCategoryCode(category.getCategoryCode());
            itemDetail.setCategoryImage(new Customization(category.getCategoryImage().getId(), category.getCategoryImage().getName(), category.getCategoryImage().getUrl()));
            itemDetail.setCategoryName(category.getCategoryName());
            itemDetail.setCategoryDescription(category.getCategoryDescription());
            categories.add(itemDetail);
        }
        MenuItemData menuItemData = new MenuItemData();
        menuItemData.setCategories(categories);
        menuItemData.setName("Food Menu");
        menuItemData.setCategoryImageUrl(SessionManager.getInstance().getSystemConfig().getCategoryImageUrl());
        menuItemData.setMenuImageUrl(SessionManager.getInstance().getSystemConfig().getMenuImageUrl());
        // These paths are appended directly to apiBaseUrl, so that base URL has to end where the
        // paths begin.
        menuItemData.setMenuItemsUrl(AppConstants.apiBaseUrl.concat(AppConstants.menuItemsPath));
        menuItemData.setLoyaltyId(PreferenceHelper.getInstance().getString("mLoyaltyId"));
        menuItemData.setCreateOrderUrl(AppConstants.apiBaseUrl.concat(AppConstants.createOrderPath));
        menuItemData.setSearchItemUrl(AppConstants.apiBaseUrl.concat("openapi/searchmenuitems"));
        menuItemData.setCustomerName(SessionManager.getInstance().getUserProfile().getFirstName());
        menuItemData.setMobileNumber(AppConstants.cachedMobile);
        menuItemData.setMobileNumberActivityName("com.lanleza.elrincon.activity.authenticate.ProfileActivity");
        menuItemData.setLoginActivityName("com.lanleza.elrincon.activity.authenticate.LoginActivity");
        // The cart limit comes from the config's extra price limit.
        menuItemData.setMaxCartLimit(SessionManager.getInstance().getSystemConfig().getExtraPriceLimit());
        return menuItemData;
    }

    public static OrderDetailDao cart() {
        return AppManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase().getCartDao();
    }

    /**
     * Reads the lines stored under loyalty id 1001, the id that CartActivityTest.store writes,
     * through offMain.
     */
    public static List<OrderItem> lines() throws Exception {
        return offMain(() -> cart().getOrderDetailsByLoyaltyId("1001"));
    }

    // Runs the main looper for a few frames: posted UI work and layout.
    public static void settle() {
        // Moves the paused main looper's clock on by 100 ms and runs whatever falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
