/*
 * Stand-in for the push service's client (JPush), which no registry serves: init gives this
 * install a registration ID, keeps it, and announces it with the service's REGISTRATION
 * broadcast; no push server is reached, so notifications arrive only as broadcasts sent to the
 * app (as JPushReceiver receives them).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    private static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush-stand-in", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        String id = getRegistrationID(context);
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            store(context).edit().putString("registrationId", id).apply();
        }
        Intent intent = new Intent("cn.jpush.android.intent.REGISTRATION");
        intent.setPackage(context.getPackageName());
        intent.putExtra("cn.jpush.android.REGISTRATION_ID", id);
        context.sendBroadcast(intent);
    }

    /** The ID that init gave this install; empty before init. */
    public static String getRegistrationID(Context context) {
        return store(context).getString("registrationId", "");
    }
}
