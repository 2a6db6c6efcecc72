// Stand-in for Fresco fbcore (shrunk name of FileTree): deletes a directory with everything in it.
package com.facebook.c.d;

import java.io.File;

public class a_2 {

    public static boolean b(File directory) {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    b(file);
                } else {
                    file.delete();
                }
            }
        }
        return directory.delete();
    }
}
