/*
 * Holds two public, non-final static instances, created when the class loads and open to
 * reassignment.
 */
package pl.norlato.application.gui.document;

public class DocumentContext {
    public static DocumentGUIProducer documentGUIProducer = new DocumentGUIProducer();
    public static DocumentGUI documentGUI = new DocumentGUI();
}
