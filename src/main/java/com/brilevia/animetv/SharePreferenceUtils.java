/*
 * Puts one string under any key in the Const.SHARE_NAME preferences, written asynchronously by
 * apply.
 */
package com.brilevia.animetv;

import android.content.Context;

public class SharePreferenceUtils {

    public static void insertStringData(Context context, String key, String value) {
        context.getSharedPreferences(Const.SHARE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
