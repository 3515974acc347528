/*
 * Holds three independent warning flags for one entity: duplicate code, duplicate second code and
 * duplicate name. WarningRendererUtil creates it or switches its flags to true.
 */
package pl.norlato.application.gui.renderers.warning;

/**
 * Implements both getter-only interfaces, so one object on an entity serves both the code and the
 * name views.
 */
public class WarningCodeNameTransientObject implements WarningCodeTransientObject, WarningNameTransientObject {

    boolean codeWarning;
    boolean secondCodeWarning;
    boolean nameWarning;

    public WarningCodeNameTransientObject(boolean codeWarning, boolean secondCodeWarning, boolean nameWarning) {
        this.codeWarning = codeWarning;
        this.secondCodeWarning = secondCodeWarning;
        this.nameWarning = nameWarning;
    }

    public boolean isCodeWarning() {
        return codeWarning;
    }

    public boolean isSecondCodeWarning() {
        return secondCodeWarning;
    }

    public boolean isNameWarning() {
        return nameWarning;
    }

    /**
     * Setters let a later pass add its flag without losing flags set earlier.
     */
    public void setCodeWarning(boolean codeWarning) {
        this.codeWarning = codeWarning;
    }

    public void setSecondCodeWarning(boolean secondCodeWarning) {
        this.secondCodeWarning = secondCodeWarning;
    }

    public void setNameWarning(boolean nameWarning) {
        this.nameWarning = nameWarning;
    }
}
