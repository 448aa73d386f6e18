package com.lanleza.foodmenu.util;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.lanleza.foodmenu.activity.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Class to load the item and category images.
 */
public class ImageLoader {

    static ImageLoader instance;
    Context context;

    /**
     * Only the application context of the first caller is kept. An image loads only into a view
     * of a BaseActivity.
     */
    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    public ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }


    /**
     * Loads the image for a defined URL to an ImageView object.
     */
    public void loadImage(final ImageView imageView, String URL, Drawable failedLoadingDrawable) {
        // Context should not be null.
        if (context == null) {
            return;
        }

        // If the view's context is the application context, images will not be loaded.
        if (imageView.getContext() instanceof Application) {
            return;
        }

        // Images are loaded only within an activity and on JELLY_BEAN_MR1 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (imageView.getContext() instanceof BaseActivity) {
                // The view's screen decides whether the load happens, but the request is given
                // the application context.
                Glide.with(context.getApplicationContext())
                        .load(URL)
                        .apply(RequestOptions.errorOf(failedLoadingDrawable))
                        .listener(new RequestListener<Drawable>() {

                            // Both callbacks return false. On success the drawable is also set on
                            // the view directly.
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                imageView.setImageDrawable(resource);
                                return false;
                            }
                        }).into(imageView);
            }
        }
    }
}
