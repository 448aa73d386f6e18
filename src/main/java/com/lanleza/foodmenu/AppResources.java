package com.lanleza.foodmenu;

/**
 * Resource ids that the food menu code reads, each taken from the generated R.
 */
public final class AppResources {

    public static final class Dimen {
        public static final int common_margin = R.dimen.common_margin;
    }

    public static final class Drawable {
        public static final int line_divider = R.drawable.line_divider;
    }
}
