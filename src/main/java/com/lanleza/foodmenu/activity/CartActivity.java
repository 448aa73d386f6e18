/*
 * Shows the signed-in customer's cart, lets them choose pickup or dine-in, totals the bill and
 * submits the cart as an order. onCreate copies launch extras into AppState and saved settings. It
 * then binds the views, which starts a background load of cart rows from the local database into
 * an OrderSummary and a CartAdapter. Finally it preselects pickup. Totals are recomputed from the
 * adapter's items whenever a row changes, and the views are refreshed on the UI thread. Checkout
 * checks quantities, asks for confirmation, builds a JSON order from the summary lines and posts
 * it. The response status decides whether the local cart is wiped and the screen closed.
 * checkOutButton is disabled while a submission is in flight and re-enabled on every failure or
 * dismissal path.
 */
package com.lanleza.foodmenu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.lanleza.foodmenu.AppResources;
import com.lanleza.foodmenu.adapter.CartAdapter;
import com.lanleza.foodmenu.model.ItemDetail;
import com.lanleza.foodmenu.model.OrderItem;
import com.lanleza.foodmenu.model.OrderSummary;
import com.lanleza.foodmenu.dataBase.FoodMenuDataBase;
import com.lanleza.foodmenu.util.AppState;
import com.lanleza.foodmenu.util.AppUtils;
import com.lanleza.foodmenu.util.AppManager;
import com.lanleza.foodmenu.util.CartCounter;
import com.lanleza.foodmenu.util.JsonRequester;
import com.lanleza.foodmenu.util.MenuItemData;
import com.lanleza.foodmenu.util.SpacingDecoration;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * check out cart items
 */

