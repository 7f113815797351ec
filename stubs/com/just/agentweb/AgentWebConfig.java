// Stand-in for AgentWeb 4.x (not served here): the disk cache is the app's cache folder.
package com.just.agentweb;

import android.content.Context;

import java.io.File;

public class AgentWebConfig {
    public static void clearDiskCache(Context context) {
        delete(context.getCacheDir());
    }

    private static void delete(File folder) {
        File[] files = folder.listFiles();
        if (files == null) return;
        for (File file : files) {
            delete(file);
            file.delete();
        }
    }
}
