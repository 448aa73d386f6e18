/*
 * Shows a tabbed food menu with one page per category, a header image for the selected category, a
 * search box and a cart button with a count badge. onCreate binds the views, restores the stored
 * cart total into AppState.priceGap, then calls setupMenu, which reads settings from the intent's
 * MenuItemData, saves them, recomputes the cart total on a background thread and wires up the
 * pager, the tab colors and the search. A search posts a JSON request to the saved search URL;
 * when the status is SUCCESS and items come back, they are shown in the recycler list in place of
 * the category pager. When the static cartItemAdded and cartItemName are set, the next onResume
 * shows an added-to-cart dialog that can open the cart.
 */
package com.lanleza.foodmenu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.astuetz.PagerSlidingTabStrip;
import com.lanleza.foodmenu.AppResources;
import com.lanleza.foodmenu.adapter.MenuAdapter;
import com.lanleza.foodmenu.adapter.MenuPagerAdapter;
import com.lanleza.foodmenu.dataBase.FoodMenuDataBase;
import com.lanleza.foodmenu.model.ItemDetail;
import com.lanleza.foodmenu.model.MenuItem;
import com.lanleza.foodmenu.model.OrderItem;
import com.lanleza.foodmenu.util.AppManager;
import com.lanleza.foodmenu.util.AppState;
import com.lanleza.foodmenu.util.AppUtils;
import com.lanleza.foodmenu.util.CartCounter;
import com.lanleza.foodmenu.util.ImageLoader;
import com.lanleza.foodmenu.util.JsonRequester;
import com.lanleza.foodmenu.util.MenuItemData;
import com.lanleza.foodmenu.util.SpacingDecoration;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodMenu extends BaseActivity implements View.OnClickListener {

    /**
     * Static so they can be set without a reference to this activity; onResume reads them,
     * showCartDialog clears the flag and both dialog handlers clear the name.
     */
    public static boolean cartItemAdded = false;
    public static String cartItemName = "";
    /**
     * Starts empty and is replaced only when the intent carries valid MenuItemData; it backs the
     * pager pages, and header images are looked up in it by page index.
     */
    List<ItemDetail> categories = new ArrayList<>();
    private ViewPager viewPager;
    private EditText searchEditText;
    private PagerSlidingTabStrip tabStrip;
    private ImageView mainCatImage, leftIcon, cartIcon;
    private RecyclerView recyclerView;
    private MenuAdapter menuAdapter;
    /**
     * Default endpoint bases, used and saved when the intent has no valid settings; category
     * header URLs are later formed by appending an image name to the saved category base.
     */
    private String menuName, catImageUrl = "http://203.0.113.10:8080/er-resources/catimages/",
            menuImageUrl = "http://203.0.113.10:8080/er-resources/menuimages/",
            menuItemsUrl = "http://203.0.113.10:8080/er-loyalty/openapi/getmenuitems", createOrderUrl = "http://203.0.113.10:8080/er-loyalty//openapi/createorder",
            searchUrl = "http://203.0.113.10:8080/er-loyalty/openapi/searchmenuitems";
    private String customerName;
    private Gson gson;
    private RelativeLayout defaultContainer, searchResultContainer, noDataContainer, cartLayout;
    private AVLoadingIndicatorView loadingView;
    private TextView loadingText, cartCountText, greetingMessage, greetingTitle;
    private LinearLayout tabsContainer;
    private MenuPagerAdapter pagerAdapter;
    /**
     * Index of the selected tab, set in onPageSelected and used by the final setCurrentItem in
     * setupMenu.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_food_menu);
        // Keeps the keyboard closed when the screen opens, even though the layout holds a search
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        bindViews();
        setClickListeners();
        // Restores the total saved by updatePriceGap; an empty stored value means no total has
        // been saved and becomes 0, and any other value must parse as a double.
        String priceGap = AppUtils.getInstance().getString(getApplicationContext(), "KEY_PRICE_GAP");

        if (priceGap.equals("")) {

            AppState.priceGap = 0;
        } else {

            AppState.priceGap = Double.parseDouble(priceGap);


        }

        // Runs after bindViews because setupMenu writes to the bound views and reads the adapter.
        setupMenu();
    }


    // Recomputes the cart total of the customer and stores it under KEY_PRICE_GAP.
    private void updatePriceGap(final String customerId) {

        // The cart DAO query runs on a one-thread executor, off the UI thread; calling shutdown
        // right after execute lets the queued task finish and then releases the thread.
        ExecutorService exec = Executors.newSingleThreadExecutor();
        exec.execute(new Runnable() {
            @Override
            public void run() {

                try {

                    List<OrderItem> cartItems = FoodMenuDataBase.getInstance(FoodMenu.this).getCartDao().getOrderDetailsByLoyaltyId(customerId);
                    // Reset before summing so that each call recomputes the total instead of
                    // adding to an earlier one.
                    AppState.priceGap = 0;

                    for (OrderItem item : cartItems) {

                        // Per-unit price includes the extras: extras 4.50 plus price 0.50 gives 5.00,
                        // and quantity 3 adds 15.00 to the total.
                        double itemPrice = item.getExtraAmount() + item.getItemPrice();
                        double amount = itemPrice * item.getQuantity();
                        AppState.priceGap += amount;

                    }

                    // Persisted so that the next onCreate can restore a total before its own
                    // recalculation finishes.
                    AppUtils.getInstance().saveString(getApplicationContext(), "KEY_PRICE_GAP", String.valueOf(AppState.priceGap));


                } catch (Exception e) {
                    // Any failure is only logged, and AppState.priceGap keeps the value it had at
                    // that point, which can be a partial sum if the loop had already started.
                    Log.i("TAG", "run: ");
                }


            }
        });
        exec.shutdown();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // A pending order conflict closes this screen, and the flag is cleared first so it is
        // acted on only once.
        if (AppState.orderConflict) {
            AppState.orderConflict = false;
            finish();
            return;
        } else {

            // Refreshed on every resume so the count and icon reflect cart changes made while this
            // screen was hidden; a count of 0 is not shown.
            cartCountText.setText(String.valueOf(CartCounter.getInstance(this).getItemCount()));
            cartCountText.setVisibility(CartCounter.getInstance(this).getItemCount() > 0 ? View.VISIBLE : View.GONE);

            // The badge icon is chosen from the cart rows in the database, while the count text
            // comes from CartCounter.
            refreshCartBadge();
        }

        // The dialog needs both the flag and a non-empty name; with an empty name the flag stays
        // set and is checked again on the next resume.
        if (cartItemAdded) {

            if (!cartItemName.equals(""))
                showCartDialog();

        }


    }

    /**
     * Queries the cart rows for AppState.userId on a background executor and posts the icon change
     * to the UI thread: the bubble icon when at least one row exists, the plain cart icon when
     * there are none.
     */
    private void refreshCartBadge() {

        ExecutorService exec = Executors.newSingleThreadExecutor();
        exec.execute(new Runnable() {
            @Override
            public void run() {

                try {

                    String customerId = AppState.userId;
                    List<OrderItem> cartItems = AppManager.getInstance(getApplicationContext()).getDatabase().getCartDao().getOrderDetailsByLoyaltyId(customerId);

                    runOnUiThread(() -> cartIcon.setImageDrawable(cartItems.size() > 0
                            ? ContextCompat.getDrawable(getApplicationContext(), AppResources.Drawable.cart_bubble_white) :
                            ContextCompat.getDrawable(getApplicationContext(), AppResources.Drawable.cart_icon_white)));

                } catch (Exception e) {
                    Log.i("TAG", "run: ");
                }


            }
        });
        exec.shutdown();


    }


    /**
     * Only the cart area uses this activity as its click listener; onClick dispatches by view id.
     */
    public void setClickListeners() {

        cartLayout.setOnClickListener(this);
    }

    /**
     * Looks up every view and sets up the search-result list as a one-column grid with a spacing
     * decoration and an empty MenuAdapter; it must run before setClickListeners and setupMenu,
     * which use these fields.
     */
    public void bindViews() {


        viewPager = findViewById(AppResources.Id.view_pager_food_menu);

        mainCatImage = findViewById(AppResources.Id.main_cat_image);
        leftIcon = findViewById(AppResources.Id.toolbar_left_icon);
        cartIcon = findViewById(AppResources.Id.cartButtonIV);
        cartCountText = findViewById(AppResources.Id.textNotify);
        recyclerView = findViewById(AppResources.Id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        searchEditText = findViewById(AppResources.Id.searchCommon);

        tabStrip = findViewById(AppResources.Id.tabs);
        defaultContainer = findViewById(AppResources.Id.fragmentContainer);
        searchResultContainer = findViewById(AppResources.Id.common_list_container);
        cartLayout = findViewById(AppResources.Id.cartRelativeLayout);
        greetingMessage = findViewById(AppResources.Id.greeting_message);
        greetingTitle = findViewById(AppResources.Id.greeting_title);

        loadingView = findViewById(AppResources.Id.loading_view);

        leftIcon.setColorFilter(getResources().getColor(AppResources.Color.white));
        noDataContainer = findViewById(AppResources.Id.rl_no_data_container);
        loadingText = findViewById(AppResources.Id.loading_text);
        // menuName has not been assigned yet at this point, so the adapter receives null.
        menuAdapter = new MenuAdapter(this, new ArrayList<>(), menuName);
        // The spacing argument is 0, so the decoration adds no extra gap between result rows.
        SpacingDecoration itemDecorator = new SpacingDecoration(recyclerView.getContext(), 0, RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.addItemDecoration(itemDecorator);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(menuAdapter);


    }

    /**
     * Loads the settings from the intent, saves them through AppUtils, starts the cart total
     * recalculation, fills the greetings and builds the category pager and tabs. It shows the
     * loading state first, and nothing later in this method replaces it.
     */
    private void setupMenu() {

        showLoading();
        Intent intent = this.getIntent();
        MenuItemData variables = intent.getParcelableExtra("foodMenuVariables");

        // Intent settings are used only when there is at least one option and a non-empty name.
        // Otherwise the field defaults are saved and categories stays empty.
        if (variables != null && variables.getCategories() != null && variables.getCategories().size() > 0
                && variables.getName() != null && variables.getName().length() > 0) {

            categories = variables.getCategories();
            menuName = variables.getName();
            // MenuItemData carries the settings: the category and menu image bases, the menu,
            // order and search URLs and the customer name.
            catImageUrl = variables.getCategoryImageUrl();
            menuImageUrl = variables.getMenuImageUrl();
            menuItemsUrl = variables.getMenuItemsUrl();
            createOrderUrl = variables.getCreateOrderUrl();
            customerName = variables.getCustomerName();
            searchUrl = variables.getSearchItemUrl();

            // The loyalty id must not be null. An empty loyalty id keeps the current
            // one.
            if (!variables.getLoyaltyId().equals("")) {

                AppState.userId = variables.getLoyaltyId();

            }

            // These AppState values are copied only in this branch; without valid intent data they
            // keep their earlier values.
            AppState.maxCartLimit = variables.getMaxCartLimit();
            AppState.mobileNumber = variables.getMobileNumber();
            AppState.mobileNumberActivityName = variables.getMobileNumberActivityName();
            AppState.LOGIN_ACTIVITY = variables.getLoginActivityName();

            // Both branches make the same call: here it saves the intent's values, and in the else
            // branch the field defaults with the current AppState.userId and customerName; the
            // last argument is 8.25 in both.
            AppUtils.getInstance().saveSettings(FoodMenu.this, menuItemsUrl, catImageUrl, menuImageUrl, createOrderUrl, searchUrl, AppState.userId, customerName, 8.25f);


        } else {

            AppUtils.getInstance().saveSettings(FoodMenu.this, menuItemsUrl, catImageUrl, menuImageUrl, createOrderUrl, searchUrl, AppState.userId, customerName, 8.25f);


        }

        // Called after the loyalty id may have changed, so the total is summed for the current
        // customer's cart.
        updatePriceGap(AppState.userId);
        cartCountText.setVisibility(View.GONE);

        // With no loyalty id the count stays hidden.
        if (!AppState.userId.equals("")) {

            if (CartCounter.getInstance(FoodMenu.this).getItemCount() > 0) {

                cartCountText.setText(String.valueOf(CartCounter.getInstance(FoodMenu.this).getItemCount()));
                cartCountText.setVisibility(View.VISIBLE);

            } else {

                cartCountText.setVisibility(View.GONE);
            }
        }

        // Both texts come from base-activity helpers and are set once, when the menu is built.
        greetingTitle.setText(getGreeting());
        greetingMessage.setText(getMealTimeMessage());

        // One pager page per category; with an empty list the pager has no pages and no tabs.
        pagerAdapter = new MenuPagerAdapter(getSupportFragmentManager(),
                categories);

        viewPager.setAdapter(pagerAdapter);
        // Keeps every category page alive so that switching tabs does not rebuild them; with 0
        // categories the ViewPager falls back to its minimum limit of 1.
        viewPager.setOffscreenPageLimit(categories.size());

        tabStrip.setViewPager(viewPager);
        // Read only after setViewPager, which builds the tab views; the strip's first child holds
        // them.
        tabsContainer = (LinearLayout) tabStrip.getChildAt(0);

        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Recolors every tab title, the selected one in the primary color and the rest in
                // the normal text color; each child of the container is cast to TextView.
                for (int i = 0; i < tabsContainer.getChildCount(); i++) {
                    TextView txtTitle = (TextView) tabsContainer.getChildAt(i);
                    if (i == position)
                        txtTitle.setTextColor(FoodMenu.this.getResources().getColor(AppResources.Color.primaryColor));

                    else

                        txtTitle.setTextColor(FoodMenu.this.getResources().getColor(AppResources.Color.primary_text));
                }

                // The header image changes only when the selected category has a category image
                // with an image name; otherwise the previous image stays.
                if (categories != null && categories.size() > 0 && categories.get(position).getCategoryImage() != null
                        && categories.get(position).getCategoryImage().getImageName() != null) {

                    // No separator is added between the saved category base and the image name, so
                    // the base has to end with its own path separator.
                    String imageUrl = AppUtils.getInstance().getCategoryImageUrl(FoodMenu.this).concat(categories.get(position).getCategoryImage().getImageName());

                    ImageLoader.getInstance(getApplicationContext()).loadImage(mainCatImage, imageUrl,
                            ContextCompat.getDrawable(FoodMenu.this, AppResources.Drawable.ic_meal_placeholder));

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        // The page listener is not called for the page that is already showing, so the first tab's
        // color, selected state and header image are set here by hand.
        if (tabsContainer.getChildCount() > 0) {

            ((TextView) tabsContainer.getChildAt(0)).setTextColor(getResources().getColor(AppResources.Color.primaryColor));
            // The color is set whenever a tab view exists, but the selection and the image need a
            // category at index 0 for get(0).
            if (categories.size() > 0) {
                tabsContainer.getChildAt(0).setSelected(true);


                if (categories != null && categories.size() > 0 && categories.get(0).getCategoryImage() != null
                        && categories.get(0).getCategoryImage().getImageName() != null) {

                    String imageUrl = AppUtils.getInstance().getCategoryImageUrl(FoodMenu.this).concat(categories.get(0).getCategoryImage().getImageName());

                    ImageLoader.getInstance(FoodMenu.this).loadImage(mainCatImage, imageUrl,
                            ContextCompat.getDrawable(this, AppResources.Drawable.ic_meal_placeholder));
                }
            }
        }

        // Created before setupSearch, because parseSearchResponse uses it to turn search results
        // into MenuItem objects.
        gson = new GsonBuilder().create();
        setupSearch();
        // setupMenu runs from onCreate with currentPage still 0, so this shows the first category.
        viewPager.setCurrentItem(this.currentPage, true);

    }

    /**
     * Any JSONException from building the request body is only printed, and the loading state that
     * sendSearchRequest already set stays on screen.
     */
    private void searchItems(String itemName) {

        try {
            sendSearchRequest(itemName);

        } catch (JSONException e) {

            e.printStackTrace();

        }


    }


    /**
     * Shows the loading state, then posts the request only if checkNetwork reports a connection;
     * without one, nothing else happens in this method and the loading state remains.
     */
    private void sendSearchRequest(String itemName) throws JSONException {


        showLoading();

        if (checkNetwork(this)) {

            JSONObject requestObject = new JSONObject();

            // The request body is a single field holding the raw search text, for example
            // {"searchItemName":"soup"}.
            requestObject.put("searchItemName",itemName);

            JsonRequester
                    .getInstance(this)
                    .sendJsonRequest(
                            AppUtils.getInstance().getSearchItemUrl(this),
                            requestObject,
                            this::onSearchSuccess,
                            this::onSearchError
                    );
        }
    }

    /**
     * Volley success callback; the status field in the body still decides whether anything is
     * shown.
     */
    private void onSearchSuccess(JSONObject response) {
        parseSearchResponse(response);
    }

    /**
     * A transport failure shows the connection message and then calls showServerError.
     */
    private void onSearchError(VolleyError error) {
        showMessage("Unable to connect server.Please try again later");
        showServerError();
    }

    /**
     * SUCCESS with a non-empty itemsList parses the array into MenuItem objects with Gson and
     * shows them; SUCCESS with an empty list shows the server's errorMsg. CONFLICT, FAIL, a
     * missing itemsList or a parse error show "No Food Available", and any other status, including
     * a missing one read as "", changes nothing. Only SUCCESS without an exception returns true.
     */
    private boolean parseSearchResponse(JSONObject response) {
        String status = response.optString("status");
        String errorMsg = response.optString("errorMsg");

        switch (status) {
            case "SUCCESS":
                try {

                    JSONArray itemsArray = response.getJSONArray("itemsList");

                    if (itemsArray.length() > 0) {

                        // Gson parses the JSON text into an array, and Arrays.asList wraps that
                        // array as a fixed-size list.
                        List<MenuItem> items = Arrays.asList(gson.fromJson(
                                itemsArray.toString(), MenuItem[].class
                        ));

                        onItemsReceived(items);
                    }else{

                        // errorMsg is empty when the body has no such key, because optString
                        // returns "" for a missing key.
                        showMessage(errorMsg);
                    }

                    return true;
                } catch (Exception e) {
                    showMessage("No Food Available");
                    return false;
                }

            case "CONFLICT":

                showMessage("No Food Available");
                return false;

            case "FAIL":

                showMessage("No Food Available");
                return false;

        }

        return false;
    }

    /**
     * Makes sure showItems runs on the UI thread, where the adapter and views may be changed.
     */
    private void onItemsReceived(List<MenuItem> items) {
        runOnUiThread(() -> showItems(items));
    }

    private void showItems(List items) {
        if (items.size() > 0) {
            menuAdapter.setItems(items);
            showResults();
        } else {
            showMessage("No Food Available");
        }
    }


    /**
     * A search starts only from the keyboard action, not while typing; clearing the field switches
     * back to the category pager without sending a request.
     */
    private void setupSearch() {

        searchEditText.setOnEditorActionListener(this::onSearchEditorAction);


        // Only the cleared state is handled here; other edits leave the current results on screen
        // until the next action.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 0) {
                    defaultContainer.setVisibility(View.VISIBLE);
                    searchResultContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Non-empty text hides the pager, shows the result area and starts a search, while empty text
     * brings the pager back.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {

        String searchItem = v.getText().toString();

        if (v.getText().toString().length() > 0) {
            defaultContainer.setVisibility(View.GONE);
            searchResultContainer.setVisibility(View.VISIBLE);
            searchItems(searchItem);
        } else {
            defaultContainer.setVisibility(View.VISIBLE);
            searchResultContainer.setVisibility(View.GONE);
        }

        // Returning false leaves the action unconsumed, so the system's default handling for it
        // also runs.
        return false;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == AppResources.Id.cartRelativeLayout) {

            // The cart opens only for a logged-in user; otherwise the login dialog is shown.
            if (AppState.loggedIn) {

                openCart();

            } else {

                showLoginDialog("Your Cart");
            }
        }
    }

    /**
     * showResults, showLoading and showMessage switch the search area between three states: the
     * list visible, the spinner with "Loading...", or message text without the spinner.
     */
    private void showResults() {

        noDataContainer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadingText.setText("");

    }

    private void showLoading() {

        noDataContainer.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingText.setText("Loading...");
    }

    private void showMessage(String message) {
        noDataContainer.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        loadingText.setText(message);
    }

    /**
     * Clears cartItemAdded before building the dialog so that a later resume does not show it
     * again; cartItemName is cleared by whichever button handler runs.
     */
    private void showCartDialog() {

        cartItemAdded = false;
        new MaterialDialog.Builder(this).title("Example Bistro ")

                .content(cartItemName + " is added to your cart")
                .positiveText(AppResources.Strings.positiveeButtonText)
                .positiveColor(ContextCompat.getColor(getApplicationContext(), AppResources.Color.primaryColor))
                .negativeColor(ContextCompat.getColor(getApplicationContext(), AppResources.Color.light_grey))
                .onPositive(this::onCartConfirmed).negativeText(AppResources.Strings.negetiveButtonText).onNegative(FoodMenu::onCartDeclined)
                .build().show();

    }

    /**
     * Opens the cart, then clears the name so the dialog cannot reappear for the same item.
     */
    private void onCartConfirmed(MaterialDialog dialog, DialogAction which) {

        openCart();
        cartItemName = "";
    }

    /**
     * Static because it touches only the static name and the dialog passed in.
     */
    private static void onCartDeclined(MaterialDialog dialog, DialogAction which) {
        cartItemName = "";
        dialog.dismiss();
    }
}
