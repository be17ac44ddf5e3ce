// Stand-in for the maker's unpublished utility library (com.welvodex.android.cdac): deletes a file or a folder tree.
package com.welvodex.android.cdac.utils;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    public static boolean delete(File file) {
        if (file == null || !file.exists()) return false;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        return file.delete();
    }
}
