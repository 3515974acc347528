package com.cylera.swing2;

import com.cylera.swing2.plaf.JSXTaskPaneContainerUI;

import javax.swing.UIManager;

import org.jdesktop.swingx.JXTaskPaneContainer;

/**
 * Componente Swing 2.0 para presentar en forma vertical diversos JXTaskPane.
 */
public class JSXTaskPaneContainer extends JXTaskPaneContainer {
  
  static {
    // This runs once when the class loads, before any container is created, so that every
    // container uses the custom UI delegate.
    UIManager.getDefaults().put("swingx/TaskPaneContainerUI", 
        JSXTaskPaneContainerUI.class.getName());
  }
  
}
