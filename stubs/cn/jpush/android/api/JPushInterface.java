// Stand-in for the JPush SDK's JPushInterface: no push service here; every call does nothing.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /** Nothing is registered; the callback is not called. */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
    }
}
