/*
 * A tool that also handles gestures and has an extra init step.
 */
package com.garnovex.core;

public  interface ToolGroup extends Tool,OnGestureListener  {
    void init();
}
