package com.elveren.videocompressor.lib.recycleview;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal manager that adds, places and recycles its own children. Scrolling stops at position
 * 0 and at the last item.
 */
public class LooperLayoutManager extends LinearLayoutManager {

    protected LooperLayoutManager() {
        super(null, RecyclerView.HORIZONTAL, false);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                                             RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //如果没有item，直接返回
        if (getItemCount() <= 0)return;
        // 跳过preLayout，preLayout主要用于支持动画
        if (state.isPreLayout()) return;

        // A layout after scrolling starts again from the first attached child where it stands.
        View firstChild = getChildAt(0);
        int firstPos = firstChild == null ? 0 : Math.max(0, Math.min(getPosition(firstChild), getItemCount() - 1));
        // 在布局之前，将所有的子View先Detach掉，放入到Scrap缓存中
        detachAndScrapAttachedViews(recycler);

        // 定义水平方向的偏移量
        int offsetX = firstChild == null ? 0 : getDecoratedLeft(firstChild);
        // Children sit side by side from that x (0 on the first layout) with their tops at 0.
        // Widths 100 and 150 from x = 0 give spans [0,100] and [100,250].
        for (int i = firstPos; i < getItemCount(); i++) {
            // 这里就是从缓存里面取出
            View view = recycler.getViewForPosition(i);
            // 将View加入到RecyclerView中
            addView(view);
            measureChildWithMargins(view, 0, 0);
            // 获取可用宽高
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int usedWidth = offsetX + width;
            layoutDecorated(view, offsetX, 0, usedWidth, height);
            // 改变X轴偏移量
            offsetX = usedWidth;
            // Layout stops after the first child whose right edge passes the width. That child is
            // laid out only partly visible. A child ending exactly at the width does not stop the
            // loop.
            if (offsetX > getWidth()) {
                // 已经超过屏幕宽度，其他部分不需要进行布局
                break;
            }
        }
    }

    /**
     * Only children fully outside the edge being scrolled away from are recycled. With dx > 0 that
     * means the right edge is below 0; otherwise the left edge is past the width.
     */
    public final void removeOffscreenViews(int dx, RecyclerView.Recycler recycler) {
        // From the last child down, so a removal does not shift a child not yet checked.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != null) {
                if (dx > 0) {
                    if (child.getRight() < 0) {//左移，且已经移除屏幕左边
                        removeAndRecycleView(child, recycler);
                        Log.d("LooperLayoutManager", "循环: 移除 一个view  childCount=" + getChildCount());
                    }
                }else{//右移，移除屏幕右边
                    if (child.getLeft() > getWidth()) {//右移，且已经移除屏幕右边
                        removeAndRecycleView(child, recycler);
                        Log.d("LooperLayoutManager", "循环: 移除 一个view  childCount=" + getChildCount());
                    }
                }
            }
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Filling comes first, so a new child exists before the shift. Near an end the result is cut
        // to what is left up to it.
        int realDx = fillByOffset(dx, recycler);
        if (realDx == 0) return 0;

        // 平移容器内的item
        offsetChildrenHorizontal(realDx * -1);


        // Runs after the shift, so off-screen checks use the new positions.
        removeOffscreenViews(dx, recycler);

        return realDx;
    }

    public final int fillByOffset(int offset, RecyclerView.Recycler recycler) {
        if (offset > 0) {//左移动画
            // 判断最后一个子View是否即将进入屏幕
            View lastChild = getChildAt(getChildCount() - 1);
            if (lastChild == null) return 0;

            int lastPos = getPosition(lastChild);

            // At most one child is added per call, however large dx is.
            if (lastChild.getRight() < getWidth()) {
                // 最后一个子View的右边已在屏幕内，需要填充新的view
                // 将要被填充进来的view
                View newChild = null;

                if (lastPos == getItemCount() - 1) {//已经达到最控尾部
                    return 0;
                } else {//手动构建下一个view
                    newChild = recycler.getViewForPosition(lastPos + 1);
                }

                if (newChild == null) return offset;
                this.addView(newChild, -1);
                measureChildWithMargins(newChild, 0, 0);

                // 布局item
                int newWidth = getDecoratedMeasuredWidth(newChild);
                int newHeight = getDecoratedMeasuredHeight(newChild);
                // The new child starts exactly at the right edge of the current last child.
                layoutDecorated(newChild, lastChild.getRight(), 0, lastChild.getRight() + newWidth, newHeight);
            }
            // The last item's right edge stops at the width.
            if (lastPos == getItemCount() - 1) offset = Math.min(offset, lastChild.getRight() - getWidth());
        } else {//右移动画
            // 判断第一个子View是否即将进入屏幕
            View firstChild = getChildAt(0);
            if (firstChild == null) return 0;
            int firstPos = getPosition(firstChild);

            // A previous child is added only once the first child's left edge is at or right of 0.
            if (firstChild.getLeft() >= 0) {
                // 第一个子View的左边已在屏幕内，需要填充新的view
                // 处理已经滑到头的情况
                if (firstPos == 0) {
                    return 0;
                }


                // 将要被填充进来的view
                View newChild = null;

                if (firstPos != 0) {//手动构建前一个view
                    newChild = recycler.getViewForPosition(firstPos - 1);
                }

                if (newChild == null) return 0;
                // 将View添加进来
                addView(newChild, 0);
                // 测量item
                measureChildWithMargins(newChild, 0, 0);

                // 布局item
                int newWidth = getDecoratedMeasuredWidth(newChild);
                int newHeight = getDecoratedMeasuredHeight(newChild);
                // The new child ends exactly at the left edge of the current first child.
                layoutDecorated(newChild, firstChild.getLeft() - newWidth, 0, firstChild.getLeft(), newHeight);
            }
            // Position 0's left edge stops at 0.
            if (firstPos == 0) offset = Math.max(offset, firstChild.getLeft());
        }

        return offset;
    }

}
