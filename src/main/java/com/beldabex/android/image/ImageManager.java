package com.beldabex.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.beldabex.android.CacheMap;
import com.beldabex.android.Util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.WeakHashMap;

/**
 * ImageManager. Manages image download, storing and recall
 * from cache or files
 */
@Deprecated
public class ImageManager {
    /** Cache size. **/
    private static final int CACHE_SIZE = 50;
    /** Is cache mode enabled (disabled)?. **/
    private static final boolean CACHE_MODE = true;
    /** Default image quality. **/
    private static final int IMAGE_QUALITY = 100;
    /** Single instance. **/
    private static ImageManager instance = null;
    /** Context. **/
    Context context = null;
    /** Cache map. **/
    private Map<String, Bitmap> urlToBitmap = new CacheMap<String, Bitmap>(CACHE_SIZE, CACHE_MODE);
    /** Queue of request. **/
    private Queue<Group> queue = new LinkedList<Group>();
    /** Latest URL requested for each ImageView. **/
    private final Map<ImageView, String> viewToUrl = new WeakHashMap<ImageView, String>();
    /** Download thread that does work. **/
    private DownloadThread downloadThread = null;
    /** Default missing image. **/
    private Bitmap missing = null;
    /** Default loading image. **/
    private Bitmap loading = null;
    /** Default big missing image. **/
    private Bitmap missingBig = null;
    /** Default big loading image. **/
    private Bitmap loadingBig = null;
    /** Protection from restarting the queue. **/
    private boolean busy = false;
    /** The default connection timeout in milliseconds. **/
    protected int connTimeout = 60 * 1000;
    /** The default read timeout in milliseconds. **/
    protected int readTimeout = 60 * 1000;

    /**
     * Private. Singleton.
     */
    private ImageManager() { }

    /**
     * @return the single instance of ImageManager
     */
    public static ImageManager getInstance() {
        if (instance == null) {
            instance = new ImageManager();
        }
        return instance;
    }

    /**
     * @return true if ImageManager default images and context are set
     */
    public boolean isInitialized() {
        return missing != null && loading != null && missingBig != null
                && loadingBig != null && context != null;
    }

    /**
     * @param missingBitmap bitmap that is shown if download fails
     */
    public void setMissingBitmap(Bitmap missingBitmap) {
        this.missing = missingBitmap;
    }
    /**
     * @param loadingBitmap bitmap that is shown while download is in progress
     */
    public void setLoadingBitmap(Bitmap loadingBitmap) {
        this.loading = loadingBitmap;
    }
    /**
     * @param missingBitmapBig bitmap that is shown if download fails
     */
    public void setMissingBitmapBig(Bitmap missingBitmapBig) {
        this.missingBig = missingBitmapBig;
    }
    /**
     * @param loadingBitmapBig bitmap that is shown while download is in progress
     */
    public void setLoadingBitmapBig(Bitmap loadingBitmapBig) {
        this.loadingBig = loadingBitmapBig;
    }

    /**
     * Sets context to be used in reading/writing files.
     * Crucial part of mechanism. If it is not set, downloads fail
     * and no image is stored on disk.
     * @param ctx contect to be set
     */
    public void setContext(Context ctx) {
        this.context = ctx;
    }

    /**
     * Sets the connection timeout (in milliseconds).
     * @param connTimeout the connTimeout to set
     */
    public void setConnTimeout(int connTimeout) {
        this.connTimeout = connTimeout;
    }

    /**
     * Sets the read timeout (in milliseconds).
     * @param readTimeout the readTimeout to set
     */
    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    /**
     * @param url URL to search for in cache
     * @return the bitmap if it is in cache, null otherwise
     */
    public Bitmap get(String url) {
        return urlToBitmap.get(url);
    }

    /**
     * Asynchronous loading into image view.
     * Defaults:
     * 1) Memory caching ON
     * 2) Saving to file OFF
     * 3) Small image (default thumbnail size)
     * @param iv ImageView of interest
     * @param url image URL
     */
    public void load(ImageView iv, String url) {
        load(iv, url, CACHE_MODE, false);
    }

    /**
     * Asynchronous loading into image view.
     * Defaults:
     * 1) Memory caching ON
     * 2) Saving to file OFF
     * @param iv ImageView of interest
     * @param url image URL
     * @param big use big size images if true
     */
    public void load(ImageView iv, String url, boolean big) {
        load(iv, url, CACHE_MODE, false, big);
    }
    /**
     * Asynchronous loading into image view.
     * Defaults:
     * 1) Small image (default thumbnail size)
     * @param iv ImageView of interest
     * @param url image URL
     * @param cache images should use cache if true
     * @param saveToFile save images to disk if true
     */
    public void load(ImageView iv, String url, boolean cache, boolean saveToFile) {
        load(iv, url, cache, saveToFile, false);
    }

