/*
 * Lifecycle for a tool: activated when chosen, disabled when replaced.
 */
package com.garnovex.core;

public interface Tool {
    void activate();
    void disable();
}
