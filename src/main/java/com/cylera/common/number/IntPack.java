/*
 * Mutable box for one public int, which defaults to 0.
 */
package com.cylera.common.number;

public class IntPack {
    public int intValue;

    public IntPack() {
    }

    public IntPack(int intValue) {
        this.intValue = intValue;
    }
}
