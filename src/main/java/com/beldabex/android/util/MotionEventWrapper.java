/*
 * Static helpers that read per-pointer data through reflection, so the caller also runs on
 * platform versions at or below DONUT, where the indexed MotionEvent methods are absent. On those
 * versions the coordinates come from the single-pointer getters, and the id or index is 0. The
 * method lookups happen once at class load, and any reflection failure is rethrown as a
 * RuntimeException.
 */
package com.beldabex.android.util;

import android.os.Build;
import android.view.MotionEvent;

import java.lang.reflect.Method;

public class MotionEventWrapper {

	public static final String TAG = MotionEventWrapper.class.getSimpleName();

	/**
	 * This must stay above the static block. Its initializer is not a compile-time constant, so
	 * static initializers run in textual order.
	 */
	private static final boolean IS_OLD = Build.VERSION.SDK_INT <= Build.VERSION_CODES.DONUT;

	static {
		initCompatibility();
	}

	/**
	 * These fields have no initializer, so the values assigned by the static block above are kept.
	 * Giving them an initializer would overwrite the lookups with null.
	 */
	private static Method getX;
	private static Method getY;
	private static Method getPointerId;
	private static Method findPointerIndex;

	private static void initCompatibility() {
		if (!IS_OLD) {
			try {
				getX = MotionEvent.class.getMethod("getX", int.class);
				getY = MotionEvent.class.getMethod("getY", int.class);
				getPointerId = MotionEvent.class.getMethod("getPointerId", int.class);
				findPointerIndex = MotionEvent.class.getMethod("findPointerIndex", int.class);
			} catch (Throwable t) {
				throw new RuntimeException(t);
			}
		}
	}

	public static float getX(MotionEvent ev, int optPointerIndex) {
		float result;
		if (IS_OLD) {
			result = ev.getX();
		} else {
			try {
				result = ((Float) getX.invoke(ev, optPointerIndex)).floatValue();
			} catch (Throwable t) {
				throw new RuntimeException(t);
			}
		}
		return result;
	}

	public static float getY(MotionEvent ev, int optPointerIndex) {
		float result;
		if (IS_OLD) {
			result = ev.getY();
		} else {
			try {
				result = ((Float) getY.invoke(ev, optPointerIndex)).floatValue();
			} catch (Throwable t) {
				throw new RuntimeException(t);
			}
		}
		return result;
	}

	public static int getPointerId(MotionEvent ev, int optPointerIndex) {
		// On old versions only one pointer exists, so 0 is returned as both the id and the index.
		int result = 0;
		if (!IS_OLD) {
			try {
				result = ((Integer) getPointerId.invoke(ev, optPointerIndex)).intValue();
			} catch (Throwable t) {
				throw new RuntimeException(t);
			}
		}
		return result;
	}

	public static int findPointerIndex(MotionEvent ev, int activePointerId) {
		int result = 0;
		if (!IS_OLD) {
			try {
				result = ((Integer) findPointerIndex.invoke(ev, activePointerId)).intValue();
			} catch (Throwable t) {
				throw new RuntimeException(t);
			}
		}
		return result;
	}
}
