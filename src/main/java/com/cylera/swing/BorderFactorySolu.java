package com.cylera.swing;

import com.cylera.swing.balloon.BalloonBorder;
import com.cylera.swing.balloon.BalloonRectangleBorder;
import com.cylera.swing.balloon.BalloonRoundedBorder;
import com.cylera.swing.border.EtchedBorderSolu;
import com.cylera.swing.border.TitledEtchedBorder;

import java.awt.Color;

public class BorderFactorySolu {
    /**
     * Static factory only.
     */
    private BorderFactorySolu() {
        // pusty konstruktor
    }

    /**
     * Placement codes 0 to 3 are north, south, west and east, as these method names show.
     */
    public static EtchedBorderSolu createEtchedNorthBorder() {
        return new EtchedBorderSolu(0);
    }

    public static EtchedBorderSolu createEtchedSouthBorder() {
        return new EtchedBorderSolu(1);
    }

    public static EtchedBorderSolu createEtchedWestBorder() {
        return new EtchedBorderSolu(2);
    }

    public static EtchedBorderSolu createEtchedEastBorder() {
        return new EtchedBorderSolu(3);
    }

    public static EtchedBorderSolu createEtchedBorder(int borderPlacement, int etchType) {
        return new EtchedBorderSolu(borderPlacement, etchType);
    }

    public static EtchedBorderSolu createEtchedBorder(int borderPlacement, Color highlight, Color shadow) {
        return new EtchedBorderSolu(borderPlacement, highlight, shadow);
    }

    public static EtchedBorderSolu createEtchedBorder(int borderPlacement, int etchType, Color highlight, Color shadow) {
        return new EtchedBorderSolu(borderPlacement, etchType, highlight, shadow);
    }

    public static TitledEtchedBorder createTitledEtchedBorder(String title) {
        return new TitledEtchedBorder(title);
    }

    /**
     * Type 1 is rectangular, type 2 rounded; any other value returns null, so callers must check.
     */
    public static BalloonBorder createBalloonBorder(int offset, int balloonType) {
        if (balloonType == 1) {
            return createBalloonRectangleBorder(offset);
        } else if (balloonType == 2) {
            return createBalloonRoundedBorder(offset);
        }

        return null;
    }

    public static BalloonBorder createBalloonRectangleBorder(int offset) {
        return new BalloonRectangleBorder(offset);
    }

    public static BalloonBorder createBalloonRoundedBorder(int offset) {
        return new BalloonRoundedBorder(offset);
    }
}
