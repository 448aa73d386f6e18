/*
 * Immutable row data fixed by the constructor: a title, a subtitle and a flag read through
 * hasArrow; SettingActivity also reads the title back as a web page's title.
 */
package com.lanleza.elrincon.model;

/**
 * One row of the settings list.
 */
public class SettingItem {

    private String title;
    private String subtitle;
    private boolean arrow;

    public SettingItem(String title, String subtitle, boolean arrow) {
        this.title = title;
        this.subtitle = subtitle;
        this.arrow = arrow;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean hasArrow() {
        return arrow;
    }
}
