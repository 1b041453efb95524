/*
 * Empty class with no members; the native declarations are in southreglibJNI.
 */
package com.garnovex.prase;

public class southreglib {

}
