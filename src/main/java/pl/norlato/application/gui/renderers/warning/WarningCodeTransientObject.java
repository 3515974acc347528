/*
 * Getter-only view of the code and second-code warning flags.
 */
package pl.norlato.application.gui.renderers.warning;

public interface WarningCodeTransientObject {

    boolean isCodeWarning();

    boolean isSecondCodeWarning();
}
