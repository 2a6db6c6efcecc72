package com.lorroza.app.settings;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap for the blurred header backgrounds: a box blur run twice across and down, which
 * comes close to a gaussian blur of the same radius.
 */
public class ImageBlur {

    /** Returns a blurred copy of the bitmap; the bitmap given is left as it is. */
    public static Bitmap stackBlur(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, buffer, w, h, radius, 1, w);
            boxBlur(buffer, pixels, h, w, radius, w, 1);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Averages each pixel with up to radius neighbours on either side along one direction: lines
     * of length n, step apart inside a line, lineStep apart between lines.
     */
    private static void boxBlur(int[] in, int[] out, int n, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < n; i++) {
                int from = Math.max(0, i - radius);
                int to = Math.min(n - 1, i + radius);
                int a = 0, r = 0, g = 0, b = 0;
                for (int j = from; j <= to; j++) {
                    int p = in[start + j * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                int count = to - from + 1;
                out[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }
}