    /**
     * Asynchronous loading into image view.
     * Does not terminate existing threads; a pending request for the same
     * ImageView is replaced.
     * @param iv ImageView of interest
     * @param url image URL
     * @param cache images should use cache if true
     * @param saveToFile save images to disk if true
     * @param big use big size images if true
     */
    public void load(ImageView iv, String url, boolean cache, boolean saveToFile, boolean big) {
        if (iv == null) {
            Log.w(ImageManager.class.getName(), "ImageView not specified!");
            return;
        } else if (TextUtils.isEmpty(url)) {
            iv.setImageBitmap(big ? missingBig : missing);
            return;
        }
        viewToUrl.put(iv, url);
        Log.i(ImageManager.class.getName(), "Loading image from " + url);
        Bitmap b = urlToBitmap.get(url);
        if (b != null) {
            iv.setImageBitmap(b);
        } else {
            // A file left on disk under the name derived from this URL is decoded and put in the
            // memory cache regardless of the cache flag.
            b = loadBitmap(Util.getFileNameFromURL(url));
            if (b != null) {
                urlToBitmap.put(url, b);
                iv.setImageBitmap(b);
            } else {
                // show loading image
                iv.setImageBitmap(big ? loadingBig : loading);
                // start loading in background thread
                queue(iv, url, cache, saveToFile, big);
            }
        }
    }

    /**
     * Adds new Group to end of the Queue.
     * If another request for the same ImageView already exists it is dequeued.
     * @param iv ImageView
     * @param url String
     * @param cache boolean
     * @param saveToFile boolean
     * @param big boolean
     */
    public void queue(ImageView iv, String url, boolean cache, boolean saveToFile, boolean big) {
        viewToUrl.put(iv, url);
        synchronized (queue) {
            Iterator<Group> i = queue.iterator();
            while (i.hasNext()) {
                // Only the first earlier request for the same view is dropped, so the view ends up
                // showing the newest URL rather than whichever finished last.
                if (i.next().getImageView().equals(iv)) {
                    // Removing through the iterator is what keeps the loop from failing with a
                    // ConcurrentModificationException.
                    i.remove();
                    break;
                }
            }
            // add new Group to the "end" of the Queue
            queue.add(new Group(iv, url, cache, saveToFile, big));
        }
        // Called outside the lock; loadNext takes it again and does nothing while busy is set, so
        // only one download runs at a time.
        loadNext();
    }

    /**
     * Loads bitmap from cache if found there.
     * Otherwise loads new image from queue.
     */
    private void loadNext() {
        synchronized (queue) {
            Iterator<Group> i = queue.iterator();
            // Proceed only if not "loading" some bitmap
            // and we have something more to process from queue
            if (!busy && i.hasNext()) {
                // Mark "loading" flag
                busy = true;
                // get the next item from queue
                // and remove it from queue
                Group g = i.next();
                // The request leaves the queue before its download starts, so a later load for the
                // same view cannot cancel a download already running.
                i.remove();
                // Check current image cache
                Bitmap b = urlToBitmap.get(g.getUrl());
                if (b != null) {
                    g.getImageView().setImageBitmap(b);
                    // Unmark "loading" flag
                    busy = false;
                    // A cache hit is handled on the spot and the next entry is tried straight
                    // away; the lock is reentrant, so the nested call does not block.
                    loadNext();
                } else {
                    // Image is not in cache - start loading in background thread
                    downloadThread = new DownloadThread(g);
                    // The thread reports back through a Handler made on the calling thread, so
                    // onLoad and the view update run on that thread.
                    downloadThread.start();
                }
            }
        }
    }

