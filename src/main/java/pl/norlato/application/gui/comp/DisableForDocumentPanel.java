/*
 * Shows one checkbox per configured document type, where a checked box means the type is enabled,
 * and keeps an IDisableForDocument in step with them. Callers first register types with
 * addDocumentType, which returns the panel for chaining, and then call init once to build the
 * checkboxes and their listeners in registration order. Each initFor* call assigns the object
 * through setDisableForDocument, which refills the boxes while their listeners are detached. A
 * listener writes each toggle back as the inverse flag and fires a value-changed event.
 */
package pl.norlato.application.gui.comp;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.base.IDisableForDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.PENFPanel;

public class DisableForDocumentPanel extends PENFPanel {

    private InformationPanel informationPanel = new InformationPanel();
    private GridBagPanel centerPanel = new GridBagPanel();
    private CafeCheckBox[] documentEnableCheckBoxes;
    /**
     * Parallel to documentEnableCheckBoxes: the delegate at index i serves the checkbox at index
     * i.
     */
    private DocumentTypeDelegate[] documentTypeDelegates;

    private IDisableForDocument disableForDocument;
    /**
     * Document type codes in the order they were added; duplicates are not filtered, so adding a
     * type twice gives two boxes for it.
     */
    private List<Integer> visibleDocumentTypeList = new ArrayList<Integer>(10);

    public DisableForDocumentPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        centerPanel.getConstraints().insets = new Insets(5, 20, 5, 5);
        centerPanel.getConstraints().insets = new Insets(5, 5, 0, 5);

        // An empty label with full weight sits at grid index 101, below the checkboxes, so the
        // boxes stay packed at the top.
        centerPanel.addComponent(new JLabel(), 101, 0, 1D, 1D);

        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("disableForDocument.panel.informationPanel.title")));
        centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("disableForDocument.panel.centerPanel.title")));

        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(informationPanel, 0, 0, 1D, 0D);
        addComponent(centerPanel, 1, 0, 1D, 1D);

        informationPanel.setText(getResourceLoader().getText("disableForDocument.panel.informationPanel.text"));

    }

    /**
     * Only records the type; nothing is shown until init is called.
     */
    public DisableForDocumentPanel addDocumentType(int documentType) {
        visibleDocumentTypeList.add(new Integer(documentType));
        return this;
    }
    
    /**
     * Must run after every addDocumentType and before any setEnabled or setDisableForDocument,
     * because those loop over the arrays created here. If no types were added, the arrays are
     * empty and the panel shows no boxes.
     */
    public DisableForDocumentPanel init() {
        final int visibleDocumentTypeDataCount = visibleDocumentTypeList.size();
        documentEnableCheckBoxes = new CafeCheckBox[visibleDocumentTypeDataCount];
        documentTypeDelegates = new DocumentTypeDelegate[visibleDocumentTypeDataCount];

        for (int i = 0; i < visibleDocumentTypeDataCount; i++) {
            int documentType = visibleDocumentTypeList.get(i);
            // The resource key is built from the type code, so each registered type needs a
            // "disableForDocument.panel.documentType.<code>" text.
            documentEnableCheckBoxes[i] = new CafeCheckBox(getResourceLoader(), "disableForDocument.panel.documentType." + documentType, true);
            centerPanel.addComponent(documentEnableCheckBoxes[i], i, 0, 1D, 0D, 2, 1);
            // Each delegate captures both its array index and its type code; the index finds its
            // checkbox and the code is passed to the object.
            documentTypeDelegates[i] = new DocumentTypeDelegate(i, documentType);
        }
        
        return this;
        
    }

    public void initForNew(Object o) {
        IDisableForDocument disableForDocument = (IDisableForDocument) o;
        setDisableForDocument(disableForDocument);
        super.initForNew(disableForDocument);
    }

    public void initForEdit(Object o) {
        IDisableForDocument disableForDocument = (IDisableForDocument) o;
        setDisableForDocument(disableForDocument);
        super.initForEdit(disableForDocument);
    }

    public void initForPreview(Object o) {
        IDisableForDocument disableForDocument = (IDisableForDocument) o;
        setDisableForDocument(disableForDocument);
        super.initForPreview(disableForDocument);

    }

    public void initForFind(Object o) {
        IDisableForDocument disableForDocument = (IDisableForDocument) o;
        setDisableForDocument(disableForDocument);
        super.initForFind(disableForDocument);

    }

    public IDisableForDocument getDisableForDocument() {
        return disableForDocument;
    }

    /**
     * Assigning the object refills the boxes at once; it must not be null, since updateComponent
     * queries it for each type.
     */
    public void setDisableForDocument(IDisableForDocument disableForDocument) {
        this.disableForDocument = disableForDocument;
        updateComponent();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < documentEnableCheckBoxes.length; i++) {
            documentEnableCheckBoxes[i].setEnabled(enabled);
        }
    }

    /**
     * Listeners are removed first so that the setSelected calls do not fire the delegates and
     * write the same values back.
     */
    public void updateComponent() {
        for (int i = 0; i < documentEnableCheckBoxes.length; i++) {
            documentEnableCheckBoxes[i].removeItemListener(documentTypeDelegates[i]);
        }

        // A checked box means the document type is enabled
        for (int i = 0; i < documentEnableCheckBoxes.length; i++) {
            // Example: if type 3 is disabled, isDisableFor(3) is true and its box is unchecked.
            documentEnableCheckBoxes[i].setSelected(!disableForDocument.isDisableFor(documentTypeDelegates[i].getDocumentType()));
        }

        for (int i = 0; i < documentEnableCheckBoxes.length; i++) {
            documentEnableCheckBoxes[i].addItemListener(documentTypeDelegates[i]);
        }
    }

    private class DocumentTypeDelegate implements ItemListener {

        int index;
        int documentType;

        private DocumentTypeDelegate(int index, int documentType) {
            this.index = index;
            this.documentType = documentType;
        }

        public int getDocumentType() {
            return documentType;
        }

        public void itemStateChanged(ItemEvent e) {
            // Checking the box for type 3 calls setDisableFor(3, false), enabling it again.
            disableForDocument.setDisableFor(documentType, !documentEnableCheckBoxes[index].isSelected());
            fireValueObjectChanged();
        }
    }
}
