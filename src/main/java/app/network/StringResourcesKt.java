/*
 * Reads string resources and reverses a character shift applied to them, using the bundlekey
 * resource as the key. The three getDecoded helpers differ only in whether they read through a
 * Context, Resources or a Fragment. All three hand the resource text and the key to unmaskString.
 */
package app.network;

import android.content.Context;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class StringResourcesKt {
    // Shifts masked characters back by the digits of the key
    public static final String unmaskString(String string, String bundlekey) {
        Intrinsics.checkNotNullParameter(string, "string");
        Intrinsics.checkNotNullParameter(bundlekey, "bundlekey");
        // A blank key leaves the text unchanged.
        if (StringsKt.isBlank(bundlekey)) {
            return string;
        }
        int length = string.length();
        String result = "";
        int index = 0;
        int keyIndex = 0;
        while (index < length) {
            int next = index + 1;
            // keyIndex only ever rises by one per shifted character, so it stays equal to index
            // while every character so far was shifted. Once an unshifted character appears, index
            // exceeds it and it resets to 0. Example: for "ab-cd", a and b use key digits 0 and 1,
            // the dash is copied, and c and d both use digit 0.
            keyIndex = index > keyIndex ? 0 : keyIndex;
            // Only letters and the four listed symbols are shifted; digits, spaces and punctuation
            // pass through unchanged.
            if (Character.isLetter(string.charAt(index))
                    || CollectionsKt.listOf('[', '\\', '{', '|').contains(Character.valueOf(string.charAt(index)))) {
                result = Intrinsics.stringPlus(result,
                        (char)((byte) string.charAt(index)-Byte.parseByte(String.valueOf(bundlekey.charAt(keyIndex)))));
                keyIndex++;
            } else {
                result = Intrinsics.stringPlus(result, Character.valueOf(string.charAt(index)));
            }
            index = next;
        }
        return result;
    }

    public static final String getDecodedString(Context context, int id) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        String string = context.getString(id);
        Intrinsics.checkNotNullExpressionValue(string, "getString(id)");
        String key = context.getString(R.string.bundlekey);
        Intrinsics.checkNotNullExpressionValue(key, "getString(R.string.bundlekey)");
        return unmaskString(string, key);
    }

    public static final String getDecodedResourceString(Resources resources, int id) {
        Intrinsics.checkNotNullParameter(resources, "<this>");
        String string = resources.getString(id);
        Intrinsics.checkNotNullExpressionValue(string, "getString(id)");
        String key = resources.getString(R.string.bundlekey);
        Intrinsics.checkNotNullExpressionValue(key, "getString(R.string.bundlekey)");
        return unmaskString(string, key);
    }

    public static final String getDecodedFragmentString(Fragment fragment, int id) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        String string = fragment.getString(id);
        Intrinsics.checkNotNullExpressionValue(string, "getString(id)");
        String key = fragment.getString(R.string.bundlekey);
        Intrinsics.checkNotNullExpressionValue(key, "getString(R.string.bundlekey)");
        return unmaskString(string, key);
    }
}
