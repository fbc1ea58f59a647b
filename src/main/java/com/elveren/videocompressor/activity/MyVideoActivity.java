/*
 * Shows media found in the app's storage directory as a three-column grid and opens ResultActivity
 * for the item tapped. onCreate sets the layout, tints the back icon and sets up the toolbar and
 * title. onPostCreate wires the grid, an adapter that starts with an empty list, the spacing and
 * the click listener. Each onResume starts a background VideoScanTask when the storage directory
 * exists. findCachedViewById memoises findViewById results in a HashMap keyed by view id, so the
 * repeated toolbar and recyclerView lookups are served from that map.
 */
package com.elveren.videocompressor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.videocompressor.R;
import com.elveren.videocompressor.activity.base.BaseActivity;
import com.elveren.videocompressor.lib.imagepicker.model.Media;
import com.elveren.videocompressor.select.SelectMediaActivity;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.elveren.videocompressor.model.OperationType;

import kotlin.jvm.internal.Intrinsics;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.GridSpacingDecoration;
import unnamed.MediaHomeAdapter;
import unnamed.MediaItem;
import unnamed.VideoScanTask;
import unnamed.ViewIds;

public final class MyVideoActivity extends BaseActivity
{
    /**
     * Created in onPostCreate with an empty list. It is null before then, which the click listener
     * checks.
     */
    public MediaHomeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);
        int id = R.drawable.ic_back_black;

        // When getDrawable returns null, the else branch throws, so the toolbar and title setup
        // never runs.
        Drawable drawable = ContextCompat.getDrawable(this, id);

        if (drawable != null) {
            // Tints the back icon with the white colour resource before it is set as the
            // navigation icon.
            DrawableCompat.setTint(DrawableCompat.wrap(drawable), ContextCompat.getColor(this, R.color.white));


            Toolbar toolbar = (Toolbar) this.findCachedViewById(ViewIds.toolbar);
            Intrinsics.checkExpressionValueIsNotNull(toolbar, "toolbar");
            toolbar.setNavigationIcon(drawable);

            ((Toolbar) this.findCachedViewById(ViewIds.toolbar)).bringToFront();

            Toolbar toolbar2 = (Toolbar) this.findCachedViewById(ViewIds.toolbar);
            Intrinsics.checkExpressionValueIsNotNull(toolbar2, "toolbar");

            // An empty title goes to the base toolbar setup; the visible title is written into
            // txtTitle instead.
            this.setupToolbar(toolbar2, "");

            TextView txtTitle = (TextView) this.findCachedViewById(ViewIds.txtTitle);
            Intrinsics.checkExpressionValueIsNotNull(txtTitle, "txtTitle");

            txtTitle.setText("My Video");
            return;
        }
        else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // Three columns. The spacing decoration below is built with the same span count of 3, so
        // the two must change together.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);

        RecyclerView recyclerView = (RecyclerView) this.findCachedViewById(ViewIds.recyclerView);

        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(layoutManager);

        final ArrayList<MediaItem> items = new ArrayList<>();
        RequestManager glideRequests = Glide.with(this);

        Intrinsics.checkExpressionValueIsNotNull(glideRequests, "GlideApp.with(this)");

        // Starts with an empty list, so the grid shows nothing until the adapter receives items.
        this.adapter = new MediaHomeAdapter(this, items, glideRequests, null);
        RecyclerView recyclerView2 = (RecyclerView) this.findCachedViewById(ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "recyclerView");

        recyclerView2.setAdapter(this.adapter);

        int spanCount = 3;
        int spacing = 8;
        boolean includeEdge = true;
        // spanCount here must match the layout manager's 3, or the spacing is worked out for the
        // wrong column count.
        GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration(spanCount, spacing, includeEdge);
        ((RecyclerView) this.findCachedViewById(ViewIds.recyclerView)).addItemDecoration(
                gridSpacingDecoration);
        MediaHomeAdapter clickAdapter = this.adapter;
        if (clickAdapter != null) {
            clickAdapter.onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener()
            {
                @Override
                public final void onItemClick(BaseRecyclerAdapter<Object, BaseViewHolder> adapter, View view, int position)
                {
                    // Reads the field at tap time instead of capturing the adapter, so a null
                    // field just skips the tap.
                    MediaHomeAdapter current = MyVideoActivity.this.adapter;

                    MediaItem item = null;

                    if (current != null) {
                        item = (MediaItem) current.getItem(position);
                    }

                    if (item != null) {

                        Object data = item.data;
                        // An item whose data is not a Media still opens ResultActivity, but with a
                        // null "data" extra.
                        if (!(data instanceof Media)) {
                            data = null;
                        }
                        Media media = (Media) data;

                        Activity activity = MyVideoActivity.this;

                        Intent intent = new Intent(MyVideoActivity.this, ResultActivity.class);
                        String path = null;

                        Intent intent2 = intent.putExtra("data", media != null ? media.path : path);

                        SelectMediaActivity.Companion companion = SelectMediaActivity.Companion;

                        // The operation extra key comes from SelectMediaActivity's companion, so
                        // renaming it there changes what this intent carries.
                        Intent intent3 = intent2.putExtra(companion.getExtraOperationType(), OperationType.MY_VIDEO);
                        activity.startActivity(intent3);
                    }
                }
            };
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // When the directory is missing, no scan runs and the grid keeps whatever it already
        // shows.
        if (this.getStorageDir().exists()) {
            final ArrayList<Media> medias = new ArrayList<>();
            final ArrayList<String> videoPaths = new ArrayList<>();

            final MediaMetadataRetriever mediaMetadataRetriever;


            // A new retriever is created on every resume and handed to the task along with two new
            // empty lists.
            mediaMetadataRetriever = new MediaMetadataRetriever();

            // scans the saved videos off the main thread
            AsyncTask.execute(new VideoScanTask(this, videoPaths, mediaMetadataRetriever, medias));
        }
    }

    public View findCachedViewById(int i)
    {
        // The map is created on the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        // A null from findViewById is stored too, but it reads back as null, so the lookup is
        // repeated on the next call.
        if (view == null) {
            view = this.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    /**
     * Raw HashMap from boxed int view ids to views, created on demand by findCachedViewById.
     */
    public HashMap viewCache;
}
