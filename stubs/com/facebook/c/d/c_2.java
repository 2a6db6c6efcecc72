// Stand-in for Fresco fbcore (shrunk name of FileUtils): directory creation.
package com.facebook.c.d;

import java.io.File;
import java.io.IOException;

public class c_2 {

    public static void a(File directory) throws a_2 {
        if (directory.exists()) {
            if (directory.isDirectory()) {
                return;
            }
            if (!directory.delete()) {
                throw new a_2(directory.getAbsolutePath());
            }
        }
        if (!directory.mkdirs() && !directory.isDirectory()) {
            throw new a_2(directory.getAbsolutePath());
        }
    }

    public static class a_2 extends IOException {

        public a_2(String message) {
            super(message);
        }
    }
}
