// Stand-in for the WeChat SDK web page share object: plain data holder.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
