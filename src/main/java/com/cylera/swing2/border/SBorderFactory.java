/*
 * Static factory that hands out new border instances. It has four shortcuts for a single etched
 * line on one side, overloads that pass placement, etch type and colours straight to the
 * SEtchedBorder constructors, and makers for titled-etched, window and titled-blank borders. Each
 * call builds a fresh object, so this class never shares a border between callers.
 */
package com.cylera.swing2.border;

import java.awt.Color;

import javax.swing.border.TitledBorder;

public class SBorderFactory {

  /**
   * Private so the class is used only through its static methods.
   */
  private SBorderFactory() {
  }

  public static SEtchedBorder createEtchedNorthBorder() {
    return new SEtchedBorder(SEtchedBorder.NORTH);
  }

  public static SEtchedBorder createEtchedSouthBorder() {
    return new SEtchedBorder(SEtchedBorder.SOUTH);
  }

  public static SEtchedBorder createEtchedWestBorder() {
    return new SEtchedBorder(SEtchedBorder.WEST);
  }

  public static SEtchedBorder createEtchedEastBorder() {
    return new SEtchedBorder(SEtchedBorder.EAST);
  }

  public static SEtchedBorder createEtchedBorder(int borderPlacement, int etchType) {
    return new SEtchedBorder(borderPlacement, etchType);
  }

  public static SEtchedBorder createEtchedBorder(int borderPlacement, Color highlight, Color shadow) {
    return new SEtchedBorder(borderPlacement, highlight, shadow);
  }

  public static SEtchedBorder createEtchedBorder(int borderPlacement, int etchType, Color highlight, Color shadow) {
    return new SEtchedBorder(borderPlacement, etchType, highlight, shadow);
  }

  public static TitledEtchedBorder createTitledEtchedBorder(String title) {
    return new TitledEtchedBorder(title);
  }

  public static WindowBorder createWindowBorder() {
    return new WindowBorder();
  }

  public static WindowBorder createWindowBorder(boolean paintStroke) {
    return new WindowBorder(paintStroke);
  }

  /**
   * Declared to return the Swing TitledBorder type, so callers need a cast to reach anything
   * specific to TitledBlankBorder.
   */
  public static TitledBorder createTitledBlankBorder(String title) {
    return new TitledBlankBorder(title);
  }
}
