/*
 * Offsets are measured from the activity's content view, so the picture must be drawn from that
 * view's top-left at one picture pixel per screen pixel for the cut to line up; call it after
 * layout, once the view has a size.
 */
package com.lanleza.elrincon.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Gives a view a blurred copy of the picture behind it as its background.
 */
public class BlurHelper {

    private static final int SCALE = 8;

    /**
     * The part of the picture under the view is shrunk and stretched back to the view's size,
     * which blurs it. A picture or view that has no size yet leaves the view unchanged.
     */
    public static void blurViewBackground(Activity activity, Bitmap picture, View view) {
        if (picture == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        int[] viewAt = new int[2];
        int[] rootAt = new int[2];
        view.getLocationInWindow(viewAt);
        activity.findViewById(android.R.id.content).getLocationInWindow(rootAt);
        // The start is clamped inside the picture, so a view lying past its edge still cuts at
        // least one column and one row.
        int x = Math.max(0, Math.min(viewAt[0] - rootAt[0], picture.getWidth() - 1));
        int y = Math.max(0, Math.min(viewAt[1] - rootAt[1], picture.getHeight() - 1));
        // Example: picture width 1080, x 1000 and view width 200 give a width of 80, which is
        // later stretched back to 200.
        int width = Math.min(view.getWidth(), picture.getWidth() - x);
        int height = Math.min(view.getHeight(), picture.getHeight() - y);

        Bitmap part = Bitmap.createBitmap(picture, x, y, width, height);
        // Math.max keeps each side at least 1, since a region under 8 pixels would scale to 0,
        // which createScaledBitmap rejects.
        Bitmap small = Bitmap.createScaledBitmap(part, Math.max(1, width / SCALE), Math.max(1, height / SCALE), true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, view.getWidth(), view.getHeight(), true);
        view.setBackground(new BitmapDrawable(activity.getResources(), blurred));
    }
}
