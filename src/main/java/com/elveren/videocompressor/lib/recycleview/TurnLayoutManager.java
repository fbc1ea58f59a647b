/*
 * A horizontal linear layout manager that, after each layout and scroll done by
 * LinearLayoutManager, moves every attached child across the scroll axis by an arc offset measured
 * from the shared center point. onLayoutChildren sets center from the current size before
 * arranging, and the scroll overrides reuse that center.
 */
package com.elveren.videocompressor.lib.recycleview;

import android.graphics.Point;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TurnLayoutManager extends LinearLayoutManager {

    public Point center;

    protected TurnLayoutManager() {
        super(null, RecyclerView.HORIZONTAL, false);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        // With radius 0 the square root is NaN for a child off center.x and 0 for one on it; both
        // cast to 0, so the arc shift is 0.
        arrangeVertically(0,0,center,0);


        return scrolled;
    }


    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        arrangeHorizontally(0,0,center,0);
        return scrolled;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        int radius = 0;

        if (getOrientation() != RecyclerView.HORIZONTAL) {
            // For a horizontal list the center sits at mid-width, radius below the bottom edge;
            // for a vertical list it sits radius past the right edge.
            center.set(getWidth()*1+Math.abs(radius)*1, getHeight()/2);
        }else{
            center.set(getWidth()/2, getHeight()*1+Math.abs(radius)*1);
        }

        if (getOrientation() == RecyclerView.VERTICAL)
            arrangeHorizontally(0,radius,center,0);
        else if (getOrientation() == RecyclerView.HORIZONTAL)
            arrangeVertically(0,radius,center,0);
    }

    //弯曲垂直方向
    public final void arrangeVertically(int layoutDirection, int radius, Point center, int yOffset) {

        int turnedX;
        for(int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

            double dX = Math.abs(center.x - (double) (child.getX() + child.getWidth() / 2.0F));
            // With radius r, a child whose center is dX from center.x shifts by sqrt(r²−dX²)−r: r
            // 100 and dX 60 give 80−100 = −20.
            double distance = Math.sqrt((double) radius * radius - dX * dX);


            if (layoutDirection == Gravity.START) {
                turnedX = (int) (distance - radius  + yOffset) + lp.getMarginStart();
            } else {
                turnedX = getHeight() - (int) (distance - radius  + yOffset) - child.getHeight() - lp.getMarginStart();
            }

            child.layout(child.getLeft(), turnedX, child.getRight(), child.getHeight() + turnedX);
            child.setRotation(0F);
        }

    }


    //弯曲水平方向
    public final void arrangeHorizontally(int layoutDirection, int radius, Point center, int xOffset) {
        View child;
        for(int i = 0; i < getChildCount(); ++i) {
            child = getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

            double dY = Math.abs(center.y - (double) (child.getY() + child.getHeight() / 2.0F));
            double distance = Math.sqrt((double) radius * radius - dY * dY);

            int turnedY = 0;
            if (layoutDirection == Gravity.START) {

                turnedY = (int) (distance - radius + xOffset) + lp.getMarginStart();
            } else {

                // Mirrors the vertical case on x: with shift 0, the child's right edge ends
                // marginStart short of the width.
                turnedY = getWidth() - (int) (distance - radius + xOffset) - child.getWidth() - lp.getMarginStart();
            }

            child.layout(turnedY, child.getTop(), turnedY + child.getWidth(), child.getBottom());
            child.setRotation(0F);
        }

    }
}
