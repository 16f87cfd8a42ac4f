/*
 * Drives the Reporter activity under Robolectric. A content provider registered under the "media"
 * authority acts as the device's media store. The photo button's dialog is answered by item index,
 * and the picker or camera result is fed back through the shadow activity. The first test sends a
 * report with a picked picture to a locally served folder and checks what was stored there, then
 * sends again after the server stops and expects the failure toast. The second test lets the
 * camera flow be refused by the media store and checks that the photo menu keeps its short form.
 */
package com.lordaro.android.peoplesdailyng;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class ReporterTest {
	/**
	 * A fresh folder for each test; it holds the served site and the picture file.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The device's media store: every picked item is the test's picture file. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Static because Robolectric builds the provider instance itself; the test sets it, and
		 * each query reads it at query time, so it only has to be set before the pick is answered.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// Every query gets one row with only the DATA column, whatever the URI or selection,
			// so any picked item resolves to this file path.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			// The same type for every URI, so any picked item reads as an image.
			return "image/jpeg";
		}

		/** The scan of the camera's output file, as starting the camera asks it: no media row. */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			return new Bundle();
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The second test relies on this null: it is how the captured photo gets refused.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void aReportWithAPictureIsUploadedAndFailsWithTheServerDown() throws Exception {
		File site = tmp.newFolder("site");
		// The stored upload is checked under this same file name, flood.jpg.
		File picture = tmp.newFile("flood.jpg");
		// These bytes are only compared byte for byte after the upload; they are never read as an
		// image.
		byte[] pixels = { (byte) 0xff, (byte) 0xd8, 1, 2, 3, 0, (byte) 0xff, (byte) 0xd9 };
		Files.write(picture.toPath(), pixels);
		MediaStoreProvider.path = picture.getPath();
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");

		// Started as Home starts it.
		Reporter reporter = Robolectric.buildActivity(Reporter.class,
				new Intent().setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)).setup().get();
		((EditText) reporter.findViewById(R.id.reporter_email_edit)).setText("ada@example.org");
		// A Yoruba letter: text parts sent as US-ASCII arrived as '?'.
		((EditText) reporter.findViewById(R.id.reporter_body_edit)).setText("Flood at Ọja Oba market");

		// The photo button's menu: Gallery, then the picker answers with the media store's item.
		reporter.findViewById(R.id.reporter_photo_button).performClick();
		// Item 0 of the photo menu is Gallery, which starts the pick for a result.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		// The picker is never run; the test takes its intent and answers it itself.
		Intent pick = shadowOf(reporter).getNextStartedActivityForResult().intent;
		assertEquals("image/*", pick.getType());
		shadowOf(reporter).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));

		// Stopped in finally, so a failed wait does not leave the server running into the next
		// test.
		HttpServer server = Host.serve(site);
		try {
			reporter.findViewById(R.id.reporter_send_button).performClick();
			// The first toast of any kind ends the wait; the assertion below tells success from
			// failure.
			Host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 20000);
		} finally {
			server.stop(0);
		}
		assertEquals(reporter.getString(R.string.reporter_send_ok), ShadowToast.getTextOfLatestToast());
		// The first upload lands in uploads/1, with one file per part: the sender, the message,
		// and the picture under its own name.
		File upload = new File(site, "uploads/1");
		assertEquals("ada@example.org", read(new File(upload, "sender.txt")));
		assertEquals("Flood at Ọja Oba market", read(new File(upload, "message.txt")));
		assertArrayEquals(pixels, Files.readAllBytes(new File(upload, "flood.jpg").toPath()));

		// Clears the success toast, so the next wait stops only on the second send's toast.
		ShadowToast.reset();
		reporter.findViewById(R.id.reporter_send_button).performClick();
		// 40 s, twice the first limit, to leave room for the send to give up on the stopped
		// server.
		Host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 40000);
		assertEquals(reporter.getString(R.string.reporter_send_nok), ShadowToast.getTextOfLatestToast());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aCameraPhotoTheMediaStoreRefusesLeavesThePhotoEmpty() throws Exception {
		// Runs in native graphics mode, set on the method, so the Bitmap below works on real pixel
		// data.
		Host.warmNativeGraphics();
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		Reporter reporter = Robolectric.buildActivity(Reporter.class,
				new Intent().setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)).setup().get();

		// The photo button's menu: Camera; the camera writes its picture to the capture file.
		reporter.findViewById(R.id.reporter_photo_button).performClick();
		// Item 1 is Camera. The app starts ACTION_IMAGE_CAPTURE, and the test answers that itself.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Intent capture = shadowOf(reporter).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// Writes the file the app reads after a capture, reporter.jpg at the top of external
		// storage. An 8x8 bitmap at quality 90 makes a real picture.
		try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "reporter.jpg"))) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The media store's insert answers null, so insertImage does too.
		shadowOf(reporter).receiveResult(capture, Activity.RESULT_OK, null);

		// No photo: the menu again offers Gallery and Camera but no Clear.
		reporter.findViewById(R.id.reporter_photo_button).performClick();
		// Counting rows is how the test sees that no photo was kept.
		assertEquals(2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
	}

	/**
	 * Decodes as UTF-8, so the message compares equal only if its letters arrived intact.
	 */
	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
