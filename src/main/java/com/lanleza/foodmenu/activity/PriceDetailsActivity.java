/*
 * Shows a placeholder details screen whose icon and title depend on the intent's "type" extra: P
 * shows price details, N shows nutritional values and any other value shows ingredients. Every
 * case shows the same no-details message, and the toolbar back icon behaves like the system back
 * button.
 */
package com.lanleza.foodmenu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanleza.foodmenu.AppResources;

public class PriceDetailsActivity extends AppCompatActivity {

    TextView messageView;
    ImageView iconView,backIcon;
    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_price_details);
        Intent intent = getIntent();
        String key = intent.getStringExtra("type");
        iconView = findViewById(AppResources.Id.img_icon);
        backIcon = findViewById(AppResources.Id.toolbar_left_icon);
        messageView = findViewById(AppResources.Id.txt_error_text);
        titleView = findViewById(AppResources.Id.item_selected_title);

        // The key must not be null, since a missing "type" extra makes equals throw. The match is
        // exact and case-sensitive, so "p" falls through to the ingredients case.
        if (key.equals("P")){
            iconView.setImageDrawable(getResources().getDrawable(AppResources.Drawable.price));
            messageView.setText("No details available");
            titleView.setText("Price Details");
        } else if (key.equals("N")) {
            iconView.setImageDrawable(getResources().getDrawable(AppResources.Drawable.nutrition));
            messageView.setText("No details available");
            titleView.setText("Nutritional Values");
        } else {
            iconView.setImageDrawable(getResources().getDrawable(AppResources.Drawable.ingredients));
            messageView.setText("No details available");
            titleView.setText("Ingredients");
        }

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }
}
