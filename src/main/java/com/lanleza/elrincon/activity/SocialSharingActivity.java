/*
 * onCreate has no layout: it builds a plain-text send intent whose text is the share message, a
 * space and the store link for this app's package name, shows the system chooser and finishes at
 * once.
 */
package com.lanleza.elrincon.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lanleza.elrincon.R;
import com.lanleza.elrincon.activity.base.BaseActivity;

/**
 * Shares the app's store link through the system share sheet, then closes.
 */
public class SocialSharingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_message)
                .concat(" https://play.google.com/store/apps/details?id=").concat(getPackageName()));
        startActivity(Intent.createChooser(share, getString(R.string.social_sharing)));
        // Finishing does not close the chooser, which runs as its own activity.
        finish();
    }
}
