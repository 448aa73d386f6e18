/*
 * Shows what is new in an app update and sends the user to the store listing to install it.
 * onCreate reads the version name and a comma-separated feature list from the intent extras,
 * parseFeatures splits that list into newFeatures, and showWhatsNew renders it. Parsing must
 * happen before showWhatsNew because the text is built from the list only once.
 */
package com.lanleza.elrincon.activity.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanleza.elrincon.R;
import com.lanleza.elrincon.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class AppUpdateActivity extends BaseActivity {

    private ArrayList<String> newFeatures;
    private String whatsNewText = "";
    private String versionName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update);

        newFeatures = new ArrayList<>();


        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            String newFeaturesData = (String) extras.get("new_features");
            versionName = extras.getString("version_name", "");

            // A missing, empty or literal "null" feature list leaves newFeatures empty, so the
            // what's-new label shows nothing.
            if (newFeaturesData != null && !newFeaturesData.equals("null") && newFeaturesData.length() > 0) {
                parseFeatures(newFeaturesData);
            }

        }

        showWhatsNew();
        setUpdateClickListener();
    }

    private void parseFeatures(String newFeatures) {

        // Entries are not trimmed: "Dark mode, Faster menu" yields "Dark mode" and " Faster menu".
        String[] arrayOfNewFeatures = newFeatures.split(",");
        this.newFeatures.addAll(Arrays.asList(arrayOfNewFeatures));
    }

    public void showWhatsNew() {

        TextView lblVersion = findViewById(R.id.lbl_version);
        TextView lblFeatures = findViewById(R.id.lbl_whats_new);

        for (String feature : newFeatures) {
            // Each feature becomes a bullet followed by a blank line. For example, ["A","B"] gives
            // "- A\n\n- B\n\n".
            whatsNewText = whatsNewText.concat("- ").concat(feature).concat("\n\n");
        }

        lblVersion.setText("Version ".concat(versionName));
        lblFeatures.setText(whatsNewText);

    }

    public void setUpdateClickListener() {

        findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String appPackageName = getPackageName(); // package name of the app
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });


    }

}
