/*
 * Empty public class with no members and nothing to call.
 */
package com.garnovex.gnssparse;

public class southgnssparselib {
}
