/*
 * Shows the details of one menu item. onCreate builds three fixed info rows, reads the category
 * name, image name and item id from the intent, then loads the item from the local database on a
 * background thread. When the item is found, the UI thread fills in the name and description,
 * loads the image with Glide from the saved menu image base plus the image name, and attaches the
 * row list. When no item has that id, the title is the only thing filled in.
 */
package com.lanleza.foodmenu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanleza.foodmenu.AppResources;
import com.lanleza.foodmenu.adapter.MenuItemAdapter;
import com.lanleza.foodmenu.model.ItemImage;
import com.lanleza.foodmenu.model.MenuItem;
import com.lanleza.foodmenu.model.NamedBitmap;
import com.lanleza.foodmenu.util.AppManager;
import com.lanleza.foodmenu.util.AppUtils;
import com.lanleza.foodmenu.util.LineDividerDecoration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public class SelectedFoodActivity extends AppCompatActivity {

    TextView descriptionView;
    ImageView backIcon, foodImageView;
    TextView nameView, priceView, titleView;
    String categoryName;
    RecyclerView recyclerView;
    MenuItemAdapter sectionAdapter;
    /**
     * The three info rows, built before the item loads and handed to MenuItemAdapter once it is
     * found.
     */
    List<NamedBitmap> sections;
    /**
     * 0 when the intent has no itemId extra; that 0 is then looked up like any other id.
     */
    private int itemId;
    private String imageBaseUrl = "http://203.0.113.10:8080/er-resources/menuimages/", imageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_selected_food);
        // Decoding the three drawables does not depend on the intent, so it runs before the intent
        // is read.
        buildSections();
        Intent intent = getIntent();

        if (intent != null) {
            categoryName = intent.getStringExtra("cat");
            imageName = intent.getStringExtra("imageName");
            itemId = intent.getIntExtra("itemId", 0);
        }

        bindViews();
        setupBackButton();
        // Runs after bindViews because loadItem and showItem write to the bound views.
        loadItem();
    }

    private void bindViews() {
        titleView = findViewById(AppResources.Id.item_selected_title);
        nameView = findViewById(AppResources.Id.food_item_name);
        priceView = findViewById(AppResources.Id.food_item_price);
        descriptionView = findViewById(AppResources.Id.txt_item_description);
        backIcon = findViewById(AppResources.Id.toolbar_left_icon);
        foodImageView = findViewById(AppResources.Id.food_item_image);


    }

    private void setupBackButton() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    /**
     * The order in which rows are added is the order they appear: Price, Nutrition Facts,
     * Ingredients.
     */
    private void buildSections() {
        sections = new ArrayList<NamedBitmap>();
        Bitmap priceImage = BitmapFactory.decodeResource(getResources(), AppResources.Drawable.price);
        Bitmap nutritionImage = BitmapFactory.decodeResource(getResources(), AppResources.Drawable.nutrition);
        Bitmap ingredientImage = BitmapFactory.decodeResource(getResources(), AppResources.Drawable.ingredients);
        sections.add(new NamedBitmap("Price", priceImage));
        sections.add(new NamedBitmap("Nutrition Facts", nutritionImage));
        sections.add(new NamedBitmap("Ingredients", ingredientImage));
    }

    private void loadItem() {
        titleView.setText(categoryName);
        // The DAO lookup runs on a new thread so the database is not queried on the UI thread; the
        // thread ends without further work when no item has the id.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                MenuItem foodItem;
                AppManager appManager;

                appManager = AppManager.getInstance(SelectedFoodActivity.this);
                foodItem = appManager.getDatabase().getFoodItemDao().findItemById(itemId);

                if (foodItem != null) {
                    // An item with no images logs an empty name.
                    Log.e("image name", foodItem.getImages().isEmpty() ? "" : foodItem.getImages().get(0).getImageName());
                    showItem(foodItem);
                }
            }
        });
        thread.start();
    }

    /**
     * Called from the worker thread, so all view work is posted to the UI thread. The list is set
     * up here rather than in bindViews, so it appears only after an item is found.
     */
    private void showItem(MenuItem item) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                priceView.setText("$12.00");
                nameView.setText(item.getShortDescription());
                descriptionView.setText(item.getLongDescription());

                // The image URL uses the imageName from the intent, not the loaded item's own
                // images. On a failed load the listener shows the no_image drawable; returning
                // false from both callbacks leaves Glide's normal handling of the target in place.
                Glide.with(SelectedFoodActivity.this).load(
                        AppUtils.getInstance().getCategoryItemImageUrl(SelectedFoodActivity.this).concat(imageName)
                        ).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                foodImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), AppResources.Drawable.no_image));
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).into(foodImageView);

                // The rows are a vertical list with line dividers, built each time an item is
                // shown.
                recyclerView = findViewById(AppResources.Id.recycler_view_item);
                sectionAdapter = new MenuItemAdapter(SelectedFoodActivity.this, sections);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.addItemDecoration(new LineDividerDecoration(SelectedFoodActivity.this));
                recyclerView.setLayoutManager(new LinearLayoutManager(SelectedFoodActivity.this, LinearLayoutManager.VERTICAL, false));
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(sectionAdapter);
            }
        });


    }
}
