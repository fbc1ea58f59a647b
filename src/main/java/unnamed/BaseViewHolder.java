/*
 * A view holder that knows its adapter. Child views of a row can then forward clicks to the
 * adapter's onItemClickListener, and the setters return the holder so calls can be chained.
 */
package unnamed;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseRecyclerAdapter<Object, BaseViewHolder> adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    /** A click on the child with this id reaches the adapter's onItemClickListener. */
    public BaseViewHolder addOnClickListener(@IdRes int viewId) {
        // Each call sets a new listener on that child. The position is read when the click
        // happens, so it stays correct after rows move, but it is -1 for a row that is being
        // removed. While the adapter or its listener is unset, a click does nothing.
        itemView.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter != null && adapter.onItemClickListener != null) {
                    adapter.onItemClickListener.onItemClick(adapter, view, getAdapterPosition());
                }
            }
        });
        return this;
    }

    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        // INVISIBLE rather than GONE keeps the child's space, so the row's layout does not shift
        // when it is hidden.
        itemView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }
}
