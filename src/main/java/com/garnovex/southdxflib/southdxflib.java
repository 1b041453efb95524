/*
 * Empty class in the DXF package that declares no members.
 */
package com.garnovex.southdxflib;

public class southdxflib {
}
