/*
 * Mutable 2D point with public x and y fields, zeroed by the no-argument constructor through init.
 */
package com.garnovex.liboda.geom;

public class Point2d {

    public Point2d() {
        init();
    }

    public Point2d(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public void init() {
        this.x = 0.0;
        this.y = 0.0;
    }

    public Point3d to3d() {
        // Lifts to 3D with z set to 0.0.
        return to3d(0.0);
    }

    public Point3d to3d(double toZ) {
        return new Point3d(x, y, toZ);
    }

    public double x;
    public double y;
}
