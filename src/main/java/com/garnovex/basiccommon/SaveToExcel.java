/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.garnovex.basiccommon;

public class SaveToExcel {
}
