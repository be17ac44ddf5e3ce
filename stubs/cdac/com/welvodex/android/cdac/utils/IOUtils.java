// Stand-in for the maker's unpublished utility library (com.welvodex.android.cdac): closes streams quietly.
package com.welvodex.android.cdac.utils;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtils {
    private IOUtils() {
    }

    public static void closeSilently(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
