/*
 * Supplies ViewPager pages for promotion images. Each page inflates promotion_item, builds an
 * image URL from the session's sliding-image base and the promotion's path, and loads it with
 * Glide. If the load fails, the page shows no_image instead. instantiateItem returns the page view
 * itself as its key, which is why isViewFromObject compares by identity and destroyItem removes
 * that same view.
 */
package com.lanleza.elrincon.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanleza.elrincon.R;
import com.lanleza.elrincon.auth.SessionManager;
import com.lanleza.elrincon.model.SlidingImage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class PromotionPagerAdapter extends PagerAdapter {

	private Context context;
	private ArrayList<SlidingImage> promotions;
	private LayoutInflater inflater;

	public PromotionPagerAdapter(Context context, ArrayList<SlidingImage> promotions) {
		this.context = context;
		this.promotions = promotions;
		// The inflater is fetched once and reused for every page.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return promotions.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View promotionLayout = inflater.inflate(R.layout.promotion_item, container,
				false);
		// For a position past the end of the list, the inflated layout is returned without being
		// filled or added to the container.
		if (position < promotions.size()) {
			final ImageView imageView = promotionLayout.findViewById(R.id.imageView);

			SlidingImage promotion = promotions.get(position);
			// The URL is the base followed directly by the path, so "img/" and "a.jpg" give
			// "img/a.jpg". A null path makes concat throw NullPointerException.
			String imgUrl = SessionManager.getInstance().getSystemConfig().getSlidingImageUrl().concat(promotion.getImageUrl());

			Glide.with(context).load(imgUrl).listener(new RequestListener<Drawable>() {
				@Override
				public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
					imageView.setImageDrawable(ContextCompat.getDrawable(com.facebook.FacebookSdk.getApplicationContext(), R.drawable.no_image));
					// Returning false leaves Glide's own failure handling in place after the
					// fallback image is set.
					return false;
				}

				@Override
				public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
					// Returning false lets Glide put the loaded drawable into the ImageView
					// itself.
					return false;
				}
			}).into(imageView);

			container.addView(promotionLayout);
		}
		return promotionLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the page view from instantiateItem, so promotion_item's root must be a
		// LinearLayout or this cast throws.
		container.removeView((LinearLayout) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This identity check matches because instantiateItem returns the page view itself as the
		// key.
		return view == object;
	}
}
