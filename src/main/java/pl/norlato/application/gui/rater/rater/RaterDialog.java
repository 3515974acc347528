/*
 * Defines the dialog contract for previewing, editing, creating and finding a rater, with
 * createInstance as the factory that returns a RaterExtDialog attached to the given parent.
 */
package pl.norlato.application.gui.rater.rater;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import melrovel.pl.norlato.data.rater.IRater;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;

public abstract class RaterDialog extends PENFListDialog {
    /**
     * A Dialog parent picks the Dialog constructor and a Frame parent picks the Frame constructor.
     * Any other component, or null, falls through to the constructor that takes only appMain.
     */
    public static RaterDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        if (parentComponent instanceof Dialog)
            return new RaterExtDialog((Dialog) parentComponent, appMain);
        if (parentComponent instanceof Frame)
            return new RaterExtDialog((Frame) parentComponent, appMain);
        return new RaterExtDialog(appMain);
    }

    protected RaterDialog(AppMain appMain, String location) throws Exception {
        super(appMain, location);
    }

    protected RaterDialog(Frame frame, AppMain appMain, String location) throws Exception {
        super(frame, appMain, location);
    }

    protected RaterDialog(Dialog parentComponent, AppMain appMain, String location) throws Exception {
        super(parentComponent, appMain, location);
    }

    abstract public void showDialogForPreview(IRater rater);

    abstract public IRater showDialogForEdit(IRater rater);

    abstract public IRater showDialogForNew() throws Exception;

    /**
     * Unlike the no-argument form, this starts from the rater the caller passes in instead of
     * creating a new one.
     */
    abstract public IRater showDialogForNew(IRater rater) throws Exception;

    abstract public IRater showDialogForFind() throws Exception;

}
