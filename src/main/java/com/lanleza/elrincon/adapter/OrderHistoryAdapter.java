/*
 * Shows past orders as rows. setOrders stores the given list without reordering it and triggers a
 * full rebind. Each row shows the order id, the item names, the price and the created date as
 * stored. A badge then gets text, colour and background from the status code: "11" gives
 * Cancelled, and any other code gives Completed.
 */
package com.lanleza.elrincon.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanleza.elrincon.R;
import com.lanleza.elrincon.model.Transaction;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderHistoryAdapter extends RecyclerView.Adapter {
	private Context context;
	/**
	 * Overwritten by each createHolder call, so it holds only the last inflated row.
	 */
	View itemView;
	private List<Transaction> orders;

	public OrderHistoryAdapter(Activity activity) {
		this.context = activity;
		// Starts empty, so the list shows no rows until setOrders is called.
		orders = new ArrayList<>();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only returns OrderHistoryHolder instances.
		bindHolder((OrderHistoryHolder) holder, position);
	}

	@Override
	public int getItemCount() {
		return orders.size();
	}

	class OrderHistoryHolder extends RecyclerView.ViewHolder {

		private TextView orderIdView;
		private TextView nameView;
		private TextView priceView;
		private TextView descriptionView;
		private TextView statusView;

		private OrderHistoryHolder(View itemView) {
			super(itemView);

			orderIdView = itemView.findViewById(R.id.item_order_id);
			nameView = itemView.findViewById(R.id.item_name);
			priceView = itemView.findViewById(R.id.item_price);
			descriptionView = itemView.findViewById(R.id.long_description);
			statusView = itemView.findViewById(R.id.item_status);
		}
	}

	public OrderHistoryHolder createHolder(ViewGroup parent, int viewType) {
		// Set up the view.
		itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.order_history_item, parent, false);

		// Create a new ViewHolder.
		return new OrderHistoryHolder(itemView);
	}

	public void bindHolder(OrderHistoryHolder holder, int position) {
		Transaction transaction = orders.get(position);
		DecimalFormat decimalFormat = new DecimalFormat("0.00");

		holder.orderIdView.setText(String.valueOf(transaction.getTrsId()));
		// For a standard Java list, toString wraps the items in brackets, so [Tea, Cake] becomes
		// "Tea, Cake".
		holder.nameView.setText(transaction.getItems().toString().replace("[", "").replace("]", ""));
		// The currency sign is followed by a space: 12.5 shows as "$ 12.50".
		holder.priceView.setText("$ " + decimalFormat.format(transaction.getNetPrice()));
		// The date is shown exactly as stored, with no reformatting.
		holder.descriptionView.setText(transaction.getCreatedDate());
		// The match is exact, so "10" or "011" both show Completed. A null status throws
		// NullPointerException.
		if (transaction.getOrderStatus().equals("11")) {
			holder.statusView.setText("Cancelled");
			holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.color_cancelled));
			holder.statusView.setBackground(ContextCompat.getDrawable(context, R.drawable.cancelled_bg));
		} else {
			holder.statusView.setText("Completed");
			holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.color_completed));
			holder.statusView.setBackground(ContextCompat.getDrawable(context, R.drawable.completed_bg));
		}
	}

	public void setOrders(List<Transaction> orders) {
		// The list is kept by reference, so later changes made by the caller show up on the next
		// rebind.
		this.orders = orders;
		notifyDataSetChanged();
	}
}
