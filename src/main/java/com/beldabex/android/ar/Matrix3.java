/*
 * Holds a 3x3 float matrix in nine public fields and changes it in place; ARCamera keeps one as
 * its transform and Vector3.prod multiplies vectors by it. Every operation passes all nine new
 * entries to set at once, and Java evaluates those arguments from the old entries before set
 * writes any field, so no temporaries are needed.
 */
package com.beldabex.android.ar;

/**
 * A 3x3 float matrix, rows a, b, c. The operations change this matrix in place.
 */
public class Matrix3 {
    public float a1, a2, a3;
    public float b1, b2, b3;
    public float c1, c2, c3;

    /**
     * A new matrix is the identity, so an untouched camera transform leaves vectors unchanged.
     */
    public Matrix3() {
        toIdentity();
    }

    /**
     * Sets the entries row by row.
     */
    public void set(float a1, float a2, float a3, float b1, float b2, float b3, float c1, float c2, float c3) {
        this.a1 = a1;
        this.a2 = a2;
        this.a3 = a3;
        this.b1 = b1;
        this.b2 = b2;
        this.b3 = b3;
        this.c1 = c1;
        this.c2 = c2;
        this.c3 = c3;
    }

    public void set(Matrix3 m) {
        set(m.a1, m.a2, m.a3, m.b1, m.b2, m.b3, m.c1, m.c2, m.c3);
    }

    public void toIdentity() {
        set(1, 0, 0, 0, 1, 0, 0, 0, 1);
    }

    public void toNull() {
        set(0, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    /**
     * Cofactor expansion along row a; the identity gives 1 and toNull gives 0.
     */
    public float det() {
        return a1 * (b2 * c3 - b3 * c2) - a2 * (b1 * c3 - b3 * c1) + a3 * (b1 * c2 - b2 * c1);
    }

    /**
     * This = this x n.
     */
    public void prod(Matrix3 n) {
        set(a1 * n.a1 + a2 * n.b1 + a3 * n.c1, a1 * n.a2 + a2 * n.b2 + a3 * n.c2, a1 * n.a3 + a2 * n.b3 + a3 * n.c3,
                b1 * n.a1 + b2 * n.b1 + b3 * n.c1, b1 * n.a2 + b2 * n.b2 + b3 * n.c2, b1 * n.a3 + b2 * n.b3 + b3 * n.c3,
                c1 * n.a1 + c2 * n.b1 + c3 * n.c1, c1 * n.a2 + c2 * n.b2 + c3 * n.c2, c1 * n.a3 + c2 * n.b3 + c3 * n.c3);
    }

    /**
     * Inverts in place through the adjugate; a singular matrix gives infinities or NaN.
     */
    public void invert() {
        // With a diagonal of 2, 4, 5, d is 40 and a1 becomes (4 * 5) / 40 = 0.5, the reciprocal of
        // 2.
        float d = det();
        set((b2 * c3 - b3 * c2) / d, (a3 * c2 - a2 * c3) / d, (a2 * b3 - a3 * b2) / d,
                (b3 * c1 - b1 * c3) / d, (a1 * c3 - a3 * c1) / d, (a3 * b1 - a1 * b3) / d,
                (b1 * c2 - b2 * c1) / d, (a2 * c1 - a1 * c2) / d, (a1 * b2 - a2 * b1) / d);
    }

    public void add(Matrix3 n) {
        set(a1 + n.a1, a2 + n.a2, a3 + n.a3, b1 + n.b1, b2 + n.b2, b3 + n.b3, c1 + n.c1, c2 + n.c2, c3 + n.c3);
    }

    public void mult(float f) {
        set(a1 * f, a2 * f, a3 * f, b1 * f, b2 * f, b3 * f, c1 * f, c2 * f, c3 * f);
    }

    public void transpose() {
        set(a1, b1, c1, a2, b2, c2, a3, b3, c3);
    }
}
