/*
 * Small replacement for the app's base library (com.easy.module), which no registry serves: the
 * Glide loading strategy, made with the context that Glide loads with.
 */
package com.easy.module.image;

import android.content.Context;

public class GlideImageLoaderStrategy {

    private final Context context;

    public GlideImageLoaderStrategy(Context context) {
        this.context = context;
    }
}
