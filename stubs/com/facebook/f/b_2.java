// Stand-in for Fresco imageformat (shrunk name of ImageFormat).
package com.facebook.f;

public enum b_2 {
    JPEG,
    PNG,
    GIF,
    BMP,
    WEBP,
    UNKNOWN
}
