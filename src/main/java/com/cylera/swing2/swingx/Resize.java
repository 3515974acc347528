package com.cylera.swing2.swingx;

/**
 * Enumeración para determinar el tipo de resize de un componente.
 */
public enum Resize {
  /**
   * Constants are compared by identity, and declaration order fixes their ordinal values.
   */
  HORIZONTAL, VERTICAL, BOTH, NONE;
}
