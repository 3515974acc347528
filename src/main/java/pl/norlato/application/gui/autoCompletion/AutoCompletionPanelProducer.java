/*
 * Builds a configuration panel for a parent and application; a subclass can override it to supply
 * another panel.
 */
package pl.norlato.application.gui.autoCompletion;

import java.awt.Component;

import pl.norlato.application.base.AppMain;

public class AutoCompletionPanelProducer {

    public AutoCompletionConfigPanel createAutoCompletionConfigPanel(Component parentComponent, AppMain appMain) throws Exception {
        return new AutoCompletionConfigPanel(parentComponent, appMain);
    }
    
}
