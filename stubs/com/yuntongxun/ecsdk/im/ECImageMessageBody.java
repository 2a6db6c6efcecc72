// Stand-in for the Yuntongxun IM SDK (com.yuntongxun.ecsdk.im): an image message body.
package com.yuntongxun.ecsdk.im;

public class ECImageMessageBody extends ECFileMessageBody {
}
