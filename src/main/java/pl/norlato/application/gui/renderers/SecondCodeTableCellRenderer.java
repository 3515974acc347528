/*
 * Reuses the code renderer's row and node lookup but shows the warning icon from the second-code
 * flag of the entity's WarningCodeTransientObject.
 */
package pl.norlato.application.gui.renderers;

import com.cylera.swing.ResourceLoader;

import melrovel.pl.norlato.data.base.IEntity;

import pl.norlato.application.gui.renderers.warning.WarningCodeTransientObject;

public class SecondCodeTableCellRenderer extends CodeTableCellRenderer {
    public SecondCodeTableCellRenderer(ResourceLoader resourceLoader) {
        super(resourceLoader);
    }

    /**
     * An entity without a WarningCodeTransientObject gives false, so its cell shows no icon.
     */
    @Override
    protected boolean checkEntity(IEntity entity) {
        if (entity.getTransientObject() != null
                && entity.getTransientObject() instanceof WarningCodeTransientObject) {
            return ((WarningCodeTransientObject) entity.getTransientObject()).isSecondCodeWarning();
        } else {
            return false;
        }
    }
}
