/*
 * Holds one shared, reassignable panel producer as a public static field.
 */
package pl.norlato.application.gui.autoCompletion;

public class AutoCompletionContext {

    public static AutoCompletionPanelProducer autoCompletionPanelProducer = new AutoCompletionPanelProducer();

}
