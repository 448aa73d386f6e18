// Stand-in for the AVLoadingIndicatorView library (a loading spinner view). The app only makes the
// inherited View calls on it (visibility), so it is a plain View here.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
