package app.network;

import android.content.Context;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.R;

import s8.g_2;

/**
 * Reads string resources and unmasks them with the bundlekey resource.
 */
public final class StringResourcesKt {
    // Shifts masked characters back by the digits of the key
    public static final String unmaskString(String string, String bundlekey) {
        g_2.d(string, "string");
        g_2.d(bundlekey, "bundlekey");
        if (z8.c_2.e(bundlekey)) {
            return string;
        }
        int length = string.length();
        String result = "";
        int index = 0;
        int keyIndex = 0;
        while (index < length) {
            int next = index + 1;
            keyIndex = index > keyIndex ? 0 : keyIndex;
            if (Character.isLetter(string.charAt(index))
                    || i8.g_2.e('[', '\\', '{', '|').contains(Character.valueOf(string.charAt(index)))) {
                result = g_2.i(result,
                        (char)((byte) string.charAt(index)-Byte.parseByte(String.valueOf(bundlekey.charAt(keyIndex)))));
                keyIndex++;
            } else {
                result = g_2.i(result, Character.valueOf(string.charAt(index)));
            }
            index = next;
        }
        return result;
    }

    /**
     * All three readers use the same bundlekey resource. Changing it changes every decoded string.
     */
    public static final String getDecodedString(Context context, int id) {
        g_2.d(context, "<this>");
        String string = context.getString(id);
        g_2.c(string, "getString(id)");
        String key = context.getString(R.string.bundlekey);
        g_2.c(key, "getString(R.string.bundlekey)");
        return unmaskString(string, key);
    }

    public static final String getDecodedResourceString(Resources resources, int id) {
        g_2.d(resources, "<this>");
        String string = resources.getString(id);
        g_2.c(string, "getString(id)");
        String key = resources.getString(R.string.bundlekey);
        g_2.c(key, "getString(R.string.bundlekey)");
        return unmaskString(string, key);
    }

    public static final String getDecodedFragmentString(Fragment fragment, int id) {
        g_2.d(fragment, "<this>");
        String string = fragment.e0(id);
        g_2.c(string, "getString(id)");
        String key = fragment.e0(R.string.bundlekey);
        g_2.c(key, "getString(R.string.bundlekey)");
        return unmaskString(string, key);
    }
}
