package com.lanleza.foodmenu;

import static com.lanleza.elrincon.LoggedInUser.offMain;
import static com.lanleza.elrincon.LoggedInUser.post;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.lanleza.elrincon.model.Category;
import com.lanleza.elrincon.model.HomeData;
import com.lanleza.elrincon.model.UserAccount;
import com.lanleza.elrincon.model.UserAccountWrapper;
import com.lanleza.elrincon.util.AppConstants;
import com.lanleza.elrincon.util.PreferenceHelper;
import com.lanleza.foodmenu.dataBase.OrderDetailDao;
import com.lanleza.foodmenu.model.Customization;
import com.lanleza.foodmenu.model.ItemDetail;
import com.lanleza.foodmenu.model.OrderItem;
import com.lanleza.foodmenu.util.AppManager;
import com.lanleza.foodmenu.util.AppState;
import com.lanleza.foodmenu.util.MenuItemData;
import com.lanleza.server.RestaurantServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * The server of stubs/ with maria logged in as LoginActivity leaves her, an empty cart, and the
 * food menu hand-off as DashboardActivity builds it from the server's config.
 */
public final class ServerSession {

    public final RestaurantServer server = RestaurantServer.start(0);
    private final HomeData home;

    public ServerSession() throws Exception {
        AppConstants.apiBaseUrl = server.baseUrl();
        UserAccount account = new Gson().fromJson(post(server, AppConstants.loginPath,
                "{'userName':'maria','passwd':'secret123'}"), UserAccountWrapper.class).getUserAccount();
        PreferenceHelper.getInstance().saveUser(account);
        AppConstants.cachedUserImage = account.getMobile();
        AppState.loggedIn = true;
        AppState.userId = account.getLoyaltyId();
        AppState.priceGap = 0;
        home = new Gson().fromJson(post(server, AppConstants.getConfigPath, "{'loyaltyId':'1001'}"), HomeData.class);
        offMain(() -> { cart().deleteAll(); return null; });
    }

    public MenuItemData menu() {
        List<ItemDetail> categories = new ArrayList<>();
        for (Category category : home.getStores().get(0).getCategories()) {
            ItemDetail itemDetail = new ItemDetail();
            itemDetail.setName(category.getCategoryId());
            itemDetail.setNote(category.getCategoryCode());
            itemDetail.setCustomization(new Customization(category.getCategoryImage().getId(), category.getCategoryImage().getName(), category.getCategoryImage().getUrl()));
            itemDetail.setDescription(category.getCategoryName());
            itemDetail.setNutrition(category.getCategoryDescription());
            categories.add(itemDetail);
        }
        MenuItemData menuItemData = new MenuItemData();
        menuItemData.setOptions(categories);
        menuItemData.setName("Food Menu");
        menuItemData.setDescription(home.getSystemConfigurations().getCategoryImageUrl());
        menuItemData.setImageUrl(home.getSystemConfigurations().getMenuImageUrl());
        menuItemData.setCategory(AppConstants.apiBaseUrl.concat(AppConstants.menuItemsPath));
        menuItemData.setSubtitle(PreferenceHelper.getInstance().getString2("mLoyaltyId"));
        menuItemData.setSize(AppConstants.apiBaseUrl.concat(AppConstants.createOrderPath));
        menuItemData.setCode(AppConstants.apiBaseUrl.concat("openapi/searchmenuitems"));
        menuItemData.setNote(home.getUserAccount().getFirstName());
        menuItemData.setWeight(AppConstants.cachedUserImage);
        menuItemData.setUnit("com.lanleza.elrincon.activity.authenticate.ProfileActivity");
        menuItemData.setTag("com.lanleza.elrincon.activity.authenticate.LoginActivity");
        menuItemData.setPrice(home.getSystemConfigurations().getExtraPriceLimit());
        return menuItemData;
    }

    public static OrderDetailDao cart() {
        return AppManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase().getCartDao();
    }

    public static List<OrderItem> lines() throws Exception {
        return offMain(() -> cart().getOrderDetailsByLoyaltyId("1001"));
    }

    // Runs the main looper for a few frames: posted UI work and layout.
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
