/*
 * Yes/No confirmation dialog for document screens that returns the user's answer as a boolean. The
 * four-argument showConfirm chooses the window owner from the parent's type, builds and shows the
 * dialog, and reads the result once showDialog returns. The three-argument form supplies the
 * standard question icon and a fallback owner. It also turns any failure into an error report and
 * a false answer. initYesNoDialog lays out the buttons: No on the left, Yes on the right and
 * default.
 */
package pl.norlato.application.gui.document.comp;

import com.cylera.swing.JButtonDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.UIManager;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.dialog.YesNoDialog;

public class DocumentYesNoDialog extends YesNoDialog {
    
    public static boolean showConfirm(Component parentComponent, AppMain appMain, String question){
        if (parentComponent == null){
            // bez rodzica uzywamy okna glownego, o ile nie jest zminimalizowane
            if (appMain.getFrame() != null && appMain.getFrame().getState() != Frame.ICONIFIED){
                parentComponent = appMain.getFrame();
            }
        }

        try{
            // Any exception, whether from building or showing the dialog, is printed and shown to
            // the user. It then counts as "no", so callers never proceed on an error.
            return showConfirm(parentComponent, appMain, UIManager.getIcon("OptionPane.questionIcon"), question);
        }catch(Exception dajSie){
            dajSie.printStackTrace();
            appMain.showException(parentComponent, dajSie);
            return false;
        }
    }
    
    public static boolean showConfirm(Component parentComponent, AppMain appMain, Icon icon, String message) throws Exception{
        DocumentYesNoDialog yesNoDialog;

        // A parent that is neither a Frame nor a Dialog, such as a panel or null, gets the
        // ownerless constructor.
        if (parentComponent instanceof Frame){
            yesNoDialog = new DocumentYesNoDialog((Frame)parentComponent, appMain, "confirm.dialog");
        }else if (parentComponent instanceof Dialog){
            yesNoDialog = new DocumentYesNoDialog((Dialog)parentComponent, appMain, "confirm.dialog");
        }else{
            yesNoDialog = new DocumentYesNoDialog(appMain, "confirm.dialog");            
        }
        
        yesNoDialog.initYesNoDialog(icon, message);
        
        yesNoDialog.showDialog();

        return yesNoDialog.isResult();
    }


    public DocumentYesNoDialog(AppMain appMain, String location) throws Exception {
        super(appMain, location);
    }

    public DocumentYesNoDialog(Dialog parentComponent, AppMain appMain, String location) throws Exception {
        super(parentComponent, appMain, location);
    }

    public DocumentYesNoDialog(Frame frame, AppMain appMain, String location) throws Exception {
        super(frame, appMain, location);
    }



    /**
     * Both actions are created and registered before the buttons, so action codes can trigger Yes
     * or No too.
     */
    protected void initYesNoDialog(JPanel panel) throws Exception {
        initAppButtonDialog(panel);

        yesAction = new YesAction(getResourceLoader());
        noAction = new NoAction(getResourceLoader());
        
        getActionCodeManager().registerAction(yesAction);
        getActionCodeManager().registerAction(noAction);
        
        
        yesButton = new JButtonDialog(yesAction);
        noButton = new JButtonDialog(noAction);
        
        getMaxSizeGroup()
            .add(yesButton)
            .add(noButton);
        

        leftButtonPanel.add(noButton);
        rightButtonPanel.add(yesButton);

        // Enter confirms through Yes, while Escape maps to No below, so keyboard dismissal never
        // counts as consent.
        getRootPane().setDefaultButton(yesButton);

        registerEscapeAction(noAction);
        
        showActionCodesBarCode();
        
        // Colors are applied last, after the buttons are created and laid out.
        yesButton.setBackground(Color.GREEN);
        noButton.setBackground(Color.RED);
    }
    
    

}
