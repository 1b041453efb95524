package com.garnovex.liboda.entity;

/**
 * Red, green and blue of a drawing entity; the native side builds it with (char, char, char).
 */
public class EntityColor {
    /**
     * Java char is an unsigned 16-bit value, so a channel is never negative.
     */
    public char r;
    public char g;
    public char b;

    public EntityColor(char r, char g, char b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }
}
