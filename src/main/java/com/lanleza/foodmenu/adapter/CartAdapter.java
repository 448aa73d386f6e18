/*
 * Shows cart order lines in a RecyclerView and lets each row change its quantity, open its info or
 * be removed after a confirmation dialog. Every quantity change or removal adjusts the shared
 * running total AppState.priceGap and saves it under KEY_PRICE_GAP. Before an increase, the new
 * total is checked against AppState.maxCartLimit. Quantity changes also recompute the OrderItem's
 * discount and net amount in place. The item list is the caller's own list, so removals change it
 * directly, and a CartListener, if set, hears about each change afterwards.
 */
package com.lanleza.foodmenu.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanleza.foodmenu.R;
import com.lanleza.foodmenu.model.OrderItem;
import com.lanleza.foodmenu.util.AppState;
import com.lanleza.foodmenu.util.AppUtils;

import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> implements Filterable{
    /**
     * The constructor stores the caller's list itself, not a copy, so removeItem, getItems and the
     * caller all work on that same list.
     */
    public List<OrderItem> items;
    private CartListener listener;
    private Context context;
    /**
     * Holds only the most recently inflated row; each holder keeps its own view.
     */
    private View itemView;

    public CartAdapter(Activity context, List<OrderItem> items){
        this.items = items;
        this.context = context;
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_order_item, parent, false);
        return new CartViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CartViewHolder holder, @SuppressLint("RecyclerView") final int position){
        // The row's item is looked up by the holder's adapter position, and the click handlers
        // below close over this OrderItem rather than the position argument.
        final OrderItem item = items.get(holder.getAdapterPosition());
        holder.nameView.setText(item.getItemName());
        holder.qtyView.setText(String.valueOf(item.getQuantity()));
        // The item price is shown as the row price and later used as the gross amount.
        holder.priceView.setText(AppUtils.getInstance().formatPrice(item.getItemPrice()));
        // Extras are hidden only when the extra amount is exactly 0.
        holder.extrasLabelView.setVisibility(item.getExtraAmount() == 0 ? View.GONE : View.VISIBLE);
        holder.extrasView.setVisibility(item.getExtraAmount() == 0 ? View.GONE : View.VISIBLE);
        // equals is called on both values, so note and other extra must be non-null. The button hides only
        // when both are empty.
        if(item.getNote().equals("") && item.getOtherExtra().equals("")) {
            holder.infoButton.setVisibility(View.INVISIBLE);
        } else {
            holder.infoButton.setVisibility(View.VISIBLE);
        }

        holder.extrasView.setText(AppUtils.getInstance().formatPrice(item.getExtraAmount()));
        // Removal never happens directly; the button first opens the confirmation dialog.
        holder.removeButton.setOnClickListener(view -> onRemoveClicked(item, view));

        // The discount row shows when getDiscount is positive. It displays getDiscountRate, which
        // the buttons below overwrite with the computed discount.
        if(item.getDiscount() > 0) {
            holder.discountView.setText(AppUtils.getInstance().formatPrice(item.getDiscountRate()));
            holder.discountLayout.setVisibility(View.VISIBLE);
        } else {
            holder.discountLayout.setVisibility(View.GONE);
        }

        holder.infoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onItemInfoRequested(item);
                }
            }
        });

        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current quantity is parsed from the row's text, which is written from
                // item.getQuantity at bind time and after each press, so text and model stay in
                // step.
                int qty = Integer.parseInt(holder.qtyView.getText().toString());
                // At 99 the press is ignored without any listener call.
                if(qty < 99) {
                    // diff is one more unit with extras, for example 4.00 + 1.00 = 5.00. If adding
                    // it would pass maxCartLimit, the press is refused and reported.
                    double diff = item.getItemPrice() + item.getExtraAmount();
                    // priceGap is the cart-wide total shared by every row. With a total of 96.00,
                    // a limit of 100.00 and diff 5.00, the result 101.00 exceeds the limit and
                    // nothing changes.
                    if((AppState.priceGap + diff) > AppState.maxCartLimit){
                        if(listener != null){
                            listener.onQuantityLimitReached();
                        }
                    } else {
                        AppState.priceGap += diff;
                        // The total is saved right after each change, so the stored value matches
                        // the in-memory one.
                        AppUtils.getInstance().saveString(context, "KEY_PRICE_GAP", String.valueOf(AppState.priceGap));

                        qty += 1;
                        double unitPrice = item.getItemPrice();
                        double discount = 0;
                        if(item.getDiscount() > 0) {
                            // Any discount type other than FIXED or PERCENTAGE leaves the discount
                            // at 0.
                            switch(item.getDiscountType()) {
                                case "FIXED":
                                    // A FIXED discount is a flat amount that does not grow with
                                    // quantity.
                                    discount = item.getDiscount();
                                    break;

                                case "PERCENTAGE":
                                    // Example: qty 3, price 4.00, extras 1.00 and rate 10 give 3 *
                                    // 5.00 * 10 / 100 = 1.50.
                                    discount =  qty * (item.getItemPrice() + item.getExtraAmount()) * item.getDiscount() / 100;
                                    break;
                            }
                        }

                        double taxAmount = item.getTaxAmount();
                        // With the numbers above and no tax: 15.00 - 1.50 + 0 = 13.50.
                        double netAmount = qty * (item.getItemPrice() + item.getExtraAmount()) - discount + taxAmount;

                        item.setQuantity(qty);
                        item.setGrossAmount(unitPrice);
                        // setDiscountRate stores the computed discount amount, which the discount
                        // row shows on the next bind.
                        item.setDiscountRate(discount);
                        item.setTaxAmount(taxAmount);
                        item.setNetAmount(netAmount);

                        item.setItemPrice(item.getItemPrice());
                        holder.qtyView.setText(String.valueOf(item.getQuantity()));
                        // The discount text updates even while discountLayout is hidden;
                        // visibility changes only on the next bind.
                        holder.discountView.setText(AppUtils.getInstance().formatPrice(discount));

                        if (listener != null){
                            // The listener sees the item only after all its amounts are updated.
                            CartAdapter.this.listener.onItemQuantityChanged(item);
                        }
                    }
                }
            }
        });

        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int qty = Integer.parseInt(holder.qtyView.getText().toString());
                // Quantity never drops below 1 here; dropping the last unit goes through the
                // remove button.
                if(qty > 1) {

                    qty -= 1;
                    // Decreasing has no limit check; it subtracts one unit with extras from the
                    // shared total.
                    AppState.priceGap -= item.getItemPrice() + item.getExtraAmount();
                    AppUtils.getInstance().saveString(context, "KEY_PRICE_GAP", String.valueOf(AppState.priceGap));
                    double unitPrice = item.getItemPrice();
                    double discount = 0;
                    if(item.getDiscount() > 0) {
                        switch(item.getDiscountType()) {
                            case "FIXED":
                                discount = item.getDiscount();
                                break;

                            case "PERCENTAGE":
                                // Uses the already decremented quantity. Going from 3 to 2 with
                                // price 4.00, extras 1.00 and rate 10 gives 2 * 5.00 * 10 / 100 =
                                // 1.00, and a net of 10.00 - 1.00 = 9.00.
                                discount =  qty * (item.getItemPrice() + item.getExtraAmount()) * item.getDiscount() / 100;
                                break;
                        }
                    }

                    double taxAmount = item.getTaxAmount();
                    double netAmount = qty * (item.getItemPrice() + item.getExtraAmount()) - discount + taxAmount;

                    item.setQuantity(qty);
                    item.setGrossAmount(unitPrice);
                    item.setDiscountRate(discount);
                    item.setTaxAmount(taxAmount);
                    item.setNetAmount(netAmount);

                    item.setItemPrice(item.getItemPrice());
                    holder.qtyView.setText(String.valueOf(item.getQuantity()));
                    holder.discountView.setText(AppUtils.getInstance().formatPrice(discount));

                    if (listener != null){
                        CartAdapter.this.listener.onItemQuantityChanged(item);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount(){
        return items.size();
    }

    private void onRemoveClicked(final OrderItem item, final View v){
        // The clicked view is not used.
        confirmRemove(item);
    }

    private void confirmRemove(OrderItem item){
        // Yes runs removeItem and No only dismisses, so the total and the list change only after
        // confirmation.
        new MaterialDialog.Builder(context)
                .title("Your Cart")
                .content(context.getResources().getString(R.string.removeMessage))
                .positiveText(R.string.actionYes)
                .positiveColor(ContextCompat.getColor(context, R.color.primaryColor))
                .negativeColor(ContextCompat.getColor(context, R.color.gray))
                .onPositive((dialog,action) -> removeItem(item, dialog, action))
                .negativeText(R.string.actionNo)
                .onNegative((dialog,action) -> dismissDialog(dialog, action))
                .build()
                .show();
    }

    private void removeItem(OrderItem item, MaterialDialog dialog, DialogAction action){
        // Subtracts the whole line, (price + extras) * qty, which is the amount the add steps
        // contributed to the total.
        AppState.priceGap -= (item.getItemPrice() + item.getExtraAmount()) * item.getQuantity();
        AppUtils.getInstance().saveString(context, "KEY_PRICE_GAP", String.valueOf(AppState.priceGap));

        // List.remove matches by equals and removes the first match; notifyDataSetChanged then
        // rebinds every row.
        items.remove(item);
        notifyDataSetChanged();
        if (listener != null){
            listener.onItemRemoved(item);
        }
        // The dialog closes last, after the listener has run.
        dialog.dismiss();
    }

    private static void dismissDialog(MaterialDialog dialog, DialogAction action){
        dialog.dismiss();
    }

    /**
     * Returns the live list, the same object as the public field.
     */
    public List<OrderItem> getItems(){
        return items;
    }

    /**
     * Null is allowed; every callback site checks for it.
     */
    public void setListener(CartListener listener){
        this.listener = listener;
    }

    @Override
    public Filter getFilter() {
        return null;
    }


    /**
     * Holds the row's views, looked up once per inflated row so binding does not search the layout
     * again.
     */
    class CartViewHolder extends RecyclerView.ViewHolder{
        TextView nameView, priceView, extrasLabelView, extrasView;
        ImageView removeButton,infoButton;
        LinearLayout discountLayout;
        AppCompatTextView discountView;
        ImageView addButton, minusButton;
        TextView qtyView;

        private CartViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.item_name);
            priceView = v.findViewById(R.id.item_price);
            extrasView = v.findViewById(R.id.item_extras);
            extrasLabelView = v.findViewById(R.id.item_extras_label);
            removeButton = v.findViewById(R.id.image_view_remove);
            infoButton = v.findViewById(R.id.image_view_info);
            discountLayout = v.findViewById(R.id.layout_discount);
            discountView = v.findViewById(R.id.item_discount);
            addButton = v.findViewById(R.id.image_view_qty_add);
            minusButton = v.findViewById(R.id.image_view_qty_remove);
            qtyView = v.findViewById(R.id.text_view_qty);
        }
    }

    /**
     * onQuantityLimitReached fires when an add would pass maxCartLimit and nothing is changed. The
     * other callbacks fire after the item, the list and priceGap are already updated.
     */
    public interface CartListener{
        void onQuantityLimitReached();
        void onItemRemoved(OrderItem item);
        void onItemQuantityChanged(OrderItem item);
        void onItemInfoRequested(OrderItem item);
    }
}