public class CartActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Doubles as the in-flight guard: onOrderConfirmed disables it before sending, and every
     * error, cancel and dialog path turns it back on.
     */
    private AppCompatButton checkOutButton;
    private TextView cartCountText;
    private View emptyView;
    private View dataContainer;
    private ImageView backIcon;
    /**
     * Holds "PICKUP" or "DINEIN", written only by selectPickup and selectDineIn and sent as the
     * order's orderType field. An empty value makes checkout show the delivery-option alert
     * instead of the confirmation.
     */
    private String orderType = "";

    // cart item list
    private RecyclerView cartRecycler;

    // recycler view adapter
    private CartAdapter cartAdapter;

    // cart bill summary
    private OrderSummary cartSummary;

    // Service URLs
    private String categoryImageUrl = "http://203.0.113.10:8080/er-resources/catimages/";
    /**
     * These endpoint defaults are used and saved whenever the activity starts without valid
     * dashboard extras. A complete extras bundle replaces every one of them in readIntentExtras.
     */
    private String menuImageUrl = "http://203.0.113.10:8080/er-resources/menuimages/";
    private String menuItemsUrl = "http://203.0.113.10:8080/er-loyalty/openapi/getmenuitems";
    private String createOrderUrl = "http://203.0.113.10:8080/er-loyalty//openapi/createorder";
    private String searchMenuItemsUrl = "http://203.0.113.10:8080/er-loyalty/openapi/searchmenuitems";
    //bill summary controllers
    private AppCompatTextView subtotalText, discountText, taxText, totalText;

    // checkout order controllers
    private String menuName;
    /**
     * Set only from the launch extras, so it stays null when the extras are missing or incomplete,
     * and is saved that way.
     */
    private String customerName;

    /**
     * Visible only while the summed discount is above zero; refreshViews toggles it.
     */
    private LinearLayout discountLayout;

    /**
     * The two buttons act as a single choice: selecting one restyles both, so exactly one appears
     * checked.
     */
    private RelativeLayout pickupButton, dineInButton;
    private ImageView pickupImage, dineInImage;
    private AppCompatTextView pickupLabel, dineInLabel;

    //Cart list
    List<ItemDetail> categories = new ArrayList<>();

    /**
     * The order of these calls matters. readIntentExtras must run first because bindViews ends
     * with loadCart, which reads AppState.userId. The views must be bound before the listeners are
     * attached and before selectPickup restyles them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_cart);
        readIntentExtras();

        bindViews();

        setClickListeners();

        selectPickup();
    }

    /**
     * Applies the launch extras only when the intent carries isFromDashboard=true. Otherwise
     * AppState and the saved settings are left untouched and no price gap is computed.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // Without this flag the whole block is skipped, including the price-gap update.
        if (intent.getBooleanExtra("isFromDashboard", false)) {
            MenuItemData menuItemData = intent.getParcelableExtra("foodMenuVariables");
            // Every condition must hold (a non-empty category list and a non-empty menu name) for
            // the extras to be trusted. If any one fails, the else branch saves the current field
            // values instead.
            if (menuItemData != null && menuItemData.getCategories() != null && menuItemData.getCategories().size() > 0 && menuItemData.getName() != null && menuItemData.getName().length() > 0) {
                //intent variables initialize
                categories = menuItemData.getCategories();
                menuName = menuItemData.getName();
                categoryImageUrl = menuItemData.getCategoryImageUrl();
                menuImageUrl = menuItemData.getMenuImageUrl();
                menuItemsUrl = menuItemData.getMenuItemsUrl();
                createOrderUrl = menuItemData.getCreateOrderUrl();
                customerName = menuItemData.getCustomerName();
                this.searchMenuItemsUrl = menuItemData.getSearchItemUrl();
                //customerId
                if (!menuItemData.getLoyaltyId().equals("")) {
                    AppState.userId = menuItemData.getLoyaltyId();
                }

                //customer mobile number, profile and login screens
                AppState.maxCartLimit = menuItemData.getMaxCartLimit();
                AppState.mobileNumber = menuItemData.getMobileNumber();
                AppState.mobileNumberActivityName = menuItemData.getMobileNumberActivityName();
                AppState.LOGIN_ACTIVITY = menuItemData.getLoginActivityName();
                // Persists the endpoints, the user id and the customer name together so that
                // AppUtils getters, such as getPlaceOrderUrl used in submitOrder, can read them
                // later.
                AppUtils.getInstance().saveSettings(this, menuItemsUrl, categoryImageUrl, menuImageUrl, createOrderUrl, searchMenuItemsUrl, AppState.userId, customerName, 8.25f);

            } else {
                // Same save call, but with the built-in defaults, because the extras failed
                // validation.
                AppUtils.getInstance().saveSettings(this, menuItemsUrl, categoryImageUrl, menuImageUrl, createOrderUrl, searchMenuItemsUrl, AppState.userId, customerName, 8.25f);
            }

            //calculate the price gaps
            updatePriceGap(AppState.userId);
        }
    }


    /**
     * Calculates the price gap of the customer's cart and stores it.
     */
    private void updatePriceGap(String customerId) {
        // A single-thread executor runs the database query off the UI thread. Calling shutdown
        // right after execute lets the queued task finish and then releases the thread.
        final ExecutorService exec = Executors.newSingleThreadExecutor();
        exec.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<OrderItem> cartList = FoodMenuDataBase.getInstance(CartActivity.this).getCartDao().getOrderDetailsByLoyaltyId(customerId);
                    // Resets the gap before summing so that repeated launches do not accumulate.
                    // For example, lines (5.00 + 1.00 extra) × 2 and (3.00 + 0) × 1 give 12.00 +
                    // 3.00 = 15.00.
                    AppState.priceGap = 0;
                    for (OrderItem orderItem : cartList) {
                        AppState.priceGap = AppState.priceGap + ((orderItem.getItemPrice() + orderItem.getExtraAmount()) * orderItem.getQuantity());
                    }
                    // Stored as a string under KEY_PRICE_GAP. clearCartData later writes 0 to the
                    // same key after an order completes or conflicts.
                    AppUtils.getInstance().saveString(getApplicationContext(), "KEY_PRICE_GAP", String.valueOf(AppState.priceGap));
                } catch (Exception e) {
                    // Any failure only logs, leaving AppState.priceGap at the partial sum reached
                    // so far.
                    Log.i("TAG", "run: ");
                }
            }

        });
        exec.shutdown();
    }


    @Override
    public void onClick(View view) {
        // Dispatches on the view id, because all four clickable views share this listener.
        int id = view.getId();
        if (id == AppResources.Id.button_dine_in) {
            selectDineIn();
        } else if (id == AppResources.Id.button_pickup) {
            selectPickup();
        } else if (id == AppResources.Id.button_check_out) {
            //Check minimum quantity
            boolean isEligible = true;
            String itemName = "";

            // The list is null when no adapter was built (an empty cart or no user id). The loop
            // condition checks cartAdapter first, so dbList is never dereferenced in that case.
            List<OrderItem> dbList = cartAdapter == null ? null : cartAdapter.getItems();

            for (int i = 0; cartAdapter != null && dbList.size() > 0 && i < dbList.size(); i++) {
                OrderItem item = dbList.get(i);
                // The scan stops at the first zero-quantity row, and that row's name is put into
                // the alert text.
                if (item.getQuantity() == 0) {
                    isEligible = false;
                    itemName = item.getItemName();
                    break;
                }
            }

            //Show alert
            if (orderType.equals("")) {
                // Alert delivery option not chosen
                new MaterialDialog.Builder(this)
                        .title(AppResources.Strings.my_cart)
                        .content(getResources().getString(AppResources.Strings.delivery_option_alert_message))
                        .positiveText(AppResources.Strings.actionOK)
                        .positiveColor(ContextCompat.getColor(getApplicationContext(), AppResources.Color.primaryColor))
                        .build().show();
            } else if (isEligible) {
                // Ask for order confirmation
                new MaterialDialog.Builder(this)
                        .title(AppResources.Strings.my_cart)
                        .content(getResources().getString(AppResources.Strings.orderConformation))
                        .positiveText(AppResources.Strings.actionYes)
                        .positiveColor(ContextCompat.getColor(getApplicationContext(), AppResources.Color.primaryColor))
                        .negativeColor(ContextCompat.getColor(getApplicationContext(), AppResources.Color.light_grey))
                        .onPositive((dialog, which) -> {
                            // Yes hands off to onOrderConfirmed, which locks the button and builds
                            // and sends the order.
                            onOrderConfirmed(dialog, which);
                        })
                        .negativeText(AppResources.Strings.actionNo)
                        .onNegative((dialog, which) -> {
                            // No only unlocks the button and closes the dialog. The cart and its
                            // totals are unchanged.
                            onOrderCancelled(dialog, which);
                        })
                        .build().show();
            } else {
                // Alert If Item not Select minimum quantity
                checkOutButton.setEnabled(true);
                // The button is re-enabled before this alert so the user can fix the quantity and
                // tap checkout again.
                new MaterialDialog.Builder(this)
                        .title(AppResources.Strings.my_cart)
                        .content(itemName + " required minimum quantity 1 for order")
                        .positiveText(AppResources.Strings.actionOK)
                        .positiveColor(ContextCompat.getColor(getApplicationContext(), AppResources.Color.primaryColor))
                        .onPositive((dialog, which) -> {
                            // Dismissing the alert re-enables the button again, matching the other
                            // dialog exits.
                            closeQuantityAlert(dialog, which);
                        })
                        .build().show();
            }
        } else if (id == AppResources.Id.toolbar_left_icon) {
            //Go back
            onBackPressed();
        }
    }

    /**
     * On order confirmation dialog confirmed
     */
    private void onOrderConfirmed(MaterialDialog dialog, DialogAction which) {
        // Disables checkout before submitting so a second tap cannot send a duplicate order. Only
        // a JSONException raised while building the payload lands here; network and server
        // failures arrive asynchronously through onOrderError and handleOrderResponse.
        try {
            checkOutButton.setEnabled(false);
            submitOrder();
        } catch (JSONException e) {
            checkOutButton.setEnabled(true);
            showServerError();
            e.printStackTrace();
        }
    }

    /**
     * On order confirmation dialog cancelled
     */
    private void onOrderCancelled(MaterialDialog dialog, DialogAction which) {
        // Restores the button that the checkout tap left usable, then closes the dialog.
        checkOutButton.setEnabled(true);
        dialog.dismiss();
    }

    /**
     * Closes the zero-quantity alert and leaves checkout enabled.
     */
    private void closeQuantityAlert(MaterialDialog dialog, DialogAction which) {
        checkOutButton.setEnabled(true);
        dialog.dismiss();
    }

    /**
     * register click listeners of the toolbar, checkout and delivery option buttons
     */
    public void setClickListeners() {
        // All four views route to the activity's onClick, so adding a clickable view means adding
        // both a listener here and an id branch there.
        backIcon.setOnClickListener(this);
        checkOutButton.setOnClickListener(this);
        pickupButton.setOnClickListener(this);
        dineInButton.setOnClickListener(this);
    }

    /**
     * Method for binding all controllers to their views
     */

    public void bindViews() {
        //find all controllers by ids
        cartRecycler = findViewById(AppResources.Id.recycler_view);

        // Every field bound here must be set before loadCart runs at the end, because the
        // background load later touches the recycler, the totals text views and the checkout
        // button.
        subtotalText = findViewById(AppResources.Id.subtotal);
        taxText = findViewById(AppResources.Id.taxAmount);
        totalText = findViewById(AppResources.Id.total);
        backIcon = findViewById(AppResources.Id.toolbar_left_icon);
        dataContainer = findViewById(AppResources.Id.data_container);
        emptyView = findViewById(AppResources.Id.no_data);
        checkOutButton = findViewById(AppResources.Id.button_check_out);

        discountLayout = findViewById(AppResources.Id.layout_discount);
        discountText = findViewById(AppResources.Id.discountAmount);

        pickupButton = findViewById(AppResources.Id.button_pickup);
        dineInButton = findViewById(AppResources.Id.button_dine_in);

        pickupImage = findViewById(AppResources.Id.img_pickup);
        dineInImage = findViewById(AppResources.Id.img_dine_in);

        pickupLabel = findViewById(AppResources.Id.lbl_pickup);
        dineInLabel = findViewById(AppResources.Id.lbl_dine_in);
        ImageView cartButton = findViewById(AppResources.Id.cartButtonIV);

        // Starts enabled; it is disabled only while an order request is in flight.
        checkOutButton.setEnabled(true);
        TextView title = findViewById(AppResources.Id.item_selected_title);
        title.setText(getResources().getString(AppResources.Strings.my_cart));
        cartCountText = findViewById(AppResources.Id.textNotify);
        TextView textView = findViewById(AppResources.Id.msg);
        // The badge is filled from the shared CartCounter but hidden, together with the cart icon,
        // on this screen. onItemRemoved still keeps its text current.
        cartCountText.setText(String.valueOf(CartCounter.getInstance(this).getItemCount()));
        cartButton.setVisibility(View.GONE);
        cartCountText.setVisibility(View.GONE);
        cartButton.setVisibility(View.GONE);
        cartCountText.setVisibility(View.GONE);
        // Empty-state message shown by emptyView when the cart has no rows.
        textView.setText(getResources().getString(AppResources.Strings.no_item));
        // Starts the asynchronous cart load. The views are populated later on the UI thread
        // through setupRecyclerView.
        loadCart();
    }


    /**
     * user select dine in way instead of take way
     */
    private void selectDineIn() {
        // Sets the order type first so a checkout tap right after sees the new value. Then it
        // swaps the checkbox icons, label colours and backgrounds, and relabels the checkout
        // button.
        orderType = "DINEIN";
        dineInImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), AppResources.Drawable.ic_check_box_selected));
        pickupImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), AppResources.Drawable.ic_un_check));
        pickupLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), AppResources.Color.secondary_text));
        dineInLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), AppResources.Color.orange));
        dineInButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), AppResources.Color.orange_alpha));
        pickupButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), AppResources.Color.transparent));
        // The button text names the chosen mode, so it is the visible confirmation of orderType.
        checkOutButton.setText("Order for Dine-In");
    }

    /**
     * user select pickup way instead of dine in
     */
    private void selectPickup() {
        // Mirror of selectDineIn. onCreate calls this, which makes pickup the default choice, so
        // orderType is already set before the first checkout tap.
        orderType = "PICKUP";
        dineInImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), AppResources.Drawable.ic_un_check));
        pickupImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), AppResources.Drawable.ic_check_box_selected));
        dineInLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), AppResources.Color.secondary_text));
        pickupLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), AppResources.Color.orange));
        pickupButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), AppResources.Color.orange_alpha));
        dineInButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), AppResources.Color.transparent));
        // Keep this label in step with the DINEIN branch when changing the wording.
        checkOutButton.setText("Order for Pickup");
    }

    /**
     * load item from cart to cart list
     */
    private void loadCart() {
        // With no user id, no thread starts. cartAdapter then stays null, the recycler is never
        // set up, and checkout sees a null item list.
        if (AppState.userId != null && AppState.userId.trim().length() > 0)
            new Thread(() -> loadCartData()).start();
    }

    /**
     * builds the cart bill summary from the database and sets up the cart adapter
     */
    private void loadCartData() {
        // Initialise cart summary
        cartSummary = new OrderSummary();
        // Reads only the rows stored under the current loyalty id. This runs on a worker thread
        // started by loadCart.
        List<OrderItem> dbList = AppManager.getInstance(this).getDatabase().getCartDao().getOrderDetailsByLoyaltyId(AppState.userId);
        cartSummary.setLines(dbList);
        // Fills the order header defaults: pending status and payment, pickup delivery type, and
        // no payment type. The delivery, approval and paid timestamps all take the current time.
        String paymentType = getResources().getString(AppResources.Strings.none);
        String orderStatus = getResources().getString(AppResources.Strings.pending);
        String deliveryType = getResources().getString(AppResources.Strings.pick_up);
        String deliveredDateTime = AppUtils.getInstance().getCurrentDateTime();
        String approvedDateTime = AppUtils.getInstance().getCurrentDateTime();
        String paymentStatus = getResources().getString(AppResources.Strings.pending);
        String customerId = AppState.userId;
        cartSummary.setPaymentType(paymentType);
        cartSummary.setOrderStatus(orderStatus);
        cartSummary.setDeliveryType(deliveryType);
        cartSummary.setDeliveryDate(deliveredDateTime);
        cartSummary.setApprovedDateTime(approvedDateTime);
        cartSummary.setPaymentStatus(paymentStatus);
        cartSummary.setTaxId(1);
        cartSummary.setServiceChargeId(1);
        cartSummary.setLoyaltyId(customerId);
        cartSummary.setPaidDate(deliveredDateTime);

        // The adapter is created only when at least one row exists. With an empty cart,
        // cartAdapter stays null and setupRecyclerView is never posted.
        if (cartSummary != null && cartSummary.getLines().size() > 0) {
            cartAdapter = new CartAdapter(this, cartSummary.getLines());
            cartAdapter.setListener(new CartAdapter.CartListener() {
                @Override
                public void onItemRemoved(OrderItem item) {
                    // Decrements the shared item counter by one per removed row, whatever that
                    // row's quantity was.
                    CartCounter.getInstance(CartActivity.this).setItemCount(CartCounter.getInstance(CartActivity.this).getItemCount() - 1);
                    cartCountText.setText(String.valueOf(CartCounter.getInstance(CartActivity.this).getItemCount()));
                    // The database delete runs on its own thread. recalculateTotals then runs
                    // there too and posts the view refresh back to the UI thread.
                    new Thread(() -> removeFromCart(item)).start();
                }

                //Delete From DataBase
                private void removeFromCart(OrderItem item) {
                    AppManager.getInstance(CartActivity.this).getDatabase().getCartDao().delete(item);
                    recalculateTotals();
                }

                @Override
                public void onItemQuantityChanged(OrderItem item) {
                    // Quantity changes go to UpdateItemTask on the shared thread pool, which
                    // recalculates totals and persists the row.
                    new UpdateItemTask(item).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

                @Override
                public void onQuantityLimitReached() {
                    // The limit is formatted with no decimals in English locale, so a limit of
                    // 150.0 reads "$150".
                    new MaterialDialog.Builder(CartActivity.this)
                            .title(getResources().getString(AppResources.Strings.app_name))
                            .content("Sorry. If you add this item to your cart, will exceed your maximum limit $" + String.format(Locale.ENGLISH, "%.0f", AppState.maxCartLimit) + ". Please check your cart")
                            .positiveText(AppResources.Strings.actionOK)
                            .positiveColor(ContextCompat.getColor(getApplicationContext(), AppResources.Color.primaryColor))
                            .build().show();
                }

                @Override
                public void onItemInfoRequested(OrderItem item) {
                    // Builds a dialog from a custom layout that shows the item name, its special
                    // note and its other-extra text.
                    View view = LayoutInflater.from(CartActivity.this).inflate(AppResources.Layout.layout_dialog_special_note, null);
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(CartActivity.this);
                    builder.customView(view, true);
                    MaterialDialog dialog = builder.build();
                    AppCompatTextView tvItemTitle = view.findViewById(AppResources.Id.item_title);
                    AppCompatTextView tvSpecialNoteTitle = view.findViewById(AppResources.Id.lbl_special_note_title);
                    AppCompatTextView tvSpecialNote = view.findViewById(AppResources.Id.lbl_special_note);
                    AppCompatTextView tvOtherExtraTitle = view.findViewById(AppResources.Id.lbl_other_extra_title);
                    AppCompatTextView tvOtherExtra = view.findViewById(AppResources.Id.lbl_other_extra);
                    AppCompatButton btnOk = view.findViewById(AppResources.Id.btn_ok);
                    // null, empty and the literal text "null" all count as absent, so the
                    // other-extra title and value are both hidden.
                    if (item.getOtherExtra() != null && !item.getOtherExtra().equals("") && !item.getOtherExtra().equals("null")) {
                        tvOtherExtraTitle.setVisibility(View.VISIBLE);
                        tvOtherExtra.setVisibility(View.VISIBLE);
                    } else {
                        tvOtherExtraTitle.setVisibility(View.GONE);
                        tvOtherExtra.setVisibility(View.GONE);
                    }
                    // Same absent test for the note. The item title is shown in either branch;
                    // only the note title and body toggle.
                    if (item.getNote() != null && !item.getNote().equals("") && !item.getNote().equals("null")) {
                        tvItemTitle.setVisibility(View.VISIBLE);
                        tvSpecialNoteTitle.setVisibility(View.VISIBLE);
                        tvSpecialNote.setVisibility(View.VISIBLE);
                    } else {
                        tvItemTitle.setVisibility(View.VISIBLE);
                        tvSpecialNoteTitle.setVisibility(View.GONE);
                        tvSpecialNote.setVisibility(View.GONE);
                    }
                    tvItemTitle.setText(item.getItemName());
                    tvSpecialNote.setText(item.getNote());
                    tvOtherExtra.setText(item.getOtherExtra());
                    // The layout's own OK button dismisses the dialog, because the builder defines
                    // no action buttons.
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });

            // Recycler and view setup must happen on the main thread, since loadCartData runs on a
            // worker thread.
            runOnUiThread(() -> setupRecyclerView());
        }

    }

    /**
     * sets up the cart list and shows the bill amount
     */
    private void setupRecyclerView() {
        // Re-enables checkout once a non-empty cart is shown, in case an earlier path left it
        // disabled.
        checkOutButton.setEnabled(true);
        SpacingDecoration spacingDecoration = new SpacingDecoration(cartRecycler.getContext(), 0, RecyclerView.VERTICAL);
        // A one-column grid with zero-spacing decoration gives a plain vertical list.
        cartRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        cartRecycler.addItemDecoration(spacingDecoration);
        cartRecycler.setItemAnimator(new DefaultItemAnimator());
        cartRecycler.setHasFixedSize(true);
        cartRecycler.setAdapter(cartAdapter);
        // Computes the first totals only after the adapter is attached, because recalculateTotals
        // reads items from the adapter.
        recalculateTotals();
    }

    /**
     * calculate bills o cart items
     */
    private void recalculateTotals() {
        // Sums from the adapter's in-memory items rather than the database, so quantity edits
        // count before they are saved. Example: price 10, extra 2, quantity 3 gives a subtotal of
        // 36. A discount of 4 at an 8% rate gives tax (36 − 4) × 8 / 100 = 2.56 and a net of 36 +
        // 2.56 − 4 = 34.56.
        double tax = 0;
        double subTotal = 0, discountTotal = 0;

        List<OrderItem> dbList = cartAdapter == null ? null : cartAdapter.getItems();
        for (int i = 0; cartAdapter != null && dbList.size() > 0 && i < dbList.size(); i++) {
            OrderItem item = dbList.get(i);
            // base price
            subTotal = subTotal + ((item.getItemPrice() + item.getExtraAmount()) * item.getQuantity());
            // The discount rate is added as a flat amount per line and is not multiplied by
            // quantity.
            discountTotal = discountTotal + item.getDiscountRate();
        }

        double taxPercentage = AppUtils.getInstance().getTaxRate(this);
        // Tax is charged on the discounted subtotal, using the percentage returned by
        // AppUtils.getTaxRate.
        tax = (subTotal - discountTotal) * taxPercentage / 100;
        cartSummary.setGrossAmount(subTotal);
        cartSummary.setDiscount(discountTotal);
        cartSummary.setTaxAmount(tax);
        cartSummary.setNetAmount(subTotal + tax - discountTotal);

        // Callers include worker threads (row removal and UpdateItemTask), so the view update is
        // always posted to the UI thread.
        postRefreshUi();
    }

    /**
     * Lets background callers refresh the views without touching them directly.
     */
    private void postRefreshUi() {
        runOnUiThread(() -> refreshViews());
    }

    /**
     * refresh cart items in recycler view
     */
    private void refreshViews() {
        // Assumes cartAdapter exists; this is reached only after an adapter was built. When the
        // last row is removed, the empty view replaces the bill.
        if (cartAdapter.getItems().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            dataContainer.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            dataContainer.setVisibility(View.VISIBLE);
        }

        subtotalText.setText(AppUtils.getInstance().formatPrice(cartSummary.getGrossAmount()));
        taxText.setText(AppUtils.getInstance().formatPrice(cartSummary.getTaxAmount()));
        // The discount row appears only for a positive total; otherwise its text resets to $0.00
        // and it is hidden.
        if (cartSummary.getDiscount() > 0) {
            discountText.setText(AppUtils.getInstance().formatPrice(cartSummary.getDiscount()));
            discountLayout.setVisibility(View.VISIBLE);
        } else {
            discountText.setText("$0.00");
            discountLayout.setVisibility(View.GONE);
        }

        // Net amount as computed in recalculateTotals: subtotal plus tax minus discount.
        totalText.setText(AppUtils.getInstance().formatPrice(cartSummary.getNetAmount()));
    }

    /**
     * submit the cart items as a new order
     */
    private void submitOrder() throws JSONException {
        // When offline, the button is re-enabled and the progress indicator hidden, and no request
        // is built.
        if (checkNetwork(this)) {
            showProgress(this, getResources().getString(AppResources.Strings.loading));
            List<OrderItem> cartLines = cartSummary.getLines();
            JsonArray orderDetails = new JsonArray();
            for (OrderItem item : cartLines) {
                JSONObject orderDetail = new JSONObject();
                //region item extra
                double extraPrice = 0;
                // Extras become comma-separated strings made from Arrays.toString with the
                // brackets stripped. For example, ids {3, 7} become "3, 7" and prices {1.5, 2.0}
                // become "1.5, 2.0".
                if (item.getExtras() != null && item.getExtras().size() > 0) {
                    int[] ids = new int[item.getExtras().size()];
                    double[] prices = new double[item.getExtras().size()];
                    for (int i = 0; i < item.getExtras().size(); i++) {
                        ids[i] = item.getExtras().get(i).getExtraId();
                        prices[i] = item.getExtras().get(i).getNetPrice();
                        extraPrice = extraPrice + item.getExtras().get(i).getNetPrice();
                    }
                    orderDetail.put("extraId", Arrays.toString(ids).replace("[", "").replace("]", ""));
                    orderDetail.put("extraPrices", "" + Arrays.toString(prices).replace("[", "").replace("]", ""));
                } else {
                    orderDetail.put("extraId", "");
                    orderDetail.put("extraPrices", "");
                }
                //endRegion
                //region extra price calculation(choose/extra)
                double itemPrice;
                // The line total uses the sum of the extras' net prices, not getExtraAmount as the
                // on-screen bill does. For example, extras 1.5 + 2.0 on a price of 10 with
                // quantity 2 give (3.5 + 10) × 2 = 27.0.
                if (extraPrice != 0)
                    itemPrice = (extraPrice + item.getItemPrice()) * item.getQuantity();
                else
                    itemPrice = item.getItemPrice() * item.getQuantity();
                // A positive discount is subtracted once from the line total (27.0 − 2 = 25.0) and
                // its id is sent. Otherwise discountId is an empty string.
                if (item.getDiscountRate() > 0) {
                    itemPrice = itemPrice - item.getDiscountRate();
                    orderDetail.put("discountId", item.getDiscountId());
                } else
                    orderDetail.put("discountId", "");
                //endregion
                // Cart Entry
                orderDetail.put("menuId", item.getItemId());
                orderDetail.put("menuitemName", item.getItemName());
                orderDetail.put("quantity", item.getQuantity());
                orderDetail.put("priceTagCode", item.getSize());
                // Prefixing "" turns a null note into the text "null" instead of omitting the key.
                orderDetail.put("comment", "" + item.getNote());
                orderDetail.put("menuItemPrice", "" + item.getItemPrice());
                orderDetail.put("itemIngOptions", item.getIngredientOptionIds());
                orderDetail.put("otherExtraOption", item.getOtherExtra());
                orderDetail.put("menuItemTotalPrice", itemPrice);
                // Each org.json object is reserialised and parsed into a Gson tree, because the
                // array being built is a Gson JsonArray.
                orderDetails.add(new JsonParser().parse(orderDetail.toString()));
            }
            // rounding all values
            DecimalFormat format = new DecimalFormat("0.00");
            JSONObject order = new JSONObject();
            order.put("orderStatus", cartSummary.getOrderStatus());
            // The mode chosen by the pickup or dine-in toggle, not the deliveryType text stored in
            // the summary.
            order.put("orderType", orderType);
            order.put("grossAmount", format.format(Math.round(cartSummary.getGrossAmount() * 100.0) / 100.0f));
            order.put("taxAmount", format.format(Math.round(cartSummary.getTaxAmount() * 100.0) / 100.0f));
            order.put("serviceChargeAmount", format.format(Math.round(cartSummary.getServiceCharge() * 100.0) / 100.0f));
            order.put("netAmount", format.format(Math.round(cartSummary.getNetAmount() * 100.0) / 100.0f));
            order.put("deliveredDateTime", cartSummary.getDeliveryDate());
            order.put("approvedDateTime", cartSummary.getApprovedDateTime());
            order.put("paymentType", cartSummary.getPaymentType());
            order.put("paidAmount", format.format(Math.round(cartSummary.getPaidAmount() * 100.0) / 100.0f));
            order.put("paymentStatus", cartSummary.getPaymentStatus());
            order.put("paidDate", cartSummary.getPaidDate());
            //CustomerId is Added
            order.put("customerId", AppState.userId);

            // orderDetails is sent as a JSON string of the array rather than a nested array. The
            // request then goes to the saved place-order URL, with success routed to
            // onOrderResponse and failure to onOrderError.
            order.put("orderDetails", orderDetails.toString());
            // sending create order request
            JsonRequester.getInstance(this)
                    .sendJsonRequest(AppUtils.getInstance().getPlaceOrderUrl(this),
                            order,
                            response -> onOrderResponse(response),
                            error -> onOrderError(error));
        } else {
            // Offline branch: unlocks checkout so the user can retry once connected.
            checkOutButton.setEnabled(true);
            hideProgress();
        }
    }

    /**
     * The boolean returned by handleOrderResponse is discarded here.
     */
    private void onOrderResponse(JSONObject response) {
        handleOrderResponse(response);
    }

    /**
     * Transport failure: the cart is kept, an error is shown, and checkout is unlocked on the UI
     * thread.
     */
    private void onOrderError(VolleyError error) {
        hideProgress();
        showServerError();
        runOnUiThread(() -> enableCheckOutOnError());
    }

    private void enableCheckOutOnError() {
        checkOutButton.setEnabled(true);
    }

    /**
     * Reads status with optString, so a missing status becomes "" and falls to the default branch,
     * which keeps the cart.
     */
    private boolean handleOrderResponse(JSONObject response) {
        boolean success = false;
        String status = response.optString("status");
        String errorMessage = response.optString("errorMsg");

        switch (status) {
            case "SUCCESS":
                // On success the local cart is wiped first, and then a non-cancelable dialog is
                // shown whose OK resets the counter and closes the screen.
                clearCartData();
                hideProgress();
                cartSummary.setOrderStatus(getResources().getString(AppResources.Strings.processing));
                showSuccessDialog("Your order has been placed successfully");
                success = true;
                break;
            // Server-reported failure: the cart is kept, the message is shown and checkout is
            // unlocked for a retry.
            case "FAIL":
                showError(errorMessage);
                hideProgress();
                runOnUiThread(() -> enableCheckOutOnFailure());
                break;
            // Conflict statuses also wipe the cart. showErrorDialog hides the progress and unlocks
            // the button, and its OK marks the conflict and closes the screen.
            case "STATUS_CONFLICT":
                clearCartData();
                showErrorDialog(errorMessage);
                break;
            case "TIME_CONFLICT":
                clearCartData();
                showErrorDialog(errorMessage);
                break;
            case "PRICE_CONFLICT":
                clearCartData();
                showErrorDialog(errorMessage);
                break;
            // Any other status shows the server message, keeps the cart and unlocks checkout.
            default:
                hideProgress();
                showMessageDialog(this, errorMessage);
                runOnUiThread(() -> enableCheckOutOnDefault());
                break;
        }

        return success;
    }

    private void enableCheckOutOnFailure() {
        checkOutButton.setEnabled(true);
    }

    private void enableCheckOutOnDefault() {
        checkOutButton.setEnabled(true);
    }

    /**
     * Resets the counter on a new thread. The catch covers only a failure to start that thread.
     */
    private void clearCart() {
        try {
            new Thread(() -> resetCartCount()).start();
        } catch (Exception e) {
            showServerError();
            runOnUiThread(() -> showEmptyCartOnError());
        }

    }

    /**
     * Zeroes the shared item count, then posts the empty-cart view to the UI thread.
     */
    private void resetCartCount() {
        CartCounter.getInstance(this).setItemCount(0);
        runOnUiThread(() -> showEmptyCartAfterClear());
    }

    /**
     * Detaches the adapter and shows the empty state, leaving checkout enabled.
     */
    private void showEmptyCartAfterClear() {
        cartRecycler.setAdapter(null);
        emptyView.setVisibility(View.VISIBLE);
        dataContainer.setVisibility(View.GONE);
        checkOutButton.setEnabled(true);
    }

    /**
     * Same empty-state view, used when clearCart could not start its thread.
     */
    private void showEmptyCartOnError() {
        cartRecycler.setAdapter(null);
        emptyView.setVisibility(View.VISIBLE);
        dataContainer.setVisibility(View.GONE);
        checkOutButton.setEnabled(true);
    }

    /**
     * The price gap is zeroed in memory and in preferences right away, while the tables are
     * cleared on a worker thread.
     */
    private void clearCartData() {
        AppState.priceGap = 0;
        AppUtils.getInstance().saveString(getApplicationContext(), "KEY_PRICE_GAP", String.valueOf(AppState.priceGap));
        new Thread(() -> clearDatabase()).start();
    }

    private void clearDatabase() {
        // Clears the whole menu table and every cart row, not only the current user's rows.
        AppManager.getInstance(this).getDatabase().getMenuDao().clear();
        AppManager.getInstance(this).getDatabase().getCartDao().deleteAll();
    }

    /**
     * Posts to the UI thread because it may be called from a network callback. The dialog cannot
     * be cancelled, so OK is the only way out.
     */
    protected void showSuccessDialog(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                checkOutButton.setEnabled(true);
                new MaterialDialog.Builder(CartActivity.this)
                        .title("Your Cart")
                        .content(message)
                        .positiveText(AppResources.Strings.actionOK)
                        .cancelable(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Clears the conflict flag in AppState before the cart counter is
                                // reset and the activity finishes.
                                AppState.orderConflict = false;
                                clearCart();
                                finish();
                            }
                        })
                        .positiveColor(ContextCompat.getColor(CartActivity.this, AppResources.Color.primaryColor))
                        .build().show();
            }
        });
    }

    /**
     * Same flow as showSuccessDialog, used for the conflict statuses after the cart has been
     * wiped.
     */
    protected void showErrorDialog(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                checkOutButton.setEnabled(true);
                new MaterialDialog.Builder(CartActivity.this)
                        .title("Your Cart")
                        .content(message)
                        .positiveText(AppResources.Strings.actionOK)
                        .cancelable(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Sets the shared conflict flag in AppState before resetting the
                                // counter and finishing.
                                AppState.orderConflict = true;
                                clearCart();
                                finish();
                            }
                        })
                        .positiveColor(ContextCompat.getColor(CartActivity.this, AppResources.Color.primaryColor))
                        .build().show();
            }
        });
    }


    /**
     * Handles one quantity change off the UI thread: it recomputes the totals and writes the
     * changed row back to the cart table.
     */
    class UpdateItemTask extends AsyncTask<Void, Void, Void> {
        OrderItem item;

        public UpdateItemTask(OrderItem item) {
            this.item = item;
        }


        @Override
        protected Void doInBackground(Void... voids) {
            // Totals come from the adapter's items, so they do not wait for the database update
            // that follows.
            recalculateTotals();
            AppManager.getInstance(CartActivity.this).getDatabase().getCartDao().update(item);
            return null;
        }
    }
}
