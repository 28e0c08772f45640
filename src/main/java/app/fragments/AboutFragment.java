/*
 * Builds the about screen. It sets the activity title, fills in the app name and a fixed version
 * line, and turns three text views into tappable links. Link titles and targets come from decoded
 * string resources, except for the developer link, which comes from AppLinks.
 */
package app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.network.AppLinks;
import app.network.StringResourcesKt;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.R;

import androidx.core.text.HtmlCompat;

import kotlin.jvm.internal.Intrinsics;

public final class AboutFragment extends Fragment {

  /**
   * Wraps the title in a single anchor, so buildLink("Privacy", L) produces the markup <a
   * href=L>Privacy</a>. The link is inserted without quotes, so it must contain no spaces or '>'
   * to stay one attribute.
   */
  private final Spanned buildLink(String title, String link) {
    Spanned spanned = HtmlCompat.fromHtml("<a href=" + link + ">" + title + "</a>", HtmlCompat.FROM_HTML_MODE_LEGACY);
    // Throws with the source expression as its message if fromHtml returned null.
    Intrinsics.checkNotNullExpressionValue(spanned, "fromHtml(\"<a href=$link>\u2026at.FROM_HTML_MODE_LEGACY)");
    return spanned;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    Activity activity = getActivity();
    // The title is set only while getActivity() returns an activity.
    if (activity != null) {
      activity.setTitle(StringResourcesKt.getDecodedFragmentString(this, R.string.title_about));
    }
    // attachToRoot is false because the fragment manager attaches the returned view itself.
    View root = inflater.inflate(R.layout.fragment_about, container, false);
    ((TextView) root.findViewById(R.id.about_app_name)).setText(getString(R.string.app_name));
    TextView versionText = root.findViewById(R.id.about_version);
    // The version is a constant, so the label always reads "Version - 2.0".
    String format = String.format("Version - %s", "2.0");
    Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
    versionText.setText(format);

    TextView moreAppText = root.findViewById(R.id.about_more_app);
    // LinkMovementMethod makes taps on the anchor span open its target; without it the text shows
    // but cannot be clicked.
    moreAppText.setMovementMethod(LinkMovementMethod.getInstance());
    moreAppText.setText(buildLink(StringResourcesKt.getDecodedFragmentString(this, R.string.menu_home_more_apps), AppLinks.instance.getDeveloperLink()));

    TextView privacyText = root.findViewById(R.id.about_privacy);
    privacyText.setMovementMethod(LinkMovementMethod.getInstance());
    privacyText.setText(buildLink(StringResourcesKt.getDecodedFragmentString(this, R.string.info_policy),
        StringResourcesKt.getDecodedFragmentString(this, R.string.link_policy)));

    TextView disclaimerText = root.findViewById(R.id.about_disclaimer);
    disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());
    disclaimerText.setText(buildLink(StringResourcesKt.getDecodedFragmentString(this, R.string.info_disclaimer),
        StringResourcesKt.getDecodedFragmentString(this, R.string.link_disclaimer)));

    return root;
  }

}
