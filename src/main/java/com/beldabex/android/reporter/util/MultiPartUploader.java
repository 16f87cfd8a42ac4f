/*
 * Runs a multipart HTTP POST on a background thread while a horizontal progress dialog shows
 * uploaded kilobytes, then shows a toast for success or failure. The uploader passes itself to the
 * entity as the progress listener, so each counted write calls transferred, which publishes the
 * byte total to onProgressUpdate on the UI thread. Cancelling the dialog, by back key or by its
 * Cancel button, calls cancel(false); the counting stream then throws and the task ends through
 * onCancelled. The URL and parts must be set, by constructor or setters, before execute.
 */
package com.beldabex.android.reporter.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.beldabex.android.reporter.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.AbstractContentBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class MultiPartUploader extends AsyncTask<Void, Long, Boolean> implements
        CountingMultipartEntity.ProgressListener, DialogInterface.OnCancelListener,
        DialogInterface.OnClickListener {

    private String url;
    private Map<String, AbstractContentBody> parts;
    private long bytesTotal;
    private ProgressDialog dialog;
    /**
     * May be null; then no dialog is created and no toasts are shown, but the upload still runs.
     */
    private Activity activity;

    public static enum ProgressType {
        PROGRESS_NONE, PROGRESS_TITLE, PROGRESS_DIALOG
    };

    public MultiPartUploader(Activity activity) {
        this(activity, null);
    }

    public MultiPartUploader(Activity activity, String url) {
        this(activity, url, null);
    }

    public MultiPartUploader(Activity activity, String url, Map<String, AbstractContentBody> parts) {
        this.activity = activity;
        this.url = url;
        this.parts = parts;
    }

    @Override
    protected void onPreExecute() {
        if (activity != null) {
            dialog = new ProgressDialog(activity);
            dialog.setTitle(activity.getString(R.string.reporter_uploading));
            dialog.setMessage(activity.getString(R.string.reporter_please_wait));
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setIndeterminate(false);
            dialog.setCancelable(true);

            dialog.setOnCancelListener(this);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(android.R.string.cancel), this);
            dialog.show();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        HttpParams httpParams = new BasicHttpParams();
        // Both timeouts are 30 seconds: one for opening the connection and one for waiting on
        // socket reads.
        HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
        HttpConnectionParams.setSoTimeout(httpParams, 30000);
        HttpClient httpClient = new DefaultHttpClient(httpParams);
        HttpPost httppost = new HttpPost(url);

        try {
            CountingMultipartEntity entity = new CountingMultipartEntity(this);

            // A null parts map throws NullPointerException here, and none of the catch blocks
            // handles it.
            for (Map.Entry<String, AbstractContentBody> entry : parts.entrySet()) {
                entity.addPart(entry.getKey(), entry.getValue());
            }

            httppost.setEntity(entity);
            bytesTotal = entity.getContentLength();
            if (dialog != null) {
                // Progress is kept in KiB so that byte counts fit in an int; for example,
                // 2,560,000 bytes gives a max of 2500. A length of -1 divides to 0.
                dialog.setMax((int) (bytesTotal / 1024));
            }
            HttpResponse response = httpClient.execute(httppost);
            // Only status 200 counts as success; any other code, including other 2xx codes, falls
            // through to false.
            if (response.getStatusLine().getStatusCode() == 200) {
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        if (dialog != null && values.length > 0) {
            // Uses the same KiB scale as setMax: 1,536,000 bytes sent shows as 1500.
            dialog.setProgress((int) (values[0] / 1024));
        }
    }

    @Override
    protected void onCancelled() {
        if (activity != null) {
            Toast.makeText(activity, activity.getString(R.string.reporter_send_nok), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (activity != null) {
            Toast.makeText(activity, activity.getString(result ? R.string.reporter_send_ok : R.string.reporter_send_nok),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void transferred(long num) {
        // Called on the upload thread from inside the counting stream; publishProgress hands the
        // total over to the UI thread.
        publishProgress(num);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // cancel(false) does not interrupt the thread; the upload stops only when the counting
        // stream next checks isCancelled.
        cancel(false);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the negative button of this task's own dialog cancels; other dialogs or buttons
        // that use this listener are ignored.
        if (dialog == this.dialog) {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                cancel(false);
            }
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParts(Map<String, AbstractContentBody> parts) {
        this.parts = parts;
    }

}
