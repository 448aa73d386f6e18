/*
 * Glide RequestBuilder subclass whose chained methods here return GenericRequestBuilder, so a
 * chain such as load(url).apply(options).listener(l) keeps this type without casts. Each override
 * only delegates to the parent and casts the result. The class adds no state of its own.
 */
package com.lanleza.foodmenu.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request builder that keeps its own type when chained.
 */
public class GenericRequestBuilder<TranscodeType>
        extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private: instances come from ImageRequestManager.as, which passes in its Glide,
     * itself as the request manager, the resource class and its context.
     */
    GenericRequestBuilder(Glide glide,
                          RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Each method returns what the parent method returns, cast to this class; the casts hold
     * because the parent returns this builder or a clone of it.
     */
    @Override
    public GenericRequestBuilder<TranscodeType> apply(RequestOptions requestOptions) {
        return (GenericRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    public GenericRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GenericRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    public GenericRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        return (GenericRequestBuilder<TranscodeType>) super.listener(listener);
    }

    @Override
    public GenericRequestBuilder<TranscodeType> load(Object model) {
        return (GenericRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public GenericRequestBuilder<TranscodeType> load(String string) {
        return (GenericRequestBuilder<TranscodeType>) super.load(string);
    }

    @Override
    public GenericRequestBuilder<TranscodeType> clone() {
        return (GenericRequestBuilder<TranscodeType>) super.clone();
    }

}
