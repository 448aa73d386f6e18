// Stand-in for the CountryCodePicker library (a country calling code chooser; the served one needs
// AndroidX). The app only finds it in its layout, so it is a plain view showing the code it starts
// with (the layout's text, e.g. "+1").
package com.hbb20;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView here. The library's picker is a RelativeLayout.
 */
public class CountryCodePicker extends TextView {

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
