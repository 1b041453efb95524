package com.garnovex.southregister;

public final class R {
    private R() {}
}
