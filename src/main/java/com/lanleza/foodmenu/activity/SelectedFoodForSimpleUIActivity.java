/*
 * Shows one menu item passed in the launching Intent as a category title, an image name and a
 * parcelable MenuItem, and turns the customer's choices into a cart line. The customer picks a
 * size, extras, one ingredient per ingredient option in up to five fixed lists, a quantity and a
 * note of up to 50 characters. Size, extras and quantity changes all feed quantity, extrasPrice
 * and selectedSize, which updateTotalPrice turns into a discounted label on the add button. Extras
 * and ingredient events arrive through static adapter listeners, which onDestroy clears. On add,
 * addToCart runs a chain of login, phone, selection and cart-limit checks, then saveOrder writes
 * an OrderItem and the pending OrderSummary to the local database on a background thread and the
 * screen closes.
 */
package com.lanleza.foodmenu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanleza.foodmenu.AppResources;
import com.lanleza.foodmenu.adapter.CategoryAdapter;
import com.lanleza.foodmenu.adapter.ExtraAdapter;
import com.lanleza.foodmenu.adapter.IngredientAdapter;
import com.lanleza.foodmenu.model.Extra;
import com.lanleza.foodmenu.model.Ingredient;
import com.lanleza.foodmenu.model.IngredientOption;
import com.lanleza.foodmenu.model.MenuItem;
import com.lanleza.foodmenu.model.OrderItem;
import com.lanleza.foodmenu.model.OrderSummary;
import com.lanleza.foodmenu.model.PriceTag;
import com.lanleza.foodmenu.util.AppManager;
import com.lanleza.foodmenu.util.AppState;
import com.lanleza.foodmenu.util.AppUtils;
import com.lanleza.foodmenu.util.CartCounter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A single onClick handles the back icon, the minus and plus icons, the add button and the cart
 * button, choosing the action by view id.
 */
public class SelectedFoodForSimpleUIActivity extends BaseActivity implements View.OnClickListener {

