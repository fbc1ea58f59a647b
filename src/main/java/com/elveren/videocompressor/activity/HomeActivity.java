/*
 * Home screen that shows the app's operations as a two-column grid of tiles. Each tap opens a
 * media picker, the saved-video list or the rating flow. onCreate requests storage permission,
 * stores an ad request configuration, may parse the remote ad config, counts launches, may show a
 * rate prompt, and then starts a background startup task. onPostCreate builds the tile list, the
 * adapter, the grid layout, and the click and span handlers, and starts a native ad load; the
 * adapter field must be set there before any of those handlers reads it. Picker results with
 * request code 101 and back presses both go through ViewUtils.runAfterAd before acting.
 */
package com.elveren.videocompressor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elveren.videocompressor.R;
import com.bumptech.glide.RequestManager;
import com.elveren.videocompressor.activity.base.DBaseActivity;
import com.elveren.videocompressor.model.OperationType;
import com.elveren.videocompressor.select.SelectMediaActivity;
import com.elveren.videocompressor.view.GridRecyclerView;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import unnamed.AdRequestConfiguration;
import unnamed.AdSettings;
import unnamed.AdState;
import unnamed.AppPreferences;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.CustomeAdResponse;
import unnamed.DensityUtils;
import unnamed.HomeStartupTask;
import unnamed.MediaHomeAdapter;
import unnamed.MediaItem;
import unnamed.NativeAdAdapter;
import unnamed.NativeAdLoadListener;
import unnamed.OpenResultAction;
import unnamed.OperationEntry;
import unnamed.RateClickListener;
import unnamed.SessionCounters;
import unnamed.SpacingDecoration;
import unnamed.ViewUtils;

public final class HomeActivity extends DBaseActivity
{
    /**
     * onRequestPermissionsResult handles only results carrying this code and passes every other
     * code to super.
     */
    public final int permissionRequestCode = 1;

    /**
     * NONE until the first tile tap; after that it holds the tapped tile's operation, which the
     * default branch passes to SelectMediaActivity.
     */
    public OperationType currentOperation = OperationType.NONE;

    /**
     * Assigned in onPostCreate. Reading it earlier through getAdapter or the inline checks throws
     * UninitializedPropertyAccessException.
     */
    public MediaHomeAdapter adapter;

    /**
     * Built once, on the first getGridView call in onCreate, so onPostCreate configures the same
     * view that was added to the content frame.
     */
    public final Lazy gridView = LazyKt.lazy(new GridViewFactory());

    public final GridRecyclerView getGridView()
    {
        return (GridRecyclerView) gridView.getValue();
    }

