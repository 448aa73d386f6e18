/*
 * Immutable pair of a label and the drawable resource id of its icon, both fixed by the
 * constructor.
 */
package com.lanleza.elrincon.model;

/**
 * One entry of the dashboard menu: its label and its icon.
 */
public class MenuItem {

    private String name;
    private int imageResId;

    public MenuItem(String name, int imageResId) {
        this.name = name;
        this.imageResId = imageResId;
    }

    public String getName() {
        return name;
    }

    public int getImageResId() {
        return imageResId;
    }
}
