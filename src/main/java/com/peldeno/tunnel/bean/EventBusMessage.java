/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.peldeno.tunnel.bean;

public class EventBusMessage {
}
