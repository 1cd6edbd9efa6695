/*
 * Wraps one SharedPreferences file behind static getters and setters that delegate to a lazily
 * created singleton. init must run first with any Context; until then prefs is null and every read
 * or write throws a NullPointerException. Later init calls keep the file opened first.
 */
package app.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

    private static SharedPreferences prefs;

    private static SharedPreferences.Editor editor;

    /**
     * apply writes asynchronously, so true is returned before the value reaches disk; writeBoolean
     * uses commit instead and blocks, yet both report true whatever the outcome.
     */
    private boolean writeString(String key, String value) {
        editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
        return true;
    }

    private boolean writeBoolean(String key, boolean value) {
        editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
        return true;
    }

    private String readString(String key) {
        // Missing string keys read as null; missing booleans read as false unless a default is
        // passed.
        return prefs.getString(key, null);
    }


    private boolean readBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    private boolean readBooleanWithDefault(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * The holder class is loaded only when instance() first runs, so class initialisation creates
     * the single instance once on demand.
     */
    private static class Holder {
        private static final Prefs INSTANCE = new Prefs();
    }

    private Prefs() {

    }

    private static Prefs instance() {
        return Holder.INSTANCE;
    }


    public static void init(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    public static String getString(String key) {
        return instance().readString(key);
    }

    public static boolean getBoolean(String key) {
        return instance().readBoolean(key);
    }

    public static boolean getBooleanWithDefault(String key, boolean defaultValue) {
        return instance().readBooleanWithDefault(key, defaultValue);
    }

    public static boolean putString(String key, String value) {
        return instance().writeString(key, value);
    }

    public static boolean putBoolean(String key, boolean value) {
        return instance().writeBoolean(key, value);
    }


    private static final String PREFS_NAME = "t3.j";

}
