/*
 * Copies a classpath resource found beside the given class into the app's external cache directory
 * and returns the copy's path, or null when the resource is missing or the copy throws. An
 * existing copy is returned as is unless overwriting is requested, in which case it is deleted and
 * written again.
 */
package com.garnovex.liboda.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class FileHelper {
    public static String CopyResourceFileToExternalCacheDir(Context context, Class<?> cls, String sourceFileName, boolean bOverwrite) {
        URL url = cls.getResource(sourceFileName);
        if (url == null) {
            return null;
        }

        File file = context.getExternalCacheDir();
        // The cache directory path and the resource name are joined as plain strings, so the name
        // has to bring its own leading separator.
        File outputFile = new File(file + sourceFileName);
        String strOutputFile = outputFile.getPath();
        if (outputFile.exists()) {
            if (bOverwrite) {
                outputFile.delete();
            } else {
                return strOutputFile;
            }
        }

        try {
            InputStream inputStream = url.openStream();
            OutputStream outputStream = new FileOutputStream(strOutputFile);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Removing the partial output keeps a later non-overwriting call from returning a
            // truncated file.
            outputFile.delete();
            return null;
        }
        return strOutputFile;
    }
}
