/*
 * Reads and writes boolean and string values in one private preferences file, which all four
 * methods name with the same constant and so share.
 */
package app.update;

import android.content.Context;

public class UpdatePrefs {

    private static final String PREF_NAME = "MSBVersionUpdater";
    public static void putBooleanPref(Context context, String key, boolean value){
        // commit writes synchronously and blocks the caller until the write ends; its boolean
        // result is dropped, so a failed write goes unnoticed.
        context.getApplicationContext().getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE).edit().putBoolean(key,value).commit();
    }
    public static void putStringPref(Context context, String key, String value){
        context.getApplicationContext().getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE).edit().putString(key,value).commit();
    }

    public static boolean getBooleanPref(Context context, String key){
        // A key that was never stored reads as false.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE).getBoolean(key,false);
    }
    public static String getStringPref(Context context, String key){
        // A key that was never stored reads as an empty string, not null.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE).getString(key,"");
    }
}
