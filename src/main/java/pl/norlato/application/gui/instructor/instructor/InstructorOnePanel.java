/*
 * An InstructorPanel variant that shows three key nodes: the standard data panel, the parent panel
 * and the images panel. Each init method and updateComponent first calls the base class, then
 * forwards the same object to instructorOneStdPanel. The object must be an IInstructor, because
 * every forwarding call casts it.
 */
package pl.norlato.application.gui.instructor.instructor;

import java.awt.Component;

import melrovel.pl.norlato.data.instructor.IInstructor;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;

public class InstructorOnePanel extends InstructorPanel {

    //<editor-fold defaultstate="collapsed" desc="Deklaracje">
    protected InstructorOneStdPanel instructorOneStdPanel;

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Inicjalizacja">
    public InstructorOnePanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, false);

        instructorOneStdPanel = new InstructorOneStdPanel(getParentComponent(), getAppMain());

        // These fields are inherited from InstructorPanel and are assigned here, after the base
        // constructor has run.
        instructorParentPanel = new InstructorParentPanel(getParentComponent(), getAppMain());
        instructorImagesPanel = new InstructorImagesPanel(getParentComponent(), getAppMain());

        addKeyNode(new ListPanel.KeyNode(getResourceLoader().getText(
                "instructorStd.panel.keyNode.title"), instructorOneStdPanel));
        addKeyNode(new ListPanel.KeyNode(getResourceLoader().getText(
                "instructorParent.panel.keyNode.title"), instructorParentPanel));
        addKeyNode(new ListPanel.KeyNode(getResourceLoader().getText(
                "instructorImages.panel.keyNode.title"), instructorImagesPanel));
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Metody">
    public void updateComponent() {
        super.updateComponent();
        instructorOneStdPanel.updateComponent();
    }

    protected void initForPreview(Object object) {
        super.initForPreview(object);
        // A non-IInstructor object throws ClassCastException here, after the base preview
        // initialisation has already run.
        instructorOneStdPanel.initForPreview((IInstructor) object);
    }

    protected void initForEdit(Object object) {
        super.initForEdit(object);
        instructorOneStdPanel.initForEdit((IInstructor) object);
    }

    protected void initForNew(Object object) {
        super.initForNew(object);
        instructorOneStdPanel.initForNew((IInstructor) object);
    }

    public void initForFind(Object object) {
        super.initForFind(object);
        instructorOneStdPanel.initForFind((IInstructor) object);
        // Every find initialisation inserts another standard-data node at index 0, in addition to
        // the one the constructor added.
        addKeyNode(new ListPanel.KeyNode(getResourceLoader().getText(
                "instructorStd.panel.keyNode.title"), instructorOneStdPanel), 0);
    }

    //</editor-fold>
}
