/*
 * Extracts a zip archive's file entries into a directory and returns the files written, either
 * every entry or only those whose name contains a given text. Both methods create the destination
 * if needed and skip directory entries. They also skip any entry whose canonical path falls
 * outside the destination. They create missing parent folders, overwrite existing files and close
 * the archive in finally.
 */
package com.garnovex.saxkml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 实现Zip的工具
 * 
 */
public class ZipFileHelper {
	/**
	 * Copy buffer of 1 MiB, allocated anew for each entry.
	 */
	private static final int BUFFER_SIZE = 1024 * 1024;

	/**
	 * 解压缩一个文件
	 * 
	 * @param zipFile
	 *            压缩文件
	 * @param folderPath
	 *            解压缩的目标目录
	 * @throws IOException
	 */
	public static ArrayList<File> upZipFile(File zipFile, String folderPath)
			throws IOException {
		ArrayList<File> list = new ArrayList<File>();
		File desDir = new File(folderPath);
		if (!desDir.exists()) {
			desDir.mkdirs();
		}
		ZipFile zf = new ZipFile(zipFile);
		try {

		for (Enumeration<?> entries = zf.entries(); entries.hasMoreElements();) {
			ZipEntry entry = ((ZipEntry) entries.nextElement());
			if (entry.isDirectory()) {
				continue;
			}
			InputStream in = zf.getInputStream(entry);
			String desPath = folderPath + File.separator + entry.getName();
			// Canonical paths resolve ".." parts, and the trailing separator added in the check
			// keeps a sibling such as "out2" from passing as inside "out".
			File desFile = new File(desPath);
			// 跳过会写到目标目录之外的条目
			if (!desFile.getCanonicalPath().startsWith(
					desDir.getCanonicalPath() + File.separator)) {
				in.close();
				continue;
			}
			if (!desFile.exists()) {
				File fileParentDir = desFile.getParentFile();
				// Entry names may include folders, e.g. "files/pin.png", whose parents must exist
				// before the file is created.
				if (!fileParentDir.exists()) {
					fileParentDir.mkdirs();
				}
				desFile.createNewFile();
			}
			// Opening the stream truncates a file that already exists.
			OutputStream out = new FileOutputStream(desFile);
			byte buffer[] = new byte[BUFFER_SIZE];
			int realLength;
			// Copying ends when read returns -1 at the end of the entry.
			while ((realLength = in.read(buffer)) > 0) {
				out.write(buffer, 0, realLength);
			}
			out.flush();
			out.close();
			in.close();
			// The list holds only files actually written, in the order the archive lists them.
			list.add(desFile);
		}
		return list;
		} finally {
			zf.close();
		}
	}

	/**
	 * 解压缩指定文件
	 * 
	 * @param zipFile
	 *            压缩文件
	 * @param folderPath
	 *            解压缩的目标目录
	 * @param fileName
	 *            指定文件名
	 * @throws IOException
	 */
	public static ArrayList<File> upZipSelectFile(File zipFile,
			String folderPath, String fileName) throws IOException {
		ArrayList<File> list = new ArrayList<File>();
		File desDir = new File(folderPath);
		if (!desDir.exists()) {
			desDir.mkdirs();
		}
		ZipFile zf = new ZipFile(zipFile);
		try {

		for (Enumeration<?> entries = zf.entries(); entries.hasMoreElements();) {
			ZipEntry entry = ((ZipEntry) entries.nextElement());
			if (entry.isDirectory()) {
				continue;
			}
			// Substring match: "doc.kml" selects "a/doc.kml" and also "doc.kml.bak", and every
			// match is extracted.
			if (entry.getName().contains(fileName)) {
				InputStream in = zf.getInputStream(entry);
				String desPath = folderPath + File.separator + entry.getName();
				File desFile = new File(desPath);
				// 跳过会写到目标目录之外的条目
				if (!desFile.getCanonicalPath().startsWith(
						desDir.getCanonicalPath() + File.separator)) {
					in.close();
					continue;
				}
				if (!desFile.exists()) {
					File fileParentDir = desFile.getParentFile();
					if (!fileParentDir.exists()) {
						fileParentDir.mkdirs();
					}
					desFile.createNewFile();
				}
				OutputStream out = new FileOutputStream(desFile);
				byte buffer[] = new byte[BUFFER_SIZE];
				int realLength;
				while ((realLength = in.read(buffer)) > 0) {
					out.write(buffer, 0, realLength);
				}
				in.close();
				out.flush();
				out.close();
				list.add(desFile);
			}
		}
		return list;
		} finally {
			zf.close();
		}
	}
}
