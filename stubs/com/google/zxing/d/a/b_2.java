// Stand-in for zxing IntentResult (shrunk name com.google.zxing.d.a.b_2): the scanned text, null when nothing was scanned.
package com.google.zxing.d.a;

public final class b_2 {
    private final String contents;

    b_2(String contents) {
        this.contents = contents;
    }

    /** getContents. */
    public String a() {
        return contents;
    }
}
