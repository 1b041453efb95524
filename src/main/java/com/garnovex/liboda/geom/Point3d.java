/*
 * Mutable 3D point with public fields; to2d drops z.
 */
package com.garnovex.liboda.geom;

public class Point3d {

    public Point3d() {
        init();
    }

    public Point3d(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void init() {
        this.x = 0.0;
        this.y = 0.0;
        this.z = 0.0;
    }

    public boolean isEmpty() {
        // Exact comparison, so only the origin is empty and a fresh Point3d() counts as empty.
        return x == 0.0 && y == 0.0 && z == 0.0;
    }

    public Point2d to2d() {
        return new Point2d(x, y);
    }

    public double x;
    public double y;
    public double z;
}
