package com.ixtetor.wifi.download;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the download tasks, one per URL. A new task starts from the main thread's queue, so the
 * caller can add its observers first.
 */
public class DownloadManager {
	/** sendCommand: resume every paused task. */
	public static final int COMMAND_RESUME_ALL = 1;
	/** sendCommand: pause every running task. */
	public static final int COMMAND_PAUSE_ALL = 5;

	private static DownloadManager instance;
	private final List<DownloadTask> tasks = new ArrayList<DownloadTask>();

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public synchronized List<DownloadTask> getTasks() {
		return new ArrayList<DownloadTask>(tasks);
	}

	public synchronized DownloadTask findDownload(URL url) {
		for (DownloadTask task : tasks) {
			if (task.getUrl().equals(url.toString())) {
				return task;
			}
		}
		return null;
	}

	/** Starts a download of url into dir, or returns the task that already has it. */
	public synchronized DownloadTask addDownload(URL url, String dir) {
		DownloadTask task = findDownload(url);
		if (task == null) {
			final DownloadTask created = new DownloadTask(url, dir);
			tasks.add(created);
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					created.resume();
				}
			});
			task = created;
		}
		return task;
	}

	public synchronized void removeDownload(DownloadTask task) {
		tasks.remove(task);
	}

	/** Stops the task and forgets it. */
	public void cancelTask(DownloadTask task) {
		task.cancel();
		removeDownload(task);
	}

	public void sendCommand(int command) {
		for (DownloadTask task : getTasks()) {
			if (command == COMMAND_RESUME_ALL && task.getState() == DownloadTask.PAUSED) {
				task.resume();
			} else if (command == COMMAND_PAUSE_ALL) {
				task.pause();
			}
		}
	}

	/** Writes the unfinished tasks, one "url<TAB>file" a line. */
	public void save(File file) throws IOException {
		PrintWriter out = new PrintWriter(new FileWriter(file));
		try {
			for (DownloadTask task : getTasks()) {
				if (task.getState() != DownloadTask.COMPLETE) {
					out.println(task.getUrl() + "\t" + task.getFilePath());
				}
			}
		} finally {
			out.close();
		}
	}

	/** Reads what save wrote back as paused tasks that resume from the bytes on disk. */
	public void restore(File file) throws IOException {
		BufferedReader in = new BufferedReader(new FileReader(file));
		try {
			String line;
			while ((line = in.readLine()) != null) {
				String[] parts = line.split("\t");
				if (parts.length == 2 && findDownload(new URL(parts[0])) == null) {
					File local = new File(parts[1]);
					DownloadTask task = new DownloadTask(new URL(parts[0]), local.getParent());
					task.setDownloaded(local.length());
					synchronized (this) {
						tasks.add(task);
					}
				}
			}
		} finally {
			in.close();
		}
	}
}
