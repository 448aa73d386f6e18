/*
 * Empty AppGlideModule subclass that changes none of Glide's default settings.
 */
package com.lanleza.foodmenu.util;

public final class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
