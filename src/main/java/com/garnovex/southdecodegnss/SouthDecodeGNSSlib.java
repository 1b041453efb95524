/*
 * Empty class in the decoder package that declares no members.
 */
package com.garnovex.southdecodegnss;

public class SouthDecodeGNSSlib {
}
