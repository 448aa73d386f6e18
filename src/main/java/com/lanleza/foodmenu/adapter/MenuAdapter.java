/*
 * Binds menu items to RecyclerView rows and narrows them by a text filter. The adapter keeps two
 * references: allItems, the list last handed in, and items, the list on screen. The constructor
 * and setItems point both at the same list, and the filter replaces only items with a new list.
 * Binding reads items by position, loads the first image through Glide and sets two click
 * listeners that start different screens, both with the category and image name as extras.
 */
package com.lanleza.foodmenu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanleza.foodmenu.R;
import com.lanleza.foodmenu.activity.SelectedFoodActivity;
import com.lanleza.foodmenu.activity.SelectedFoodForSimpleUIActivity;
import com.lanleza.foodmenu.model.MenuItem;
import com.lanleza.foodmenu.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu item rows: name, first price and picture. A tap on the picture opens the item's details, a
 * tap elsewhere its choice screen; the filter keeps the items whose name holds the typed text.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> implements Filterable {
    /**
     * Rows shown now; after filtering this is a new list holding a subset of allItems.
     */
    private List<MenuItem> items;
    /**
     * The filter always searches this list, so each new query starts from the full list rather
     * than from the last result.
     */
    private List<MenuItem> allItems;
    private Activity context;
    private String category;

    public MenuAdapter(Activity context, List<MenuItem> items, String category) {
        this.context = context;
        this.items = items;
        this.allItems = items;
        this.category = category;
    }

    /**
     * Resetting both fields drops any filter result; the search text, if any, is not applied again
     * until the filter runs again.
     */
    public void setItems(List<MenuItem> items) {
        this.items = items;
        this.allItems = items;
        notifyDataSetChanged();
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_row, parent, false);
        return new MenuViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MenuViewHolder holder, int position) {
        final MenuItem item = items.get(position);
        // The picture is the item's first image, served under the menu image base URL.
        final String imageName = item.getImages().isEmpty() ? "" : item.getImages().get(0).getImageName();
        holder.nameView.setText(item.getShortDescription());
        holder.priceView.setText(item.getPriceTags().isEmpty() ? "" : AppUtils.getInstance().formatPrice(item.getPriceTags().get(0).getNetAmount()));
        // With no images imageName is "", so Glide is asked for the base URL alone.
        Glide.with(context).load(AppUtils.getInstance().getCategoryItemImageUrl(context).concat(imageName)).into(holder.imageView);

        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, SelectedFoodForSimpleUIActivity.class);
            intent.putExtra("cat", category);
            intent.putExtra("imageName", imageName);
            intent.putExtra("item", item);
            context.startActivity(intent);
        });
        // The picture's own listener handles taps on it, so the row listener fires only for taps
        // elsewhere. This screen gets just the item id, while the row's screen gets the whole
        // item.
        holder.imageView.setOnClickListener(v -> {
            Intent intent = new Intent(context, SelectedFoodActivity.class);
            intent.putExtra("cat", category);
            intent.putExtra("imageName", imageName);
            intent.putExtra("itemId", item.getItemId());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                List<MenuItem> found = new ArrayList<>();
                for (MenuItem item : allItems) {
                    if (item.getShortDescription().toLowerCase().contains(text.toString().toLowerCase())) {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence text, FilterResults results) {
                // Runs on the main thread, so swapping items and redrawing here cannot race with
                // binding.
                items = (List<MenuItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, priceView;
        ImageView imageView;

        private MenuViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.item_name);
            priceView = v.findViewById(R.id.item_price);
            imageView = v.findViewById(R.id.item_image);
        }
    }
}
