package com.beldabex.android.common.shaketorefresh;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Watches the accelerometer and reports a shake: SHAKE_COUNT jolts (readings of more than
 * SHAKE_GRAVITY times the earth's gravity, at least JOLT_GAP milliseconds apart, so one long push
 * counts once) within SHAKE_WINDOW milliseconds. It listens from
 * creation; pause() stops listening (and forgets jolts so far) and resume() starts again. A device without an accelerometer
 * simply never reports a shake.
 */
public class ShakeListener implements SensorEventListener {

	public interface OnShakeListener {
		void onShake();
	}

	private static final float SHAKE_GRAVITY = 2.0f;
	private static final int SHAKE_COUNT = 3;
	private static final long SHAKE_WINDOW = 1000;
	private static final long JOLT_GAP = 100;

	private final SensorManager sensorManager;
	private OnShakeListener onShakeListener;
	private boolean listening;
	private int joltCount;
	private long firstJoltTime;
	private long lastJoltTime;

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Listens from creation, without a call to resume.
		resume();
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	public void resume() {
		// No sensor service or no accelerometer leaves listening false.
		Sensor accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Avoids registering twice.
		if (accelerometer != null && !listening) {
			// registerListener returns false on failure; then pause has nothing to unregister.
			listening = sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void pause() {
		// Jolts before a pause never join ones after it.
		joltCount = 0;
		if (listening) {
			sensorManager.unregisterListener(this);
			listening = false;
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// Includes gravity, so a device at rest reads about 1. (0, 0, 19.6) reads about 2.0.
		float gForce = (float) Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
		if (gForce < SHAKE_GRAVITY) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		// Readings within JOLT_GAP of the last jolt are dropped and do not move lastJoltTime.
		if (joltCount > 0 && now - lastJoltTime < JOLT_GAP) {
			return;
		}
		lastJoltTime = now;
		// The window runs from the first jolt. Jolts at 0, 400, 900 ms report a shake. At 0, 600,
		// 1200 the count restarts at 1200, since 1200 - 0 > 1000.
		if (joltCount == 0 || now - firstJoltTime > SHAKE_WINDOW) {
			joltCount = 0;
			firstJoltTime = now;
		}
		joltCount++;
		if (joltCount >= SHAKE_COUNT) {
			// The next shake needs SHAKE_COUNT new jolts.
			joltCount = 0;
			if (onShakeListener != null) {
				onShakeListener.onShake();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
