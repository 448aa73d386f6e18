/*
 * Supplies group headers and child rows for an expandable settings list. groupTitles fixes the
 * order of the groups and their header text, and childrenMap maps each title to its SettingItem
 * rows. Every child lookup first resolves the group's title and then indexes the list stored under
 * it. Each view reuses convertView when one is given and inflates list_group or list_item only
 * when it is null. Ids are plain positions, and hasStableIds reports false to match.
 */
package com.lanleza.elrincon.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanleza.elrincon.R;
import com.lanleza.elrincon.model.SettingItem;

import java.util.HashMap;
import java.util.List;

public class ExpandableMenuAdapter extends BaseExpandableListAdapter {

    /**
     * Used only to obtain the LayoutInflater system service.
     */
    private Context context;
    private List<String> groupTitles;
    /**
     * Keyed by the same strings as groupTitles; every title needs an entry here.
     */
    private HashMap<String, List<SettingItem>> childrenMap;

    public ExpandableMenuAdapter(Context context, List<String> groupTitles,
                                 HashMap<String, List<SettingItem>> childrenMap) {

        this.context = context;
        this.groupTitles = groupTitles;
        this.childrenMap = childrenMap;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // A title with no entry in childrenMap makes this throw NullPointerException, and
        // getChildrenCount fails the same way.
        return this.childrenMap.get(this.groupTitles.get(groupPosition))
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the position within the group, so the first child of every group has id
        // 0.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final SettingItem settingItem = (SettingItem) getChild(
                groupPosition, childPosition);

        if (convertView == null) {

            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null root, the layout_ attributes on the XML root are not turned into layout
            // params.
            convertView = layoutInflater.inflate(R.layout.list_item,
                    null);
        }

        // GONE frees the arrow's space, so rows without an arrow give that width to the text.
        int showArrow = settingItem.hasArrow() ? View.VISIBLE : View.GONE;

        TextView txtListChild = convertView
                .findViewById(R.id.lblListItem);
        TextView subItemLabel = convertView
                .findViewById(R.id.lbl_sub_ittem);

        ImageView rightIndicator = convertView
                .findViewById(R.id.indicator);

        txtListChild.setText(settingItem.getTitle());
        subItemLabel.setText(settingItem.getSubtitle());
        // The style is reset to NORMAL on every bind, including for recycled views.
        txtListChild.setTypeface(txtListChild.getTypeface(), Typeface.NORMAL);
        subItemLabel.setTypeface(subItemLabel.getTypeface(), Typeface.NORMAL);
        rightIndicator.setVisibility(showArrow);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        return this.childrenMap.get(this.groupTitles.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groupTitles.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groupTitles.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        String headerTitle = (String) getGroup(groupPosition);

        if (convertView == null) {

            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = layoutInflater.inflate(R.layout.list_group, null);

        }

        LinearLayout container = convertView.findViewById(R.id.contianer);
        TextView lblListHeader = convertView
                .findViewById(R.id.lblListHeader);

        lblListHeader.setText(headerTitle);

        // setPadding takes raw pixels, so the first group's 50 of top padding does not scale with
        // screen density. A recycled header of another group gets its padding back to none.
        if (groupPosition == 0) {
            // Only the first group's header gets top padding.
            container.setPadding(0, 50, 0, 0);
        } else {
            container.setPadding(0, 0, 0, 0);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {

        // False is required here, because the ids above are positions that change whenever the
        // lists change.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver a click for every child row.
        return true;
    }
}
