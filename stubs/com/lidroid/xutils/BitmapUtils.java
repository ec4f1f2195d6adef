// Small working replacement of xUtils 2's BitmapUtils; its one caller only creates it (pictures go through Universal Image Loader).
package com.lidroid.xutils;

import android.content.Context;

public class BitmapUtils {
    public BitmapUtils(Context context) {
    }
}
