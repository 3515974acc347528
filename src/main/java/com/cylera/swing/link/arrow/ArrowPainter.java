package com.cylera.swing.link.arrow;

/** Basic interface for arrow painters. This interface should not be implemented directly,
 * when you want to create your own arrow painter implement one of derived interfaces.
 * Arrow painter is responsible for creating shape (in a Graphics object) and painting it
 * according to its properties like color, fill color e.c.t.
 */
public interface ArrowPainter {}
