package com.lanleza.foodmenu.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.c.m;

/**
 * Request manager that hands out the app's own request builders and options.
 */
public class ImageRequestManager extends com.bumptech.glide.k {

    /**
     * The overrides route parent entry points to the typed methods below, so callers get
     * GenericRequestBuilder.
     */
    @Override
    public com.bumptech.glide.j b(Class resourceType) {
        return as(resourceType);
    }

    @Override
    public com.bumptech.glide.j b(String string) {
        return load(string);
    }

    @Override
    public com.bumptech.glide.j c() {
        return asDrawable();
    }

    @Override
    public com.bumptech.glide.j d() {
        return asBitmap();
    }

    public ImageRequestManager(Glide glide,
                               com.bumptech.glide.c.h lifecycle,
                               m requestTracker,
                               Context context) {
        super(glide, lifecycle, requestTracker, context);
    }

    public <ResourceType> GenericRequestBuilder<ResourceType>
    as(Class<ResourceType> resourceType) {
        // Passes the inherited fields a and b through unchanged into the builder.
        return new GenericRequestBuilder<>(a, this, resourceType, b);
    }

    public GenericRequestBuilder<Bitmap> asBitmap() {
        // These casts hold only if the parent builds its builders through as() above.
        return (GenericRequestBuilder<Bitmap>) super.d();
    }

    public GenericRequestBuilder<Drawable> asDrawable() {
        return (GenericRequestBuilder<Drawable>) super.c();
    }

    public GenericRequestBuilder<Drawable> load(String string) {
        return (GenericRequestBuilder<Drawable>) super.b(string);
    }

    /**
     * Options that are not already AppRequestOptions are copied into a new one, so the stored
     * options always have the app's type.
     */
    @Override
    protected void a(com.bumptech.glide.f.e requestOptions) {
        if (requestOptions instanceof AppRequestOptions) {
            super.a(requestOptions);
        } else {
            super.a(new AppRequestOptions().apply(requestOptions));
        }
    }
}
