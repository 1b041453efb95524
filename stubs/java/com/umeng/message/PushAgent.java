package com.umeng.message;

/**
 * Stand-in for the push service's client (a closed library with its own servers). The app only
 * keeps a reference; no push channel is opened here.
 */
public class PushAgent {
}
