/*
 * Base for document window settings, holding two Boolean confirmation flags that start FALSE. An
 * instance is filled from another config either at construction or later through update. Both
 * routes copy the flags through copyParameters, using the source's getters.
 */
package pl.norlato.dao.data;

import melrovel.pl.norlato.data.document.config.IDocumentWindowConfigData;

public abstract class AbstractDocumentWindowConfigData implements IDocumentWindowConfigData {

    public static final String KEY_ShowCancelConfirm_SUFFIX = "ShowCancelConfirm";
    public static final String KEY_ShowConfirm_SUFFIX = "ShowConfirm";

    protected Boolean documentShowCancelConfirm = Boolean.FALSE;
    protected Boolean documentShowConfirm = Boolean.FALSE;

    protected AbstractDocumentWindowConfigData() {
        super();
    }

    protected AbstractDocumentWindowConfigData(IDocumentWindowConfigData documentWindowConfigData) {
        super();
        // copyParameters is dispatched virtually here, so an override in a subclass runs before
        // that subclass's own field initializers, which then overwrite anything it set.
        copyParameters(documentWindowConfigData);
    }

    public AbstractDocumentWindowConfigData(Boolean documentShowCancelConfirm, Boolean documentShowConfirm) {
        super();
        // Stores the arguments as given, so a flag can be null; the is-methods read null as true.
        this.documentShowCancelConfirm = documentShowCancelConfirm;
        this.documentShowConfirm = documentShowConfirm;
    }

    public void update(IDocumentWindowConfigData documentWindowConfigData) {
        copyParameters(documentWindowConfigData);
    }

    protected void copyParameters(IDocumentWindowConfigData documentWindowConfigData) {
        // Takes the source's raw Boolean values, nulls included; a null source throws
        // NullPointerException.
        this.documentShowCancelConfirm = documentWindowConfigData.getDocumentShowCancelConfirm();
        this.documentShowConfirm = documentWindowConfigData.getDocumentShowConfirm();
    }

    /**
     * Compares by value against Boolean.FALSE, so only a null flag counts as true here; any false
     * Boolean, whichever instance it is, reads as false.
     */
    public boolean isDocumentShowConfirm() {
        return !Boolean.FALSE.equals(documentShowConfirm);
    }

    public boolean isDocumentShowCancelConfirm() {
        // TRUE and null both read as true; only a FALSE value turns the cancel confirmation off.
        return !Boolean.FALSE.equals(documentShowCancelConfirm);
    }

    public Boolean getDocumentShowCancelConfirm() {
        return documentShowCancelConfirm;
    }

    public void setDocumentShowCancelConfirm(Boolean documentShowCancelConfirm) {
        this.documentShowCancelConfirm = documentShowCancelConfirm;
    }

    public Boolean getDocumentShowConfirm() {
        return documentShowConfirm;
    }

    public void setDocumentShowConfirm(Boolean documentShowConfirm) {
        this.documentShowConfirm = documentShowConfirm;
    }
}
