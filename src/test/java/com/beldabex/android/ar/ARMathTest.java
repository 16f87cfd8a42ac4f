/*
 * Checks Matrix3 and Vector3 arithmetic against hand-worked numbers. It then checks that an
 * AROverlayItem 0.001 degree north of the viewer is marked at the centre of a 480 by 800 camera
 * view, while one to the south is hidden.
 */
package com.beldabex.android.ar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ARMathTest {

	/**
	 * Lists the nine fields in the order the expected arrays are written.
	 */
	private static float[] rows(Matrix3 m) {
		return new float[] { m.a1, m.a2, m.a3, m.b1, m.b2, m.b3, m.c1, m.c2, m.c3 };
	}

	@Test
	public void productsAndInverse() {
		Matrix3 m = new Matrix3();
		// m has determinant 2·4 − 0 + 1·(1 − 3) = 6, so six times its inverse is the integer
		// matrix checked below.
		m.set(2, 0, 1, 1, 3, 2, 1, 1, 2);
		Matrix3 n = new Matrix3();
		n.set(1, 2, 0, 0, 1, 1, 3, 0, 1);
		Matrix3 p = new Matrix3();
		p.set(m);
		p.prod(n);
		assertArrayEquals(new float[] { 5, 4, 1, 7, 5, 5, 7, 3, 3 }, rows(p), 1e-6f);

		Matrix3 inv = new Matrix3();
		inv.set(m);
		inv.invert();
		inv.mult(6);
		assertArrayEquals(new float[] { 4, 1, -3, 0, 3, -3, -2, -2, 6 }, rows(inv), 1e-5f);
		inv.mult(1 / 6f);
		inv.prod(m);
		assertArrayEquals(new float[] { 1, 0, 0, 0, 1, 0, 0, 0, 1 }, rows(inv), 1e-6f);

		Vector3 v = new Vector3();
		v.set(1, 2, 3);
		// v.prod(m) gives m times v as a column: (2+0+3, 1+6+6, 1+2+6) = (5, 13, 9).
		v.prod(m);
		assertArrayEquals(new float[] { 5, 13, 9 }, new float[] { v.x, v.y, v.z }, 1e-6f);
		// the transpose's product with (1, 0, 0) is m's first row
		m.transpose();
		v.set(1, 0, 0);
		v.prod(m);
		assertArrayEquals(new float[] { 2, 0, 1 }, new float[] { v.x, v.y, v.z }, 1e-6f);
		assertEquals(90, ARUtil.getAngle(0, 0, 0, 5), 1e-4);
	}

	private static Location at(double lat, double lon) {
		Location l = new Location("test");
		l.setLatitude(lat);
		l.setLongitude(lon);
		return l;
	}

	@Test
	public void itemAheadIsMarkedMidScreenAndItemBehindIsHidden() {
		ARCamera camera = new ARCamera(480, 800);
		AROverlayItem north = new AROverlayItem(at(45.001, 15), "north");
		AROverlayItem south = new AROverlayItem(at(44.999, 15), "south");
		north.locationUpdated(at(45, 15));
		south.locationUpdated(at(45, 15));
		// The assertions expect a null update to keep the last location; 0.001 degree of latitude
		// is about 111 m.
		north.locationUpdated(null);
		assertEquals(111, north.getDistance(), 1);
		assertEquals(-111, north.getLocationVector().z, 1);

		// the identity transform looks north
		north.calc(camera, 0, 0);
		south.calc(camera, 0, 0);
		assertTrue(north.isVisible());
		assertEquals(240, north.getcMarker().x, 0.5);
		assertEquals(400, north.getcMarker().y, 0.5);
		assertFalse(south.isVisible());
	}
}
