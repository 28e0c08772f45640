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

import j0.b_2;

import java.util.Arrays;

import s8.g_2;

public final class AboutFragment extends Fragment {

  /**
   * The anchor markup lets LinkMovementMethod open link on tap; title and link are inserted
   * exactly as given.
   */
  private final Spanned buildLink(String title, String link) {
    Spanned spanned = b_2.a("<a href=" + link + ">" + title + "</a>", 0);
    g_2.c(spanned, "fromHtml(\"<a href=$link>\u2026at.FROM_HTML_MODE_LEGACY)");
    return spanned;
  }

  @Override
  public View I0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    g_2.d(inflater, "inflater");
    Activity activity = x();
    // The title is set only while x() returns an activity.
    if (activity != null) {
      activity.setTitle(StringResourcesKt.getDecodedFragmentString(this, R.string.title_about));
    }
    View root = inflater.inflate(R.layout.fragment_about, container, false);
    ((TextView) root.findViewById(R.id.about_app_name)).setText(e0(R.string.app_name));
    TextView versionText = (TextView) root.findViewById(R.id.about_version);
    s8.p_2 stringCompanion = s8.p_2.a;
    // The version is the fixed text "2.0", so this shows "Version - 2.0".
    String format = String.format("Version - %s", Arrays.copyOf(new Object[]{"2.0"}, 1));
    g_2.c(format, "format(format, *args)");
    versionText.setText(format);

    TextView moreAppText = (TextView) root.findViewById(R.id.about_more_app);
    // Without LinkMovementMethod the anchors render but tapping them does nothing, so each link
    // view sets it.
    moreAppText.setMovementMethod(LinkMovementMethod.getInstance());
    moreAppText.setText(buildLink(StringResourcesKt.getDecodedFragmentString(this, R.string.menu_home_more_apps), AppLinks.instance.getDeveloperLink()));

    TextView privacyText = (TextView) root.findViewById(R.id.about_privacy);
    privacyText.setMovementMethod(LinkMovementMethod.getInstance());
    // Both the policy title and its URL come from string resources.
    privacyText.setText(buildLink(StringResourcesKt.getDecodedFragmentString(this, R.string.info_policy),
        StringResourcesKt.getDecodedFragmentString(this, R.string.link_policy)));

    TextView disclaimerText = (TextView) root.findViewById(R.id.about_disclaimer);
    disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());
    disclaimerText.setText(buildLink(StringResourcesKt.getDecodedFragmentString(this, R.string.info_disclaimer),
        StringResourcesKt.getDecodedFragmentString(this, R.string.link_disclaimer)));

    return root;
  }

}
