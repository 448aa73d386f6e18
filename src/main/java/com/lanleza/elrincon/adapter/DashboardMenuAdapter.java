/*
 * Fills the dashboard's menu tiles from a list of MenuItem objects. bindHolder sets each tile's
 * name, image and tag, then forces its container to the height passed to the adapter. A click on a
 * tile passes its position to the hosting DashboardActivity. setItems and setItemHeight both
 * trigger a full rebind, so the new data or height reaches every visible tile.
 */
package com.lanleza.elrincon.adapter;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanleza.elrincon.R;
import com.lanleza.elrincon.activity.home.DashboardActivity;
import com.lanleza.elrincon.model.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class DashboardMenuAdapter extends RecyclerView.Adapter {

	private List<MenuItem> items;
	private Activity activity;
	private int itemHeight;

	public class DashboardMenuHolder extends RecyclerView.ViewHolder {
		public TextView menuName;
		public ImageView menuImage;
		public CardView container;

		public DashboardMenuHolder(View v) {
			super(v);
			menuName = v.findViewById(R.id.menu_name);
			menuImage = v.findViewById(R.id.menu_image);
			// itemView is the same view as v once super(v) has run.
			container = itemView.findViewById(R.id.rlContainer);
		}
	}

	public DashboardMenuAdapter(Activity activity, int itemHeight) {
		this.activity = activity;
		this.itemHeight = itemHeight;
		items = new ArrayList<>();
	}

	public DashboardMenuHolder createHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashboard_menu, parent, false);
		return new DashboardMenuHolder(v);
	}

	public void bindHolder(DashboardMenuHolder holder, final int position) {
		MenuItem menuItem = items.get(position);
		// The menu name becomes the tile's tag, which makes the tile findable by its name.
		holder.itemView.setTag(menuItem.getName());
		holder.menuName.setText(menuItem.getName());
		holder.menuImage.setImageResource(menuItem.getImageResId());
		// change height of the item view
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
		// New FrameLayout params replace those from the layout XML on every bind. Width becomes
		// match-parent and height becomes itemHeight pixels.
		holder.container.setLayoutParams(layoutParams);
		// set click listener
		holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((DashboardMenuHolder) holder, position);

	}

	/**
	 * This cast requires the adapter to have been built with a DashboardActivity; any other
	 * Activity throws ClassCastException on the first click.
	 */
	private void onItemClicked(int position, View v) {
		((DashboardActivity)activity).onMenuItemSelected(position);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public void setItems(List<MenuItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * A full rebind is needed because the height is only applied in bindHolder.
	 */
	public void setItemHeight(int itemHeight) {
		this.itemHeight = itemHeight;
		notifyDataSetChanged();
	}

}