    /**
     * Yes runs the inherited exitAction through exitApp. No has a null listener, so it only
     * dismisses the dialog.
     */
    public final void showExitDialog()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle("Exit");
        alertDialog.setMessage("Are you sure want to close this app?");
        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                exitApp(HomeActivity.this);
            }
        };


        alertDialog.setPositiveButton("Yes", yesListener);

        alertDialog.setNegativeButton("No", null);

        alertDialog.show();
    }

    /**
     * Static forwarder that lets the local ExitConfirmAction open the dialog from its invoke.
     */
    public static final void callShowExitDialog(HomeActivity activity)
    {
        activity.showExitDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only code 101 is handled, which is the code the default tile branch gives
        // SelectMediaActivity. A cancelled pick or a missing Intent does nothing.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 101) {
            // getStringExtra returns null when the extra is absent, so OpenResultAction may
            // receive a null path.
            String mediaPath = data.getStringExtra("data");

            ViewUtils.runAfterAd(this, new OpenResultAction(this, mediaPath));
        }
    }

    @Override
    public void onBackPressed()
    {
        // When AdState reports an ad, the exit dialog waits until runAfterAd invokes the callback;
        // the dialog then opens whatever Boolean the callback receives.
        if (AdState.isAvailable()) {
            final class ExitConfirmAction extends Lambda<Unit> implements Function1<Boolean, Unit> {
                @Override
                public final Unit invoke(Boolean adShown) {
                    adShown.booleanValue();
                    callShowExitDialog(HomeActivity.this);
                    return Unit.INSTANCE;
                }

                ExitConfirmAction() {
                    // Arity 1 matches Function1's single-argument invoke.
                    super(1);
                }
            }

            ViewUtils.runAfterAd(this, new ExitConfirmAction());
        }
        else {
            showExitDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Runtime permission requests exist only from API 23 (M). Below that, no request is made
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = new String[1];
                permissions[0] = permission;
                // The answer arrives later in onRequestPermissionsResult; the setup below
                // continues without waiting for it.
                requestPermissions(permissions, permissionRequestCode);
            }
        }

        // contentFrame is a Lazy supplied by the base activity. The grid becomes a child of its
        // FrameLayout.
        FrameLayout contentView = (FrameLayout) contentFrame.getValue();
        final RecyclerView grid = getGridView();
        contentView.addView(grid);
        ArrayList<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIds.add("93774C3A80EB1B23B2A5109CE5FEAFB2");
        testDeviceIds.add("7041581F787CED2500DBE3F824E3589C");
        testDeviceIds.add("DA0967E2EEA8C88FA0D5C03E0FADDA73");

        ArrayList<String> list = new ArrayList<>();
        list.clear();
        // The ids are copied into this second list, which is the one handed to
        // AdRequestConfiguration.
        list.addAll(testDeviceIds);

        AdRequestConfiguration requestConfiguration = new AdRequestConfiguration(-1, -1, null, list, null);

        AdSettings settings = AdSettings.getInstance();

        // Stored on the shared AdSettings instance, replacing any configuration set before.
        settings.requestConfiguration = requestConfiguration;

        AdState.isAvailable();

        SharedPreferences prefs = AppPreferences.getPrefs(this).prefs;

        // Remote config is parsed only when "custome_ads" holds a non-empty string. Otherwise
        // customAdResponse keeps its previous value, which may be null.
        String customAds = prefs.getString("custome_ads", "");

        boolean hasCustomAds = customAds != null && customAds.length() != 0;

        if (hasCustomAds)
        {
            // getAppLoader's customAdResponse is what the rate-interval lookup below reads, so it
            // must be parsed before that lookup.
            getAppLoader().loadConfig();
        }

        AppPreferences preferences = AppPreferences.getPrefs(this);

        // Every onCreate counts as one launch, so any recreation of this activity also increments
        // the counter.
        int runCount = preferences.prefs.getInt("app_run_count", 0) + 1;

        preferences.prefs.edit().putInt("app_run_count", runCount).apply();

        try {
            // Once rate_dialog_status is true, the prompt is skipped for good; this class only
            // reads that flag.
            if (!AppPreferences.getPrefs(this).prefs.getBoolean("rate_dialog_status", false)) {

                // Used when no config was parsed. It matches the "rus" default in loadConfig.
                int count = 25;

                try {
                    CustomeAdResponse config = getAppLoader().customAdResponse;

                    if (config != null) {
                        count = config.rateInterval;
                    }
                }
                catch (Exception e) {
                }

                // apply updates the in-memory value at once, so this read sees runCount. With an
                // interval of 25 the prompt shows on launches 25, 50, 75 and so on. An interval of
                // 0 makes % throw ArithmeticException, which the outer catch absorbs, so no prompt
                // shows.
                if (AppPreferences.getPrefs(this).prefs.getInt("app_run_count", 0) % count == 0) {
                    AlertDialog.Builder rateDialog = new AlertDialog.Builder(this);

                    rateDialog.setTitle("Rate this app");

                    rateDialog.setMessage("if you enjoy using this app, would you mind taking a moment to rate it? Thanks for you support!");

                    RateClickListener rateListener = new RateClickListener(this);

                    rateDialog.setPositiveButton("Rate", rateListener);


                    // Later has no listener and only dismisses the dialog; the prompt returns at
                    // the next multiple of the interval.
                    rateDialog.setNeutralButton("Later", null);

                    rateDialog.show();
                }
            }
        }
        catch (Exception e) {
        }

        // AsyncTask.execute runs HomeStartupTask on AsyncTask's serial background executor, off
        // the main thread.
        AsyncTask.execute(new HomeStartupTask(this));
    }

    public static final void exitApp(HomeActivity activity)
    {
        activity.exitAction.perform();
    }

    /**
     * Static accessor used by the anonymous listeners, so every lookup they make reads the current
     * field value.
     */
    public static final MediaHomeAdapter getAdapter(HomeActivity activity)
    {
        MediaHomeAdapter adapter = activity.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        return adapter;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Because the field is static, this reset reaches every other reader of SessionCounters in
        // the process, even when the activity is only being recreated.
        SessionCounters.count = 0;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);

        final ArrayList<MediaItem> items = new ArrayList<>();

        // This first item carries no OperationEntry. A tap on it therefore falls through the null
        // checks in the click listener and starts the COMPRESS_VIDEO picker.
        items.add(new MediaItem(3, 2, null));

        String title = "Compress";

        OperationType operationType = OperationType.COMPRESS_VIDEO;

        int imgId3 = R.drawable.ic_reduce_black_24dp;

        // Every tile follows this pattern: an OperationEntry with a title, an operation type and
        // two drawables, wrapped in MediaItem(1, 1, entry). List order is the order the tiles
        // appear in.
        OperationEntry entry = new OperationEntry(title, operationType, imgId3, R.drawable.ic_op_1);

        items.add(new MediaItem(1, 1, entry));

        String title2 = "Extract Music";

        OperationType operationType2 = OperationType.EXTRACT_MUSIC;

        int imgId4 = R.drawable.ic_music_track_black_24dp;

        OperationEntry entry2 = new OperationEntry(title2, operationType2, imgId4, R.drawable.ic_op_2);

        items.add(new MediaItem(1, 1, entry2));

        String title3 = "Add Watermark";

        OperationType operationType3 = OperationType.ADD_WATERMARK;

        int imgId5 = R.drawable.ic_add_img_black_24dp;

        OperationEntry entry3 = new OperationEntry(title3, operationType3, imgId5, R.drawable.ic_op_3);

        items.add(new MediaItem(1, 1, entry3));

        String title4 = "Change Music";

        OperationType operationType4 = OperationType.CHANGE_AUDIO;

        int imgId6 = R.drawable.ic_music_note_black_24dp;

        OperationEntry entry4 = new OperationEntry(title4, operationType4, imgId6, R.drawable.ic_op_4);

        items.add(new MediaItem(1, 1, entry4));

        String title5 = "Cut Video";

        OperationType operationType5 = OperationType.CUT_VIDEO;

        int imgId7 = R.drawable.ic_video_editing_black_24dp;

        OperationEntry entry5 = new OperationEntry(title5, operationType5, imgId7, R.drawable.ic_op_5);

        items.add(new MediaItem(1, 1, entry5));

        String title6 = "Concat Video";

        OperationType operationType6 = OperationType.CONCATE_VIDEO;

        int imgId8 = R.drawable.ic_symbols_black_24dp;

        OperationEntry entry6 = new OperationEntry(title6, operationType6, imgId8, R.drawable.ic_op_6);

        items.add(new MediaItem(1, 1, entry6));

        String title7 = "Video Speed";

        OperationType operationType7 = OperationType.SPEED_VIDEO;

        int imgId9 = R.drawable.ic_slow_motion_black_24dp;

        OperationEntry entry7 = new OperationEntry(title7, operationType7, imgId9, R.drawable.ic_op_7);

        items.add(new MediaItem(1, 1, entry7));

        String title8 = "Video Rotate";

        OperationType operationType8 = OperationType.ROTATE_VIDEO;

        int imgId10 = R.drawable.ic_video_setting_black_24dp;

        OperationEntry entry8 = new OperationEntry(title8, operationType8, imgId10, R.drawable.ic_op_8);

        items.add(new MediaItem(1, 1, entry8));

        String title9 = "My Video";

        OperationType operationType9 = OperationType.MY_VIDEO;

        int imgId11 = R.drawable.ic_folder_black_24dp;

        OperationEntry entry9 = new OperationEntry(title9, operationType9, imgId11, R.drawable.ic_op_10);

        // MY_VIDEO and RATE_5_STAR, below, are the only two types the click switch handles
        // specially; every other tile opens the picker.
        items.add(new MediaItem(1, 1, entry9));

        String title10 = "Rate 5 Star";

        OperationType operationType10 = OperationType.RATE_5_STAR;

        int imgId12 = R.drawable.ic_heart_black_24dp;

        OperationEntry entry10 = new OperationEntry(title10, operationType10, imgId12, R.drawable.ic_op_9);

        items.add(new MediaItem(1, 1, entry10));

        // Reuses BaseApplication's application-scoped RequestManager instead of one bound to this
        // Activity.
        RequestManager glideRequests = getAppLoader().glideRequests.getValue();

        Intrinsics.checkExpressionValueIsNotNull(glideRequests, "app.glideRequests");

        this.adapter = new MediaHomeAdapter(this, items, glideRequests, null);

        int spanCount = 2;
        int spacing = 16;
        int spacingPx = DensityUtils.dpToPx(spacing);
        final SpacingDecoration spacingDecoration = new SpacingDecoration(spacingPx);
        // The decoration is added before the adapter is attached, so it applies from the first
        // layout.
        getGridView().addItemDecoration(spacingDecoration);

        // Two columns per row. The span provider below lets each item claim its own spanSize.
        getGridView().setLayoutManager(new GridLayoutManager(this, spanCount));

        RecyclerView view = getGridView();

        MediaHomeAdapter currentAdapter = this.adapter;
        if (currentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }

        view.setAdapter(currentAdapter);

        MediaHomeAdapter clickAdapter = this.adapter;
        if (clickAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }

        BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public final void onItemClick(BaseRecyclerAdapter<Object, BaseViewHolder> adapter, View view, int position) {

                // Reads through getAdapter so the listener always uses the current field. A null
                // item, or data that is not an OperationEntry, yields a null entry.
                MediaItem item = ((MediaItem) getAdapter(HomeActivity.this).getItem(position));
                Object data = item != null ? item.data : null;
                if (!(data instanceof OperationEntry)) {
                    data = null;
                }

                OperationEntry entry = (OperationEntry) data;

                OperationType operationType = entry != null ? entry.operationType : null;

                // A tile with no operation type, such as the first item added in onPostCreate, is
                // treated as COMPRESS_VIDEO.
                if (operationType == null) {
                    operationType = OperationType.COMPRESS_VIDEO;
                }
                currentOperation = operationType;

                // Matches on the ordinal, so the cases depend on OperationType's declaration
                // order; reordering that enum changes which tiles reach which branch.
                switch (currentOperation.ordinal()) {
                    case 9: { // MY_VIDEO

                        Activity activity = HomeActivity.this;

                        if (activity == null) {
                            Intrinsics.checkNotNullParameter(activity, "$this$startActivity");
                            throw null;
                        }

                        Intent intent2 = new Intent(activity, MyVideoActivity.class);
                        activity.startActivity(intent2);
                        break;
                    }

                    case 10: { // RATE_5_STAR
                        ViewUtils.openRating(HomeActivity.this);
                        break;
                    }

                    default: {
                        SelectMediaActivity.Companion companion = SelectMediaActivity.Companion;
                        HomeActivity home = HomeActivity.this;

                        // Passes request code 101, which onActivityResult checks for, together
                        // with the operation just tapped.
                        companion.start(home, 2, 101, home.currentOperation, false);
                        break;
                    }
                }
            }
        };

        clickAdapter.onItemClickListener = itemClickListener;

        MediaHomeAdapter spanAdapter = this.adapter;
        if (spanAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }

        spanAdapter.spanSizeProvider = new BaseRecyclerAdapter.SpanSizeProvider() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i)
            {
                // Looked up by adapter position on each layout pass, so the grid always reflects
                // the current items.
                MediaItem item = ((MediaItem) getAdapter(HomeActivity.this).getItem(i));
                int span;

                if (item != null) {
                    span = item.spanSize;
                }
                else {
                    // A null item falls back to one span, one column of the two.
                    span = 1;
                }
                return span;
            }
        };

        // Started only after the adapter and its handlers exist. NativeAdLoadListener receives
        // that same adapter, so the load result is delivered to the adapter the grid shows.
        NativeAdAdapter adLoader = new NativeAdAdapter.Builder(this).build();
        MediaHomeAdapter adAdapter = this.adapter;


        if (adAdapter != null) {
            adLoader.load("ca-app-pub-0000000000000000/0000000000", null, false, new NativeAdLoadListener(adAdapter), null);
        }
        else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // A null array throws here, before the loop can index into it.
        if (permissions == null) {
            Intrinsics.checkNotNullParameter(permissions, "permissions");
            throw null;
        }
        if (grantResults == null) {
            Intrinsics.checkNotNullParameter(grantResults, "grantResults");
            throw null;
        }
        if (requestCode == this.permissionRequestCode) {
            int i = 0;
            for (int count = permissions.length; i < count; i++)
            {

                // Any denied entry shows the toast and finishes the activity. Results that are all
                // granted leave it running.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                {
                    Toast.makeText(this, "Read and write storage is not allowed！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
            // Returning here keeps results for this request code away from super.
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private final class GridViewFactory extends Lambda<GridRecyclerView> implements Function0<GridRecyclerView> {

        GridViewFactory() {
            super(0);
        }

        @Override
        public final GridRecyclerView invoke() {
            GridRecyclerView grid = new GridRecyclerView(HomeActivity.this);
            // The layout animation is scheduled at creation, so it plays on the grid's next
            // layout, the one after onPostCreate attaches the adapter.
            grid.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(HomeActivity.this, R.anim.grid_layout_animation_from_bottom));
            grid.scheduleLayoutAnimation();
            // Turns off the overscroll glow when the grid is scrolled past its ends.
            grid.setOverScrollMode(View.OVER_SCROLL_NEVER);

            return grid;
        }
    }
}
