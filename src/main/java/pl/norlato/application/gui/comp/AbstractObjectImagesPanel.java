/*
 * Swing panel that shows the images attached to an abstract object in an ImagesViewToolPanel,
 * above an information text that changes with the mode (new, edit, preview, find). Each init
 * method sets that text, then calls setAbstractObject, which reloads the images through
 * updateComponent, and then runs the superclass init. Images come from the data-file DAO when the
 * object has an ID, and otherwise from the object's own data files, which are loaded from disk if
 * needed. A listener delegate sets dataFileChanged and forwards change events. It is detached
 * while the panel reloads images or sets the fit mode, so events from those steps are not counted
 * as changes.
 */
package pl.norlato.application.gui.comp;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.file.IDataFile;
import melrovel.pl.norlato.remote.dao.DataFileSer;
import melrovel.pl.norlato.remote.dao.IDataFileDAO;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.application.gui.image.ImagesViewToolPanel;
import pl.norlato.dao.DAOManager;

public class AbstractObjectImagesPanel extends PENFPanel {

    private InformationPanel informationPanel = new InformationPanel();

    private GridBagPanel centerPanel = new GridBagPanel();
    /**
     * Built in the constructor rather than at declaration because it needs the parent component
     * and appMain passed to super.
     */
    private ImagesViewToolPanel imagesViewToolPanel;

    private ImageToolPanelDelegate imageToolPaneDelegate = new ImageToolPanelDelegate();

    private IAbstractObject abstractObject;


    /**
     * Only the delegate writes this field, and it only sets it to true; nothing in this class
     * resets it.
     */
    private boolean dataFileChanged = false;

    public AbstractObjectImagesPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        imagesViewToolPanel = new ImagesViewToolPanel(getParentComponent(), getAppMain());
        // The scanning source comes from the TWAIN settings held by the DAO manager.
        imagesViewToolPanel.setTwainSource(DAOManager.sharedInstance(getAppMain()).getTwainDAO().getTwainSource().getSource());
        centerPanel.getConstraints().fill = GridBagConstraints.BOTH;
        centerPanel.getConstraints().insets = new Insets(5, 5, 0, 5);
        centerPanel.addComponent(imagesViewToolPanel, 0, 0, 1.0, 1.0);
        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("abstractObjectImage1.panel.informationPanel.title")));
        centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("abstractObjectImage1.panel.centerPanel.title")));
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);
        // Row 0 has weighty 0.0, so the information panel keeps its height and the image area in
        // row 1 takes all extra space.
        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        addComponent(centerPanel, 1, 0, 1.0, 1.0);
    }

    public void initForNew(IAbstractObject abstractObject) {
        informationPanel.setText(getResourceLoader().getText("abstractObjectImage1.panel.informationPanel.new.text"));
        setAbstractObject(abstractObject);
        super.initForNew(abstractObject);
    }

    public void initForEdit(IAbstractObject abstractObject) {
        informationPanel.setText(getResourceLoader().getText("abstractObjectImage1.panel.informationPanel.edit.text"));
        setAbstractObject(abstractObject);
        super.initForEdit(abstractObject);
    }

    public void initForPreview(IAbstractObject abstractObject) {
        informationPanel.setText(getResourceLoader().getText("abstractObjectImage1.panel.informationPanel.preview.text"));
        setAbstractObject(abstractObject);
        super.initForPreview(abstractObject);
    }

    public void initForFind(IAbstractObject abstractObject) {
        informationPanel.setText(getResourceLoader().getText("abstractObjectImage1.panel.informationPanel.find.text"));
        setAbstractObject(abstractObject);
        super.initForFind(abstractObject);
    }


    /**
     * The fit mode is changed while the delegate is detached, so the resulting redraw does not
     * mark the data as changed.
     */
    public void afterFirstShown() {
        super.afterFirstShown();
        imagesViewToolPanel.removeValueObjectListener(imageToolPaneDelegate);
        imagesViewToolPanel.getImagesViewPanel().setFitBoth();
        imagesViewToolPanel.addValueObjectListener(imageToolPaneDelegate);
    }

    public IAbstractObject getAbstractObject() {
        return abstractObject;
    }

    public void setAbstractObject(IAbstractObject abstractObject) {
        this.abstractObject = abstractObject;
        updateComponent();
    }

    /**
     * Returns the list held by the view panel, so it includes any images the user added or removed
     * after the last reload.
     */
    public List getImagesDataSer() {
        return imagesViewToolPanel.getImagesViewPanel().getImagesDataSer();
    }

    public boolean isDataFileChanged() {
        return dataFileChanged;
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        imagesViewToolPanel.setEnabled(enabled);
    }

    /**
     * Clears the view first, so a null object, or one with zero images, leaves the panel empty
     * because setImagesDataSer is never called. For a saved object, the DAO gives the count and
     * each image is fetched by index; a count of 3 fetches indices 0, 1 and 2.
     */
    public void updateComponent() {
        imagesViewToolPanel.removeValueObjectListener(imageToolPaneDelegate);
        imagesViewToolPanel.getImagesViewPanel().removeAllImagesData();
        try {
            if (abstractObject != null && !abstractObject.isNullID()) {
                IDataFileDAO dataFileDAO = DAOManager.sharedInstance(getAppMain()).getDataFileDAO();
                int imagesCount = dataFileDAO.getImageDataFileCount(abstractObject.getId());
                if (imagesCount > 0) {
                    // Presized to the known count because exactly imagesCount entries are added.
                    List imagesDataSer = new ArrayList(imagesCount);
                    for (int i = 0; i < imagesCount; i++) {
                        DataFileSer dataFileSer = dataFileDAO.getImageDataFile(abstractObject.getId(), i);
                        imagesDataSer.add(dataFileSer);
                    }
                    imagesViewToolPanel.setImagesDataSer(imagesDataSer);
                }
            } else if (abstractObject != null && abstractObject.isNullID()) {
                int imagesCount = abstractObject.getDataFileCount();
                if (imagesCount > 0) {
                    List imagesDataSer = new ArrayList(imagesCount);
                    for (int i = 0; i < imagesCount; i++) {
                        IDataFile dataFile = abstractObject.getDataFileAt(i);
                        // Files not yet loaded are read from their own path before conversion, so
                        // each converted entry has its content.
                        if (!dataFile.isLoaded()) {
                            dataFile.loadDataFromFile(new File(dataFile.getPath()));
                        }
                        DataFileSer dataFileSer = DataFileSer.convertToDataFileSer(dataFile);
                        imagesDataSer.add(dataFileSer);
                    }
                    imagesViewToolPanel.setImagesDataSer(imagesDataSer);
                }
            }
        } catch (Exception e) {
            // The exception is shown to the user and not rethrown, so the listener below is still
            // reattached after a failed load.
            e.printStackTrace();
            getAppMain().showException(getParentComponent(), e);
        }
        // Reattached only after all images are set, so the reload itself never sets
        // dataFileChanged.
        imagesViewToolPanel.addValueObjectListener(imageToolPaneDelegate);
    }

    /**
     * Any change the image panel reports marks the images as changed and notifies this panel's own
     * value listeners.
     */
    private class ImageToolPanelDelegate implements ValueObjectListener {
        public void objectChanged(ValueObjectEvent e) {
            dataFileChanged = true;
            fireValueObjectChanged();
        }
    }
}
