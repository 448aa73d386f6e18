/*
 * onCreate builds the two groups and their rows and hands them to ExpandableMenuAdapter, then
 * onChildClick routes taps by position alone: group 0 opens the password change, and in the other
 * group child 0 opens the FAQ page and any other child the manual page. Reordering the groups or
 * the help rows therefore needs the same change in onChildClick. The config URLs are read from
 * SessionManager at tap time, not when the list is built.
 */
package com.lanleza.elrincon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lanleza.elrincon.R;
import com.lanleza.elrincon.activity.authenticate.ChangePasswordActivity;
import com.lanleza.elrincon.activity.base.BaseActivity;
import com.lanleza.elrincon.adapter.ExpandableMenuAdapter;
import com.lanleza.elrincon.auth.SessionManager;
import com.lanleza.elrincon.model.SettingItem;
import com.lanleza.elrincon.model.SystemConfig;
import com.lanleza.webview.WebViewActivity;
import com.lanleza.webview.WebViewParams;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Settings list: the account group opens the password change, the help group the FAQ and user
 * manual pages of the config in the web view.
 */
public class SettingActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.setting);
        findViewById(R.id.toolbar_left_icon).setOnClickListener(v -> onBackPressed());

        // The group titles are also the keys of items, so the adapter finds each group's rows by
        // title; two groups with the same text would share one entry.
        List<String> groups = Arrays.asList(getString(R.string.account), getString(R.string.help));
        HashMap<String, List<SettingItem>> items = new HashMap<>();
        items.put(groups.get(0), Arrays.asList(
                new SettingItem(getString(R.string.change_password), getString(R.string.change_password_detail), true)));
        items.put(groups.get(1), Arrays.asList(
                new SettingItem(getString(R.string.faq), getString(R.string.faq_detail), true),
                new SettingItem(getString(R.string.user_manual), getString(R.string.user_manual_detail), true)));

        ExpandableListView settingList = findViewById(R.id.list_setting);
        settingList.setAdapter(new ExpandableMenuAdapter(this, groups, items));
        // Every group is expanded at start, so all rows show without a tap.
        for (int i = 0; i < groups.size(); i++) {
            settingList.expandGroup(i);
        }
        settingList.setOnChildClickListener(this);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (groupPosition == 0) {
            startActivity(new Intent(this, ChangePasswordActivity.class));
        } else {
            SystemConfig config = SessionManager.getInstance().getSystemConfig();
            // The tapped row's title is passed on as the web page's title.
            SettingItem item = (SettingItem) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("webViewVaraibles", new WebViewParams(
                    childPosition == 0 ? config.getFaqUrl() : config.getManualUrl(), item.getTitle()));
            startActivity(intent);
        }
        // Returning true marks every child click as handled.
        return true;
    }
}
