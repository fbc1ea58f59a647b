/*
 * Gives each child of a grid-laid-out list a row and column for its layout animation, so a
 * GridLayoutAnimationController can stagger items across the grid. Without an adapter, or with any
 * other layout manager, the default RecyclerView parameters are used instead.
 */
package com.elveren.videocompressor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;
import android.view.animation.LayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格控件
 */
public final class GridRecyclerView extends RecyclerView {
    @Override
    public void attachLayoutAnimationParameters(@org.jetbrains.annotations.NotNull View child, @org.jetbrains.annotations.NotNull ViewGroup.LayoutParams params, int index, int count) {
        Adapter adapter = this.getAdapter();
        LayoutManager layoutManager = this.getLayoutManager();
        if (adapter != null && layoutManager instanceof GridLayoutManager) {
            // Grid parameters already on the child's layout params are reused; any other kind is
            // replaced with a fresh grid object, which is stored back so the controller reads it.
            LayoutAnimationController.AnimationParameters currentParameters = params.layoutAnimationParameters;
            GridLayoutAnimationController.AnimationParameters animationParameters =
                    currentParameters instanceof GridLayoutAnimationController.AnimationParameters
                            ? (GridLayoutAnimationController.AnimationParameters) currentParameters : null;
            if (animationParameters == null) {
                animationParameters = new GridLayoutAnimationController.AnimationParameters();
            }

            params.layoutAnimationParameters = animationParameters;
            int columns = ((GridLayoutManager) layoutManager).getSpanCount();
            animationParameters.count = count;
            animationParameters.index = index;
            animationParameters.columnsCount = columns;
            // Rounded up, so a partial row is counted in the row total.
            int rowsCount = (count + columns - 1) / columns;
            animationParameters.rowsCount = rowsCount;
            // Cells are counted from the last item backwards
            int invertedIndex = count - 1 - index;
            // Example with 7 items in 3 columns, so 3 rows: index 6 gives inverted 0, column 2,
            // row 2; index 0 gives inverted 6, column 2, row 0; index 1 gives inverted 5, column
            // 0, row 1. The last item sits bottom right and the partial row ends up at the top.
            animationParameters.column = columns - 1 - invertedIndex % columns;
            animationParameters.row = rowsCount - 1 - invertedIndex / columns;
        } else {
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }

    public GridRecyclerView(@org.jetbrains.annotations.NotNull Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public GridRecyclerView(@org.jetbrains.annotations.NotNull Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GridRecyclerView(@org.jetbrains.annotations.NotNull Context context) {
        super(context);
    }
}
