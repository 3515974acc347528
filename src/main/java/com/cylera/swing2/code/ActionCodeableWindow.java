/*
 * Contract for windows that accept typed action codes and supply the manager that runs them.
 */
package com.cylera.swing2.code;

public interface ActionCodeableWindow {

  boolean isActionCodeable();

  ActionCodeManager getActionCodeManager();
}
