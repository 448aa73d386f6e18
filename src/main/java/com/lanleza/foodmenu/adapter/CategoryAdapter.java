/*
 * Shows price tags grouped under titles in an ExpandableListView and keeps one selected tag at a
 * time. Children are looked up by their group's title in the map. Each tag row's checkbox drawable
 * and net amount follow the tag's own active flag. Checking a row calls selectChild, which marks
 * the matching tags of that group active, remembers the tag for the headers and redraws; then the
 * CategoryChangeListener hears about the chosen tag.
 */
package com.lanleza.foodmenu.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanleza.foodmenu.R;
import com.lanleza.foodmenu.model.PriceTag;

import java.util.HashMap;
import java.util.List;

public class CategoryAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> groups;
    /**
     * Keyed by group title, so every entry in groups must be a key here for getChild and
     * selectChild to work.
     */
    private HashMap<String, List<PriceTag>> childrenByGroup;
    /**
     * Each adapter keeps its own listener, set through setChangeListener.
     */
    private CategoryChangeListener changeListener;
    /**
     * The last chosen tag; every group header shows its code, whichever group the tag came from.
     */
    private PriceTag selectedItem;

    public CategoryAdapter(Context context, List<String> groups, HashMap<String, List<PriceTag>> children) {
        this.context = context;
        this.groups = groups;
        this.childrenByGroup = children;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.childrenByGroup
                .get(this.groups.get(groupPosition))
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, final ViewGroup parent) {
        final PriceTag child = (PriceTag) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the child layout's root layout params are not applied.
            convertView = infalInflater.inflate(R.layout.expandable_child_lest_item, null);
        }

        final LinearLayout container = convertView.findViewById(R.id.container);
        final TextView label = convertView.findViewById(R.id.lblListItem);
        final TextView subText = convertView.findViewById(R.id.lbl_sub_ittem);
        final AppCompatCheckBox indicator = convertView.findViewById(R.id.indicator);
        // Hidden by default and shown only for an active tag, so a recycled row never keeps the
        // previous row's amount visible.
        subText.setVisibility(View.INVISIBLE);
        label.setText(child.getTagCode());
        subText.setText(String.valueOf(child.getNetAmount()));

        if (child.isActive()) {
            subText.setVisibility(View.VISIBLE);
            // Below Jelly Bean the drawable is left as it was, and the active state shows only
            // through the amount text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                indicator.setButtonDrawable(context.getResources().getDrawable(R.drawable.checked));
            }
        } else {
            subText.setVisibility(View.INVISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                indicator.setButtonDrawable(context.getResources().getDrawable(R.drawable.unchecked));
            }
        }

        // Fires on both check and uncheck, so tapping an active tag selects it again rather than
        // clearing it.
        indicator.setOnCheckedChangeListener((buttonView, isChecked) -> {
            selectChild(groupPosition, childPosition);
            if (changeListener != null){
                changeListener.onPriceTagSelected(child);
            }
        });
        return convertView;
    }



    @Override
    public int getChildrenCount(int groupPosition) {
        // Any failure, such as a title with no map entry or a bad position, counts as no children.
        try {
            return this.childrenByGroup.get(this.groups.get(groupPosition)).size();
        } catch (Exception e){
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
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
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.category_item_size_list_group, null);
        }

        RelativeLayout container = convertView.findViewById(R.id.contianer);

        TextView lblListHeader = convertView.findViewById(R.id.lblListHeader);

        TextView selectedTagView = convertView.findViewById(R.id.messageIcon);

        if (selectedItem != null)
        {
            selectedTagView.setText(selectedItem.getTagCode());
        }

        lblListHeader.setText(headerTitle);

        // Only the first header loses its padding; the others keep the layout's padding.
        if (groupPosition == 0){
            container.setPadding(0,0,0,0);
        }

        return convertView;
    }

    /**
     * Makes the tag at the given position the selected item and marks every tag of its group
     * sharing its priceId active, and the group's other tags inactive.
     */
    public void selectChild(int groupPosition, int childPosition)
    {
        this.selectedItem = this.childrenByGroup
                .get(this.groups.get(groupPosition))
                .get(childPosition);

        // Activity is decided by priceId, not position. For tags A and B with priceId 5 and C with
        // priceId 7, selecting C makes C active and A and B inactive, while selecting A makes both
        // A and B active.
        for (int i = 0; i < this.childrenByGroup.get(this.groups.get(groupPosition)).size(); i++)
        {
            if (this.childrenByGroup.get(this.groups.get(groupPosition)).get(i).getPriceId() == this.selectedItem.getPriceId())
            {
                this.childrenByGroup.get(this.groups.get(groupPosition)).get(i).setActive(true);
            } else {
                this.childrenByGroup.get(this.groups.get(groupPosition)).get(i).setActive(false);
            }
        }

        // Redraws the list so every row's drawable and amount reflect the new active flags and the
        // headers show the new code.
        notifyDataSetChanged();
    }

    /**
     * Null clears the listener; selection still works without one.
     */
    public void setChangeListener(CategoryChangeListener changeListener){
        this.changeListener = changeListener;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list report child clicks, though selection here comes from the
        // checkbox.
        return true;
    }

    /**
     * Called after selectChild has updated the active flags and the selected tag.
     */
    public interface CategoryChangeListener{
        void onPriceTagSelected(PriceTag item);
    }

}
