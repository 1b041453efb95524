/*
 * Holds no members; the package's native calls are declared in southshapelibJNI.
 */
package com.garnovex.southshapelib;

@SuppressWarnings("all")
public class southshapelib {
}
