package com.beldabex.android.util;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Recursively scans for files and notifies you when a file is found
 * 
 */
public class FileScanner {

	/**
	 * Recursively scans for files and notifies you when a file is found
	 * 
	 * @param root
	 *            The file to start scanning at. This can be a directory or a
	 *            file.
	 * @param filenameFilter
	 *            Used to determine which files are to be accepted and which do
	 *            not. If null all files are accepted.
	 * @param fileScannerListener
	 *            The {@link FileScannerListener} that will be notified of found
	 *            files
	 */
	public FileScanner(File root, FilenameFilter filenameFilter, FileScannerListener fileScannerListener) {
		this.file = root;
		this.filenameFilter = filenameFilter;
		this.fileScannerListener = fileScannerListener;
	}

	/**
	 * Recursively scans for files and notifies you when a file is found
	 * 
	 * @param root
	 *            The file to start scanning at. This can be a directory or a
	 *            file.
	 * @param fileScannerListener
	 *            The {@link FileScannerListener} that will be notified of found
	 *            files
	 */
	public FileScanner(File root, FileScannerListener fileScannerListener) {
		this(root, null, fileScannerListener);
	}

	public void scan() {
		fileScannerTask = new FileScannerTask();
		fileScannerTask.execute();
	}

	public void cancel() {
		// Throws if called before scan(), since the task exists only after scan.
		fileScannerTask.cancel(true);
	}

	private File file;
	private FilenameFilter filenameFilter;
	private FileScannerListener fileScannerListener;

	private FileScannerTask fileScannerTask;

	/**
	 * Scan runs off the UI thread; found files and the final list reach the listener on the UI
	 * thread.
	 */
	private class FileScannerTask extends AsyncTask<Void, File, List<File>> {

		@Override
		protected List<File> doInBackground(Void... params) {
			return getFiles(file, filenameFilter);
		}

		@Override
		protected void onProgressUpdate(File... values) {
			super.onProgressUpdate(values);
			if (fileScannerListener != null) {
				for (File file : values) {
					fileScannerListener.onFileFound(file);
				}
			}
		}

		@Override
		protected void onPostExecute(List<File> result) {
			super.onPostExecute(result);
			if (fileScannerListener != null) {
				fileScannerListener.onScanCompleted(result);
			}
		}

		private List<File> getFiles(File rootDir, FilenameFilter filenameFilter) {
			List<File> result = new ArrayList<File>();
			// A cancelled task stops descending; the partial list built so far is still returned.
			if (!isCancelled()) {
				// The filter applies only to the entries reported, so a directory it accepts is
				// also reported as found.
				File[] files = rootDir.listFiles(filenameFilter);
				// listFiles returns null for non-directories and unreadable folders, making a
				// plain file root yield an empty result.
				if (files != null) {
					result.addAll(Arrays.asList(files));
					publishProgress(files);
				}
				// Subdirectories are listed separately, unfiltered, so recursion reaches folders
				// the name filter rejects.
				File[] dirs = rootDir.listFiles(new FileFilter() {
					@Override
					public boolean accept(File pathname) {
						return pathname.isDirectory();
					}
				});
				if (dirs != null) {
					for (File dir : dirs) {
						List<File> deeperList = getFiles(dir, filenameFilter);
						result.addAll(deeperList);
					}
				}
			}
			return result;
		}

	}

	public interface FileScannerListener {
		public void onFileFound(File file);

		public void onScanCompleted(List<File> files);
	}
}
