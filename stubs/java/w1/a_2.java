package w1;

import android.content.Context;

/** Stand-in for an SDK that the app initialises at start and does not name: it does nothing. */
public final class a_2 {
    private a_2() {
    }

    public static void a(Context context) {
    }
}
