// Stand-in for the Alipay SDK pay task (shrunk name b_2): Alipay is not rebuilt, so a(orderInfo)
// answers unpaid, with resultStatus 6001 (cancelled by the user).
package com.alipay.sdk.app;

import android.app.Activity;

public class b_2 {
    public b_2(Activity activity) {
    }

    /** Returns the result string "resultStatus={6001};memo={...};result={}". */
    public String a(String orderInfo) {
        return "resultStatus={6001};memo={Alipay not available, payment cancelled};result={}";
    }
}
