/*
 * Inflates the activity_main layout when created and does nothing else; it holds no state and
 * reads no intent data.
 */
package com.lanleza.foodmenu.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lanleza.foodmenu.AppResources;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_main);
    }
}
