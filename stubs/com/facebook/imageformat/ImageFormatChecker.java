// Stand-in for Fresco imageformat (ImageFormatChecker): tells the format from the first bytes.
package com.facebook.imageformat;

import java.io.IOException;
import java.io.InputStream;

public class ImageFormatChecker {

    public static ImageFormat getImageFormat(InputStream is) throws IOException {
        byte[] h = new byte[12];
        int n = 0;
        while (n < h.length) {
            // Up to 12 bytes are consumed and the stream is never reset, while Fresco marks and
            // resets a stream that supports it.
            int r = is.read(h, n, h.length - n);
            if (r == -1) {
                break;
            }
            n += r;
        }
        if (n >= 6 && h[0] == 'G' && h[1] == 'I' && h[2] == 'F' && h[3] == '8'
                && (h[4] == '7' || h[4] == '9') && h[5] == 'a') {
            return ImageFormat.GIF;
        }
        if (n >= 3 && (h[0] & 0xff) == 0xFF && (h[1] & 0xff) == 0xD8 && (h[2] & 0xff) == 0xFF) {
            return ImageFormat.JPEG;
        }
        if (n >= 8 && (h[0] & 0xff) == 0x89 && h[1] == 'P' && h[2] == 'N' && h[3] == 'G'
                && h[4] == 0x0D && h[5] == 0x0A && h[6] == 0x1A && h[7] == 0x0A) {
            return ImageFormat.PNG;
        }
        if (n >= 12 && h[0] == 'R' && h[1] == 'I' && h[2] == 'F' && h[3] == 'F'
                && h[8] == 'W' && h[9] == 'E' && h[10] == 'B' && h[11] == 'P') {
            return ImageFormat.WEBP;
        }
        if (n >= 2 && h[0] == 'B' && h[1] == 'M') {
            return ImageFormat.BMP;
        }
        return ImageFormat.UNKNOWN;
    }
}
