/*
 * Sends one ACTION_MEDIA_SCANNER_SCAN_FILE broadcast per file; scanDir walks a directory tree
 * depth-first and broadcasts each regular file it reaches.
 */
package com.peldeno.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Tells the media scanner of written files so that other apps and a PC see them.
 */
public class MediaScannerUtil {

    public static void scanFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

    public static void scanDir(Context context, File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null when dir is not a directory or cannot be listed; the path itself is
        // then broadcast, so passing a plain file to scanDir still scans it.
        if (files == null) {
            scanFile(context, dir);
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scanDir(context, file);
            } else {
                scanFile(context, file);
            }
        }
    }
}