    /**
     * Update ImageView and put bitmap into memory cache and local storage.
     */
    protected void onLoad() {
        // here we get back from DownloadedThread
        if (downloadThread != null) {
            // A group whose bitmap is still null means all three download attempts failed.
            Group g = downloadThread.getGroup();
            String current = viewToUrl.get(g.getImageView());
            if (current != null && !current.equals(g.getUrl())) {
                // The view has since been given another URL; it is left as it is.
            } else if (g.getBitmap() != null) {
                // Update image view
                g.getImageView().setImageBitmap(g.getBitmap());
            } else if (missing != null && !g.isBig()) {
                // Set default image view
                g.getImageView().setImageBitmap(missing);
            } else if (missingBig != null && g.isBig()) {
                // Set default image view
                g.getImageView().setImageBitmap(missingBig);
            }
            // A bitmap is stored in memory and on disk only when the cache flag was set; with
            // cache off, saveToFile has no effect.
            if (g.isCache() && g.getBitmap() != null) {
                // store in local files
                if (g.isSaveToFile()) {
                    saveBitmap(g.getBitmapName(), g.getBitmap());
                }
                // store in memory
                urlToBitmap.put(g.getUrl(), g.getBitmap());
            }
        }
        // Cleared even when cancel already cleared it, so the queue always resumes after a
        // callback.
        downloadThread = null;
        // Unmark "loading" flag
        busy = false;
        // load the next item from queue
        loadNext();
    }

    /**
     * Writes Bitmap to private file.
     * @param fileName filename
     * @param bitmap to be stored
     */
    public void saveBitmap(String fileName, Bitmap bitmap) {
        // Without a context nothing is written; the call returns quietly.
        if (context == null || TextUtils.isEmpty(fileName) || bitmap == null) return;
        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // A name ending in "png" in any letter case is written as PNG; every other name is
            // written as JPEG.
            if (fileName.toLowerCase().endsWith("png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, IMAGE_QUALITY, fos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, fos);
            }
        } catch (Exception e) {
            Log.e(ImageManager.class.getName(), e.toString());
        } finally {
            if (fos != null) try { fos.flush(); } catch (IOException e) { }
            if (fos != null) try { fos.close(); } catch (IOException e) { }
        }
    }

    /**
     * Loads Bitmap from private file.
     * @param fileName filename
     * @return stored Bitmap or null
     */
    public Bitmap loadBitmap(String fileName) {
        Bitmap bitmap = null;
        // Returns null instead of failing when there is no context or name, so callers treat that
        // like a missing file.
        if (context == null || TextUtils.isEmpty(fileName)) return bitmap;
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(fileName);
            // decodeStream returns null for data it cannot decode, which callers treat the same as
            // a missing file.
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (Exception e) {
            // Not an error if file does not exist
        } finally {
            if (fis != null) try { fis.close(); } catch (IOException e) { }
        }
        return bitmap;
    }

    /**
     * Deletes private file of name 'fileName.'
     * @param fileName to be deleted
     * @return true if deleted, false if error occured
     */
    public boolean deleteBitmap(String fileName) {
        boolean del = false;
        if (context == null || TextUtils.isEmpty(fileName)) return del;
        try {
            // Errors are swallowed, so false covers both a missing file and a failed delete.
            del = context.deleteFile(fileName);
        } catch (Exception e) { }
        return del;
    }

    /**
     * Cancel current download.
     */
    public void cancel() {
        clearQueue();
        // A thread that has already finished its download still posts its callback; onLoad then
        // finds no thread and skips the view update.
        if (downloadThread != null) {
            downloadThread.disconnect();
            downloadThread = null;
        }
    }

    /**
     * Clean the queue
     */
    public void clearQueue() {
        synchronized (queue) {
            // A new list is assigned instead of clearing the old one, so the lock is taken on the
            // old list object while the field is swapped.
            queue = new LinkedList<Group>();
        }
    }

    /**
     * Clean the bitmap cache
     */
    public void clearCache() {
        synchronized (((CacheMap<String, Bitmap>) urlToBitmap).getSyncObject()) {
            // A new map replaces the old one, so readers holding the old map keep seeing its
            // entries.
            urlToBitmap = new CacheMap<String, Bitmap>(CACHE_SIZE, CACHE_MODE);
        }
    }

    /** Thread for downloading bitmaps. **/
    private class DownloadThread extends Thread {
        /** Handler. **/
        private final Handler threadHandler = new Handler();
        /** Call-back. **/
        private final Runnable threadCallBack = new Runnable() {
            public void run() {
                // Runs on the thread that created the Handler, so the view is updated there and
                // not on the download thread.
                onLoad();
            }
        };
        /** Connection. **/
        private HttpURLConnection connection = null;
        /** Set when the download is cancelled. **/
        private volatile boolean cancelled = false;
        /** Group. **/
        private Group group = null;

        /**
         * @param g Group data item
         */
        public DownloadThread(Group g) {
            group = g;
        }

