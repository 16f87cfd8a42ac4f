package standin;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Assert;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

/** What the tests need of the host: the stand-in server on its port, and waiting on the main looper. */
public final class Host {
	private Host() {
	}

	/** Serves folder on the port the app's URLs name; waits while another run holds the port. */
	public static HttpServer serve(File folder) throws IOException, InterruptedException {
		// This retries every 200 ms, about two minutes in all, while another run holds the port.
		// Any other IOException is thrown at once.
		for (int i = 0;; i++) {
			try {
				return Server.start(folder, Server.PORT);
			} catch (BindException e) {
				if (i == 600) {
					throw e;
				}
				Thread.sleep(200);
			}
		}
	}

	/** Runs the main looper until condition holds, its clock and timers moving with real time; fails after timeoutMs. */
	public static void waitUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				Assert.fail("timed out waiting");
			}
			// The looper clock advances 20 ms while the thread sleeps 20 ms, so posted timers and
			// background threads both progress. The timeout is checked only between polls.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	/** Under native graphics: starts them once on this thread, before the app's threads decode pictures. */
	public static void warmNativeGraphics() {
		Bitmap warm = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		warm.copyPixelsToBuffer(java.nio.IntBuffer.allocate(1));
		new Canvas(warm).drawColor(0);
	}
}
