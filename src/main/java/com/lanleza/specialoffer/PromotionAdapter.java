/*
 * Binds a list of special offers to RecyclerView rows. Each row shows the title, the description
 * with validity text, and the from and to dates, plus either an animated GIF view or a static
 * thumbnail fetched by Glide. The thumbnail URL joins the image base saved by OfferUtils with the
 * path chosen from the offer's ImageUrls for the device's screen size. Tapping a row opens
 * WebViewActivity with the web URL stored by OfferUtils, passed as a WebViewParams extra.
 */
package com.lanleza.specialoffer;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanleza.webview.WebViewActivity;
import com.lanleza.webview.WebViewParams;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import static com.lanleza.specialoffer.R.drawable.no_image;
import static com.lanleza.specialoffer.R.id.description;
import static com.lanleza.specialoffer.R.id.rl_container;
import static com.lanleza.specialoffer.R.id.thumbnail;
import static com.lanleza.specialoffer.R.id.thumbnail_gif;
import static com.lanleza.specialoffer.R.id.title;
import static com.lanleza.specialoffer.R.id.validFrom;
import static com.lanleza.specialoffer.R.id.validTo;
import static com.lanleza.specialoffer.R.layout.item_notification;

/**
 * Adapter class for populating offers fetched from the server to a item view
 */
public class PromotionAdapter
        extends RecyclerView.Adapter<PromotionAdapter.PromotionViewHolder> {
    private Context context;
    private List<SpecialOffer> promotions;
    private String imageBaseUrl = "http://apps.offers.example/er-resources/promotion/";

    /**
     * Keeps the caller's list itself, so later changes to it show only after the adapter is
     * notified.
     */
    public PromotionAdapter(Context context, List<SpecialOffer> promotions) {
        this.context = context;
        this.promotions = promotions;
    }

    @Override
    public PromotionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot set to false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(item_notification, parent, false);

        return new PromotionViewHolder(itemView);
    }

    /**
     * Builds the text appended after the description. For example, a description "Half price" with
     * from "A" and to "B" makes the row read "Half price.\nValid from A to B". With an empty
     * description, the validity line stands alone, without the leading period and line break.
     */
    private String getValidityText(SpecialOffer specialOffer) {
        String validity = "";
        if(!("".equals(specialOffer.getDescriptionText())) && !(specialOffer.getDescriptionText() == null)) {
            validity = ".\nValid from " +specialOffer.getValidFromText() +" to "+ specialOffer.getValidToText();
        } else {
            validity="Valid from " +specialOffer.getValidFromText() +" to "+ specialOffer.getValidToText();
        }
        return validity;
    }

    @Override
    public void onBindViewHolder(final PromotionViewHolder holder, int position) {
        // The placeholder shows while loading and the error image replaces it on failure; both use
        // the no_image drawable.
        RequestOptions options = new RequestOptions()
                                                 .placeholder(no_image)
                                            .error(no_image);

        SpecialOffer offer = promotions.get(position);
        holder.titleView.setText(offer.getTitleSentence());
        holder.descriptionView.setText( offer.getDescriptionText() + getValidityText(offer));
        holder.validFromView.setText("From  : " + offer.getValidFromText());
        holder.validToView.setText("To  : " + offer.getValidToText());

        // Enabled offers show the GIF view and start no image load. Disabled offers show the
        // static thumbnail.
        if (offer.isEnabled()) {
            holder.thumbnailView.setVisibility(View.GONE);
            holder.thumbnailGifView.setVisibility(View.VISIBLE);
        } else {
            holder.thumbnailView.setVisibility(View.VISIBLE);
            holder.thumbnailGifView.setVisibility(View.GONE);
            // With no promotion image, no Glide request is started for this row: a recycled row's
            // request is cleared and the placeholder shown.
            if(offer.getPromotionImage()!=null) {
                String imageURL = getImageUrlForScreen(offer.getPromotionImage());
                Log.e("imageURL", imageURL);

                // Both listener methods return false, so Glide still sets the result or error
                // drawable on the target itself. The explicit setImageDrawable calls repeat that.
                Glide.with(context)
                        .load(OfferUtils.getInstance().getPromotionImage(context).concat(imageURL))
                        .apply(options)
                        .listener(new RequestListener<Drawable>() {

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                holder.thumbnailView.setImageDrawable(ContextCompat.getDrawable(context, no_image));
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.thumbnailView.setImageDrawable(resource);
                                return false;
                            }
                        }).into(holder.thumbnailView);
            } else {
                Glide.with(context).clear(holder.thumbnailView);
                holder.thumbnailView.setImageResource(no_image);
            }
        }
        // The listener ignores the position, so every row opens the same stored web URL.
        holder.containerView.setOnClickListener( v -> openWebView(v));
    }

    private void openWebView(View view) {
        // This extra key must match, letter for letter, the key WebViewActivity reads.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webViewVaraibles",
                new WebViewParams(OfferUtils.getInstance().getWebUrl(context), "Special Offer"));
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of failing.
        return promotions == null ? 0 : promotions.size();
    }

    /**
     * Takes the image path for a specific screen size from the response
     */
    public String getImageUrlForScreen(ImageUrls imageUrls) {
        // Only the size bits of screenLayout matter, so masking drops the other flags before the
        // switch. For example, a normal-size phone maps to the medium URL, and an undefined size
        // falls to the default, the large URL.
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        switch (screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return imageUrls.getSmallImageUrl(); // small screen size
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return imageUrls.getMediumImageUrl(); // medium screen size
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return imageUrls.getLargeImageUrl(); // large screen size
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return imageUrls.getXLargeImageUrl();
                default:
                    return imageUrls.getLargeImageUrl();
        }
    }

    /**
     * Holds the reference for the views of a promotion item
     */
    public class PromotionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are found once per holder and reused across binds. Each bind must therefore set
         * every view's state again, including visibility.
         */
        public TextView titleView, descriptionView;
        public ImageView thumbnailView;
        public GifImageView thumbnailGifView;
        public RelativeLayout containerView;
        public TextView validFromView, validToView;

        public PromotionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(title);
            descriptionView = itemView.findViewById(description);
            thumbnailView = itemView.findViewById(thumbnail);
            thumbnailGifView = itemView.findViewById(thumbnail_gif);

            containerView = itemView.findViewById(rl_container);

            validFromView = itemView.findViewById(validFrom);
            validToView = itemView.findViewById(validTo);
        }
    }
}
