// Stand-in for the QQ SDK's Tencent: the QQ app is not on this device; nothing is shared and the
// listener is not called.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Nothing is sent; the listener hears nothing. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
    }
}
