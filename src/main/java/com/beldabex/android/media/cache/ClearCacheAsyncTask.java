package com.beldabex.android.media.cache;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

/**
 * Deletes the files in a directory that are older than the given offset.
 */
public class ClearCacheAsyncTask extends AsyncTask<Void, Void, Void> {

    public static String TAG = ClearCacheAsyncTask.class.getSimpleName();

    String path;
    long millisOffset;
    /**
     * Files whose last change is more than milisOffset milliseconds old are deleted; a negative
     * offset would also select files changed recently.
     */
    public ClearCacheAsyncTask(String path, long milisOffset) {
        this.path = path;
        this.millisOffset = milisOffset;
    }

    @Override
    protected Void doInBackground(Void... params) {
        File f = new File(path);
        // This is null when the path is missing or is not a directory, and then nothing is done.
        File[] list = f.listFiles();
        if (list != null && list.length != 0) {
            // This variable is shared across loop passes and is cleared in finally once the lock
            // it holds has been released.
            FileLock lock = null;

            for (File elem : list) {
                RandomAccessFile fis = null;
                try {
                    if (!elem.isDirectory()) {
                        if (elem.lastModified() < (System.currentTimeMillis() - millisOffset)) {
                            // Files are opened read-write so an exclusive lock can be tried. A
                            // file that another user holds locked is skipped rather than deleted.
                            fis = new RandomAccessFile(elem, "rw");
                            lock = fis.getChannel().tryLock();
                            if (lock != null) {
                                Log.e(TAG, "deleting file:" + elem.getAbsolutePath());
                                elem.delete();
                            }
                        }
                    }
                } catch (Exception e) {
                    // getMessage can be null, and Log.e throws on a null message, so it is logged
                    // as text.
                    Log.e(TAG, String.valueOf(e.getMessage()), e);
                } finally {
                    if (lock != null) {
                        try {
                            lock.release();
                        } catch (IOException e) {
                            Log.e(TAG, String.valueOf(e.getMessage()), e);
                        }
                        lock = null;
                    }
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            Log.e(TAG, "Unable to close file", e);
                        }
                    }
                }
            }
        }
        return null;
    }
}
