/*
 * Edits the optional custom company-info lines of a document print configuration. A check box
 * switches the custom lines on or off, and up to ten text fields hold the line texts.
 * setDocumentPrintConfigData, which initForEdit calls, stores the config object, and
 * updateComponent copies its flag and texts into the widgets. From then on the two listener
 * delegates copy every edit straight back into that same shared object through updateData and
 * announce it with fireValueObjectChanged. The preview action prints a test document built for
 * aClass using that object, so it shows edits that have not been saved yet.
 */
package pl.norlato.application.gui.document.config.print;

import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.EnterButton;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.app.InformationPanel;
import com.cylera.swing2.ext.GridBagPanel;
import com.cylera.swing2.util.MaxSizeGroup;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.document.IDocument;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;

import pl.norlato.application.action.base.AbstractPrintPreviewAction;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.dao.DAOManager;

public class DocumentPrintConfigCompanyInfoPanel extends PENPanel{

    private InformationPanel informationPanel = new InformationPanel();

    /**
     * Holds the check box, the visible line rows and the preview button; the panel itself stacks
     * the information panel above it.
     */
    private GridBagPanel centerPanel = new GridBagPanel();

    /**
     * When ticked, updateData copies the ten texts into the config object; when cleared, it sets
     * all ten to null and setEnabledLine disables the line widgets.
     */
    private CafeCheckBox enableLineCheckBox;

    private CafeLabel line1Label;
    private CafeLabel line2Label;
    private CafeLabel line3Label;
    private CafeLabel line4Label;
    private CafeLabel line5Label;
    private CafeLabel line6Label;
    private CafeLabel line7Label;
    private CafeLabel line8Label;
    private CafeLabel line9Label;
    private CafeLabel line10Label;

    /**
     * All ten fields are always created, loaded by updateComponent and written by updateData, even
     * those left out of the layout when fewer lines are requested.
     */
    private CafeTextField line1TextField = new CafeTextField();
    private CafeTextField line2TextField = new CafeTextField();
    private CafeTextField line3TextField = new CafeTextField();
    private CafeTextField line4TextField = new CafeTextField();
    private CafeTextField line5TextField = new CafeTextField();
    private CafeTextField line6TextField = new CafeTextField();
    private CafeTextField line7TextField = new CafeTextField();
    private CafeTextField line8TextField = new CafeTextField();
    private CafeTextField line9TextField = new CafeTextField();
    private CafeTextField line10TextField = new CafeTextField();

    private PrintPreviewAction printPreviewAction;
    private EnterButton printPreviewButton;

    /**
     * Picks which kind of test document the preview builds; in this class suffix is only stored
     * and returned by getSuffix.
     */
    private Class aClass;
    private String suffix;

    /**
     * Shared, mutable config object: edits are written into it directly as they happen, and it
     * must be non-null before updateComponent runs.
     */
    private IDocumentPrintConfigData documentPrintConfigData;

    /**
     * Kept as single instances so updateComponent can remove exactly the listeners it added
     * before.
     */
    private EnabledLineDelegate enabledLineDelegate = new EnabledLineDelegate();
    private LineDelegate lineDelegate = new LineDelegate();

    public DocumentPrintConfigCompanyInfoPanel(Component parentComponent, AppMain appMain, Class aClass, String suffix) throws Exception{
        // Defaults to four visible line rows.
        this(parentComponent, appMain, aClass, suffix, 4);
    }

