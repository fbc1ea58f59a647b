/*
 * Insets every item by half the space on each side, so adjacent items end a full space apart.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The same spacing in pixels around every item. */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacingDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer halving: a space of 5 gives 2 per side, so neighbours end 4 apart.
        int half = space / 2;
        outRect.set(half, half, half, half);
    }
}
