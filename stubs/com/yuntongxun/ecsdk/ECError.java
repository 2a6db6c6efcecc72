// Stand-in for the Yuntongxun IM SDK (com.yuntongxun.ecsdk): result code of an SDK call.
package com.yuntongxun.ecsdk;

public class ECError {
    public int errorCode;

    public ECError(int errorCode) {
        this.errorCode = errorCode;
    }
}
