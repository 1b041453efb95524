package com.garnovex.southcxxlib.encrypt;

/**
 * Holds no members. Native calls go through southencryptJNI.
 */
public class southencrypt {

}
