/*
 * Wraps a multipart HTTP entity so that every byte it writes passes through a counting stream,
 * which reports the running total to a listener after each write. writeTo wraps the target stream
 * anew on each call, so the count restarts at zero each time. When the listener is an AsyncTask
 * that has been cancelled, the next write throws an IOException, which aborts the upload.
 */
package com.beldabex.android.reporter.util;

import android.os.AsyncTask;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class CountingMultipartEntity extends MultipartEntity {
    private final ProgressListener listener;

    public CountingMultipartEntity(ProgressListener listener) {
        super();
        this.listener = listener;
    }

    public CountingMultipartEntity(HttpMultipartMode mode, ProgressListener listener) {
        super(mode);
        this.listener = listener;
    }

    public CountingMultipartEntity(HttpMultipartMode mode, String boundary, Charset charset, ProgressListener listener) {
        super(mode, boundary, charset);
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        super.writeTo(new CountingOutputStream(outstream, this.listener));
    }

    public static interface ProgressListener {
        void transferred(long num);
    }

    public static class CountingOutputStream extends FilterOutputStream {

        private final ProgressListener listener;
        /**
         * A running total rather than a delta: writes of 4096 and then 100 bytes report 4096 and
         * then 4196.
         */
        private long transferred;

        public CountingOutputStream(OutputStream out, ProgressListener listener) {
            super(out);
            this.listener = listener;
            this.transferred = 0;
        }

        public void write(byte[] buffer, int offset, int length) throws IOException {
            // Checked before each write, so cancellation takes effect at the next chunk; the
            // exception travels out through writeTo into the HTTP call that is writing the entity.
            if ( (listener instanceof AsyncTask<?,?,?>) && ((AsyncTask<?,?,?>)listener).isCancelled() ) {
                throw new IOException("Cancelled");
            }
            out.write(buffer, offset, length);
            this.transferred += length;
            this.listener.transferred(this.transferred);
        }

        public void write(int oneByte) throws IOException {
            if ( (listener instanceof AsyncTask<?,?,?>)  && ((AsyncTask<?,?,?>)listener).isCancelled() ) {
                throw new IOException("Cancelled");
            }
            out.write(oneByte);
            this.transferred++;
            this.listener.transferred(this.transferred);
        }
    }
}
