/*
 * Draws a divider drawable under each child currently attached to a RecyclerView. onDrawOver runs
 * after the children are drawn, so the line is painted on top of them.
 */
package br.com.dorbetix.curriculum.vitae.free.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import br.com.dorbetix.curriculum.vitae.free.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public SimpleDividerItemDecoration(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.line_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        int left = parent.getPaddingLeft();
        // The right edge sits 30 px inside the right padding, and setBounds below starts the line
        // at x = 30.
        int right = parent.getWidth() - parent.getPaddingRight()-30;

        int childCount = parent.getChildCount();
        // Only attached children are visited, so a row gets its divider once it is laid out on
        // screen.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The line starts below the child's bottom margin and is as tall as the drawable's
            // intrinsic height; a child bottom of 200 with a margin of 8 and a 2 px drawable gives
            // a line from 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(30, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
