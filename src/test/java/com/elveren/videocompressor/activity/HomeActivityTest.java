package com.elveren.videocompressor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elveren.videocompressor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.MediaItem;
import unnamed.OperationEntry;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HomeActivityTest {
    @Test
    public void showsTheTenCardsInOrder() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < home.adapter.getItemCount(); i++) {
            Object data = ((MediaItem) home.adapter.getItem(i)).data;
            if (data instanceof OperationEntry) titles.add(((OperationEntry) data).title);
        }
        assertEquals(Arrays.asList("Compress", "Extract Music", "Add Watermark", "Change Music", "Cut Video",
                "Concat Video", "Video Speed", "Video Rotate", "My Video", "Rate 5 Star"), titles);
        RecyclerView grid = home.getGridView();
        assertEquals("Compress", ((TextView) grid.getChildAt(1).findViewById(R.id.txtText)).getText().toString());
    }
}
