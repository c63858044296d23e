/*
 * Stores, removes and reads string values in one private preferences file named
 * SHARED_PREFERENCES, with every method doing nothing, or returning null, when no Context is
 * given.
 */
package com.gartavio.floatplayer;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {

    public static void saveStringToSharedPreferences_(Context context, String anahtar, String deger) { //Deger kaydediyoruz
        if (context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences(
                    "SHARED_PREFERENCES", Context.MODE_PRIVATE);
            if (sharedPref != null) {
                // commit() writes to disk synchronously before returning, so a value saved here
                // can be read back right away by readStringFromSharedPreferences_.
                sharedPref.edit().putString(anahtar, deger).commit();
            }
        }
    }

    public static void removeFromSharedPreferences_(Context context, String anahtar) {
        if (context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences(
                    "SHARED_PREFERENCES", Context.MODE_PRIVATE);
            if (sharedPref != null) {
                sharedPref.edit().remove(anahtar).commit();
            }
        }
    }

    public static String readStringFromSharedPreferences_(Context context, String key) { //Deger okuyoruz
        if (context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences(
                    "SHARED_PREFERENCES", Context.MODE_PRIVATE);
            if (sharedPref != null) {
                // Returns null both for a key that was never saved and for one removed by
                // removeFromSharedPreferences_.
                return sharedPref.getString(key, null);
            }
        }
        return null;
    }

}
