/*
 * Opens a tool's settings and exposes its named parameter values.
 */
package com.garnovex.core;

import java.util.HashMap;

public interface ToolConfiguration {
    void setting();
    HashMap<String,Object> getParameters();
}
