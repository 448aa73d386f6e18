package com.lanleza.foodmenu.util;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Request builder that keeps its own type when chained.
 */
public class GenericRequestBuilder<TranscodeType>
        extends com.bumptech.glide.j<TranscodeType> implements Cloneable {

    /**
     * Each override forwards to a typed public method below, so chains keep returning
     * GenericRequestBuilder.
     */
    @Override
    public com.bumptech.glide.j b() {
        return this.copy();
    }

    @Override
    public com.bumptech.glide.j b(com.bumptech.glide.f.d requestListener) {
        return this.listener(requestListener);
    }

    @Override
    public com.bumptech.glide.j b(com.bumptech.glide.f.e requestOptions) {
        return this.apply(requestOptions);
    }

    @Override
    public com.bumptech.glide.j b(com.bumptech.glide.l transitionOptions) {
        return this.transition(transitionOptions);
    }

    @Override
    public com.bumptech.glide.j b(Object o) {
        return this.loadObject(o);
    }

    @Override
    public com.bumptech.glide.j b(String string) {
        return this.loadString(string);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    /**
     * Package-private, so only code in this package, such as ImageRequestManager.as, creates
     * builders.
     */
    GenericRequestBuilder(Glide glide,
                          com.bumptech.glide.k requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Each method must call super. Going through this would reach the override above and recurse
     * without end. The casts hold only if the parent returns this class.
     */
    public GenericRequestBuilder<TranscodeType> apply(com.bumptech.glide.f.e requestOptions) {
        return (GenericRequestBuilder<TranscodeType>) super.b(requestOptions);
    }

    public GenericRequestBuilder<TranscodeType> transition(com.bumptech.glide.l<?, ? super TranscodeType> transitionOptions) {
        return (GenericRequestBuilder<TranscodeType>) super.b(transitionOptions);
    }

    public GenericRequestBuilder<TranscodeType> listener(com.bumptech.glide.f.d<TranscodeType> listener) {
        return (GenericRequestBuilder<TranscodeType>) super.b(listener);
    }

    public GenericRequestBuilder<TranscodeType> loadObject(Object o) {
        return (GenericRequestBuilder<TranscodeType>) super.b(o);
    }

    public GenericRequestBuilder<TranscodeType> loadString(String string) {
        return (GenericRequestBuilder<TranscodeType>) super.b(string);
    }

    public GenericRequestBuilder<TranscodeType> copy() {
        return (GenericRequestBuilder<TranscodeType>) super.b();
    }

}
