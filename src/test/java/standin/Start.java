package standin;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

/**
 * The start, the host's part of it: serves stubs/standin/site on this machine, launches the
 * manifest's launcher activity, lets it run its course until it starts the next activity, opens
 * that one, waits for its content, prints the texts on screen and saves target/start.png.
 * Run with: mvn -q test -Dtest=standin.Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

	@Test
	public void start() throws Exception {
		Host.warmNativeGraphics();
		HttpServer server = Host.serve(new File("stubs/standin/site"));
		try {
			Context context = RuntimeEnvironment.getApplication();
			// The platform returns null when the package declares no launcher activity; open would
			// then fail on the null component.
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			Activity launcher = open(launch);
			System.out.println("Started " + launch.getComponent().getClassName());
			print(launcher);

			Intent next = null;
			for (long end = System.currentTimeMillis() + 60000; next == null && System.currentTimeMillis() < end;) {
				run(100);
				// Robolectric hands back and removes the most recent intent started from the
				// launcher, so each started intent is seen once.
				next = shadowOf(launcher).getNextStartedActivity();
			}
			if (next == null) {
				throw new AssertionError(launch.getComponent().getClassName() + " started no activity");
			}
			System.out.println(launch.getComponent().getShortClassName() + " started " + next.getComponent().getClassName());

			Activity screen = open(next);
			List<String> texts = texts(screen);
			// The content has arrived when the screen's texts stop changing for 2 s.
			for (long stable = System.currentTimeMillis(), end = stable + 30000; System.currentTimeMillis() < end
					&& System.currentTimeMillis() - stable < 2000;) {
				run(100);
				List<String> now = texts(screen);
				if (!now.equals(texts)) {
					texts = now;
					// Each change restarts the 2 s window: if the texts change at 3 s and 5 s and
					// then hold, the loop ends near 7 s. If they keep changing, it ends at 30 s,
					// and whatever shows then is printed and saved without failing.
					stable = System.currentTimeMillis();
				}
			}
			print(screen);
			File png = new File("target/start.png");
			save(screen, png);
			System.out.println("Saved " + png.getAbsolutePath());
		} finally {
			// stop(0) closes the socket without waiting for open exchanges, which frees the port
			// for the next run that Host.serve waits on.
			server.stop(0);
		}
	}

	private static Activity open(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() takes the activity through create, start, postCreate, resume and visible, so its
		// views are laid out when this returns.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper for about ms of real time, its clock moving with it. */
	private static void run(long ms) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		// For run(100) the looper's clock moves 100 ms while the thread sleeps 20 ms of real time.
		Thread.sleep(ms / 5);
	}

	private static void print(Activity activity) {
		System.out.println("--- " + activity.getClass().getName() + " shows:");
		for (String text : texts(activity)) {
			System.out.println(text);
		}
		System.out.println("---");
	}

	private static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		// Views in separate windows, such as dialogs, have their own decor views and are not
		// reached from here.
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A hidden or gone view drops its whole subtree. The walk is depth-first in child order,
		// so an unchanged screen gives an equal list.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	private static void save(Activity activity, File png) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The decor view was sized by setup(). A view that has not been laid out would have width
		// 0, and createBitmap rejects that with IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
