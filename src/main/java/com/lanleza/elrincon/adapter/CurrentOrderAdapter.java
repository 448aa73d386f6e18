/*
 * Shows orders as cards, each with a three-step progress indicator. setOrders stores the list,
 * reverses it in place and triggers a full rebind. createHolder inflates current_order_item and
 * caches its child views in a CurrentOrderHolder. bindHolder fills in the id, the item names, the
 * price and a reformatted date, then parses the status code. applyStatusStyle uses that code to
 * choose a step and highlight one of three labels, and applyStepStyle colours the card and
 * indicator for that step. Fonts and colours are resolved through the Activity given to the
 * constructor.
 */
package com.lanleza.elrincon.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanleza.elrincon.R;
import com.lanleza.elrincon.model.Transaction;
import com.rakshakhegde.stepperindicator.StepperIndicator;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CurrentOrderAdapter extends RecyclerView.Adapter {
	/**
	 * The Activity from the constructor, used for every font and colour lookup during binding.
	 */
	private Context context;
	/**
	 * Holds only the most recently inflated row, because each createHolder call overwrites it.
	 */
	View inflatedView;

	public CurrentOrderAdapter(Activity activity) {
		this.context = activity;

	}
	/**
	 * Starts empty, so getItemCount is 0 until setOrders supplies a list.
	 */
	public List<Transaction> orders = new ArrayList<>();

	@Override
	public int getItemCount() {
		return orders.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only ever returns CurrentOrderHolder
		// instances.
		bindHolder((CurrentOrderHolder) holder, position);
	}

	/**
	 * Looks up each child view once per inflated row, so rebinding a recycled row needs no further
	 * findViewById calls.
	 */
	class CurrentOrderHolder extends RecyclerView.ViewHolder {

		private TextView orderIdView;
		private TextView nameView;
		private TextView priceView;
		private TextView descriptionView;
		private final StepperIndicator stepIndicator;
		private CardView card;
		private TextView pendingLabel;
		private TextView readyLabel;
		private TextView completedLabel;

		private CurrentOrderHolder(View itemView) {
			super(itemView);
			orderIdView = itemView.findViewById(R.id.item_order_id);
			nameView = itemView.findViewById(R.id.item_name);
			priceView = itemView.findViewById(R.id.item_price);
			descriptionView = itemView.findViewById(R.id.long_description);
			stepIndicator = itemView.findViewById(R.id.step_indicator);
			card = itemView.findViewById(R.id.container);
			pendingLabel = itemView.findViewById(R.id.lbl_pending);
			readyLabel = itemView.findViewById(R.id.lbl_ready);
			completedLabel = itemView.findViewById(R.id.lbl_completed);
		}

	}

	/**
	 * Passing parent with attachToRoot false gives the row its layout params from parent, but
	 * leaves attaching the row to the RecyclerView.
	 */
	public CurrentOrderHolder createHolder(ViewGroup parent, int viewType) {
		// Set up the view.
		inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.current_order_item, parent, false);
		// Create a new ViewHolder.
		return new CurrentOrderHolder(inflatedView);
	}

	public void bindHolder(CurrentOrderHolder holder, int position) {
		Transaction transaction = orders.get(position);
		// "0.00" always prints two decimals and at least one integer digit: 12.5 becomes "12.50"
		// and 0.5 becomes "0.50".
		DecimalFormat decimalFormat = new DecimalFormat("0.00");

		holder.orderIdView.setText(String.valueOf(transaction.getTrsId()));
		// For a standard Java list, toString gives "[Tea, Cake]", and stripping the brackets
		// leaves "Tea, Cake". Any bracket inside an item name is removed as well.
		holder.nameView.setText(transaction.getItems().toString().replace("[", "").replace("]", ""));
		holder.priceView.setText("$" + decimalFormat.format(transaction.getNetPrice()));
		holder.descriptionView.setText(formatDate(transaction.getCreatedDate()));
		// The status arrives as a string; a non-numeric value makes parseInt throw
		// NumberFormatException during binding.
		applyStatusStyle(holder, Integer.parseInt(transaction.getOrderStatus()));
	}

	public void setOrders(List<Transaction> orders) {
		this.orders = orders;
		// The list is reversed in place and kept by reference, so the caller's own list is
		// reordered too. Given [A, B, C], the rows show C, B, A.
		Collections.reverse(this.orders);
		notifyDataSetChanged();
	}

	// Maps the order status code to a step of the indicator and highlights its label
	private void applyStatusStyle(CurrentOrderHolder holder, int status) {

		// Both fonts are resolved again on every bind.
		Typeface regularFont = ResourcesCompat.getFont(context, R.font.google_sans_regular);
		Typeface boldFont = ResourcesCompat.getFont(context, R.font.google_sans_bold);

		// Codes 6 to 9 select step 2 with the ready label in bold, and 10 selects step 3 with the
		// completed label in bold. Every other code, such as 1 or 11, falls to step 1 with the
		// pending label in bold.
		switch (status) {
			case 6:
				applyStepStyle(holder, 2);
				holder.pendingLabel.setTypeface(regularFont);
				holder.readyLabel.setTypeface(boldFont);
				holder.completedLabel.setTypeface(regularFont);

				holder.pendingLabel.setTextColor(ContextCompat.getColor(context, R.color.indicator_normal_text_color));
				holder.readyLabel.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
				holder.completedLabel.setTextColor(ContextCompat.getColor(context, R.color.indicator_normal_text_color));
				break;
			case 7:
				applyStepStyle(holder, 2);
				holder.pendingLabel.setTypeface(regularFont);
				holder.readyLabel.setTypeface(boldFont);
				holder.completedLabel.setTypeface(regularFont);
				holder.pendingLabel.setTextColor(ContextCompat.getColor(context, R.color.indicator_normal_text_color));
				holder.readyLabel.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
				holder.completedLabel.setTextColor(ContextCompat.getColor(context, R.color.indicator_normal_text_color));
				break;
			case 8:
				applyStepStyle(holder, 2);
				holder.pendingLabel.setTypeface(regularFont);
				holder.readyLabel.setTypeface(boldFont);
				holder.completedLabel.setTypeface(regularFont);
				holder.pendingLabel.setTextColor(ContextCompat.getColor(context, R.color.indicator_normal_text_color));
				holder.readyLabel.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
				holder.completedLabel.setTextColor(ContextCompat.getColor(context, R.color.indicator_normal_text_color));
				break;
			case 9:
				applyStepStyle(holder, 2);
				holder.pendingLabel.setTypeface(regularFont);
				holder.readyLabel.setTypeface(boldFont);
				holder.completedLabel.setTypeface(regularFont);
				holder.pendingLabel.setTextColor(ContextCompat.getColor(context, R.color.indicator_normal_text_color));
				holder.readyLabel.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
				holder.completedLabel.setTextColor(ContextCompat.getColor(context, R.color.indicator_normal_text_color));
				break;
			// Step 3 falls into applyStepStyle's else branch, so a completed card gets the same
			// pending colours as step 1.
			case 10:
				applyStepStyle(holder, 3);
				holder.pendingLabel.setTypeface(regularFont);
				holder.readyLabel.setTypeface(regularFont);
				holder.completedLabel.setTypeface(boldFont);
				holder.pendingLabel.setTextColor(ContextCompat.getColor(context, R.color.indicator_normal_text_color));
				holder.readyLabel.setTextColor(ContextCompat.getColor(context, R.color.indicator_normal_text_color));
				holder.completedLabel.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
				break;
			default:
				applyStepStyle(holder, 1);
				holder.pendingLabel.setTypeface(boldFont);
				holder.readyLabel.setTypeface(regularFont);
				holder.completedLabel.setTypeface(regularFont);
				holder.pendingLabel.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
				holder.readyLabel.setTextColor(ContextCompat.getColor(context, R.color.indicator_normal_text_color));
				holder.completedLabel.setTextColor(ContextCompat.getColor(context, R.color.indicator_normal_text_color));
				break;
		}
	}

	/**
	 * Only step 2 gets the ready colours; every other step gets the pending ones. The undone line
	 * colour is the same in both branches.
	 */
	private void applyStepStyle(CurrentOrderHolder holder, int step) {

		if (step == 2) {
			holder.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.indicator_ready_bg_color));
			holder.stepIndicator.setLineColor(ContextCompat.getColor(context, R.color.indicator_normal_line_color));
			holder.stepIndicator.setLineDoneColor(ContextCompat.getColor(context, R.color.indicator_ready_selective_color));
			holder.stepIndicator.setIndicatorColor(ContextCompat.getColor(context, R.color.indicator_ready_selective_color));
		} else {
			holder.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.indicator_pending_bg_color));
			holder.stepIndicator.setLineColor(ContextCompat.getColor(context, R.color.indicator_normal_line_color));
			holder.stepIndicator.setLineDoneColor(ContextCompat.getColor(context, R.color.indicator_pending_selective_color));
			holder.stepIndicator.setIndicatorColor(ContextCompat.getColor(context, R.color.indicator_pending_selective_color));
		}

		// The step is set after the colours, so the indicator draws the new step with the colours
		// just chosen.
		holder.stepIndicator.setCurrentStep(step);
	}

	/**
	 * Converts "yyyy-MM-dd HH:mm" to "dd MMM yyyy hh:mm a", so 14:30 becomes "02:30 PM". Locale.US
	 * keeps month names and AM/PM in English on any device locale. A date of another form is
	 * returned as it came.
	 */
	private String formatDate(String orderDate) {
		// SimpleDateFormat is lenient by default, so an out-of-range field rolls over rather than
		// failing: month 13 of 2020 parses as January 2021.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
		Date date = null;
		try {
			date = simpleDateFormat.parse(orderDate);
		} catch (ParseException e) {
			e.printStackTrace();
			return orderDate;
		}
		simpleDateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
		return simpleDateFormat.format(date);
	}
}
