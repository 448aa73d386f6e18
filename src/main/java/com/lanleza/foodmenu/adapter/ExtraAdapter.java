/*
 * Backs an ExpandableListView: each group title keys childrenByGroup, and every group has one more
 * row than it has extras, the trailing Other row, so getChildrenCount and getChild work in size()
 * + 1 positions. Ticks on extras go through selectExtra, which checks the cart limit against
 * AppState and the host activity's item total before changing the Extra's active flag and telling
 * the static listener. The Other row's tick and text live in this adapter, not in any Extra.
 */
package com.lanleza.foodmenu.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanleza.foodmenu.R;
import com.lanleza.foodmenu.activity.SelectedFoodForSimpleUIActivity;
import com.lanleza.foodmenu.model.Extra;
import com.lanleza.foodmenu.util.AppState;
import com.lanleza.foodmenu.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extras grouped under headers, each with a check box; the header shows the chosen extras' total.
 * The last row of a group is "Other", with a text box for the customer's instruction. An extra
 * that would take the cart past its limit is refused.
 */
public class ExtraAdapter extends BaseExpandableListAdapter {
    /**
     * Must be a SelectedFoodForSimpleUIActivity: selectExtra casts it to compute the item total,
     * so any other context throws ClassCastException on the first tick of an extra.
     */
    private Context context;
    private List<String> groups;
    /**
     * Every group title must be a key here; a missing one gives null, and the count and the
     * lookups throw.
     */
    private HashMap<String, List<Extra>> childrenByGroup;
    /**
     * Static, so one listener is shared by every instance and replaced by each call.
     */
    private static ExtraSelectionListener selectionListener;
    private double extrasTotal;
    /**
     * One tick and one text for the whole adapter, so the Other rows of every group show and
     * report the same state.
     */
    private boolean otherChecked;
    private String otherText = "";

    public ExtraAdapter(Context context, ArrayList<String> groups, HashMap<String, List<Extra>> children) {
        this.context = context;
        this.groups = groups;
        this.childrenByGroup = children;
    }

    public static void setExtraSelectionListener(ExtraSelectionListener listener) {
        ExtraAdapter.selectionListener = listener;
    }

    public void setExtrasTotal(double extrasTotal) {
        this.extrasTotal = extrasTotal;
        notifyDataSetChanged();
    }

    /**
     * Returns a new list of the group's extras whose active flag is set, in list order, or an
     * empty list when none is.
     */
    public List<Extra> getSelectedExtras(int groupPosition) {
        List<Extra> selected = new ArrayList<>();
        for (Extra extra : childrenByGroup.get(groups.get(groupPosition))) {
            if (extra.isActive()) {
                selected.add(extra);
            }
        }
        return selected;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The row after the last extra is "Other", which has no Extra.
        List<Extra> extras = childrenByGroup.get(groups.get(groupPosition));
        // Example: with three extras, positions 0 to 2 return them and position 3 returns null,
        // the Other row.
        return childPosition < extras.size() ? extras.get(childPosition) : null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, final ViewGroup parent) {
        final Extra child = (Extra) getChild(groupPosition, childPosition);

        // The text watcher is added only when a view is first inflated, so a recycled view does
        // not collect a second watcher; inflating with a null parent drops the root's layout_
        // attributes.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_extra, null);
            ((EditText) convertView.findViewById(R.id.other_extra)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every edit, ticked or not, replaces otherText and is reported with the
                    // current tick state.
                    otherText = s.toString();
                    if (selectionListener != null) {
                        selectionListener.onOtherExtraChanged(otherChecked, otherText);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        TextView label = convertView.findViewById(R.id.lblListItem);
        TextView price = convertView.findViewById(R.id.lbl_sub_ittem);
        EditText otherInput = convertView.findViewById(R.id.other_extra);
        CheckBox indicator = convertView.findViewById(R.id.indicator);
        // The listener is cleared first, so setting a recycled box's state reports nothing.
        indicator.setOnCheckedChangeListener(null);

        if (child == null) {
            label.setText("Other");
            price.setVisibility(View.GONE);
            // The text box shows only while Other is ticked; the tick listener below redraws the
            // list, so this line runs again with the new state.
            otherInput.setVisibility(otherChecked ? View.VISIBLE : View.GONE);
            indicator.setChecked(otherChecked);
            indicator.setOnCheckedChangeListener((buttonView, isChecked) -> {
                otherChecked = isChecked;
                if (selectionListener != null) {
                    selectionListener.onOtherExtraChanged(otherChecked, otherText);
                }
                notifyDataSetChanged();
            });
        } else {
            label.setText(child.getExtraTitle());
            price.setText(AppUtils.getInstance().formatPrice(child.getNetPrice()));
            price.setVisibility(View.VISIBLE);
            otherInput.setVisibility(View.GONE);
            indicator.setChecked(child.isActive());
            // The lambda captures this binding's Extra, which is why the listener is replaced on
            // every bind rather than kept with the view.
            indicator.setOnCheckedChangeListener((buttonView, isChecked) -> selectExtra(child, isChecked));
        }
        return convertView;
    }

    private void selectExtra(Extra extra, boolean isChecked) {
        // The item's total with this extra, added to the cart, must stay within the cart limit.
        if (isChecked && AppState.priceGap + ((SelectedFoodForSimpleUIActivity) context).calculateItemTotal(extra) > AppState.maxCartLimit) {
            if (selectionListener != null) {
                selectionListener.onLimitReached();
            }
        } else {
            // The active flag is what getChildView and getSelectedExtras read back, so it is the
            // only record of a tick.
            extra.setActive(isChecked);
            if (selectionListener != null) {
                if (isChecked) {
                    selectionListener.onExtraSelected(extra);
                } else {
                    selectionListener.onExtraDeselected(extra);
                }
            }
        }
        // Redraws the boxes from the extras' active flags, which unticks a refused one.
        notifyDataSetChanged();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The + 1 is the Other row, so a group with no extras still shows one row.
        return childrenByGroup.get(groups.get(groupPosition)).size() + 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.category_item_size_list_group, null);
        }
        ((TextView) convertView.findViewById(R.id.lblListHeader)).setText((String) getGroup(groupPosition));
        ((TextView) convertView.findViewById(R.id.messageIcon)).setText(AppUtils.getInstance().formatPrice(extrasTotal));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface ExtraSelectionListener {
        void onExtraSelected(Extra extra);

        void onExtraDeselected(Extra extra);

        void onOtherExtraChanged(boolean isChecked, String text);

        void onLimitReached();
    }
}
