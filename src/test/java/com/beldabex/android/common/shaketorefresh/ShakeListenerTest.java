/*
 * Feeds ShakeListener fake accelerometer readings through Robolectric's sensor manager and counts
 * onShake calls. Three strong jolts 200 ms apart make one shake; jolts 700 ms apart, jolts 10 ms
 * apart, and any jolts while paused make none.
 */
package com.beldabex.android.common.shaketorefresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.SensorEventBuilder;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShakeListenerTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
	private int shakes;

	/** One reading of the given force (in g) along x, then the given pause. */
	private void jolt(float g, int pauseMillis) {
		Sensor accelerometer = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { g * SensorManager.GRAVITY_EARTH, 0, 0 }).build());
		// Idling the main looper for the pause moves the clock on, so readings arrive that many
		// milliseconds apart.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pauseMillis));
	}

	@Test
	public void threeJoltsWithinASecondAreAShakeWhileListening() {
		// without an accelerometer it just never reports
		new ShakeListener(context).pause();

		// The sensor is added before the second listener is built, so that one finds an
		// accelerometer.
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ShakeListener shaker = new ShakeListener(context);
		shaker.setOnShakeListener(new ShakeListener.OnShakeListener() {
			@Override
			public void onShake() {
				shakes++;
			}
		});
		// A 1 g reading, no more than gravity, sits among three at 2.5 g; exactly one shake is
		// expected.
		jolt(2.5f, 200);
		jolt(1.0f, 200);
		jolt(2.5f, 200);
		jolt(2.5f, 200);
		assertEquals(1, shakes);

		// too slow, or one long push: no shake
		jolt(2.5f, 700);
		jolt(2.5f, 700);
		jolt(2.5f, 10);
		jolt(2.5f, 10);
		assertEquals(1, shakes);

		shaker.pause();
		jolt(3f, 150);
		jolt(3f, 150);
		jolt(3f, 150);
		assertEquals(1, shakes);
		// After resume the same three jolts count again.
		shaker.resume();
		jolt(3f, 150);
		jolt(3f, 150);
		jolt(3f, 150);
		assertEquals(2, shakes);
	}
}
