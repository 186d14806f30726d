/*
 * File helpers for deleting a file or a whole folder tree and for extracting a zip archive into a
 * folder. unzip walks the entries in archive order, creating folders and writing files beneath the
 * target folder. When one entry fails it goes on with the next.
 */
package com.ixtetor.wifi.android.banner;

import com.ixtetor.wifi.util.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {
	
	/**
	 * Folders are emptied depth-first before they are deleted. A path that does not exist is a
	 * no-op.
	 */
	public static void deleteRecursive(File file){
		if (file.exists()) {
			if(file.isFile()){
				file.delete();
			}else if(file.isDirectory()){
				File[] list = file.listFiles();
				// listFiles can return null, for example on an I/O error, so the null check stops
				// the loop instead of throwing.
				for (int i = 0; list != null && i < list.length; i++) {
					deleteRecursive(list[i]);
				}
			}
			file.delete();
		}
	}

	public static void  deleteRecursive(String fileNameStr){
		deleteRecursive(new File(fileNameStr));
	}

	public static void unzip(File zipFile, String destDir) {
		InputStream fis = null;
		ZipInputStream zis = null;
		try {
			fis = new FileInputStream(zipFile);
			zis = new ZipInputStream(fis);
			ZipEntry ze = null;
			while ((ze = zis.getNextEntry()) != null) {
                String entryName = ze.getName();
				try {
					// skip entries that would land outside the target folder
					if (!new File(destDir + File.separator + entryName).getCanonicalPath()
							.startsWith(new File(destDir).getCanonicalPath() + File.separator)) {
						// The prefix includes a trailing separator, so an entry that resolves to
						// the folder itself, such as "./", is skipped too.
						continue;
					}
					if (ze.isDirectory()) {
						File dir = new File(destDir + File.separator
								+ entryName);
						if (!dir.exists()) {
                            dir.mkdirs();
                        }

						continue;
					}
					File file = new File(destDir + File.separator + entryName);
					// An existing file is not skipped: the FileOutputStream below truncates and
					// overwrites it.
					if (!file.exists()) {
						file.getParentFile().mkdirs();
						file.createNewFile();
					}
					FileOutputStream fos = new FileOutputStream(file);
					try {
						int data = 0;
						// Copies one byte per read; read returns -1 at the end of the current
						// entry, not of the archive.
						while ((data = zis.read()) != -1)
							fos.write(data);
					} finally {
						fos.close();
					}
				} catch (Exception nie2) {
				}
			}
        } catch (Exception e) {
			e.printStackTrace();
		} finally {
			// zis is closed before fis, and both closes run even after a failure.
			StreamUtils.close(zis);
			StreamUtils.close(fis);
		}
	}

}
