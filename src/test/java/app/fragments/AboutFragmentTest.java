/*
 * Opens the About screen through the common activity and checks its title, app name and version
 * text, that the privacy and disclaimer texts carry clickable links to the served pages, and that
 * tapping the more-apps link starts a view intent for the developer's store page. A second test
 * checks that navigating up from this single-entry screen finishes the activity.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.AppTestSupport;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.R;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.activities.CommonActivityYodababywallpapers4kUSXXXZ;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest extends AppTestSupport {

    /**
     * Asserts a LinkMovementMethod is set, since without it taps never reach the spans, then
     * returns the first URLSpan; a text without one throws an index error.
     */
    private static URLSpan link(CommonActivityYodababywallpapers4kUSXXXZ activity, int id) {
        TextView view = activity.findViewById(id);
        assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);
        Spanned text = (Spanned) view.getText();
        return text.getSpans(0, text.length(), URLSpan.class)[0];
    }

    @Test
    public void showsNameVersionAndLinksThatOpenOnTap() {
        // setup drives the activity through create, start and resume, so the fragment's views
        // exist.
        CommonActivityYodababywallpapers4kUSXXXZ activity = Robolectric.buildActivity(CommonActivityYodababywallpapers4kUSXXXZ.class,
                CommonActivityYodababywallpapers4kUSXXXZ.Companion.newIntent(RuntimeEnvironment.getApplication(), CommonActivityYodababywallpapers4kUSXXXZ.Type.About)).setup().get();
        assertEquals("About", activity.getTitle().toString());
        assertEquals("Yoda Baby Wallpapers 4K", ((TextView) activity.findViewById(R.id.about_app_name)).getText().toString());
        assertEquals("Version - 2.0", ((TextView) activity.findViewById(R.id.about_version)).getText().toString());
        assertEquals("http://127.0.0.1:18765/policy.html", link(activity, R.id.about_privacy).getURL());
        assertEquals("http://127.0.0.1:18765/disclaimer.html", link(activity, R.id.about_disclaimer).getURL());

        URLSpan moreApps = link(activity, R.id.about_more_app);
        // A URLSpan click fires an ACTION_VIEW intent; the shadow records it rather than launching
        // anything.
        moreApps.onClick(activity.findViewById(R.id.about_more_app));
        assertEquals("https://play.google.com/store/apps/developer?id=ixvevel", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backWithOneBackStackEntryFinishes() {
        CommonActivityYodababywallpapers4kUSXXXZ activity = Robolectric.buildActivity(CommonActivityYodababywallpapers4kUSXXXZ.class,
                CommonActivityYodababywallpapers4kUSXXXZ.Companion.newIntent(RuntimeEnvironment.getApplication(), CommonActivityYodababywallpapers4kUSXXXZ.Type.About)).setup().get();
        // With only the About entry on the back stack, going up closes the activity instead of
        // popping.
        assertTrue(activity.onSupportNavigateUp());
        assertTrue(activity.isFinishing());
    }
}
