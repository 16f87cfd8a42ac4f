/*
 * Writes a 4 by 3 PNG into the cache directory under the MD5 of a URL. It then checks that
 * ImageCachePermanent reads the file back by that URL, returns null for a URL with no file, and
 * deletes it.
 */
package com.beldabex.android.common.io.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.content.Context;
import android.graphics.Bitmap;

import com.beldabex.android.common.util.Md5Util;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCachePermanentTest {

	@Test
	public void readsAndDeletesCachedFiles() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String url = "http://localhost:8765/gallery/a.png";
		// The file name must match the cache's own naming, so the test builds it with the same
		// Md5Util call.
		File file = new File(context.getCacheDir(), Md5Util.md5(url));
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ImageCachePermanent cache = (ImageCachePermanent) ImageCachePermanent.getInstance();

		Bitmap bitmap = cache.loadBitmapFromCache(context, url);
		assertEquals(4, bitmap.getWidth());
		assertEquals(3, bitmap.getHeight());
		assertNull(cache.loadFromCache(context, "http://localhost:8765/gallery/missing.png"));

		assertTrue(cache.deleteCache(context, url));
		assertFalse(file.exists());
		assertNull(cache.loadFromCache(context, url));
		// The test expects true from deleteCache also when the file is already gone.
		assertTrue(cache.deleteCache(context, url));
	}
}
