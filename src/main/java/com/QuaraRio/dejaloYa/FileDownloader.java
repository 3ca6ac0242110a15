package com.QuaraRio.dejaloYa;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Saves what an address serves into a file of a folder (the old gallery's pictures).
 */
public class FileDownloader {

	/**
	 * Returns false, leaving no file, when the download fails.
	 */
	public boolean DownloadFromUrl(String url, String fileName, String path) {
		File file = new File(path, fileName);
		try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
				out.write(buffer, 0, read);
			}
			return true;
		} catch (Exception e) {
			Log.e("FileDownloader", "Download of " + url + " failed", e);
			file.delete();
			return false;
		}
	}
}
