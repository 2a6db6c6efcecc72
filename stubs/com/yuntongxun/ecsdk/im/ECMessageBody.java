// Stand-in for the Yuntongxun IM SDK (com.yuntongxun.ecsdk.im): base of the message bodies.
package com.yuntongxun.ecsdk.im;

public abstract class ECMessageBody {
}
