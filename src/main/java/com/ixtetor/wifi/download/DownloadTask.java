package com.ixtetor.wifi.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Observable;

/**
 * One file download over HTTP. It saves to dir/<last URL segment>; pause stops the transfer and
 * resume continues it with an HTTP Range request from the bytes already on disk. Observers are
 * notified on the download thread after every chunk and on each change of state.
 */
public class DownloadTask extends Observable implements Runnable {
	public static final int DOWNLOADING = 0;
	public static final int PAUSED = 1;
	public static final int COMPLETE = 2;
	public static final int CANCELLED = 3;
	public static final int ERROR = 4;

	private final URL url;
	private final String filePath;
	private long size = -1;
	private long downloaded;
	private volatile int state = PAUSED;
	private Thread thread;
	private volatile HttpURLConnection connection;

	DownloadTask(URL url, String dir) {
		this.url = url;
		String name = url.getPath().substring(url.getPath().lastIndexOf('/') + 1);
		this.filePath = new File(dir, name).getPath();
	}

	public String getUrl() {
		return url.toString();
	}

	URL getURL() {
		return url;
	}

	public String getFilePath() {
		return filePath;
	}

	public int getState() {
		return state;
	}

	/** Percent done, 0 to 100; 0 while the size is unknown. */
	public float getProgress() {
		if (state == COMPLETE) {
			return 100;
		}
		return size > 0 ? (float) downloaded * 100 / size : 0;
	}

	public void pause() {
		if (state == DOWNLOADING) {
			setState(PAUSED);
		}
	}

	public void resume() {
		if (state != DOWNLOADING && state != COMPLETE) {
			try {
				// a paused transfer stops after its current chunk; a blocked read is released
				if (thread != null) {
					HttpURLConnection previous = connection;
					if (previous != null) {
						previous.disconnect();
					}
					thread.join();
				}
			} catch (InterruptedException e) {
				return;
			}
			setState(DOWNLOADING);
			thread = new Thread(this);
			thread.start();
		}
	}

	public void cancel() {
		setState(CANCELLED);
	}

	void setDownloaded(long downloaded) {
		this.downloaded = downloaded;
	}

	private void setState(int state) {
		this.state = state;
		stateChanged();
	}

	private void stateChanged() {
		setChanged();
		notifyObservers();
	}

	@Override
	public void run() {
		RandomAccessFile file = null;
		InputStream in = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			connection = conn;
			if (downloaded > 0) {
				conn.setRequestProperty("Range", "bytes=" + downloaded + "-");
			}
			conn.connect();
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				conn.disconnect();
				setState(ERROR);
				return;
			}
			if (code == HttpURLConnection.HTTP_OK) {
				// the server ignored the range: start over
				downloaded = 0;
			}
			long length = conn.getContentLengthLong();
			if (length >= 0) {
				size = downloaded + length;
			}
			new File(filePath).getParentFile().mkdirs();
			file = new RandomAccessFile(filePath, "rw");
			file.setLength(downloaded);
			file.seek(downloaded);
			in = conn.getInputStream();
			byte[] buffer = new byte[8192];
			int read = 0;
			while (state == DOWNLOADING && (read = in.read(buffer)) != -1) {
				file.write(buffer, 0, read);
				downloaded += read;
				stateChanged();
			}
			if (read == -1) {
				setState(COMPLETE);
			}
		} catch (IOException e) {
			if (state == DOWNLOADING) {
				setState(ERROR);
			}
		} finally {
			try {
				if (file != null) {
					file.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				// nothing left to do
			}
		}
	}
}
