// Stand-in for the Baidu location SDK location mode (shrunk name ai).
package com.baidu.location;

public enum ai {
    Hight_Accuracy
}
