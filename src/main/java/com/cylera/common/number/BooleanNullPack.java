/*
 * Mutable box for one public Boolean, which defaults to null.
 */
package com.cylera.common.number;

public class BooleanNullPack {
    public Boolean booleanValue;

    public BooleanNullPack() {
    }

    public BooleanNullPack(Boolean booleanValue) {
        this.booleanValue = booleanValue;
    }
}
