// Stand-in for the Pgyer SDK's PgyCrashManager: no crash reporting here; every call does nothing.
package com.pgyersdk.crash;

import android.content.Context;

public final class PgyCrashManager {

    private PgyCrashManager() {
    }

    public static void register(Context context) {
    }

    public static void unregister() {
    }
}
