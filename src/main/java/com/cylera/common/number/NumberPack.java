/*
 * Mutable box for one public Number reference, which defaults to null.
 */
package com.cylera.common.number;

public class NumberPack {
    public Number number;

    public NumberPack() {
    }

    public NumberPack(Number number) {
        this.number = number;
    }
}
