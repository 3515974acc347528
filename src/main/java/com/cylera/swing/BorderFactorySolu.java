/*
 * Static factories for the project's border types: etched borders on one side or configured by
 * placement, etch type and colors, a titled etched border, and balloon borders of rectangle or
 * rounded shape. The private constructor leaves the class usable only through these static
 * methods.
 */
package com.cylera.swing;

import com.cylera.swing.balloon.BalloonBorder;
import com.cylera.swing.balloon.BalloonRectangleBorder;
import com.cylera.swing.balloon.BalloonRoundedBorder;
import com.cylera.swing.balloon.BalloonTip;
import com.cylera.swing.border.EtchedBorderSolu;
import com.cylera.swing.border.TitledEtchedBorder;

import java.awt.Color;

public class BorderFactorySolu {
    private BorderFactorySolu() {
        // pusty konstruktor
    }

    public static EtchedBorderSolu createEtchedNorthBorder() {
        return new EtchedBorderSolu(EtchedBorderSolu.NORTH);
    }

    public static EtchedBorderSolu createEtchedSouthBorder() {
        return new EtchedBorderSolu(EtchedBorderSolu.SOUTH);
    }

    public static EtchedBorderSolu createEtchedWestBorder() {
        return new EtchedBorderSolu(EtchedBorderSolu.WEST);
    }

    public static EtchedBorderSolu createEtchedEastBorder() {
        return new EtchedBorderSolu(EtchedBorderSolu.EAST);
    }

    /**
     * borderPlacement takes the EtchedBorderSolu side constants that the one-sided factories above
     * pass, such as NORTH or WEST.
     */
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
     * Picks the shape by comparing with BalloonTip.RECTANGLE_TYPE and ROUNDED_TYPE; any other
     * value returns null, so callers passing other values must handle a missing border.
     */
    public static BalloonBorder createBalloonBorder(int offset, int balloonType) {
        if (balloonType == BalloonTip.RECTANGLE_TYPE) {
            return createBalloonRectangleBorder(offset);
        } else if (balloonType == BalloonTip.ROUNDED_TYPE) {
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
