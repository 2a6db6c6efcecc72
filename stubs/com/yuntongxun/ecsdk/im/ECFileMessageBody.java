// Stand-in for the Yuntongxun IM SDK (com.yuntongxun.ecsdk.im): a file message body.
package com.yuntongxun.ecsdk.im;

/**
 * Keeps a file body's name and its local and remote URLs.
 */
public class ECFileMessageBody extends ECMessageBody {
    private String fileName;
    private String localUrl;
    private String remoteUrl;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
