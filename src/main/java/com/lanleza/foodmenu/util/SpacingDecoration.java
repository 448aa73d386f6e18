package com.lanleza.foodmenu.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Common class to define the spacing between recycler view items.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int orientation;

    public SpacingDecoration(Context context, int spacingInDp, int orientation) {
        // convert dp to px
        this.spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                spacingInDp, context.getResources().getDisplayMetrics());

        this.orientation = orientation;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // we want to retrieve the position in the list
        final int position = parent.getChildAdapterPosition(view);

        if(orientation==RecyclerView.VERTICAL) {
            // no spacing after the last item
            if (position != state.getItemCount() - 1) {
                outRect.top = spacing;
                outRect.bottom = spacing;
            }

        } else {
            // no spacing after the last item
            if (position != state.getItemCount() - 1) {
                outRect.right = spacing;
            }
        }
    }

}
