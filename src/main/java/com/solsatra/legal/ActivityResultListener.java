package com.solsatra.legal;

import android.content.Intent;

/**
 * Given the launcher's activity results through Legal.OnActivityResult; see Legal.RegisterActivityResultListener.
 */
public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