    /**
     * lines sets how many label and field rows go into the layout: 0 or less adds none, and
     * anything above 10 adds all ten. For example, 4 adds rows 1 to 4 and leaves fields 5 to 10
     * off screen but still loaded, listened to and saved.
     */
    public DocumentPrintConfigCompanyInfoPanel(Component parentComponent, AppMain appMain, Class aClass, String suffix, int lines) throws Exception{
        super(parentComponent, appMain);

        this.aClass = aClass;
        this.suffix = suffix;

        enableLineCheckBox = new CafeCheckBox(getResourceLoader(), "documentPrintConfigCompanyInfo.panel.enableLineCheckBox.title", false);
        line1Label = new CafeLabel(getResourceLoader(), "documentPrintConfigCompanyInfo.panel.line1.label", line1TextField);
        line2Label = new CafeLabel(getResourceLoader(), "documentPrintConfigCompanyInfo.panel.line2.label", line2TextField);
        line3Label = new CafeLabel(getResourceLoader(), "documentPrintConfigCompanyInfo.panel.line3.label", line3TextField);
        line4Label = new CafeLabel(getResourceLoader(), "documentPrintConfigCompanyInfo.panel.line4.label", line4TextField);
        line5Label = new CafeLabel(getResourceLoader(), "documentPrintConfigCompanyInfo.panel.line5.label", line5TextField);
        line6Label = new CafeLabel(getResourceLoader(), "documentPrintConfigCompanyInfo.panel.line6.label", line6TextField);
        line7Label = new CafeLabel(getResourceLoader(), "documentPrintConfigCompanyInfo.panel.line7.label", line7TextField);
        line8Label = new CafeLabel(getResourceLoader(), "documentPrintConfigCompanyInfo.panel.line8.label", line8TextField);
        line9Label = new CafeLabel(getResourceLoader(), "documentPrintConfigCompanyInfo.panel.line9.label", line9TextField);
        line10Label = new CafeLabel(getResourceLoader(), "documentPrintConfigCompanyInfo.panel.line10.label", line10TextField);

        centerPanel.addComponent(enableLineCheckBox, 0, 0, 0.0, 0.0, 3, 1);

        // Empty label used as a spacer between the check box and the line rows.
        centerPanel.addComponent(new JLabel(), 1, 0, 0.0, 0.0);

        // Each block adds one numbered row; the text field gets horizontal weight 1.0 and spans
        // two cells, so it stretches while the label keeps its size.
        if(lines>=1){
            centerPanel.addComponent(line1Label, 11, 1, 0.0, 0.0);
            centerPanel.addComponent(line1TextField, 11, 2, 1.0, 0.0, 2,1);
        }

        if(lines>=2){
            centerPanel.addComponent(line2Label, 12, 1, 0.0, 0.0);
            centerPanel.addComponent(line2TextField, 12, 2, 1.0, 0.0, 2,1);
        }

        if(lines>=3){
            centerPanel.addComponent(line3Label, 13, 1, 0.0, 0.0);
            centerPanel.addComponent(line3TextField, 13, 2, 1.0, 0.0, 2,1);
        }

        if(lines>=4){
            centerPanel.addComponent(line4Label, 14, 1, 0.0, 0.0);
            centerPanel.addComponent(line4TextField, 14, 2, 1.0, 0.0, 2,1);
        }

        if(lines>=5){
            centerPanel.addComponent(line5Label, 15, 1, 0.0, 0.0);
            centerPanel.addComponent(line5TextField, 15, 2, 1.0, 0.0, 2,1);
        }

        if(lines>=6){
            centerPanel.addComponent(line6Label, 16, 1, 0.0, 0.0);
            centerPanel.addComponent(line6TextField, 16, 2, 1.0, 0.0, 2,1);
        }

        if(lines>=7){
            centerPanel.addComponent(line7Label, 17, 1, 0.0, 0.0);
            centerPanel.addComponent(line7TextField, 17, 2, 1.0, 0.0, 2,1);
        }

        if(lines>=8){
            centerPanel.addComponent(line8Label, 18, 1, 0.0, 0.0);
            centerPanel.addComponent(line8TextField, 18, 2, 1.0, 0.0, 2,1);
        }

        if(lines>=9){
            centerPanel.addComponent(line9Label, 19, 1, 0.0, 0.0);
            centerPanel.addComponent(line9TextField, 19, 2, 1.0, 0.0, 2,1);
        }

        if(lines>=10){
            centerPanel.addComponent(line10Label, 20, 1, 0.0, 0.0);
            centerPanel.addComponent(line10TextField, 20, 2, 1.0, 0.0, 2,1);
        }

        printPreviewAction = new PrintPreviewAction(getResourceLoader());
        printPreviewButton = new EnterButton(printPreviewAction);

        // Insets are set on the shared constraints object and stay in force for later addComponent
        // calls, so each reset must come before the components it is meant for.
        centerPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
        // Filler with vertical weight 1.0 takes the spare height, which keeps the button row at
        // the bottom.
        centerPanel.addComponent(new JLabel(), 31, 1, 0.0, 1.0);

        centerPanel.getConstraints().insets = new Insets(15, 5, 5, 5);
        // Horizontal filler with weight 1.0 in the button row pushes the preview button to the
        // right.
        centerPanel.addComponent(new JLabel(), 32, 2, 1.0, 0.0);
        centerPanel.addComponent(printPreviewButton, 32, 3, 0.0, 0.0);


        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("documentPrintConfigCompanyInfo.panel.informationPanel.title")));
        centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("documentPrintConfigCompanyInfo.panel.centerPanel.title")));

        // Both children fill their cells; only centerPanel has vertical weight, so extra height
        // goes to it and not to the information panel.
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        addComponent(centerPanel, 1, 0, 1.0, 1.0);
    }

    /**
     * The data is stored and shown before super.initForEdit runs. The button grouping happens only
     * when the parent component is a PENFListDialog, since that is where the OK button comes from.
     */
    public void initForEdit(IDocumentPrintConfigData documentPrintConfigData) {
        informationPanel.setText(getResourceLoader().getText("documentPrintConfigCompanyInfo.panel.informationPanel.text"));

        setDocumentPrintConfigData(documentPrintConfigData);

        super.initForEdit(documentPrintConfigData);

        if(getParentComponent() instanceof PENFListDialog){
            PENFListDialog dialog = (PENFListDialog)getParentComponent();
            new MaxSizeGroup().add(dialog.getOkButton()).add(printPreviewButton);
        }
    }

    public Class getAClass() {
        return aClass;
    }

    public String getSuffix() {
        return suffix;
    }

    public IDocumentPrintConfigData getDocumentPrintConfigData() {
        return documentPrintConfigData;
    }

    public void setDocumentPrintConfigData(IDocumentPrintConfigData documentPrintConfigData) {
        this.documentPrintConfigData = documentPrintConfigData;
        updateComponent();
    }

    /**
     * Re-applies the check box state, so disabling the panel greys out the lines even when the box
     * is ticked. Re-enabling the panel restores them only if the box is still ticked.
     */
    @Override
    public void setEnabled(boolean b){
        super.setEnabled(b);
        enableLineCheckBox.setEnabled(b);
        setEnabledLine(enableLineCheckBox.isSelected());
    }

    /**
     * The lines are editable only when both the argument and the panel's own enabled state are
     * true; for example, a ticked box on a disabled panel gives false.
     */
    public void setEnabledLine(boolean b){

        b = b && isEnabled();

        line1Label.setEnabled(b);
        line1TextField.setEnabled(b);
        line2Label.setEnabled(b);
        line2TextField.setEnabled(b);
        line3Label.setEnabled(b);
        line3TextField.setEnabled(b);
        line4Label.setEnabled(b);
        line4TextField.setEnabled(b);
        line5Label.setEnabled(b);
        line5TextField.setEnabled(b);
        line6Label.setEnabled(b);
        line6TextField.setEnabled(b);
        line7Label.setEnabled(b);
        line7TextField.setEnabled(b);
        line8Label.setEnabled(b);
        line8TextField.setEnabled(b);
        line9Label.setEnabled(b);
        line9TextField.setEnabled(b);
        line10Label.setEnabled(b);
        line10TextField.setEnabled(b);
    }

    /**
     * Needs documentPrintConfigData to be set, since it is used without a check. Listeners are
     * detached first because setSelected and setText would fire the delegates mid-load. Setting
     * line1 alone would make updateData copy the still-old fields 2 to 10 into the new config
     * object, and changing the box could null all its lines. Removing before adding also keeps
     * repeated calls from registering each delegate twice.
     */
    public void updateComponent(){
        enableLineCheckBox.removeChangeListener(enabledLineDelegate);
        line1TextField.getDocument().removeDocumentListener(lineDelegate);
        line2TextField.getDocument().removeDocumentListener(lineDelegate);
        line3TextField.getDocument().removeDocumentListener(lineDelegate);
        line4TextField.getDocument().removeDocumentListener(lineDelegate);
        line5TextField.getDocument().removeDocumentListener(lineDelegate);
        line6TextField.getDocument().removeDocumentListener(lineDelegate);
        line7TextField.getDocument().removeDocumentListener(lineDelegate);
        line8TextField.getDocument().removeDocumentListener(lineDelegate);
        line9TextField.getDocument().removeDocumentListener(lineDelegate);
        line10TextField.getDocument().removeDocumentListener(lineDelegate);

        enableLineCheckBox.setSelected(documentPrintConfigData.isOtherCompanyInfo());
        line1TextField.setText(getDocumentPrintConfigData().getLine1());
        line2TextField.setText(getDocumentPrintConfigData().getLine2());
        line3TextField.setText(getDocumentPrintConfigData().getLine3());
        line4TextField.setText(getDocumentPrintConfigData().getLine4());
        line5TextField.setText(getDocumentPrintConfigData().getLine5());
        line6TextField.setText(getDocumentPrintConfigData().getLine6());
        line7TextField.setText(getDocumentPrintConfigData().getLine7());
        line8TextField.setText(getDocumentPrintConfigData().getLine8());
        line9TextField.setText(getDocumentPrintConfigData().getLine9());
        line10TextField.setText(getDocumentPrintConfigData().getLine10());

        // Runs while the listeners are detached, so only the widgets' enabled state changes here,
        // not the data.
        setEnabledLine(enableLineCheckBox.isSelected());

        // Listeners are re-attached last, once every widget matches the config object.
        enableLineCheckBox.addChangeListener(enabledLineDelegate);
        line1TextField.getDocument().addDocumentListener(lineDelegate);
        line2TextField.getDocument().addDocumentListener(lineDelegate);
        line3TextField.getDocument().addDocumentListener(lineDelegate);
        line4TextField.getDocument().addDocumentListener(lineDelegate);
        line5TextField.getDocument().addDocumentListener(lineDelegate);
        line6TextField.getDocument().addDocumentListener(lineDelegate);
        line7TextField.getDocument().addDocumentListener(lineDelegate);
        line8TextField.getDocument().addDocumentListener(lineDelegate);
        line9TextField.getDocument().addDocumentListener(lineDelegate);
        line10TextField.getDocument().addDocumentListener(lineDelegate);
    }

    /**
     * Always writes all ten lines, including fields not placed in the layout, which keep the
     * values they were loaded with. With the box cleared, every line becomes null rather than an
     * empty string.
     */
    private void updateData(){
        if(enableLineCheckBox.isSelected()){
            documentPrintConfigData.setLine1(line1TextField.getText());
            documentPrintConfigData.setLine2(line2TextField.getText());
            documentPrintConfigData.setLine3(line3TextField.getText());
            documentPrintConfigData.setLine4(line4TextField.getText());
            documentPrintConfigData.setLine5(line5TextField.getText());
            documentPrintConfigData.setLine6(line6TextField.getText());
            documentPrintConfigData.setLine7(line7TextField.getText());
            documentPrintConfigData.setLine8(line8TextField.getText());
            documentPrintConfigData.setLine9(line9TextField.getText());
            documentPrintConfigData.setLine10(line10TextField.getText());
        }
        else{
            documentPrintConfigData.setLine1(null);
            documentPrintConfigData.setLine2(null);
            documentPrintConfigData.setLine3(null);
            documentPrintConfigData.setLine4(null);
            documentPrintConfigData.setLine5(null);
            documentPrintConfigData.setLine6(null);
            documentPrintConfigData.setLine7(null);
            documentPrintConfigData.setLine8(null);
            documentPrintConfigData.setLine9(null);
            documentPrintConfigData.setLine10(null);
        }
    }

    /**
     * Recomputes the enabled state and the data from the current selection, so the outcome depends
     * only on the box state, not on how many change events arrive.
     */
    private class EnabledLineDelegate implements ChangeListener{
        public void stateChanged(ChangeEvent e) {
            setEnabledLine(enableLineCheckBox.isSelected());
            updateData();
            fireValueObjectChanged();
        }
    }

    /**
     * Runs for changes in any of the ten fields, and each run rewrites all ten lines in the config
     * object, not just the one that changed.
     */
    private class LineDelegate extends AbstractDocumentListener{
        public void changed(DocumentEvent e) {
            updateData();
            fireValueObjectChanged();
        }
    }

    
    /**
     * Previews a test document built for aClass, using the live config object so unsaved edits
     * appear.
     */
    private class PrintPreviewAction extends AbstractPrintPreviewAction {

        protected PrintPreviewAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
        }

        public void actionPerformed(ActionEvent e) {
        	 		
        	try {
        		IDocument document = DAOManager.sharedInstance(getAppMain()).getDocumentPrintConfigDAO().createTestDocument(getAClass());
     
                DocumentContext.documentGUI.documentPrintAction(getParentComponent(), getAppMain(), document, documentPrintConfigData, false);
            } catch (Exception e1) {
            	// Any failure while building the test document or printing is written to stderr
            	// and shown to the user; nothing is rethrown.
            	e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }
    }
    
    
}
