/*
 * Declares no members; the package's native calls live in southutilityJNI.
 */
package com.garnovex.southcxxlib.utility;

public class southutility {

}
