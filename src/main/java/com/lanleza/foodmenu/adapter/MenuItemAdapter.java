/*
 * Shows named images in a RecyclerView and opens PriceDetailsActivity when one is tapped. The only
 * data passed on is a "type" extra chosen from the row's position, so the order of the list
 * decides which details each image leads to.
 */
package com.lanleza.foodmenu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanleza.foodmenu.R;
import com.lanleza.foodmenu.activity.PriceDetailsActivity;
import com.lanleza.foodmenu.model.NamedBitmap;

import java.util.List;

public class MenuItemAdapter extends RecyclerView.Adapter<MenuItemAdapter.MenuItemViewHolder> {
    private List<NamedBitmap> items;
    private Context context;
    /**
     * Holds only the most recently inflated row; each holder keeps its own view.
     */
    View itemView;
    int offset = 0;

    public MenuItemAdapter(Activity context, List<NamedBitmap> items){
        this.items = items;

        this.context = context;
    }

    @Override
    public MenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_item_view_recycler_item, parent, false);
        return new MenuItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MenuItemViewHolder holder, final int position){
        // position is captured by the click listener below, so the extra reflects the position at
        // bind time.
        final NamedBitmap item = items.get(position);

        holder.nameView.setText(item.getImageName());
        holder.imageView.setImageBitmap(item.getBitmap());

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent detailsIntent = new Intent(context, PriceDetailsActivity.class);

                // Position 0 sends "P", position 1 sends "N", and every later position sends "I".
                if(position == 0) {
                    detailsIntent.putExtra("type", "P");
                } else if(position == 1) {
                    detailsIntent.putExtra("type", "N");
                } else {
                    detailsIntent.putExtra("type", "I");
                }
                // The context is the Activity given to the constructor, so no new-task flag is
                // needed to start the screen.
                context.startActivity(detailsIntent);
            }
        });
    }

    @Override
    public int getItemCount(){
        return items.size();
    }

    /**
     * Holds the title and image views for one row, looked up once per inflated row.
     */
    class MenuItemViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public ImageView imageView;

        private MenuItemViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.txt_item_text);
            imageView = v.findViewById(R.id.item_image);
        }
    }
}
