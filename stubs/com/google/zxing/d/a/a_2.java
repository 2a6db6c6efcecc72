// Stand-in for zxing IntentIntegrator (shrunk name com.google.zxing.d.a.a_2): reads a scanner activity's result.
package com.google.zxing.d.a;

import android.app.Activity;
import android.content.Intent;

public final class a_2 {
    /** The request code a scan is started with. */
    public static final int REQUEST_CODE = 0x0000c0de;

    /**
     * parseActivityResult: null when the result is not for a scan; otherwise the scanned text from
     * the "SCAN_RESULT" extra, or a result with no contents when the scan was cancelled.
     */
    public static b_2 a(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE) {
            return null;
        }
        if (resultCode == Activity.RESULT_OK && intent != null) {
            return new b_2(intent.getStringExtra("SCAN_RESULT"));
        }
        return new b_2(null);
    }
}
