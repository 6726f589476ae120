/*
 * Wraps the Const.SHARE_NAME preferences, the same file SharePreferenceUtils writes to, and stores
 * a single string under KEY_DATA. readData gives null until something is written, and writeData
 * uses commit, so the value is on disk when the call returns. checkStoragePermissions asks for
 * both read and write storage access whenever write is not granted, using request code 1 for the
 * activity's result callback.
 */
package com.brilevia.animetv;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/**
 * Keeps the one stored string, the favorites JSON array, in the app's preferences.
 */
public class ReadAndWriteData {

    private static final String KEY_DATA = "KEY_DATA";
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private SharedPreferences sharedPreferences;

    public ReadAndWriteData(Context context) {
        sharedPreferences = context.getSharedPreferences(Const.SHARE_NAME, Context.MODE_PRIVATE);
    }

    public String readData() {
        return sharedPreferences.getString(KEY_DATA, null);
    }

    public void writeData(String data) {
        sharedPreferences.edit().putString(KEY_DATA, data).commit();
    }

    public void checkStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }
}