        /**
         * Will try 3 times before actually reporting problem.
         */
        public void run() {
            Bitmap b = downloadBitmap(group.getUrl());
            // Up to three attempts are made; a thrown error inside downloadBitmap counts as a null
            // result.
            if (b == null && !cancelled) {
                // Try #2
                b = downloadBitmap(group.getUrl());
                if (b == null && !cancelled) {
                    // Try #3
                    b = downloadBitmap(group.getUrl());
                }
            }
            group.setBitmap(b);
            threadHandler.post(threadCallBack);
        }

        /**
         * Downloads and decodes bitmap from URL.
         * @param url to download
         * @return bitmap from the provided URL
         */
        public Bitmap downloadBitmap(String url) {
            Bitmap bitmap = null;
            InputStream is = null;
            FileOutputStream fos = null;
            String fName = Util.getFileNameFromURL(url);
            try {
                // The connection is kept in a field so disconnect can abort it from another thread
                // while this one is blocked reading.
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(connTimeout);
                connection.setReadTimeout(readTimeout);
                connection.setDoInput(true);
                connection.connect();
                is = connection.getInputStream();
                // get image as input stream and store it in local file
                try {
                    // The body is written to a private file and decoded from there, so decoding
                    // goes through the same path as the disk cache.
                    fos = context.openFileOutput(fName, Context.MODE_PRIVATE);
                    Util.writeFromTo(is, fos);
                    fos.flush();
                } finally {
                    if (fos != null) try { fos.close(); } catch (IOException e) { }
                }
                bitmap = loadBitmap(fName);
            } catch (Throwable t) {
                Log.e(ImageManager.class.getName(), t.getMessage(), t);
            } finally {
                // delete the temporary file
                deleteBitmap(fName);
                if (is != null) try { is.close(); } catch (Exception e) { }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return bitmap;
        }

        public void disconnect() {
            cancelled = true;
            if (connection != null) {
                connection.disconnect();
            }
        }

        /**
         * @return the Group data item
         */
        public Group getGroup() {
            return group;
        }
    }

    /** Download request data. */
    private class Group {
        /** ImageView. **/
        private ImageView imageView = null;
        /** URL. **/
        private String url = null;
        /** Bitmap. **/
        private Bitmap bitmap = null;
        /** Cache flag. **/
        private boolean cache = false;
        /** Storage flag. **/
        private boolean saveToFile = false;
        /** Big image flag. **/
        private boolean big = false;

        /**
         * Container for Bitmap download related data items.
         * @param imageView to be shown
         * @param url of the Bitmap
         * @param bitmap can be null
         * @param cache use memory cache flag
         * @param saveToFile use file cache flag
         * @param big preferred image size
         */
        public Group(ImageView imageView, String url, Bitmap bitmap,
                boolean cache, boolean saveToFile, boolean big) {
            // No field is checked for null here; queue compares views with equals, so a null view
            // would throw there.
            this.imageView = imageView;
            this.url = url;
            this.bitmap = bitmap;
            this.cache = cache;
            this.saveToFile = saveToFile;
            this.big = big;
        }

        /**
         * Container for Bitmap download related data items.
         * @param imageView to be shown
         * @param url of the Bitmap
         * @param cache use memory cache flag
         * @param saveToFile use file cache flag
         */
        public Group(ImageView imageView, String url, boolean cache, boolean saveToFile) {
            this(imageView, url, null, cache, saveToFile, false);
        }

        /**
         * Container for Bitmap download related data items.
         * @param imageView to be shown
         * @param url of the Bitmap
         * @param cache use memory cache flag
         * @param saveToFile use file cache flag
         * @param big preferred image size
         */
        public Group(ImageView imageView, String url, boolean cache, boolean saveToFile, boolean big) {
            this(imageView, url, null, cache, saveToFile, big);
        }

        /**
         * Container for Bitmap download related data items.
         * @param imageView to be shown
         * @param url of the Bitmap
         * @param bitmap can be null
         * @param cache use memory cache flag
         * @param saveToFile use file cache flag
         */
        public Group(ImageView imageView, String url, Bitmap bitmap,
                boolean cache, boolean saveToFile) {
            this(imageView, url, bitmap, cache, saveToFile, false);
        }

        public ImageView getImageView() {
            return imageView;
        }

        public String getUrl() {
            return url;
        }

        public String getBitmapName() {
            return Util.getFileNameFromURL(url);
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public boolean isCache() {
            return cache;
        }

        public boolean isSaveToFile() {
            return saveToFile;
        }

        public boolean isBig() {
            return big;
        }
    }
}
