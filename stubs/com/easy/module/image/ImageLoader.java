/*
 * Small replacement for the app's base library (com.easy.module), which no registry serves: the
 * image loader singleton, which keeps the loading strategy that the app sets.
 */
package com.easy.module.image;

public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private GlideImageLoaderStrategy strategy;

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void setStrategy(GlideImageLoaderStrategy strategy) {
        this.strategy = strategy;
    }
}
