package com.lanleza.foodmenu.util;

import android.graphics.Bitmap;

/**
 * Request options that keep their own type when chained.
 */
public final class AppRequestOptions extends com.bumptech.glide.f.e implements Cloneable {

    /**
     * Each override forwards to the typed public method of the same meaning below, so chained
     * calls keep returning AppRequestOptions.
     */
    @Override
    public com.bumptech.glide.f.e b(float f) {
        return this.sizeMultiplier(f);
    }

    @Override
    public com.bumptech.glide.f.e d(boolean b) {
        return this.skipMemoryCache(b);
    }

    @Override
    public com.bumptech.glide.f.e b(com.bumptech.glide.load.engine.i diskCacheStrategy) {
        return this.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public com.bumptech.glide.f.e b(com.bumptech.glide.i priority) {
        return this.priority(priority);
    }

    @Override
    public com.bumptech.glide.f.e d(int i) {
        return this.placeholder(i);
    }

    @Override
    public com.bumptech.glide.f.e c(int i) {
        return this.error(i);
    }

    @Override
    public com.bumptech.glide.f.e c(boolean b) {
        return this.useAnimationPool(b);
    }

    @Override
    public com.bumptech.glide.f.e b(int i, int i1) {
        return this.override(i,i1);
    }

    @Override
    public com.bumptech.glide.f.e b(com.bumptech.glide.load.f f) {
        return this.signature(f);
    }

    @Override
    public <T> com.bumptech.glide.f.e b(com.bumptech.glide.load.g<T> g, T t) {
        return this.setOption(g, t);
    }

    @Override
    public com.bumptech.glide.f.e b(Class<?> aClass) {
        return this.decodeType(aClass);
    }

    @Override
    public com.bumptech.glide.f.e b(com.bumptech.glide.load.c.a.j downsampleStrategy) {
        return this.downsample(downsampleStrategy);
    }

    @Override
    public com.bumptech.glide.f.e k() {
        return this.dontTransform();
    }

    @Override
    public com.bumptech.glide.f.e j() {
        return this.dontAnimate();
    }

    @Override
    public com.bumptech.glide.f.e i() {
        return this.centerInside();
    }

    @Override
    public com.bumptech.glide.f.e g() {
        return this.centerCrop();
    }

    @Override
    public com.bumptech.glide.f.e h() {
        return this.fitCenter();
    }

    /**
     * Calls to l() hand back the typed copy, keeping the subclass through copies.
     */
    @Override
    public com.bumptech.glide.f.e l() {
        return this.copy();
    }

    @Override
    public com.bumptech.glide.f.e b(com.bumptech.glide.load.k transformation) {
        return this.transform(transformation);
    }

    @Override
    public com.bumptech.glide.f.e b(com.bumptech.glide.f.e o) {
        return this.apply(o);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    /**
     * Every typed method must call super explicitly. A call through this would reach the override
     * above, which calls back here and recurses without end. Each cast holds only if the parent
     * method returns an instance of this class.
     */
    public final AppRequestOptions sizeMultiplier(float f) {
        return (AppRequestOptions) super.b(f);
    }

    public final AppRequestOptions skipMemoryCache(boolean b) {
        return (AppRequestOptions) super.d(b);
    }

    public final AppRequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.i diskCacheStrategy) {
        return (AppRequestOptions) super.b(diskCacheStrategy);
    }

    public final AppRequestOptions priority(com.bumptech.glide.i priority) {
        return (AppRequestOptions) super.b(priority);
    }

    public final AppRequestOptions placeholder(int i) {
        return (AppRequestOptions) super.d(i);
    }

    public final AppRequestOptions error(int i) {
        return (AppRequestOptions) super.c(i);
    }

    public final AppRequestOptions useAnimationPool(boolean b) {
        return (AppRequestOptions) super.c(b);
    }

    public final AppRequestOptions override(int i, int i1) {
        return (AppRequestOptions) super.b(i, i1);
    }

    public final AppRequestOptions signature(com.bumptech.glide.load.f f) {
        return (AppRequestOptions) super.b(f);
    }

    public final AppRequestOptions copy() {
        return (AppRequestOptions) super.l();
    }

    public final <T> AppRequestOptions setOption(com.bumptech.glide.load.g<T> g, T t) {
        return (AppRequestOptions) super.b(g, t);
    }

    public final AppRequestOptions decodeType(Class<?> aClass) {
        return (AppRequestOptions) super.b(aClass);
    }

    public final AppRequestOptions downsample(com.bumptech.glide.load.c.a.j downsampleStrategy) {
        return (AppRequestOptions) super.b(downsampleStrategy);
    }

    public final AppRequestOptions dontTransform() {
        return (AppRequestOptions) super.k();
    }

    public final AppRequestOptions dontAnimate() {
        return (AppRequestOptions) super.j();
    }

    public final AppRequestOptions centerInside() {
        return (AppRequestOptions) super.i();
    }

    /**
     * Takes only Bitmap transformations, while the override above forwards an unparameterised one.
     */
    public final AppRequestOptions transform(com.bumptech.glide.load.k<Bitmap> transformation) {
        return (AppRequestOptions) super.b(transformation);
    }

    public final AppRequestOptions apply(com.bumptech.glide.f.e o) {
        return (AppRequestOptions) super.b(o);
    }

    public final AppRequestOptions fitCenter() {
        return (AppRequestOptions) super.h();
    }

    public final AppRequestOptions centerCrop() {
        return (AppRequestOptions) super.g();
    }
}
