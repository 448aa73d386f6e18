/*
 * Runs the app's home screen: a side drawer showing the signed-in user or a guest prompt, a
 * promotion image pager that advances on a timer, a list of five menu entries, a cart icon with a
 * count badge, and a greeting panel sized to the footer. refreshUserUi reads the login state and
 * profile from SessionManager and PreferenceHelper into isLoggedIn, and onMenuItemSelected and
 * onClick consult that flag to either open a screen or call showLoginRequired. onResume closes the
 * drawer, refreshes the user views, starts a new slider Timer and reloads the cart count on a
 * worker thread; onPause cancels that Timer. The first entry of the session's store list supplies
 * the store labels, the phone number, the map coordinates and the categories handed to the food
 * menu and cart screens.
 */
package com.lanleza.elrincon.activity.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanleza.elrincon.R;
import com.lanleza.elrincon.activity.OrderHistoryActivity;
import com.lanleza.elrincon.activity.SettingActivity;
import com.lanleza.elrincon.activity.SocialSharingActivity;
import com.lanleza.elrincon.activity.authenticate.LoginActivity;
import com.lanleza.elrincon.activity.authenticate.ProfileActivity;
import com.lanleza.elrincon.activity.base.BaseFragmentActivity;
import com.lanleza.elrincon.adapter.DashboardMenuAdapter;
import com.lanleza.elrincon.adapter.PromotionPagerAdapter;
import com.lanleza.elrincon.auth.ApiClient;
import com.lanleza.elrincon.auth.SessionManager;
import com.lanleza.elrincon.model.Category;
import com.lanleza.elrincon.model.MenuItem;
import com.lanleza.elrincon.model.SlidingImage;
import com.lanleza.elrincon.model.Store;
import com.lanleza.elrincon.model.UserAccount;
import com.lanleza.elrincon.util.AppConstants;
import com.lanleza.elrincon.util.PreferenceHelper;
import com.lanleza.foodmenu.activity.CartActivity;
import com.lanleza.foodmenu.activity.FoodMenu;
import com.lanleza.foodmenu.dataBase.FoodMenuDataBase;
import com.lanleza.foodmenu.model.Customization;
import com.lanleza.foodmenu.model.ItemDetail;
import com.lanleza.foodmenu.model.OrderItem;
import com.lanleza.foodmenu.util.AppManager;
import com.lanleza.foodmenu.util.AppState;
import com.lanleza.foodmenu.util.CartCounter;
import com.lanleza.foodmenu.util.MenuItemData;
import com.lanleza.foodmenu.util.SpacingDecoration;
import com.lanleza.specialoffer.SpecialOfferActivity;
import com.lanleza.specialoffer.SpecialOfferVariables;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the drawer, header and footer views. onMenuItemSelected is
 * public and takes a row position whose meaning is fixed by the order of entries built in
 * setupMenuItems.
 */
