/*
 * Getter-only view of the duplicate-name warning flag.
 */
package pl.norlato.application.gui.renderers.warning;

public interface WarningNameTransientObject {

    boolean isNameWarning();

}
