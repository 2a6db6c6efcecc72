// Stand-in for the WeChat SDK request base: WeChat is not rebuilt, no request is ever delivered.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
