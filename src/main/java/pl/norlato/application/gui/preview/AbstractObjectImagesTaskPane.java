/*
 * Shows the images attached to a selected object as a preview panel. setAbstractObject clears the
 * current images, then loads them from one of two sources: an object with a database ID gets its
 * image count and each image by position from the data-file DAO, while an object with a null ID
 * supplies its own data files, each read from its path on disk if not yet loaded. Both routes end
 * in setImagesDataSer, and errors are printed and shown to the user. setSelectedObject passes any
 * selection that is not an IAbstractObject on as null, which only clears.
 */
package pl.norlato.application.gui.preview;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JComponent;

import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.file.IDataFile;
import melrovel.pl.norlato.remote.dao.DataFileSer;
import melrovel.pl.norlato.remote.dao.IDataFileDAO;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PreviewPanel;
import pl.norlato.dao.DAOManager;

@SuppressWarnings("serial")
public class AbstractObjectImagesTaskPane extends ImagesTaskPane implements PreviewPanel {

    protected IAbstractObject abstractObject;

    public AbstractObjectImagesTaskPane(Component parentComponent, AppMain appMain) {
        super(parentComponent, appMain);
    }

    //** implementacja metod specyficznych dla panelu:

    public IAbstractObject getAbstractObject() {
        return abstractObject;
    }

    public void setAbstractObject(IAbstractObject abstractObject) {
        this.abstractObject = abstractObject;
        // Clearing first means a null object, an object without images, or a failed load leaves
        // the pane empty.
        removeAllImagesData();
        try {
            if (abstractObject != null && !abstractObject.isNullID()) { //* from database!

                IDataFileDAO dataFileDAO = DAOManager.sharedInstance(getAppMain()).getDataFileDAO();
                // One call for the count, then one per index from 0 to count - 1; three images
                // take four DAO calls.
                int imagesCount = dataFileDAO.getImageDataFileCount(abstractObject.getId());
                // With zero images setImagesDataSer is skipped and the pane stays cleared.
                if (imagesCount > 0) {
                    ArrayList imagesDataSer = new ArrayList(imagesCount);
                    for (int i = 0; i < imagesCount; i++) {
                        DataFileSer dataFileSer = dataFileDAO.getImageDataFile(abstractObject.getId(), i);
                        imagesDataSer.add(dataFileSer);
                    }
                    setImagesDataSer(imagesDataSer);
                }

            } else if (abstractObject != null && abstractObject.isNullID()) {
                int imagesCount = abstractObject.getDataFileCount();
                if (imagesCount > 0) {
                    ArrayList imagesDataSer = new ArrayList(imagesCount);
                    for (int i = 0; i < imagesCount; i++) {
                        IDataFile dataFile = abstractObject.getDataFileAt(i);
                        // A file not yet loaded is read from disk here, which changes the object's
                        // data file itself.
                        if (!dataFile.isLoaded()) {
                            dataFile.loadDataFromFile(new File(dataFile.getPath()));
                        }
                        DataFileSer dataFileSer = DataFileSer.convertToDataFileSer(dataFile);
                        imagesDataSer.add(dataFileSer);
                    }
                    setImagesDataSer(imagesDataSer);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            getAppMain().showException(getParentComponent(), e);
        }
    }

    //** implementacja interfejsu PreviewPanel:
    @Override
    public void setSelectedObject(Object o) {
        if (o instanceof IAbstractObject) {
            setAbstractObject((IAbstractObject) o);
        } else {
            setAbstractObject(null);
        }
    }

    @Override
    public JComponent getComponent() {
        // The pane itself is the component shown for the preview.
        return this;
    }

}
