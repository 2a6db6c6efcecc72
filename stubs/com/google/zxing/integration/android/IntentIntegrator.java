// Stand-in for zxing's IntentIntegrator: reads a scanner activity's result.
package com.google.zxing.integration.android;

import android.app.Activity;
import android.content.Intent;

public final class IntentIntegrator {
    /** The request code a scan is started with. */
    public static final int REQUEST_CODE = 0x0000c0de;

    /**
     * Null when the result is not for a scan; otherwise the scanned text from the "SCAN_RESULT"
     * extra, or a result with no contents when the scan was cancelled.
     */
    public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE) {
            return null;
        }
        if (resultCode == Activity.RESULT_OK && intent != null) {
            return new IntentResult(intent.getStringExtra("SCAN_RESULT"));
        }
        return new IntentResult(null);
    }
}
