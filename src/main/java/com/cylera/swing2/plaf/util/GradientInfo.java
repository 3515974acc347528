package com.cylera.swing2.plaf.util;

import java.awt.image.ColorModel;

/**
 Class GradientInfo <br>
 <p>
 Used to map a startColor, endColor, and side length to a cache.
  */
class GradientInfo {

    //********************************************************************
    //Instance Variables
    ColorModel model;
    /**
     * The only field used by hashCode, so entries with equal length share a bucket however their
     * colors differ.
     */
    int parallelLength;
    int startColor;
    int endColor;
    boolean isVertical;

    //********************************************************************
    //Does it match the given GradientInfo? Used for cache lookups.
    @Override
    public boolean equals(Object object) {
        if (object == null){
            return false;
        }
        GradientInfo info = (GradientInfo)object;

        // Every field takes part in the comparison, endColor included.
        // A non-GradientInfo argument makes the cast throw ClassCastException.
        return (info.model.equals(model)) &&
            info.parallelLength == parallelLength &&
            info.startColor == startColor && info.endColor == endColor &&
            info.isVertical == isVertical;
    }

    //Used for cache lookups.
    @Override
    public int hashCode() {
        return parallelLength;
    }

    @Override
    public String toString() {
        return String.valueOf(parallelLength);
    }

}
