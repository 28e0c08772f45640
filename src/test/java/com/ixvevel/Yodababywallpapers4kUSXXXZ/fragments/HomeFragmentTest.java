/*
 * Drives the main screen's info list and banner container through Robolectric. The list shows two
 * fixed entries plus one entry per related app fetched from the local server. A click on an entry
 * starts an activity, and the test reads that intent back from the shadow. A pause and resume swap
 * the banner, and the replaced one is destroyed. When the related-apps file is missing, the fetch
 * fails and only the fixed entries remain.
 */
package com.ixvevel.Yodababywallpapers4kUSXXXZ.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.AppTestSupport;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.R;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.activities.CommonActivityYodababywallpapers4kUSXXXZ;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.activities.MainActivityYodababywallpapers4kUSXXXZ;

import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends AppTestSupport {

    @Test
    public void entriesOpenTheGridTheAboutPageAndTheRelatedApp() {
        // setup() takes the activity through create, start and resume, which starts the
        // related-apps fetch.
        MainActivityYodababywallpapers4kUSXXXZ activity = Robolectric.buildActivity(MainActivityYodababywallpapers4kUSXXXZ.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.info_recycler_view);
        // 4 children is the 2 fixed entries plus the 2 related apps in the served file. The clicks
        // below must wait for them.
        waitFor("related apps", () -> list.getChildCount() == 4);

        list.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent it returns, so each click's intent is read
        // once, in click order.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonActivityYodababywallpapers4kUSXXXZ.class.getName(), home.getComponent().getClassName());
        assertEquals(CommonActivityYodababywallpapers4kUSXXXZ.Type.Home, home.getSerializableExtra("key_grid_type"));

        list.getChildAt(1).performClick();
        assertEquals(CommonActivityYodababywallpapers4kUSXXXZ.Type.About, shadowOf(activity).getNextStartedActivity().getSerializableExtra("key_grid_type"));

        // The third entry is the first related app. It opens its page URL with ACTION_VIEW instead
        // of an in-app screen.
        list.getChildAt(2).performClick();
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("http://127.0.0.1:18765/apps/one.html", app.getDataString());
    }

    @Test
    public void aNewBannerDestroysTheOneItReplaces() {
        // Keeps the controller so that the test can drive the pause and resume later.
        ActivityController<MainActivityYodababywallpapers4kUSXXXZ> controller = Robolectric.buildActivity(MainActivityYodababywallpapers4kUSXXXZ.class).setup();
        ViewGroup ads = controller.get().findViewById(R.id.home_ads_container);
        // A loaded banner is one ad view in the container, and that view holds the one label view
        // that loadAd adds.
        waitFor("banner", () -> ads.getChildCount() == 1 && ((ViewGroup) ads.getChildAt(0)).getChildCount() == 1);
        ViewGroup first = (ViewGroup) ads.getChildAt(0);
        // The pause and resume cycle makes the fragment put a new ad view in place of the first.
        controller.pause().resume();
        assertNotSame(first, ads.getChildAt(0));
        // destroy() removes all child views, so a child count of 0 shows the replaced banner was
        // destroyed.
        assertEquals("the replaced banner is destroyed", 0, first.getChildCount());
    }

    @Test
    public void failedRelatedAppsFetchLeavesTheTwoFixedEntries() throws Exception {
        // With the file gone, the local server answers 404 for it, so the related-apps fetch
        // fails.
        Files.delete(served.resolve("related_apps.json"));
        // The failure sets the same empty list as the fetch's start, so only its log line tells that it has run.
        List<String> logged = new CopyOnWriteArrayList<>();
        // The list is copy-on-write so that the waiting loop can iterate it while a log call adds
        // a message from another thread.
        Timber.Tree tree = new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                logged.add(message);
            }
        };
        Timber.plant(tree);
        try {
            MainActivityYodababywallpapers4kUSXXXZ activity = Robolectric.buildActivity(MainActivityYodababywallpapers4kUSXXXZ.class).setup().get();
            waitFor("the failed fetch", () -> logged.stream().anyMatch(message -> message.startsWith("startFetchNewData error")));
            RecyclerView list = activity.findViewById(R.id.info_recycler_view);
            assertEquals(2, list.getAdapter().getItemCount());
        } finally {
            // Timber's planted trees are global, so the capturing tree is uprooted even when an
            // assertion fails. Otherwise it would keep collecting messages in later tests.
            Timber.uproot(tree);
        }
    }
}
