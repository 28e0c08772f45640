package com.ixvevel.Yodababywallpapers4kUSXXXZ.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.AppTestSupport;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.R;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.activities.CommonActivityYodababywallpapers4kUSXXXZ;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.activities.MainActivityYodababywallpapers4kUSXXXZ;

import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends AppTestSupport {

    @Test
    public void entriesOpenTheGridTheAboutPageAndTheRelatedApp() {
        MainActivityYodababywallpapers4kUSXXXZ activity = Robolectric.buildActivity(MainActivityYodababywallpapers4kUSXXXZ.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.info_recycler_view);
        waitFor("related apps", () -> list.getChildCount() == 4);

        list.getChildAt(0).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonActivityYodababywallpapers4kUSXXXZ.class.getName(), home.getComponent().getClassName());
        assertEquals(CommonActivityYodababywallpapers4kUSXXXZ.Type.Home, home.getSerializableExtra("key_grid_type"));

        list.getChildAt(1).performClick();
        assertEquals(CommonActivityYodababywallpapers4kUSXXXZ.Type.About, shadowOf(activity).getNextStartedActivity().getSerializableExtra("key_grid_type"));

        list.getChildAt(2).performClick();
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("http://127.0.0.1:18765/apps/one.html", app.getDataString());
    }

    @Test
    public void failedRelatedAppsFetchLeavesTheTwoFixedEntries() throws Exception {
        Files.delete(served.resolve("related_apps.json"));
        MainActivityYodababywallpapers4kUSXXXZ activity = Robolectric.buildActivity(MainActivityYodababywallpapers4kUSXXXZ.class).setup().get();
        waitFor("content", () -> activity.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        RecyclerView list = activity.findViewById(R.id.info_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
