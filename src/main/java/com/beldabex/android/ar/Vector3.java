package com.beldabex.android.ar;

/**
 * A 3D float vector. In the view's world frame x points east, y up and z south.
 */
public class Vector3 {
    public float x, y, z;

    /**
     * prod reaches here with all three values computed from the old x, y, z.
     */
    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * This = m x this, the vector taken as a column.
     */
    public void prod(Matrix3 m) {
        set(m.a1 * x + m.a2 * y + m.a3 * z, m.b1 * x + m.b2 * y + m.b3 * z, m.c1 * x + m.c2 * y + m.c3 * z);
    }
}
