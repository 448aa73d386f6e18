/*
 * RecyclerView decoration that draws the line_divider drawable under each visible child, inset on
 * both left and right by the common_margin dimension. It only draws and reserves no space for the
 * line.
 */
package com.lanleza.foodmenu.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanleza.foodmenu.AppResources;

public class LineDividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final Context context;

    public LineDividerDecoration(Context context) {
        this.context = context;
        divider = android.support.v4.content.ContextCompat.getDrawable(context, AppResources.Drawable.line_divider);
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int startX = (int) context.getResources().getDimension(AppResources.Dimen.common_margin);
        int endX = parent.getWidth() - (int) context.getResources().getDimension(AppResources.Dimen.common_margin);

        final int childCount = parent.getChildCount();
        for (int idx = 0; idx < childCount; idx++) {
            final View child = parent.getChildAt(idx);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The line starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height. For example, a child ending at 200 px with a 4 px
            // margin and a 2 px divider fills 204 to 206.
            final int startY = child.getBottom() + params.bottomMargin;
            final int endY = startY + divider.getIntrinsicHeight();

            divider.setBounds(startX, startY, endX, endY);
            divider.draw(c);
        }
    }
}