public class DashboardActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView drawerIcon, cartImage;
    private LinearLayout loginButton, settingsButton;
    private ViewPager productImagePager;
    private TextView cartCountLabel, storeNameLabel, storeAddressLabel;
    /**
     * Index of the page the slider moves to. PageSwitchTask recomputes it from the pager's current
     * item on each tick, so the starting value of 1 is replaced before it is used.
     */
    private int currentPage = 1;
    private View menuView;
    private CircleImageView profileImage, userProfileImage;
    private AppCompatTextView logoutLabel, viewProfileButton, userNameLabel, userEmailLabel;
    private FrameLayout navigationLayout;
    private DrawerLayout drawerLayout;
    private DashboardMenuAdapter menuAdapter;
    /**
     * Set by refreshUserUi and logout. It decides what the cart, login and menu actions
     * do.
     */
    private boolean isLoggedIn;
    private RelativeLayout greetingLayout;
    private AppCompatTextView greetingHeaderLabel, greetingMessageLabel;
    /**
     * Measured height of the footer, set once after the first layout pass by sizeLayoutToView and
     * used as the greeting panel's height.
     */
    private int footerHeight;
    /**
     * Replaced by startSlider on each onResume and cancelled in onPause. A cancelled Timer cannot
     * schedule again, which is why a new one is made every time.
     */
    private Timer sliderTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // The message uses the names cached in AppConstants, not the session profile, and is shown
        // before any view is looked up.
        if (getIntent().getBooleanExtra("showUserLoggedMessage", false)) {
            showLoggedMessage();
        }

        // Order matters: initViews fills the view fields and creates menuAdapter, which
        // setClickListeners, refreshUserUi and setupMenuItems all use.
        initViews();
        setClickListeners();
        refreshUserUi();
        setupMenuItems();
        // These are one-shot flags, cleared before the screen opens so it opens only once.
        // pendingOrderHistory wins: if both are set, pendingSpecialOffers stays set for a later onCreate.
        if (AppConstants.pendingOrderHistory) {
            AppConstants.pendingOrderHistory = false;
            startActivity(new Intent(DashboardActivity.this, OrderHistoryActivity.class));
        } else if (AppConstants.pendingSpecialOffers) {
            AppConstants.pendingSpecialOffers = false;
            Intent specialOffer = new Intent(DashboardActivity.this, SpecialOfferActivity.class);
            SpecialOfferVariables specialOfferVariables = new SpecialOfferVariables();
            specialOfferVariables.setTitle("Special Offers");

            // Builds the same SpecialOfferVariables as menu position 2, so a change to one should
            // be matched in the other.
            specialOfferVariables.setPromoTypeUrl(AppConstants.apiBaseUrl.concat(AppConstants.promotionsPath));
            specialOfferVariables.setImageBaseUrl(SessionManager.getInstance().getSystemConfig().getPromoImageUrl());
            specialOfferVariables.setWebsiteUrl(AppConstants.websiteUrl);

            specialOffer.putExtra("specialOfferVariables", specialOfferVariables);
            startActivity(specialOffer);
        }
    }


    /**
     * Looks up every view the screen uses, sets up the menu list and sizes the promotion area
     * before giving the pager its images.
     */
    public void initViews() {
        RecyclerView menuListView = findViewById(R.id.recyclerView_dashboard_menu);
        RelativeLayout promotionLayout = findViewById(R.id.layout_promotion);
        menuView = findViewById(R.id.view_menu);
        userProfileImage = findViewById(R.id.img_user_profile);
        profileImage = findViewById(R.id.img_profile);
        storeNameLabel = findViewById(R.id.lbl_store_name);
        storeAddressLabel = findViewById(R.id.lbl_store_address);
        userNameLabel = findViewById(R.id.lbl_user_name);
        userEmailLabel = findViewById(R.id.lbl_mail_address);
        loginButton = findViewById(R.id.login_attempt);
        viewProfileButton = findViewById(R.id.btn_view_profile);
        drawerIcon = findViewById(R.id.img_nev_drayer);
        logoutLabel = findViewById(R.id.text_view_logout);
        navigationLayout = findViewById(R.id.layout_navigation);
        productImagePager = findViewById(R.id.view_pager_product_images);
        CircleIndicator pageIndicator = findViewById(R.id.circle_indicator);
        cartCountLabel = findViewById(R.id.cartCount);
        settingsButton = findViewById(R.id.setting);
        cartImage = findViewById(R.id.cartIcon);
        greetingLayout = findViewById(R.id.greeting);
        greetingHeaderLabel = findViewById(R.id.greeting_header_dashboard);
        greetingMessageLabel = findViewById(R.id.greeting_message_dashboard);
        // The footer's height is only known after layout, so sizing the greeting panel is deferred
        // to a layout listener.
        sizeLayoutToView(findViewById(R.id.layout_footer));


        // The adapter keeps a reference to this activity; setupMenuItems fills it and then sets
        // its item height from menuView's measured height.
        menuAdapter = new DashboardMenuAdapter(this, 128);
        menuListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        menuListView.setItemAnimator(new DefaultItemAnimator());
        menuListView.addItemDecoration(new SpacingDecoration(this, 8, RecyclerView.VERTICAL));
        menuListView.setHasFixedSize(true);
        menuListView.setAdapter(menuAdapter);

        // Promotion pager keeps a 16:9 ratio of the screen width minus margins
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int margin = getResources().getDimensionPixelSize(R.dimen.common_margin);
        int pagerWidth = displayMetrics.widthPixels - margin * 2;
        // Integer math truncates: on a 1080 px wide screen with a 32 px margin, the width is 1016
        // and the height is 1016 * 9 / 16 = 571.
        int pagerHeight = pagerWidth * 9 / 16;
        promotionLayout.getLayoutParams().height = pagerHeight;
        // The images come from the session list read in getProductImages; the slider reads that
        // same list again on each tick to find the last page.
        PromotionPagerAdapter pagerAdapter = new PromotionPagerAdapter(this, getProductImages());
        productImagePager.setAdapter(pagerAdapter);

        // The indicator is bound after the pager has its adapter, so it can follow the pager's
        // pages.
        pageIndicator.setViewPager(productImagePager);
        // Looked up last; onResume and onClick both depend on this field.
        drawerLayout = findViewById(R.id.drawer_layout);
    }

    /**
     * Every listener is this activity, so each view's action is chosen by its id in onClick.
     */
    public void setClickListeners() {
        userProfileImage.setOnClickListener(this);
        navigationLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        viewProfileButton.setOnClickListener(this);
        drawerIcon.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        cartImage.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from a screen started from the drawer shows the dashboard with the drawer
        // closed.
        drawerLayout.closeDrawer(Gravity.LEFT);
        refreshUserUi();
        // The Timer started here is the one onPause cancels.
        startSlider();
        // refreshUserUi hides the badge first; this call brings it back once the database read
        // finishes.
        loadCartIcon();
    }

    /**
     * Reads the cart rows for the stored loyalty id on a one-off single-thread executor, stores
     * the row count in CartCounter, then on the UI thread picks the icon and calls showCartCount.
     * With three rows the bubble icon appears and, if logged in, the badge reads 3; with none, the
     * plain icon shows and the badge is hidden.
     */
    private void loadCartIcon() {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String loyaltyId = PreferenceHelper.getInstance()
                            .getString("mLoyaltyId");
                    List<OrderItem> orderItemList = FoodMenuDataBase.getInstance(DashboardActivity.this).getCartDao()
                            .getOrderDetailsByLoyaltyId(loyaltyId);
                    // The count is the number of cart rows returned, not a sum of quantities.
                    CartCounter.getInstance(DashboardActivity.this).setItemCount(orderItemList.size());

                    runOnUiThread(() -> {
                        cartImage.setImageDrawable(ContextCompat.getDrawable(DashboardActivity.this,
                                orderItemList.size() > 0 ? R.drawable.cart_icon_with_bubble :
                                        R.drawable.cart_icon));
                        showCartCount();
                    });
                } catch (Exception e) {
                    // An exception from the lookup or the count skips the UI update; only a log
                    // line is written.
                    Log.i("TAG", "run: ");
                }
            }
        });
        // shutdown lets the already queued task finish, then ends the executor's thread.
        executorService.shutdown();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops further page switches while the screen is not in front; the next onResume starts a
        // fresh Timer.
        sliderTimer.cancel();
    }

    private void showLoggedMessage() {
        showAlert(getString(R.string.app_name),
                "Successfully logged as " + AppConstants.cachedFirstName + " " + AppConstants.cachedLastName);
    }

    /**
     * Redraws the drawer, store labels, greeting and badge from the current session. isLoggedIn is
     * first taken from the stored preference flag, and showCartCount uses that value; the flag is
     * then replaced by whether SessionManager holds a profile, which is what the menu, cart and
     * login actions see afterwards.
     */
    private void refreshUserUi() {
        cartCountLabel.setVisibility(View.GONE);
        isLoggedIn = PreferenceHelper.getInstance()
                .getBoolean("mUserLogged");
        showCartCount();
        updateStoreInfo();
        UserAccount userProfile = SessionManager.getInstance().getUserProfile();
        if (userProfile != null) {
            isLoggedIn = true;
            userNameLabel.setText(userProfile.getFirstName()+" "+userProfile.getLastName());
            userEmailLabel.setText(userProfile.getEmail());
            viewProfileButton.setVisibility(View.VISIBLE);
            String savedImage = PreferenceHelper.getInstance().getUserImagePath();
            // With no saved image path, both avatars go through loadProfileImage; otherwise both
            // are decoded from the saved file.
            if (savedImage == null || "".equals(savedImage)) {
                loadProfileImage(userProfileImage);
                loadProfileImage(profileImage);
            } else {
                userProfileImage.setImageBitmap(loadBitmapFromPath(savedImage));
                profileImage.setImageBitmap(loadBitmapFromPath(savedImage));
            }
        } else {
            isLoggedIn = false;
            userNameLabel.setText(getResources().getString(R.string.inital_message));
            userEmailLabel.setText(getResources().getString(R.string.ultimate_loyality_offer));
            viewProfileButton.setVisibility(View.GONE);
            loadProfileImage(userProfileImage);
            loadProfileImage(profileImage);
        }
        // Reflects the final value of isLoggedIn, set by the profile check above.
        logoutLabel.setText(isLoggedIn ? "Logout" : "Login");
        greetingMessageLabel.setText(getMealTimeMessage());
        greetingHeaderLabel.setText(getGreeting());


    }

    // The count of the user's cart lines, which loadCartIcon reads from the database.
    private void showCartCount() {
        // Both conditions are needed: a count of 2 while logged out still hides the badge.
        if (isLoggedIn && CartCounter.getInstance(this).getItemCount() > 0) {
            cartCountLabel.setText(String.valueOf(CartCounter.getInstance(this).getItemCount()));
            cartCountLabel.setVisibility(View.VISIBLE);
        } else {
            cartCountLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first store is shown. With a null or empty store list the labels keep whatever text
     * they already had.
     */
    private void updateStoreInfo() {
        if (SessionManager.getInstance().getStores() != null
                && SessionManager.getInstance().getStores().size() > 0) {
            Store store = SessionManager.getInstance().getStores().get(0);
            storeNameLabel.setText(store.getName());
            // The three address parts are joined with commas and no spaces, so parts a, b and c
            // give "a,b,c", and an empty middle part still leaves "a,,c".
            storeAddressLabel.setText(store.getAddress1().concat(",").concat(store.getAddress2()).concat(",").concat(store.getAddress3()));
            // Selecting the label is what lets a marquee-ellipsized TextView scroll its text.
            storeAddressLabel.setSelected(true);
        }
    }

    private ArrayList<SlidingImage> getProductImages() {
        // Returns the session's list of sliding images; each slider tick calls this again rather
        // than caching the size.
        return (ArrayList) SessionManager.getInstance().getSlidingImages();
    }

    /**
     * The order of this list defines positions 0 to 4 in onMenuItemSelected, so reordering or
     * inserting rows needs the switch there changed to match.
     */
    private void setupMenuItems() {
        List<MenuItem> list = new ArrayList<>();
        list.add(new MenuItem("Food Menu", R.drawable.ic_food_menu));
        list.add(new MenuItem("Call for Order", R.drawable.ic_call));
        list.add(new MenuItem("Special Offers", R.drawable.ic_special_offer));
        list.add(new MenuItem("Social Sharing", R.drawable.ic_social_sharing));
        list.add(new MenuItem("Order History", R.drawable.order_history));
        menuAdapter.setItems(list);
        menuView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the height calculation run once, after the
                // first layout in which menuView has a height.
                menuView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Integer division: a 600 px menuView gives 600 / 5 - 4 = 116, above 100, so rows
                // are 600 / 5 - 14 = 106 px; a 500 px one gives 96, so rows become 500 / 4 - 14 =
                // 111 px.
                if ((menuView.getHeight() / 5) - 4 > 100) {
                    menuAdapter.setItemHeight((menuView.getHeight() / 5) - 14);
                } else {
                    menuAdapter.setItemHeight((menuView.getHeight() / 4) - 14);
                }
            }
        });
    }

    /**
     * The first page switch comes 5.5 seconds after the call, then one every 10 seconds. The task
     * runs on the Timer's own thread.
     */
    public void startSlider() {
        sliderTimer = new Timer();
        sliderTimer.scheduleAtFixedRate(new PageSwitchTask(), 5500, 10000);
    }

    /**
     * Position 0 opens the food menu and position 2 the special offers for anyone; positions 1, 3
     * and 4 need isLoggedIn, otherwise showLoginRequired names the blocked action. Positions
     * outside 0 to 4 do nothing.
     */
    public void onMenuItemSelected(int position) {
        switch (position) {
            case 0:
                openFoodMenu();
                break;
            case 1:
                if (isLoggedIn) {
                    // The first store's number; with no store, nothing opens.
                    if (SessionManager.getInstance().getStores().size() > 0) {
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // has to place the call.
                        Intent callDialer = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:".concat(SessionManager.getInstance().getStores().get(0).getTelNo())));
                        startActivity(callDialer);
                    }
                } else {
                    showLoginRequired(getResources().getString(R.string.call_to_order));
                }
                break;
            case 2:
                Intent specialOffer = new Intent(this, SpecialOfferActivity.class);
                SpecialOfferVariables specialOfferVariables = new SpecialOfferVariables();
                specialOfferVariables.setTitle("Special Offers");
                specialOfferVariables.setPromoTypeUrl(AppConstants.apiBaseUrl.concat(AppConstants.promotionsPath));
                specialOfferVariables.setImageBaseUrl(SessionManager.getInstance().getSystemConfig().getPromoImageUrl());
                specialOfferVariables.setWebsiteUrl(AppConstants.websiteUrl);

                specialOffer.putExtra("specialOfferVariables", specialOfferVariables);
                startActivity(specialOffer);
                break;
            case 3:
                if (isLoggedIn) {
                    startActivity(new Intent(this, SocialSharingActivity.class));
                } else {
                    showLoginRequired(getResources().getString(R.string.social_sharing));
                }
                break;
            case 4:
                if (isLoggedIn) {
                    startActivity(new Intent(this, OrderHistoryActivity.class));
                } else {
                    showLoginRequired(getResources().getString(R.string.order_history));
                }
                break;
        }
    }


    /**
     * Converts the first store's categories into ItemDetail objects and packs them with the
     * configured image and API URLs, loyalty id, customer name, mobile number and cart limit into
     * one MenuItemData extra. The customer name is empty for a guest. With no stores, nothing
     * opens.
     */
    private void openFoodMenu() {
        Intent foodMenu = new Intent(this, FoodMenu.class);
        List<Store> storeList = SessionManager.getInstance().getStores();
        String userName = "";
        UserAccount userAccount = SessionManager.getInstance().getUserProfile();
        if (userAccount != null) {
            userName = userAccount.getFirstName();
        }

        if (storeList.size() > 0) {
            Store store = storeList.get(0);
            List<Category> categoryList = store.getCategories();
            List<ItemDetail> categories = new ArrayList<>();
            for (Category category : categoryList) {
                ItemDetail itemDetail = new ItemDetail();
                // Each category field is moved into the ItemDetail field of the same name.
                itemDetail.setCategoryId(category.getCategoryId());
                itemDetail.setCategoryCode(category.getCategoryCode());

                if (category.getCategoryImage() != null) {
                    itemDetail.setCategoryImage(new Customization(category.getCategoryImage().getId(), category.getCategoryImage().getName(), category.getCategoryImage().getUrl()));
                } else {
                    // A category without an image gets a Customization with id "1" and an empty
                    // name and URL in its place.
                    itemDetail.setCategoryImage(new Customization("1", "", ""));
                }

                itemDetail.setCategoryName(category.getCategoryName());
                itemDetail.setCategoryDescription(category.getCategoryDescription());
                categories.add(itemDetail);
            }

            MenuItemData menuItemData = new MenuItemData();
            menuItemData.setCategories(categories);
            menuItemData.setName(getResources().getString(R.string.food_menu));
            menuItemData.setCategoryImageUrl(SessionManager.getInstance().getSystemConfig().getCategoryImageUrl());
            menuItemData.setMenuImageUrl(SessionManager.getInstance().getSystemConfig().getMenuImageUrl());
            menuItemData.setMenuItemsUrl(AppConstants.apiBaseUrl.concat(AppConstants.menuItemsPath));
            menuItemData.setLoyaltyId(PreferenceHelper.getInstance().getString("mLoyaltyId"));//loyalty id
            menuItemData.setCreateOrderUrl(AppConstants.apiBaseUrl.concat(AppConstants.createOrderPath));
            menuItemData.setSearchItemUrl(AppConstants.apiBaseUrl.concat("openapi/searchmenuitems"));
            menuItemData.setCustomerName(userName);
            menuItemData.setMobileNumber(AppConstants.cachedMobile);
            // The profile and login screens are passed as fully qualified class name strings.
            menuItemData.setMobileNumberActivityName(ProfileActivity.class.getName());
            menuItemData.setLoginActivityName(LoginActivity.class.getName());
            menuItemData.setMaxCartLimit(SessionManager.getInstance().getSystemConfig().getExtraPriceLimit());
            // openCart puts the same payload under the same key.
            foodMenu.putExtra("foodMenuVariables", menuItemData);
            startActivity(foodMenu);
        }
    }


    @Override
    public void onClick(View view) {
        // Both the avatar and the drawer icon open the left drawer.
        switch (view.getId()) {
            case R.id.img_user_profile:
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.img_nev_drayer:
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.login_attempt:
                if (isLoggedIn) {
                    // Logout runs only on the positive button; the cancel button just closes the
                    // dialog.
                    new MaterialDialog.Builder(this).title(R.string.app_name).content(R.string.logout_message).positiveText(R.string.logout).positiveColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)).negativeColor(ContextCompat.getColor(getApplicationContext(), R.color.dark_grey)).onPositive(((dialog, action) -> {
                        logout(dialog, action);
                    })).negativeText(R.string.cancel).build().show();
                } else {
                    // A guest taps the same view to reach the login screen.
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.btn_view_profile:
                Intent intent = new Intent(DashboardActivity.this, ProfileActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_navigation:
                // This uses the first store's coordinates; with no store, nothing opens. setPackage
                // limits the intent to Google Maps; with no app to handle it, nothing opens either.
                if (SessionManager.getInstance().getStores().size() > 0) {
                    Store storeInfo = SessionManager.getInstance().getStores().get(0);
                    Uri gmmIntentUri = Uri.parse("google.navigation:q=" + storeInfo.getLatitude() + "," + storeInfo.getLongitude());
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    try {
                        startActivity(mapIntent);
                    } catch (ActivityNotFoundException e) {
                        // No app to show the route.
                    }
                }
                break;

            case R.id.setting:
                Intent settingIntent = new Intent(DashboardActivity.this, SettingActivity.class);
                startActivity(settingIntent);
                break;
            // Last case, so it needs no break; without login it shows the login prompt instead of
            // the cart.
            case R.id.cartIcon:
                if (isLoggedIn) {
                    openCart();
                } else {
                    showLoginRequired(getResources().getString(R.string.your_cart));
                }
        }

    }

    /**
     * sendLogoutData reads the loyalty id from preferences before clearUserSession runs further
     * down. Its request completes on its own; nothing here waits for or reacts to the reply.
     */
    private void logout(MaterialDialog dialog, DialogAction dialogAction) {
        try {
            sendLogoutData();
        } catch (JSONException e) {
            Log.i("Logout", "Send logout data error");
        }
        // The worker thread deletes every cart row, zeroes the counter, starts the login screen
        // and finishes this activity. It runs at the same time as the session reset below, with no
        // ordering between the two.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                AppManager.getInstance(DashboardActivity.this).getDatabase().getCartDao().deleteAll();
                CartCounter.getInstance(DashboardActivity.this).setItemCount(0);
                Intent loginIntent = new Intent(DashboardActivity.this, LoginActivity.class);
                startActivity(loginIntent);
                finish();
            }
        });
        thread.start();
        // Clears the profile, stored session, saved image path and both logged-in flags, and turns
        // guest mode off both in memory and in preferences.
        SessionManager.getInstance().setUserProfile(null);
        PreferenceHelper.getInstance().clearUserSession();
        PreferenceHelper.getInstance().setUserImagePath("");
        isLoggedIn = false;
        AppState.loggedIn = false;
        AppConstants.guestModeEnabled = false;
        PreferenceHelper.getInstance().putBoolean("KEY_GUEST_MODE_IS_ENABLED", AppConstants.guestModeEnabled);
        // Redraws the drawer in its logged-out state until the worker thread finishes the
        // activity.
        refreshUserUi();
    }

    /**
     * Builds the same MenuItemData as openFoodMenu but starts the cart screen and adds
     * isFromDashboard set to true. It is reached only from the cart icon by a logged-in user, and
     * nothing opens when there is no store.
     */
    private void openCart() {
        Intent cart = new Intent(this, CartActivity.class);
        List<Store> storeList = SessionManager.getInstance().getStores();
        String userName = "";
        UserAccount userAccount = SessionManager.getInstance().getUserProfile();
        if (userAccount != null) {
            userName = userAccount.getFirstName();
        }

        if (storeList.size() > 0) {
            Store store = storeList.get(0);
            List<Category> categoryList = store.getCategories();
            List<ItemDetail> categories = new ArrayList<>();
            for (Category category : categoryList) {
                ItemDetail itemDetail = new ItemDetail();
                itemDetail.setCategoryId(category.getCategoryId());
                itemDetail.setCategoryCode(category.getCategoryCode());

                if (category.getCategoryImage() != null) {
                    itemDetail.setCategoryImage(new Customization(category.getCategoryImage().getId(), category.getCategoryImage().getName(), category.getCategoryImage().getUrl()));
                } else {
                    itemDetail.setCategoryImage(new Customization("1", "", ""));
                }

                itemDetail.setCategoryName(category.getCategoryName());
                itemDetail.setCategoryDescription(category.getCategoryDescription());
                categories.add(itemDetail);
            }

            MenuItemData menuItemData = new MenuItemData();
            menuItemData.setCategories(categories);
            menuItemData.setName(getResources().getString(R.string.food_menu));
            menuItemData.setCategoryImageUrl(SessionManager.getInstance().getSystemConfig().getCategoryImageUrl());
            menuItemData.setMenuImageUrl(SessionManager.getInstance().getSystemConfig().getMenuImageUrl());
            menuItemData.setMenuItemsUrl(AppConstants.apiBaseUrl.concat(AppConstants.menuItemsPath));
            menuItemData.setLoyaltyId(PreferenceHelper.getInstance().getString("mLoyaltyId"));//loyalty id
            menuItemData.setCreateOrderUrl(AppConstants.apiBaseUrl.concat(AppConstants.createOrderPath));
            menuItemData.setSearchItemUrl(AppConstants.apiBaseUrl.concat("openapi/searchmenuitems"));
            menuItemData.setCustomerName(userName);
            menuItemData.setMobileNumber(AppConstants.cachedMobile);
            menuItemData.setMobileNumberActivityName(ProfileActivity.class.getName());
            menuItemData.setLoginActivityName(LoginActivity.class.getName());
            menuItemData.setMaxCartLimit(SessionManager.getInstance().getSystemConfig().getExtraPriceLimit());
            cart.putExtra("foodMenuVariables", menuItemData);
            cart.putExtra("isFromDashboard", true);
            startActivity(cart);
        }
    }

    /**
     * Waits for the given view to be laid out, then gives greetingLayout that view's height, pins
     * it to the bottom of its RelativeLayout parent and hands it to slideInAndOut. If the observer
     * is no longer alive, it returns without sizing anything.
     */
    private void sizeLayoutToView(final View view) {
        ViewTreeObserver viewObserver = view.getViewTreeObserver();
        if (!viewObserver.isAlive()) {
            return;
        }
        viewObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener keeps a later relayout from resizing or re-animating the
                // greeting panel.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                footerHeight = view.getHeight();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        footerHeight);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                greetingLayout.setLayoutParams(layoutParams);
                slideInAndOut(greetingLayout, footerHeight);
            }
        });
    }

    /**
     * Only sends when checkNetwork reports a connection. The JSON body holds the loyalty id, a
     * fixed company code and the device id. Both listeners are empty, so neither success nor
     * failure changes what logout does next.
     */
    private void sendLogoutData() throws JSONException {
        if (checkNetwork(this)) {
            String loyaltyId = PreferenceHelper.getInstance().getString("mLoyaltyId");
            JSONObject data = new JSONObject();
            data.put("loyaltyId", loyaltyId);
            data.put("companyCode", "ER01");
            data.put("deviceId", getDeviceId(this));
            ApiClient.getInstance().sendJsonRequest(AppConstants.apiBaseUrl + AppConstants.logoutPath, data, new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            handleLogoutResponse((JSONObject) response);
                        }

                        public void handleLogoutResponse(JSONObject response) {

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
        }
    }

    /*
      Get device ID
      */
    public String getDeviceId(Activity activity) {
        // Returns the ANDROID_ID value from Settings.Secure for the given activity's content
        // resolver.
        return android.provider.Settings.Secure.getString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);



    }

    /**
     * Moves the promotion pager one page forward on each Timer tick. The work is posted to the UI
     * thread because the pager may only be changed there.
     */
    class PageSwitchTask extends TimerTask {
        @Override
        public void run() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currentPage = productImagePager.getCurrentItem() + 1;
                    // Wraps to the first page after the last: with four images, page 3 becomes 4,
                    // which is above 3, so the pager returns to 0. With one image it stays on 0.
                    if (currentPage > getProductImages().size() - 1) {
                        currentPage = 0;
                    }
                    productImagePager.setCurrentItem(currentPage, true);
                }
            });
        }
    }

}
