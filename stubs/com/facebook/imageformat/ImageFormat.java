// Stand-in for Fresco imageformat (ImageFormat): the real WEBP_* kinds are one WEBP here.
package com.facebook.imageformat;

public enum ImageFormat {
    JPEG,
    PNG,
    GIF,
    BMP,
    WEBP,
    UNKNOWN
}
