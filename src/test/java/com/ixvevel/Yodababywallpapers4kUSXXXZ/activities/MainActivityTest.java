package com.ixvevel.Yodababywallpapers4kUSXXXZ.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.AppTestSupport;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {

    private static void collectText(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The launcher start: also what the README's start command runs, saving target/screenshots/main.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startShowsHomeListWithRelatedApps() throws Exception {
        MainActivityYodababywallpapers4kUSXXXZ activity = Robolectric.buildActivity(MainActivityYodababywallpapers4kUSXXXZ.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.info_recycler_view);
        waitFor("home list", () -> activity.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE
                && list.getAdapter().getItemCount() == 4 && list.getChildCount() == 4
                && ((ImageView) list.getChildAt(3).findViewById(R.id.item_app_background)).getDrawable() != null
                && ((ViewGroup) activity.findViewById(R.id.home_ads_container)).getChildCount() == 1);
        List<String> text = new ArrayList<>();
        collectText(activity.getWindow().getDecorView(), text);
        System.out.println("Screen shows: " + text);
        assertEquals(View.GONE, activity.findViewById(R.id.status_layout).getVisibility());

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap)); // starts Glide's cross-fades, which end a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        decor.draw(new Canvas(bitmap));
        new File("target/screenshots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screenshots/main.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
