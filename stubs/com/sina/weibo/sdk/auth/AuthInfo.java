// Stand-in for the Weibo SDK app registration info: Weibo is not rebuilt, nothing reads it.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
