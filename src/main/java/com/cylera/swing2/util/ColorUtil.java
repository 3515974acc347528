package com.cylera.swing2.util;

import java.awt.Color;

/**
 * Operacje na kolorach: rozjasnianie i przyciemnianie o zadany wspolczynnik (jak
 * {@link Color#brighter()} i {@link Color#darker()}, ktore uzywaja wspolczynnika 0.7).
 */
public class ColorUtil {

    public static final double FACTOR = 0.7;

    protected ColorUtil() {
    }

    public static Color darker(Color color) {
        return darker(color, FACTOR);
    }

    /**
     * Kolor ciemniejszy: skladowe pomnozone przez factor (np. 0.8 - o 20% ciemniejszy).
     */
    public static Color darker(Color color, double factor) {
        // (200, 100, 0) with 0.7 gives (140, 70, 0); alpha is kept. A factor above 1 can push a
        // component over 255, which Color rejects.
        return new Color(Math.max((int) (color.getRed() * factor), 0),
                Math.max((int) (color.getGreen() * factor), 0),
                Math.max((int) (color.getBlue() * factor), 0), color.getAlpha());
    }

    public static Color brighter(Color color) {
        return brighter(color, FACTOR);
    }

    /**
     * Kolor jasniejszy: skladowe podzielone przez factor (np. 0.9 - o ok. 11% jasniejszy); czern i
     * bardzo ciemne skladowe sa najpierw podnoszone, by mialy co rozjasniac.
     */
    public static Color brighter(Color color, double factor) {
        int r = color.getRed();
        int g = color.getGreen();
        int b = color.getBlue();
        int alpha = color.getAlpha();
        // Lowest start value: 0.7 gives 3 (3.33 truncated) and 0.9 gives 10.
        int i = (int) (1.0 / (1.0 - factor));
        if (r == 0 && g == 0 && b == 0) {
            // Pure black becomes a dark grey, e.g. (3, 3, 3) with 0.7, instead of staying black.
            return new Color(i, i, i, alpha);
        }
        // Without this a component of 1 would stay 1, since 1 / 0.7 truncates back to 1; raised to
        // 3 it becomes 4.
        if (r > 0 && r < i) {
            r = i;
        }
        if (g > 0 && g < i) {
            g = i;
        }
        if (b > 0 && b < i) {
            b = i;
        }
        // Capped at 255: 200 / 0.7 = 285 shows as 255.
        return new Color(Math.min((int) (r / factor), 255), Math.min((int) (g / factor), 255),
                Math.min((int) (b / factor), 255), alpha);
    }

    /**
     * Zwykla kopia koloru (np. koloru z UIManager, ktory nie bedzie juz podmieniany przy zmianie
     * wygladu).
     */
    public static Color createCopy(Color color) {
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
    }

    /**
     * Ten sam kolor z podana przezroczystoscia (0-255).
     */
    public static Color getColorWithAlpha(Color color, int alpha) {
        // alpha outside 0-255 throws IllegalArgumentException.
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
    }
}
