/*
 * Stand-in for the push service's client (JPush / JCore), which no registry serves: it keeps
 * the collection consent that the app grants or withdraws, and collects nothing.
 */
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    private static boolean auth;

    public static void setAuth(Context context, boolean enable) {
        auth = enable;
    }
}
