/*
 * Static helpers for file-system work: recursive deletion and clearing of directories, byte copies
 * from a file or stream to a destination path, renaming, listing files by suffix, and copying app
 * assets into a directory. Copies move data through a 1024-byte buffer until read returns -1.
 * Listing methods return empty results when the path cannot be listed. The asset copier feeds each
 * opened asset stream into the stream-based copy, which refuses to overwrite an existing
 * destination, so repeated calls leave earlier copies in place.
 */
package com.garnovex.basiccommon;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class IOFileManage {
    /**
     * Package-private constructor; every member is static, so callers use the class directly.
     */
    IOFileManage() {
    }

    /**
     * Deletes a file, or a directory with everything below it, depth first. Results of delete are
     * not checked, so a failed delete leaves the entry in place without notice. A path that is
     * neither a file nor a directory, such as one that does not exist, is left alone.
     */
    public static void deleteFile(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }

        if(file.isDirectory()){
            File[] childFiles = file.listFiles();
            // A null listing, as for an unreadable directory, is treated like an empty one and
            // only the directory delete is attempted.
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }

            for (int i = 0; i < childFiles.length; i++) {
                deleteFile(childFiles[i]);
            }
            // Runs after the children because a directory can only be deleted once it is empty.
            file.delete();
        }
    }

    /**
     * Empties a directory but keeps the directory itself; a path that is not a directory is
     * ignored.
     */
    public static void clearFile(String filePath){
        File file=new File(filePath);
        if(file.isDirectory()){
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                return;
            }

            for (int i = 0; i < childFiles.length; i++) {
                deleteFile(childFiles[i]);
            }
        }
    }

    /**
     * 复制单个文件
     *
     * @param srcFileName
     *            待复制的文件名
     * @param descFileName
     *            目标文件名
     * @return 如果复制成功则返回true，否则返回false
     */
    public static boolean copyFile(String srcFileName, String descFileName) {
        File srcFile = new File(srcFileName);
        File descFile = new File(descFileName);
        return copyFile(srcFile, descFile);
    }

    /**
     * Returns false when the source is missing or not a regular file, or when any I/O step throws;
     * an existing destination is truncated and overwritten.
     */
    public static boolean copyFile(File srcFile, File descFile) {
        if (srcFile.exists() && srcFile.isFile()) {
            try {
                FileInputStream fis = new FileInputStream(srcFile);
                FileOutputStream fos = new FileOutputStream(descFile);
                byte[] buffer = new byte[1024];
                int length = -1;
                while ((length = fis.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);
                }
                fis.close();
                fos.close();
                return true;
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Unlike the file overload, this one never overwrites: it returns false if the destination
     * already exists or the stream is null. The stream is read to its end but not closed, so the
     * caller still owns it and must close it.
     */
    public static boolean copyFile(InputStream srcFile, String descFileName) {
        File descFile = new File(descFileName);
        if (srcFile == null || descFile.exists()) {
            return false;
        }
        try {
            FileOutputStream fos = new FileOutputStream(descFile);
            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = srcFile.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }
            fos.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Returns the result of File.renameTo; false means the rename did not happen.
     */
    public static boolean renameFile(String oldDescFileName,String newDestFileName){
        File oldFile=new File(oldDescFileName);
        File newFile=new File(newDestFileName);

        return oldFile.renameTo(newFile);
    }

    /**
     * Collects regular files at any depth below path, flattening subdirectories; directories
     * themselves are not added. A path that is not a readable directory yields an empty list.
     */
    public static List<File> getAllChildFiles(String path) {
        List<File> childFiles = new ArrayList<>();
        File file = new File(path);
        File[] files = file.listFiles();

        if (files == null) {
            return childFiles;
        }

        for (File f : files) {
            if (f.isDirectory()) {
                childFiles.addAll(getAllChildFiles(f.getPath()));
            } else {
                childFiles.add(f);
            }
        }

        return childFiles;
    }


    /**
     * Returns the regular files directly in path whose names end with extendName, ignoring case,
     * without descending into subfolders. The suffix is compared as raw text, so "txt" matches
     * both "a.TXT" and "notetxt". An empty extension or an unlistable path gives an empty array.
     */
    public static File[] getChildFiles(String path,String extendName) {
        List<File> childFiles = new ArrayList<>();
        File file = new File(path);
        File[] files = file.listFiles();

        if (files == null || extendName.length() == 0) {
            return new File[0];
        }

        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                String fileName = files[i].getName();
                int startPosition = fileName.length() - extendName.length();
                // A name shorter than the extension is compared whole and so can never match; name
                // "a" with ".txt" gives start -3, clamped to 0, comparing "a" with ".txt".
                if (startPosition <= 0) {
                    startPosition = 0;
                }
                String extendName_Key = fileName.substring(startPosition);

                if (extendName_Key.compareToIgnoreCase(extendName) == 0) {
                    childFiles.add(files[i]);
                }
            }
        }
        File[] retFiles = new File[childFiles.size()];
        for (int j = 0; j < childFiles.size(); j++) {
            retFiles[j] = childFiles.get(j);
        }

        return retFiles;
    }


    /**
     * Like getChildFiles but returns names instead of File objects, and also looks one level into
     * each non-file entry, adding matches as "folder/name". Deeper subfolders are not searched,
     * since getChildFiles does not recurse.
     */
    public static String[] getChildFilesFormFolder(String path,String extendName) {
        List<String> childFiles = new ArrayList<>();
        File file = new File(path);
        File[] files = file.listFiles();

        if (files == null || extendName.length() == 0) {
            return new String[0];
        }

        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                String fileName = files[i].getName();
                String extendName_Key = "";
                // Leaving the key empty makes a name shorter than the extension fail the match,
                // since extendName is known to be non-empty here.
                if (fileName.length() - extendName.length() >= 0) {
                    extendName_Key = fileName.substring(fileName.length() - extendName.length());
                }

                if (extendName_Key.compareToIgnoreCase(extendName) == 0) {
                    childFiles.add(fileName);
                }
            }
            else {
                // An entry that cannot be listed gives an empty array and adds nothing.
                File[] filesFolder = getChildFiles(path + "/" + files[i].getName(), extendName);
                for (int j = 0; j < filesFolder.length; j++) {
                    String filesNation = files[i].getName() + "/" + filesFolder[j].getName();

                    childFiles.add(filesNation);
                }
            }
        }
        String[] retFiles = new String[childFiles.size()];
        for (int j = 0; j < childFiles.size(); j++) {
            retFiles[j] = childFiles.get(j);
        }

        return retFiles;
    }

    /**
     * Copies the assets under the asset folder originFileName into destinationFileDir. For
     * "Setting" only southCass.txt is copied; for "Dic" known template names get fixed names on
     * the destination side; any other folder is copied with names unchanged. Files already at the
     * destination are kept, because the stream copy refuses to overwrite. I/O errors are printed
     * and end the copy early.
     */
    public static void copyAssetsFiletoDirectory(AssetManager assetManager,String originFileName,String destinationFileDir){
        String[] assetFileNames = null;
        InputStream srcFile = null;
        try {
            assetFileNames = assetManager.list(originFileName);

            // Folder names are matched ignoring case, so "setting" takes this branch too.
            if (originFileName.compareToIgnoreCase("Setting") == 0) {
                for (int i = 0; i < assetFileNames.length; i++) {
                    srcFile = assetManager.open(originFileName + "/" + assetFileNames[i]);
                    String destinationFileNameSub = assetFileNames[i];
                    if (destinationFileNameSub.compareToIgnoreCase("southCass.txt") == 0) {
                        IOFileManage.copyFile(srcFile, destinationFileDir + "/" + destinationFileNameSub);
                        // Stops at the first match; the stream opened for it is closed below.
                        break;
                    }
                }
                if (srcFile != null) {
                    srcFile.close();
                }
                return;
            }

            for (int i = 0; i < assetFileNames.length; i++) {
                srcFile = assetManager.open(originFileName + "/" + assetFileNames[i]);

                String destinationFileNameSub = assetFileNames[i];
                if (originFileName.compareToIgnoreCase("Dic") == 0) {
                    if (assetFileNames[i].compareToIgnoreCase("DefaultTemplet1.gdd") == 0) {
                        destinationFileNameSub = "默认点.gdd";
                    } else if (assetFileNames[i].compareToIgnoreCase("DefaultTemplet2.gdd") == 0) {
                        destinationFileNameSub = "默认点线面.gdd";
                    } else if (assetFileNames[i].compareToIgnoreCase("egstar.gdd") == 0) {
                        destinationFileNameSub = "工程之星断面信息.gdd";
                    } else if (assetFileNames[i].compareToIgnoreCase("epstarDH.gdd") == 0) {
                        destinationFileNameSub = "道亨数据采集模板.gdd";
                    } else if (assetFileNames[i].compareToIgnoreCase("epstarBAIHE.gdd") == 0) {
                        destinationFileNameSub = "百合数据采集模板.gdd";
                    } else if (assetFileNames[i].compareToIgnoreCase("epstarBS.gdd") == 0) {
                        destinationFileNameSub = "博世数据采集模板.gdd";
                    } else if (assetFileNames[i].compareToIgnoreCase("SHZHDM.gdd") == 0) {
                        destinationFileNameSub = "山洪灾害断面测量.gdd";
                    } else if (assetFileNames[i].compareToIgnoreCase("SHZHDC.gdd") == 0) {
                        destinationFileNameSub = "山洪灾害成果调查.gdd";
                    }
                }

                IOFileManage.copyFile(srcFile, destinationFileDir + "/" +destinationFileNameSub);
                // Closed here because the stream copy does not close its input.
                srcFile.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
    }

}
