/*
 * Shows the system prompt for write access to external storage as soon as it is created, then
 * closes once an answer arrives. It sets no result of its own.
 */
package com.solsatra.glads;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

/** Asks the player for the storage permission, then closes; AndroidDevice.HasStoragePermission tells the outcome. */
public class RequestPermissionActivity extends Activity {
    private static final int REQUEST_STORAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Closes on every answer, whether granted or denied, so the activity never stays on
        // screen.
        finish();
    }
}
