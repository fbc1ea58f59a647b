/*
 * Subclasses register a layout for each view type with addItemType and bind rows in convert. A
 * row's view type is MediaItem.type when the item is a MediaItem and 0 otherwise, and that type
 * picks the layout to inflate. Every holder is a plain BaseViewHolder linked back to this adapter,
 * which is how child clicks reach onItemClickListener. On a GridLayoutManager, spanSizeProvider
 * decides how many spans each cell takes.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elveren.videocompressor.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over MediaItem rows: the row's type picks the layout registered with addItemType, and
 * convert binds it. Child views registered through BaseViewHolder.addOnClickListener report to
 * onItemClickListener.
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter<Object, BaseViewHolder> adapter, View view, int position);
    }

    public interface SpanSizeProvider {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    protected BaseActivity mContext;
    private List<T> data;
    /**
     * Maps a view type to a layout resource. SparseIntArray returns 0 for a type that was never
     * registered, so every type getItemViewType can return, including 0 for non-MediaItem rows,
     * needs a layout registered here.
     */
    private final SparseIntArray layouts = new SparseIntArray();
    public OnItemClickListener onItemClickListener;
    public SpanSizeProvider spanSizeProvider;

    public BaseRecyclerAdapter(BaseActivity context, List<T> data) {
        this.mContext = context;
        // A null list becomes an empty one, as it does in setItems, so counts and lookups never
        // see null.
        this.data = data == null ? new ArrayList<>() : data;
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    /**
     * Receives getItem's result as an Object, so implementations cast it to their row type.
     */
    public abstract void convert(BaseViewHolder holder, Object item, int position);

    public Object getItem(int position) {
        // An out-of-range position, such as -1, gives null instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setItems(List<T> items) {
        // The list is kept as given, not copied, and notifyDataSetChanged then rebinds every row.
        data = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return data.size();
    }

    /** Pauses image loading while paused, resumes it otherwise. */
    public void setPause(boolean pause) {
        if (pause) {
            // Glide.with on the activity uses that activity's request manager, so every image load
            // of the activity pauses, not only this list's.
            Glide.with(mContext).pauseRequests();
        } else {
            Glide.with(mContext).resumeRequests();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // Any item that is not a MediaItem, including null, uses type 0.
        return item instanceof MediaItem ? ((MediaItem) item).type : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        // The holder keeps the adapter so addOnClickListener can forward clicks. Whatever VH is,
        // the holder created here is always a BaseViewHolder.
        holder.adapter = (BaseRecyclerAdapter<Object, BaseViewHolder>) this;
        return (VH) holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        convert(holder, getItem(position), position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only grid layouts get a span lookup. The provider is read on every call, so one set
        // later still applies. Without a provider each cell takes 1 span. The provider also
        // receives the manager, so it can, for example, return manager.getSpanCount() to make a
        // row full width.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return spanSizeProvider == null ? 1 : spanSizeProvider.getSpanSize(manager, position);
                }
            });
        }
    }
}
