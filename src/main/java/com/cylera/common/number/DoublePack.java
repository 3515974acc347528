/*
 * Mutable box for one public double, which defaults to 0.0.
 */
package com.cylera.common.number;

public class DoublePack {
    public double doubleValue;

    public DoublePack() {
    }

    public DoublePack(double doubleValue) {
        this.doubleValue = doubleValue;
    }
}
