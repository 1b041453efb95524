/*
 * Declares an empty public class with no fields or methods.
 */
package com.garnovex.net;

public class HttpServerManager {
}
