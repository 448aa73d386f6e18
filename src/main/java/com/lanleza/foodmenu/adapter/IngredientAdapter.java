/*
 * Shows ingredients grouped under titles in an ExpandableListView, with a single selection across
 * all groups. Tapping a row or its checkbox only records selectedGroup and selectedIndex and
 * redraws. getChildView then compares each row's position with them, sets the Ingredient's
 * selected flag and the checkbox look, and reports to the listener. Because reporting happens
 * during binding, the listener is called each time the selected row is drawn, not just once per
 * tap.
 */
package com.lanleza.foodmenu.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanleza.foodmenu.R;
import com.lanleza.foodmenu.model.Ingredient;

import java.util.HashMap;
import java.util.List;

/**
 * Expandable list of ingredient groups. Selection is kept as a group and child position.
 */
public class IngredientAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> groups;
    private HashMap<String, List<Ingredient>> childrenByGroup;
    /**
     * Static, so one listener serves every IngredientAdapter instance, and setting it for one
     * replaces it for all.
     */
    private static IngredientChangeListener changeListener;
    /**
     * -1 in both fields means nothing is selected, so no row matches until the first tap.
     */
    private int selectedIndex = -1;
    private int selectedGroup = -1;
    /**
     * The previously reported item, passed to onIngredientDeselected before the new one is
     * reported; it is null on the first report.
     */
    private Ingredient selectedItem = null;
    private boolean enabled;
    private double total;

    // Constructor
    public IngredientAdapter(
            Context context,
            List<String> groups,
            HashMap<String, List<Ingredient>> children)
    {
        this.context = context;
        this.groups = groups;
        this.childrenByGroup = children;
        this.enabled = true;
        this.total = 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        // Get a specific child item
        return this.childrenByGroup
                .get(this.groups.get(groupPosition))
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // Return child's id
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, final ViewGroup parent)
    {
        final Ingredient child = (Ingredient) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.expandable_child_item, null);
        }

        final LinearLayout container = convertView.findViewById(R.id.container);
        final TextView label = convertView.findViewById(R.id.lblListItem);
        final CheckBox indicator = convertView.findViewById(R.id.indicator);
        label.setText(child.getName());
        // A recycled row still carries its previous row's listener; it must not fire below.
        indicator.setOnCheckedChangeListener(null);

        // Both positions must match, so one selection covers all groups together.
        if (groupPosition == selectedGroup && childPosition == selectedIndex) {
            indicator.setChecked(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                indicator.setBackground(context.getResources().getDrawable(R.drawable.ic_check_box_selected));
                label.setTextColor(ContextCompat.getColor(context, R.color.orange));
            }

            // Model flags follow the positions only for rows that get bound; a row never drawn
            // keeps its old flag.
            childrenByGroup.get(this.groups.get(groupPosition)).get(childPosition).setSelected(true);

            // Each rebind of the selected row repeats the pair. The first tap on X gives
            // deselected(null) then selected(X), and a later redraw gives deselected(X) then
            // selected(X). selectedItem changes only while a listener is set.
            if (changeListener != null) {
                changeListener.onIngredientDeselected(selectedItem);
                selectedItem = child;
                changeListener.onIngredientSelected(selectedItem);
            }
        } else {
            childrenByGroup.get(this.groups.get(groupPosition)).get(childPosition).setSelected(false);
            indicator.setChecked(false);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                indicator.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_un_check));
                label.setTextColor(ContextCompat.getColor(context, R.color.secondary_text));
            }
        }


        // Tapping the row only stores its position; the redraw does the checking and the
        // reporting.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedGroup = groupPosition;
                selectedIndex = childPosition;
                notifyDataSetChanged();
            }
        });

        // Tapping a checked box unchecks it, but this listener selects the same row again and the
        // redraw checks it back, so a selection cannot be cleared from the list.
        indicator.setOnCheckedChangeListener((buttonView, isChecked) -> {
            selectedGroup = groupPosition;
            selectedIndex = childPosition;
            notifyDataSetChanged();
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // An empty group list or an empty map gives 0; otherwise the title must be a key in the
        // map.
        if (this.groups.size()> 0 && this.childrenByGroup.size()>0) {
            return this.childrenByGroup.get(this.groups.get(groupPosition)).size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount()
    {
        return this.groups.size();
    }


    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group_ing_option, null);
        }

        RelativeLayout container = convertView.findViewById(R.id.contianer);

        TextView lblListHeader = convertView
                .findViewById(R.id.lblListHeader);

        lblListHeader.setText(headerTitle);

        // Only the first header loses its padding.
        if (groupPosition == 0){
            container.setPadding(0,0,0,0);
        }

        return convertView;
    }

    /**
     * Static setter; passing null stops reporting for every instance.
     */
    public static void setChangeListener(IngredientChangeListener changeListener){
        IngredientAdapter.changeListener = changeListener;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    /**
     * Calls come in pairs from getChildView, deselect first and then select.
     */
    public interface IngredientChangeListener{
        void onIngredientSelected(Ingredient item);
        void onIngredientDeselected(Ingredient item);
    }

}
