/*
 * Pairs a Bitmap with the name of its image; both are set once in the constructor and the class
 * offers no setters.
 */
package com.lanleza.foodmenu.model;

import android.graphics.Bitmap;

public class NamedBitmap {
    private String imageName;
    private Bitmap bitmap;

    public NamedBitmap(String imageName, Bitmap bitmap) {
        this.imageName = imageName;
        this.bitmap = bitmap;
    }

    public String getImageName() {
        return imageName;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
