/*
 * Mutable box for one public boolean, which defaults to false.
 */
package com.cylera.common.number;

public class BooleanPack {
    public boolean booleanValue;

    public BooleanPack() {
    }

    public BooleanPack(boolean booleanValue) {
        this.booleanValue = booleanValue;
    }
}
