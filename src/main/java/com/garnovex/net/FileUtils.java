/*
 * Streams an HTTP response body into a file at a given path and returns that file, or null when
 * copying fails. It first creates the file's parent directories. The String overload of createDirs
 * does the directory work, and the File overload only passes it the parent path.
 */
package com.garnovex.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class FileUtils {

    /**
     * 把response的body转化成文件.
     *
     * @param body ResponseBody
     * @param savefile 保存路径
     * @return File 文件对象.
     */
    public static File writeResponseBodyToDisk(ResponseBody body, String savefile) {
        File file = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            file = new File(savefile);
            // Parent directories must exist before FileOutputStream opens the file, or opening it
            // fails.
            createDirs(file);
            try {
                // Copies in 4096-byte chunks. A 10000-byte body takes reads of 4096, 4096 and
                // 1808, and then -1 ends the loop.
                byte[] fileReader = new byte[4096];
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    // Writes only the bytes read on this pass, because the last chunk usually
                    // leaves older bytes at the end of the buffer.
                    outputStream.write(fileReader, 0, read);
                }
                outputStream.flush();
                //返回文件对象
                return file;
            } catch (IOException e) {
                // A read or write failure yields null, though a partly written file may remain on
                // disk.
                file = null;
                return file;
            } finally {
                // Both streams are closed whatever happened. A failing close is caught by the
                // outer catch, which returns the file variable as it stands.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return file;
        }
    }

    /**
     * 根据文件对象创建目录.
     *
     * @param file File
     */
    public static void createDirs(File file) {
        if (file != null) {
            // Passes the parent path, so for "a/b/c.apk" the directories "a/b" are made, never a
            // directory named c.apk.
            createDirs(file.getParent());
        }
    }

    /**
     * 通过字符串创建目录.
     *
     * @param dirsPath 目录路径
     */
    public static void createDirs(String dirsPath) {
        File folder = new File(dirsPath);
        if (!folder.exists()) {
            // mkdirs also creates every missing ancestor, and its boolean result is not checked.
            folder.mkdirs();
        }
    }

}