    TextView  titleText, nameText, priceText, descriptionText;
    ImageView backIcon;
    AppCompatImageView foodImage;
    private RelativeLayout toolbarLayout;
    private LinearLayout buttonContainer;
    /**
     * Toolbar title, taken from the "cat" extra.
     */
    String category;
    private ExpandableListView sizeList, extraList, ingredientList1, ingredientList2, ingredientList3, ingredientList4, ingredientList5;
    /**
     * Holds a single key, "Sizes", mapped to the item's price tags, so the size list always has
     * exactly one group; sizeNames holds that one key.
     */
    private HashMap<String, List<PriceTag>> sizeOptions;
    private ArrayList<String> sizeNames;
    private CategoryAdapter sizeAdapter;
    private ExtraAdapter extraAdapter;
    /**
     * Set to the first price tag by initSizes and replaced by the size adapter's change listener.
     * Every price calculation reads it, so it must be set before updateTotalPrice or bindItem
     * runs.
     */
    private PriceTag selectedSize;
    /**
     * Formats to two decimal places. populateScreen creates it before initSizes, because initSizes
     * already calls updateTotalPrice.
     */
    private DecimalFormat priceFormat;
    private TextView discountLabel, countText;
    private String imageName;
    /**
     * subtotal is quantity times the size price plus extras, before any discount. extrasPrice is
     * the running sum of the selected extras' net prices, kept by the extra listener's add and
     * subtract calls.
     */
    private double subtotal, extrasPrice = 0.0;
    /**
     * Changed only by the plus and minus buttons and reset to 1 by populateScreen; quantityField
     * just mirrors it.
     */
    private int quantity = 1;
    private EditText quantityField;
    private AppCompatButton addToCartButton;
    private ImageView reduceIcon, addIcon, cartIcon;
    private RelativeLayout cartButtonLayout, cartLayoutRoot;
    private TextView cartBadge;
    // Rejects surrogate and other-symbol characters (e.g. emoji)
    public static InputFilter unsupportedCharFilter = new InputFilter() {
        // Returning "" drops the whole inserted chunk when any one character in it matches, so a
        // paste with a single emoji inserts nothing. Returning null keeps the input unchanged.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            return null;
        }
    };
    private MenuItem item;
    private AppCompatEditText messageInput;
    /**
     * A comma-joined copy of selectedOptionIdList, rebuilt after every change; for example, ids
     * [4, 9] give "4,9". saveOrder stores it on the cart line.
     */
    private String selectedOptionIds = "";
    private List<Integer> selectedOptionIdList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_selected_food_for_simple_ui_new);
        // Starts each screen with no ingredient selections.
        selectedOptionIdList = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        // The category, image name and item come only from the extras. A launch without extras
        // leaves item null, and populateScreen reads it throughout.
        if (null != bundle) {
            category = bundle.getString("cat");
            imageName = bundle.getString("imageName");
            item = bundle.getParcelable("item");
        }
        // bindViews ends by calling populateScreen, so the screen is populated twice in onCreate.
        // The second call comes after setClickListeners, so only its setText calls reach the text
        // watchers.
        bindViews();
        setClickListeners();
        // Drops any earlier extras adapter; populateScreen builds a new one from the freshly reset
        // extras map.
        extraAdapter = null;
        populateScreen();
    }

    /**
     * All button clicks go to this activity's onClick. The two watchers keep the note counter and
     * the price label in step with their fields.
     */
    public void setClickListeners() {
        backIcon.setOnClickListener(this);
        reduceIcon.setOnClickListener(this);
        addIcon.setOnClickListener(this);
        addToCartButton.setOnClickListener(this);
        cartButtonLayout.setOnClickListener(this);
        messageInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the characters left out of 50; for example, 12 typed
                // characters show "38/50". The LengthFilter set in bindViews keeps the text at 50
                // or fewer.
                if (s.length() <= 50){
                    countText.setText(String.valueOf(50 - s.length()) + "/" + 50);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        quantityField.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change to the field, including the setText calls from the plus,
                // minus and bindItem code, so the button price is recomputed each time the
                // quantity is shown.
                updateTotalPrice();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, so the cart icon reflects items added or removed
        // elsewhere.
        loadCartIcon();
    }

    @Override
    protected void onDestroy() {
        // The adapters' listeners are static: let go of this screen.
        ExtraAdapter.setExtraSelectionListener(null);
        IngredientAdapter.setChangeListener(null);
        super.onDestroy();
    }

    private void loadCartIcon() {
        // The database query runs off the UI thread on a one-off executor. The icon update is
        // posted back with runOnUiThread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<OrderItem> orderItems = AppManager.getInstance(getApplicationContext()).getDatabase().getCartDao().getOrderDetailsByLoyaltyId(AppState.userId);
                    // Shows the bubble icon when the current userId has at least one cart line,
                    // and the plain icon when it has none.
                    runOnUiThread(() -> cartIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), orderItems.size() > 0 ? AppResources.Drawable.cart_icon_bubble : AppResources.Drawable.cart_icon)));
                }catch (Exception e){
                    // A failed query is only logged, and the icon keeps its current drawable.
                    Log.i("TAG", "run: ");
                }

            }
        });
        // shutdown lets the task already queued finish; after that the executor's thread ends, and
        // each resume creates a new executor.
        executor.shutdown();
    }

    public void bindViews() {
        titleText = findViewById(AppResources.Id.toolbar_title);
        nameText = findViewById(AppResources.Id.food_item_name);
        priceText = findViewById(AppResources.Id.food_item_price);
        descriptionText = findViewById(AppResources.Id.txt_item_description);
        backIcon = findViewById(AppResources.Id.toolbar_left_icon);
        foodImage = findViewById(AppResources.Id.food_item_image_real);
        buttonContainer = findViewById(AppResources.Id.button_container);
        sizeList = findViewById(AppResources.Id.lv_item_size);
        extraList = findViewById(AppResources.Id.lv_extra_list);
        ingredientList1 = findViewById(AppResources.Id.lv_ing_options_list_01);
        ingredientList2 = findViewById(AppResources.Id.lv_ing_options_list_02);
        ingredientList3 = findViewById(AppResources.Id.lv_ing_options_list_03);
        ingredientList4 = findViewById(AppResources.Id.lv_ing_options_list_04);
        ingredientList5 = findViewById(AppResources.Id.lv_ing_options_list_05);
        discountLabel = findViewById(AppResources.Id.lbl_discount);
        countText = findViewById(AppResources.Id.textCount);
        messageInput = findViewById(AppResources.Id.customerMessage);
        cartButtonLayout = findViewById(AppResources.Id.cartRelativeLayout);
        toolbarLayout = findViewById(AppResources.Id.toolBarLayout);
        addToCartButton = findViewById(AppResources.Id.button_add_to_cart);
        // Emoji filtering runs first, then the 50-character cap, which matches the 50 used by the
        // counter text.
        messageInput.setFilters(new InputFilter[]{unsupportedCharFilter, new InputFilter.LengthFilter(50)});

        // Each of the seven expandable lists gets the same look: no group or child arrow, and
        // white one-pixel dividers.
        sizeList.setGroupIndicator(null);
        sizeList.setChildIndicator(null);
        sizeList.setChildDivider(getResources().getDrawable(AppResources.Color.white));
        sizeList.setDivider(getResources().getDrawable(AppResources.Color.white));
        sizeList.setDividerHeight(1);

        extraList.setGroupIndicator(null);
        extraList.setChildIndicator(null);
        extraList.setChildDivider(getResources().getDrawable(AppResources.Color.white));
        extraList.setDivider(getResources().getDrawable(AppResources.Color.white));
        extraList.setDividerHeight(1);

        ingredientList1.setGroupIndicator(null);
        ingredientList1.setChildIndicator(null);
        ingredientList1.setChildDivider(getResources().getDrawable(AppResources.Color.white));
        ingredientList1.setDivider(getResources().getDrawable(AppResources.Color.white));
        ingredientList1.setDividerHeight(1);

        ingredientList2.setGroupIndicator(null);
        ingredientList2.setChildIndicator(null);
        ingredientList2.setChildDivider(getResources().getDrawable(AppResources.Color.white));
        ingredientList2.setDivider(getResources().getDrawable(AppResources.Color.white));
        ingredientList2.setDividerHeight(1);

        ingredientList3.setGroupIndicator(null);
        ingredientList3.setChildIndicator(null);
        ingredientList3.setChildDivider(getResources().getDrawable(AppResources.Color.white));
        ingredientList3.setDivider(getResources().getDrawable(AppResources.Color.white));
        ingredientList3.setDividerHeight(1);

        ingredientList4.setGroupIndicator(null);
        ingredientList4.setChildIndicator(null);
        ingredientList4.setChildDivider(getResources().getDrawable(AppResources.Color.white));
        ingredientList4.setDivider(getResources().getDrawable(AppResources.Color.white));
        ingredientList4.setDividerHeight(1);

        ingredientList5.setGroupIndicator(null);
        ingredientList5.setChildIndicator(null);
        ingredientList5.setChildDivider(getResources().getDrawable(AppResources.Color.white));
        ingredientList5.setDivider(getResources().getDrawable(AppResources.Color.white));
        ingredientList5.setDividerHeight(1);

        quantityField = findViewById(AppResources.Id.orderedQty);
        reduceIcon = findViewById(AppResources.Id.reduceIcon);
        addIcon = findViewById(AppResources.Id.addIcon);
        // Uses the same view id as cartButtonLayout, so both fields refer to the same layout.
        cartLayoutRoot = findViewById(AppResources.Id.cartRelativeLayout);
        cartBadge = findViewById(AppResources.Id.textNotify);
        cartIcon = findViewById(AppResources.Id.cartButtonIV);

        backIcon.setColorFilter(getResources().getColor(AppResources.Color.primaryColor));
        toolbarLayout.setBackgroundColor(getResources().getColor(AppResources.Color.tranparent_white));

        // Fills the screen as soon as the views are bound; onCreate calls populateScreen again
        // after the click listeners are in place.
        populateScreen();
    }

    /**
     * Rebuilds every list, map and adapter from item on each call and resets prices, quantity and
     * the note. initSizes and initExtras must run before the adapters are built, because they
     * create the name lists and maps the adapters read.
     */
    private void populateScreen() {
        subtotal = 0;
        extrasPrice = 0;
        quantity = 1;
        priceFormat = new DecimalFormat("0.00");

        initSizes();
        initExtras();
        messageInput.setText("");
        // A cleared note means all 50 characters are available.
        countText.setText(String.valueOf(50) + "/" + 50);
        titleText.setText(category);
        titleText.setTextColor(getResources().getColor(AppResources.Color.primaryColor));

        if (item != null) {
            // Needs selectedSize and priceFormat, both set above; bindItem writes the first price,
            // name, description, badge and image.
            bindItemAsync(item);
        }

        sizeAdapter = new CategoryAdapter(this, sizeNames, sizeOptions);

        sizeList.setAdapter(sizeAdapter);
        // Every size group is expanded at the start, and layoutLists consumes group clicks, so the
        // sizes stay visible.
        for (int i = 0; i < sizeAdapter.getGroupCount(); i++) {
            sizeList.expandGroup(i);
        }
        // Marks the first size in the adapter, matching the prices.get(0) that initSizes already
        // stored in selectedSize.
        sizeAdapter.selectChild(0, 0);
        // Any later size choice replaces selectedSize and refreshes the price label.
        sizeAdapter.setChangeListener(priceTag -> selectSize(priceTag));

        extraAdapter = new ExtraAdapter(this, extraNames, extraOptions);
        ingredientAdapter1 = new IngredientAdapter(this, ingredientNames1, ingredientOptions1);
        ingredientAdapter2 = new IngredientAdapter(this, ingredientNames2, ingredientOptions2);
        ingredientAdapter3 = new IngredientAdapter(this, ingredientNames3, ingredientOptions3);
        ingredientAdapter4 = new IngredientAdapter(this, ingredientNames4, ingredientOptions4);
        ingredientAdapter5 = new IngredientAdapter(this, ingredientNames5, ingredientOptions5);
        ingredientAdapters = new ArrayList<>();
        ingredientAdapters.add(ingredientAdapter1);
        ingredientAdapters.add(ingredientAdapter2);
        ingredientAdapters.add(ingredientAdapter3);
        ingredientAdapters.add(ingredientAdapter4);
        ingredientAdapters.add(ingredientAdapter5);

        extraList.setAdapter(extraAdapter);
        ingredientList1.setAdapter(ingredientAdapter1);
        ingredientList2.setAdapter(ingredientAdapter2);
        ingredientList3.setAdapter(ingredientAdapter3);
        ingredientList4.setAdapter(ingredientAdapter4);
        ingredientList5.setAdapter(ingredientAdapter5);

        // This list, ingredientOptionMaps and ingredientLists line up by index: entry i of each
        // belongs to the item's i-th ingredient option and to the i-th adapter.
        List<ArrayList<String>> ingredientNames = new ArrayList<>();
        ingredientNames.add(ingredientNames1);
        ingredientNames.add(ingredientNames2);
        ingredientNames.add(ingredientNames3);
        ingredientNames.add(ingredientNames4);
        ingredientNames.add(ingredientNames5);

        ingredientLists = new ArrayList<>();
        ingredientLists.add(ingredientList1);
        ingredientLists.add(ingredientList2);
        ingredientLists.add(ingredientList3);
        ingredientLists.add(ingredientList4);
        ingredientLists.add(ingredientList5);

        // All five ingredient lists start hidden. The loop below shows one list for each
        // ingredient option, so an item with options "Bread" and "Sauce" shows lists 1 and 2 and
        // keeps lists 3 to 5 hidden.
        ingredientList1.setVisibility(View.GONE);
        ingredientList2.setVisibility(View.GONE);
        ingredientList3.setVisibility(View.GONE);
        ingredientList4.setVisibility(View.GONE);
        ingredientList5.setVisibility(View.GONE);

        for (int i = 0; i < item.getIngredientOptions().size(); i++) {
            // The option's name becomes the single group title of its list.
            ingredientNames.get(i).add(item.getIngredientOptions().get(i).getName());
            if (item != null && item.getIngredientOptions().size() > 0) {
                // Maps that group title to the option's ingredients, which fills the map the i-th
                // adapter was built with.
                ingredientOptionMaps.get(i).put(ingredientNames.get(i).get(0), item.getIngredientOptions().get(i).getIngredients());
                ingredientLists.get(i).setVisibility(View.VISIBLE);
            } else {
                ingredientLists.get(i).setVisibility(View.GONE);
            }
        }

        // This listener is static on ExtraAdapter, so each populateScreen call replaces it, and
        // onDestroy clears it.
        ExtraAdapter.setExtraSelectionListener(new ExtraAdapter.ExtraSelectionListener() {
            @Override
            public void onExtraSelected(Extra extra) {
                // Selecting extras priced 1.50 and 2.00 gives 3.50; deselecting the 1.50 one
                // brings it back to 2.00. The new total goes back to the adapter and into the
                // price label.
                extrasPrice = extrasPrice + extra.getNetPrice();
                extraAdapter.setExtrasTotal(extrasPrice);
                updateTotalPrice();
            }

            @Override
            public void onOtherExtraChanged(boolean isChecked, String text) {
                // Stored for addToCart, which needs a note when this is checked, and for
                // saveOrder, which keeps the note only when checked.
                hasOtherExtra = isChecked;
                otherExtraNote = text;
            }

            @Override
            public void onExtraDeselected(Extra extra) {
                extrasPrice = extrasPrice - extra.getNetPrice();
                extraAdapter.setExtrasTotal(extrasPrice);
                updateTotalPrice();
            }

            @Override
            public void onLimitReached() {
                new MaterialDialog.Builder(SelectedFoodForSimpleUIActivity.this).title(getResources().getString(AppResources.Strings.app_name))
                        .content("Sorry. If you add this item to your cart, will exceed your maximum limit $" + String.format(Locale.ENGLISH, "%.0f", AppState.maxCartLimit) + ". Please check your cart")
                        .positiveText(AppResources.Strings.actionOK)
                        .positiveColor(ContextCompat.getColor(getApplicationContext(), AppResources.Color.primaryColor)).build().show();
            }
        });
        IngredientAdapter.setChangeListener(new IngredientAdapter.IngredientChangeListener() {
            @Override
            public void onIngredientSelected(Ingredient ingredient) {
                // Each id is stored only once, so a repeated selection event does not raise the
                // count that addToCart compares with the number of options.
                if (!selectedOptionIdList.contains(ingredient.id)) {
                    selectedOptionIdList.add(ingredient.id);
                    selectedOptionIds = TextUtils.join(",", selectedOptionIdList);
                }
            }

            @Override
            public void onIngredientDeselected(Ingredient ingredient) {
                if (ingredient != null) {
                    if (selectedOptionIdList.contains(ingredient.id)) {
                        // Removing at the index found deletes exactly one matching entry.
                        selectedOptionIdList.remove(selectedOptionIdList.indexOf(ingredient.id));
                        selectedOptionIds = TextUtils.join(",", selectedOptionIdList);
                    }
                }
            }
        });

        // The extras list starts collapsed, at the one-row height set in layoutLists.
        for (int i = 0; i < extraAdapter.getGroupCount(); i++) {
            extraList.collapseGroup(i);
        }

        // Expands the group in every visible ingredient list; layoutLists makes group clicks do
        // nothing, so these lists stay open.
        for (int i = 0; i < item.getIngredientOptions().size(); i++) {
            if (ingredientAdapters.get(i) != null) {
                for (int j = 0; j < ingredientAdapters.get(i).getGroupCount(); j++) {
                    ingredientLists.get(i).expandGroup(j);
                }

            }
        }

        // Only the first item discount is used, here and in every price calculation below. FIXED
        // shows a formatted money amount, PERCENTAGE shows a value such as "20% OFF", and any
        // other type hides the label.
        if (item.getItemDiscounts().size() > 0) {
            switch (item.getItemDiscounts().get(0).getType()) {
                case "FIXED":
                    discountLabel.setText(AppUtils.getInstance().formatPrice(item.getItemDiscounts().get(0).getAmount()) + " discount for this item");
                    discountLabel.setVisibility(View.VISIBLE);
                    break;
                case "PERCENTAGE":
                    discountLabel.setText(item.getItemDiscounts().get(0).getAmount() + "% OFF for this item");
                    discountLabel.setVisibility(View.VISIBLE);
                    break;

                default:
                    discountLabel.setVisibility(View.GONE);
                    break;
            }
        } else {
            discountLabel.setVisibility(View.GONE);
        }

        // Runs last because the list heights come from the adapters' child counts.
        layoutLists();
    }

    private void selectSize(PriceTag priceTag) {
        selectedSize = priceTag;
        updateTotalPrice();
    }

    private List<IngredientAdapter> ingredientAdapters;
    private List<ExpandableListView> ingredientLists;
    private List<HashMap<String, List<Ingredient>>> ingredientOptionMaps;
    private ArrayList<String> extraNames, ingredientNames1, ingredientNames2, ingredientNames3, ingredientNames4, ingredientNames5;
    private HashMap<String, List<Extra>> extraOptions;
    private HashMap<String, List<Ingredient>> ingredientOptions1, ingredientOptions2, ingredientOptions3, ingredientOptions4, ingredientOptions5;
    private IngredientAdapter ingredientAdapter1, ingredientAdapter2, ingredientAdapter3, ingredientAdapter4, ingredientAdapter5;

    /**
     * Projects the line total if one more extra were added to the current selection. For example,
     * with quantity 2, a size of 8.00, selected extras of 1.50 and an extra of 1.00, it returns 2
     * × 10.50 = 21.00.
     */
    public double calculateItemTotal(Extra extra) {
        return quantity * (selectedSize.getNetAmount() + extrasPrice + extra.getNetPrice());
    }

    /**
     * Each expandable list gets an explicit height in the LinearLayout: the group row plus one row
     * per child. For example, 3 children at a group_height of 48 give 4 × 48 = 192.
     */
    private void layoutLists() {
        LinearLayout.LayoutParams extraLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(AppResources.Dimen.group_height));

        // The extras list starts at one row, just its collapsed group header.
        extraLayoutParams.setMargins((int) getResources().getDimension(AppResources.Dimen.common_margin), 0, (int) getResources().getDimension(AppResources.Dimen.common_margin), 0);
        extraList.setLayoutParams(extraLayoutParams);

        for (int i = 0; i < item.getIngredientOptions().size(); i++) {
            int height = (int) ((ingredientAdapters.get(i).getChildrenCount(0) + 1) * getResources().getDimension(AppResources.Dimen.group_height));
            LinearLayout.LayoutParams ingredientLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    height);
            ingredientLayoutParams.setMargins((int) getResources().getDimension(AppResources.Dimen.common_margin), 0, (int) getResources().getDimension(AppResources.Dimen.common_margin), 0);

            ingredientLists.get(i).setLayoutParams(ingredientLayoutParams);
            // The lambda needs an effectively final copy of the loop index to know which list it
            // resizes.
            int finalI = i;
            ingredientLists.get(i).setOnGroupExpandListener(groupPosition -> updateIngredientListLayout(finalI, groupPosition));
            ingredientLists.get(i).setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Consuming the click stops the ingredient group from collapsing, so its
                    // options stay visible.
                    return true;
                }
            });
        }


        // Sizes are measured from group 0, the only group initSizes creates.
        int height = (int) ((sizeAdapter.getChildrenCount(0) + 1) * getResources().getDimension(AppResources.Dimen.group_height));
        LinearLayout.LayoutParams sizeLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                height);
        sizeLayoutParams.setMargins((int) getResources().getDimension(AppResources.Dimen.common_margin), 0, (int) getResources().getDimension(AppResources.Dimen.common_margin), 0);
        sizeList.setLayoutParams(sizeLayoutParams);
        sizeList.setOnGroupClickListener(SelectedFoodForSimpleUIActivity::consumeGroupClick);
        // The extras list grows when its group opens and shrinks back to one row when it closes.
        extraList.setOnGroupExpandListener(groupPosition -> onExtrasExpanded(groupPosition));
        extraList.setOnGroupCollapseListener(groupPosition -> resetExtrasLayout(groupPosition));
    }

    /**
     * Returning true consumes the group click, so the size group cannot be collapsed.
     */
    private static boolean consumeGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    /**
     * Recomputes the list at position from its adapter's group 0, using the same row formula as
     * layoutLists.
     */
    private void updateIngredientListLayout(int position, int groupPosition) {
        LinearLayout.LayoutParams ingredientLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) ((ingredientAdapters.get(position).getChildrenCount(0) + 1) * getResources().getDimension(AppResources.Dimen.group_height)));
        ingredientLayoutParams.setMargins((int) getResources().getDimension(AppResources.Dimen.common_margin), 0, (int) getResources().getDimension(AppResources.Dimen.common_margin), 0);
        ingredientLists.get(position).setLayoutParams(ingredientLayoutParams);
    }

    /**
     * The height is the child count plus three rows, plus additional_group_height. For example, 4
     * extras with a group_height of 48 and an additional height of 20 give 7 × 48 + 20 = 356.
     */
    private void onExtrasExpanded(int groupPosition) {
        LinearLayout.LayoutParams extraLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) ((extraAdapter.getChildrenCount(0) + 3) * getResources().getDimension(AppResources.Dimen.group_height) + getResources().getDimension(AppResources.Dimen.additional_group_height)));
        extraLayoutParams.setMargins((int) getResources().getDimension(AppResources.Dimen.common_margin), 0, (int) getResources().getDimension(AppResources.Dimen.common_margin), 0);
        extraList.setLayoutParams(extraLayoutParams);
    }

    /**
     * Back to a single row, the height of the collapsed extras header.
     */
    private void resetExtrasLayout(int groupPosition) {
        LinearLayout.LayoutParams extraLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (getResources().getDimension(AppResources.Dimen.group_height)));
        extraLayoutParams.setMargins((int) getResources().getDimension(AppResources.Dimen.common_margin), 0, (int) getResources().getDimension(AppResources.Dimen.common_margin), 0);
        extraList.setLayoutParams(extraLayoutParams);
    }

    /**
     * Builds the single "Sizes" group. One price tag hides the list because there is nothing to
     * choose, but that tag is still selected and priced. No tags hides the list and leaves
     * selectedSize unchanged.
     */
    private void initSizes() {
        sizeNames = new ArrayList<>();
        sizeOptions = new HashMap<>();
        sizeNames.add("Sizes");
        List<PriceTag> prices = item.getPriceTags();

        if (item != null && prices.size() > 0) {
            if (prices.size() == 1) {
                sizeList.setVisibility(View.GONE);
            }
            selectedSize = prices.get(0);
            sizeOptions.put(sizeNames.get(0), prices);
            // Sets the button price as soon as a size is known; this needs priceFormat, which
            // populateScreen creates first.
            updateTotalPrice();
        } else {
            sizeList.setVisibility(View.GONE);
        }
    }

    /**
     * Creates fresh lists and maps on each call, so a second populateScreen does not add option
     * names on top of earlier ones.
     */
    private void initExtras() {
        extraNames = new ArrayList<>();
        ingredientNames1 = new ArrayList<>();
        ingredientNames2 = new ArrayList<>();
        ingredientNames3 = new ArrayList<>();
        ingredientNames4 = new ArrayList<>();
        ingredientNames5 = new ArrayList<>();
        extraOptions = new HashMap<>();
        ingredientOptions1 = new HashMap<>();
        ingredientOptions2 = new HashMap<>();
        ingredientOptions3 = new HashMap<>();
        ingredientOptions4 = new HashMap<>();
        ingredientOptions5 = new HashMap<>();

        // Index i of this list is the map given to the i-th ingredient adapter; populateScreen
        // fills it by that index.
        ingredientOptionMaps = new ArrayList<>();
        ingredientOptionMaps.add(ingredientOptions1);
        ingredientOptionMaps.add(ingredientOptions2);
        ingredientOptionMaps.add(ingredientOptions3);
        ingredientOptionMaps.add(ingredientOptions4);
        ingredientOptionMaps.add(ingredientOptions5);

        extraNames.add("Extras");
        List<Extra> extras = item.getExtras();


        // Extras form a single "Extras" group; an item with no extras hides the whole list.
        if (item != null && item.getExtras().size() > 0) {
            extraOptions.put(extraNames.get(0), extras);
        } else {
            extraList.setVisibility(View.GONE);
        }
    }

    private void bindItemAsync(MenuItem item) {
        // populateScreen already runs on the UI thread, and runOnUiThread runs the action at once
        // when called from it, so bindItem finishes before populateScreen continues.
        runOnUiThread(() -> bindItem(item));
    }

    /**
     * The option name is passed in lower case; for example, "Bread" gives "Please select bread for
     * this item".
     */
    private void showSelectionPrompt(String message) {
        new MaterialDialog.Builder(
                SelectedFoodForSimpleUIActivity.this).title(getResources().getString(AppResources.Strings.app_name))
                .content("Please select " + message + " for this item")
                .positiveText(AppResources.Strings.actionOK)
                .positiveColor(ContextCompat.getColor(getApplicationContext(), AppResources.Color.primaryColor)).build().show();
    }

    /**
     * Checks run in this order: logged in, a 10-character mobile number, one selection per
     * ingredient option, a note for a checked other extra, and then the cart limit. Only when all
     * pass is the line saved and the screen closed.
     */
    private void addToCart() {
        if (AppState.loggedIn) {
            if (AppState.mobileNumber.length() == 10) {

                // Passes when the selected ids match the option count; for example, 2 options with
                // ids [4, 9] selected.
                if (item.ingredientOptions.size() == selectedOptionIdList.size()) {
                    if (hasOtherExtra && otherExtraNote.equals("")) {
                        new MaterialDialog.Builder(SelectedFoodForSimpleUIActivity.this).title(getResources().getString(AppResources.Strings.app_name))
                                .content("You selected other option in extras. Please type instruction for that")
                                .positiveText(AppResources.Strings.actionOK)
                                .positiveColor(ContextCompat.getColor(getApplicationContext(), AppResources.Color.primaryColor)).build().show();
                    } else {
                        // The cart limit is checked against the pre-discount subtotal. For
                        // example, priceGap 40 plus 15 is 55, which is over a limit of 50, so the
                        // item is rejected.
                        double itemTotalValue = (subtotal);

                        if (AppState.priceGap + itemTotalValue > AppState.maxCartLimit) {

                            new MaterialDialog.Builder(SelectedFoodForSimpleUIActivity.this).title(getResources().getString(AppResources.Strings.app_name))
                                    .content("Sorry. If you add this item to your cart, will exceed your maximum limit $" + String.format(Locale.ENGLISH, "%.0f", AppState.maxCartLimit) + ". Please check your cart")
                                    .positiveText(AppResources.Strings.actionOK)
                                    .positiveColor(ContextCompat.getColor(getApplicationContext(), AppResources.Color.primaryColor)).build().show();
                        } else {
                            // Adds this line's pre-discount subtotal to the running cart total and
                            // saves it under KEY_PRICE_GAP, so later limit checks include it.
                            AppState.priceGap = AppState.priceGap + itemTotalValue;
                            AppUtils.getInstance().saveString(getApplicationContext(), "KEY_PRICE_GAP", String.valueOf(AppState.priceGap));

                            // Both database tasks run on their own threads, so the screen can
                            // finish without waiting for them.
                            saveOrderAsync();
                            findOrderAsync();

                            try {
                                cartIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), AppResources.Drawable.cart_icon_bubble));
                            } catch (Exception e) {
                                Log.i("TAG", "run: ");
                            }

                            // Static flags on FoodMenu carry the result and the item name to the
                            // next screen after finish.
                            FoodMenu.cartItemAdded = true;
                            FoodMenu.cartItemName = item.getShortDescription();
                            finish();

                        }

                    }

                } else {
                    // Finds the first option with no selected ingredient. The inner loop stops at
                    // a selected ingredient; otherwise, at the last ingredient, it prompts with
                    // that option's name and returns. For example, a "Sauce" option with 3
                    // unselected ingredients prompts at i = 2. An option with no ingredients never
                    // prompts.
                    for (IngredientOption option : item.ingredientOptions) {
                        int i = 0;
                        for (Ingredient ingredient : option.getIngredients()) {
                            if (selectedOptionIdList.contains(ingredient.getId())) {
                                break;
                            }
                            if (selectedOptionIdList.contains(ingredient.getId()) == false && option.getIngredients().size() - 1 == i) {
                                showSelectionPrompt(option.getName().toLowerCase());
                                return;
                            }
                            i++;
                        }
                    }
                }
            } else {
                new MaterialDialog.Builder(SelectedFoodForSimpleUIActivity.this).title(getResources().getString(AppResources.Strings.app_name))
                        .content("Mobile number required before going to place an order. Please add your mobile number")
                        .positiveText("Add Mobile Number")
                        .negativeText("Cancel")
                        .negativeColor(ContextCompat.getColor(getApplicationContext(), AppResources.Color.light_grey))
                        .positiveColor(ContextCompat.getColor(getApplicationContext(), AppResources.Color.primaryColor))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                try {
                                    // The phone-number screen is found by class name from
                                    // AppState.mobileNumberActivityName; an unknown name only
                                    // prints the stack trace.
                                    Intent intent = new Intent(SelectedFoodForSimpleUIActivity.this, Class.forName(AppState.mobileNumberActivityName));
                                    startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).build().show();
            }
        } else {
            // A logged-out customer gets the login dialog instead of any of the cart checks.
            showLoginDialog("Your Cart");
        }
    }

    private void bindItem(MenuItem item) {
        // The size price is shown through String.valueOf with no fixed decimals; for example, 8.5
        // shows as "$8.5".
        priceText.setText("$" + String.valueOf(selectedSize.getNetAmount()));
        subtotal = (selectedSize.getNetAmount() * quantity);
        int discountCount = item.getItemDiscounts().size();
        double discountedPrice = 0;
        // For no discount or an unknown type, discountedPrice stays 0 here. The
        // quantityField.setText below then fires the quantity watcher, once it is registered, and
        // updateTotalPrice rewrites the label.
        if (discountCount > 0) {
            switch (item.getItemDiscounts().get(0).getType()) {
                case "FIXED":
                    // This value is the price after discount. For example, a
                    // subtotal of 10.00 with PERCENTAGE 20 gives 8.00, and with FIXED 3 gives
                    // 7.00.
                    discountedPrice = subtotal - item.getItemDiscounts().get(0).getAmount();
                    break;
                case "PERCENTAGE":
                    discountedPrice = subtotal - (item.getItemDiscounts().get(0).getAmount() * subtotal / 100);
                    break;
                default:
                    break;
            }
        }
        // Rounds to cents before formatting; for example, 7.456 becomes 746, then 7.46, and shows
        // as "$7.46".
        addToCartButton.setText("Add to Order $" + priceFormat.format(Math.round(discountedPrice * 100.00) / 100.00f));

        quantityField.setText(String.valueOf(quantity));
        // Hidden first, so a guest with an empty userId never sees a count.
        cartBadge.setVisibility(View.GONE);
        // The badge shows the count only while the cart has items.
        if (!AppState.userId.equals("")) {
            if (CartCounter.getInstance(this).getItemCount() > 0) {
                cartBadge.setText(String.valueOf(CartCounter.getInstance(this).getItemCount()));
                cartBadge.setVisibility(View.VISIBLE);
            } else {
                cartBadge.setVisibility(View.GONE);
            }
        }

        nameText.setText(item.getShortDescription());
        descriptionText.setText(item.getLongDescription());

        DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();

        // The image URL is the category image base URL followed by imageName, loaded with a
        // cross-fade.
        Glide.with(this)
                .load(AppUtils.getInstance().getCategoryItemImageUrl(this).concat(imageName))
                .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory))
                .into(foodImage);

    }

    /**
     * Recomputes the pre-discount subtotal and writes the discounted price on the add button. For
     * example, quantity 2, a size of 8.00 and extras of 1.50 give 19.00. PERCENTAGE 10 gives
     * 17.10, while FIXED 3 subtracts once from the whole line and gives 16.00.
     */
    private void updateTotalPrice() {
        // A quantity of zero or less prices the line at 0.
        if (quantity > 0) {
            subtotal = quantity * (selectedSize.getNetAmount() + extrasPrice);
        } else {
            subtotal = 0;
        }

        double finalPrice = 0;
        int discountCount = item.getItemDiscounts().size();
        if (discountCount > 0) {
            switch (item.getItemDiscounts().get(0).getType()) {
                case "FIXED":
                    finalPrice = subtotal - item.getItemDiscounts().get(0).getAmount();
                    break;
                case "PERCENTAGE":
                    finalPrice = subtotal - (item.getItemDiscounts().get(0).getAmount() * subtotal / 100);
                    break;
                default:
                    // An unrecognised discount type charges the plain subtotal.
                    finalPrice = subtotal;
                    break;
            }
        } else {
            finalPrice = subtotal;
        }
        addToCartButton.setText("Add to Order $" + priceFormat.format(Math.round(finalPrice * 100.00) / 100.00f));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResources.Id.addIcon) {
            // The quantity is capped at 99. The check projects the cart total at the new quantity
            // before incrementing. For example, with priceGap 30 and 3 x 8.00 = 24.00, the
            // projection is 54.00, which is over a limit of 50, so the quantity is not raised.
            if (quantity < 99) {
                double itemTotalValue = ((quantity + 1) * ((selectedSize.getNetAmount() + extrasPrice)));
                double estCurrentGap = AppState.priceGap + itemTotalValue;
                if (estCurrentGap > AppState.maxCartLimit) {
                    new MaterialDialog.Builder(SelectedFoodForSimpleUIActivity.this).title(getResources().getString(AppResources.Strings.app_name))
                            .content("Sorry. If you add this item to your cart, will exceed your maximum limit $" + String.format(Locale.ENGLISH, "%.0f", AppState.maxCartLimit) + ". Please check your cart")
                            .positiveText(AppResources.Strings.actionOK)
                            .positiveColor(ContextCompat.getColor(getApplicationContext(), AppResources.Color.primaryColor)).build().show();
                } else {
                    quantity++;
                    quantityField.setText(String.valueOf(quantity));
                }
            }
        } else if (id == AppResources.Id.reduceIcon) {
            // The quantity never goes below 1; pressing minus at 1 leaves it at 1. The setText
            // below triggers the watcher that reprices the line.
            if (quantity > 1) {
                quantity--;
            } else {
                quantity = 1;
            }
            quantityField.setText(String.valueOf(quantity));
        } else if (id == AppResources.Id.button_add_to_cart) {
            addToCart();
        } else if (id == AppResources.Id.toolbar_left_icon) {
            onBackPressed();
        } else if (id == AppResources.Id.cartRelativeLayout) {
            // Opening the cart needs a login; otherwise the same login dialog used by addToCart is
            // shown.
            if (AppState.loggedIn) {
                openCart();
            } else {
                showLoginDialog("Your Cart");
            }
        }

    }

    private void findOrderAsync() {
        // The database work runs on plain threads, away from the UI thread.
        new Thread(() -> findOrder()).start();
    }

    private void saveOrderAsync() {
        new Thread(() -> saveOrder()).start();
    }

    private void findOrder() {
        AppManager.getInstance(this).getDatabase().getMenuDao().findByStatus("H");
    }

    /**
     * Both are written only by the extras listener's other-extra callback.
     */
    private boolean hasOtherExtra = false;
    private String otherExtraNote = "";

    /**
     * Loads the pending order summary, or starts a new one with no lines. It then builds one
     * OrderItem from the current size, quantity, extras, ingredients, note and discount, inserts
     * it into the cart table, and writes the summary back with the new line added. It reads the
     * activity's fields from a background thread after finish has been called.
     */
    private void saveOrder() {
        // The status looked up is the pending string resource, the same value written into the
        // summary below.
        OrderSummary orderSummary = AppManager.getInstance(this).getDatabase().getMenuDao().findByStatus(getResources().getString(AppResources.Strings.pending));
        List<OrderItem> orderItems;
        if (orderSummary == null) {
            orderItems = new ArrayList<>();
            orderSummary = new OrderSummary();
        } else {
            orderItems = orderSummary.getLines();
        }

        int id = item.getItemId();
        String itemName = item.getShortDescription();
        int itemQuantity = quantity;
        String sizeLabel = selectedSize.getTagCode();
        // The line total is the pre-discount subtotal, which already includes quantity and extras.
        double itemTotal = subtotal;
        // The unit rate is the size's price; the extras are kept apart as the extra amount, and the
        // cart adds the two.
        double unitRate = selectedSize.getNetAmount();
        double discount = 0;
        double discountValue = 0;
        String discountType = "";

        if (item.getItemDiscounts().size() > 0) {
            switch (item.getItemDiscounts().get(0).getType()) {
                case "FIXED":
                    // For FIXED, discount and discountValue both hold the fixed value. For PERCENTAGE,
                    // discountValue holds the percent and discount holds the amount; for example, 20% of
                    // 21.50 = 4.30.
                    discount = item.getItemDiscounts().get(0).getAmount();
                    discountValue = item.getItemDiscounts().get(0).getAmount();
                    discountType = item.getItemDiscounts().get(0).getType();
                    break;
                case "PERCENTAGE":
                    discountValue = item.getItemDiscounts().get(0).getAmount();
                    // A percentage is applied to the whole line subtotal. A FIXED discount is
                    // taken once per line, whatever the quantity.
                    discount = (subtotal * item.getItemDiscounts().get(0).getAmount()) / 100;
                    discountType = item.getItemDiscounts().get(0).getType();
                    break;
                default:
                    discountValue = 0;
                    break;
            }
        }
        // The net line amount is the total less the discount amount; for example, 21.50 − 4.30 =
        // 17.20.
        double itemNetAmount = (itemTotal - discount) + 0;

        OrderItem orderItem = new OrderItem();
        orderItem.setItemId(id);
        orderItem.setItemName(itemName);
        orderItem.setGrossAmount(selectedSize.getNetAmount());
        orderItem.setQuantity(itemQuantity);
        orderItem.setSize(sizeLabel);
        orderItem.setItemPrice(unitRate);
        orderItem.setDiscount(discountValue);
        orderItem.setDiscountRate(discount);
        orderItem.setDiscountType(discountType);
        if (item.getItemDiscounts().size() > 0) {
            orderItem.setDiscountId(item.getItemDiscounts().get(0).getDiscountId());
        } else {
            // Zero marks a line with no discount.
            orderItem.setDiscountId(0);
        }
        orderItem.setTaxAmount(0.0);
        orderItem.setNetAmount(itemNetAmount);
        orderItem.setTaxId(0);
        orderItem.setIngredientOptionIds(selectedOptionIds);
        orderItem.setOtherExtra(hasOtherExtra ? otherExtraNote : "");
        orderItem.setLoyaltyId(AppState.userId);
        messageInput.getText().toString();
        // The note is saved without leading or trailing spaces.
        orderItem.setNote(messageInput.getText().toString().trim());
        orderItem.setImageUrl(AppUtils.getInstance().getCategoryItemImageUrl(this).concat(imageName));
        orderItem.setExtraAmount(extrasPrice);
        // Extras are attached only when their total is positive, and are read from the adapter's
        // group 0, the single "Extras" group.
        if (extrasPrice > 0) {
            orderItem.setExtras(extraAdapter.getSelectedExtras(0));
        } else {
            orderItem.setExtras(null);
        }

        // The line goes into the cart table now and is also added to the summary's lines, which
        // setLines saves with the summary below.
        orderItems.add(orderItem);
        AppManager.getInstance(this).getDatabase().getCartDao().insert(orderItem);

        String paymentType = getResources().getString(AppResources.Strings.none);
        String paymentStatus = getResources().getString(AppResources.Strings.pending);
        String deliveryType = getResources().getString(AppResources.Strings.pick_up);
        // The current time fills the paid, approved and delivery dates of the pending summary.
        String created = AppUtils.getInstance().getCurrentDateTime();
        String updated = AppUtils.getInstance().getCurrentDateTime();
        String orderStatus = getResources().getString(AppResources.Strings.pending);
        // The summary's gross amount builds up line by line; for example, a previous 20.00 plus a
        // new 19.00 gives 39.00.
        double grossAmount = this.subtotal + orderSummary.getGrossAmount();
        double taxAmount = orderSummary.getTaxAmount();
        double netAmount = orderSummary.getNetAmount();

        orderSummary.setPaymentType(paymentType);
        orderSummary.setPaymentStatus(paymentStatus);
        orderSummary.setDeliveryType(deliveryType);
        orderSummary.setPaidDate(created);
        orderSummary.setApprovedDateTime(updated);
        orderSummary.setOrderStatus(orderStatus);
        orderSummary.setGrossAmount(grossAmount);
        orderSummary.setTaxAmount(taxAmount);
        // The service charge field builds up each saved line's discount amount.
        orderSummary.setServiceCharge(orderSummary.getServiceCharge() + discount);
        orderSummary.setDiscount((grossAmount - orderSummary.getServiceCharge()) + 0 + netAmount);
        orderSummary.setPaidAmount(0);
        orderSummary.setTaxId(1);
        orderSummary.setServiceChargeId(1);
        orderSummary.setLoyaltyId(AppState.userId);
        orderSummary.setDeliveryDate(created);
        orderSummary.setLines(orderItems);
        // Writes the summary back, now carrying the new line and updated totals.
        AppManager.getInstance(this).getDatabase().getMenuDao().insert(orderSummary);

    }

}
