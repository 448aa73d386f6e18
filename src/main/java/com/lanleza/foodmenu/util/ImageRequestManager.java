package com.lanleza.foodmenu.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that hands out the app's own request builders and options.
 */
public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(Glide glide,
                               Lifecycle lifecycle,
                               RequestManagerTreeNode treeNode,
                               Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> GenericRequestBuilder<ResourceType>
    as(Class<ResourceType> resourceType) {
        // Passes the inherited fields glide and context through unchanged into the builder.
        return new GenericRequestBuilder<>(glide, this, resourceType, context);
    }

    @Override
    public GenericRequestBuilder<Bitmap> asBitmap() {
        // These casts hold because the parent builds its builders through as() above.
        return (GenericRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GenericRequestBuilder<Drawable> asDrawable() {
        return (GenericRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public GenericRequestBuilder<Drawable> load(String string) {
        return (GenericRequestBuilder<Drawable>) super.load(string);
    }

    /**
     * Options that are not already AppRequestOptions are copied into a new one, so the stored
     * options always have the app's type.
     */
    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        if (requestOptions instanceof AppRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(requestOptions));
        }
    }
}
