/*
 * Stand-in for com.nilo.plaf.nimrod.NimRODLookAndFeel, the NimROD look and feel, which no package
 * registry serves. A plain stand-in: the Metal look and feel under the NimROD name.
 */
package com.nilo.plaf.nimrod;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class NimRODLookAndFeel extends MetalLookAndFeel {

    public String getName() {
        return "NimROD";
    }

    public String getID() {
        return "NimROD";
    }

    public String getDescription() {
        return "Stand-in for the NimROD look and feel";
    }
}
