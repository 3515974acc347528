/*
 * Specialises a tree combo box for instructors and instructor groups. Data and selection lookups
 * live in the InstructorComboBoxModel it is built on, and most methods forward to that model. The
 * model is filled from a root group through initData. Construction installs an instructor list
 * renderer, turns on auto-completion and, in big view, switches to a bold 16-point font.
 */
package pl.norlato.application.gui.instructor.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.AutoCompletion;
import com.cylera.swing.combo.tree.JTreeComboBox;

import java.awt.Font;

import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import pl.norlato.application.gui.instructor.rendereres.InstructorListRenderer;
import pl.norlato.application.model.instructor.InstructorComboBoxModel;

public class InstructorComboBox extends JTreeComboBox {

    private InstructorComboBoxModel instructorComboBoxModel;
    private ResourceLoader resourceLoader;

    public InstructorComboBox(ResourceLoader resourceLoader) {
        // The two convenience constructors each create a fresh, empty model. Use the model-taking
        // constructors to supply a specific one.
        this(new InstructorComboBoxModel(), resourceLoader);
    }

    public InstructorComboBox(ResourceLoader resourceLoader, boolean bigView) {
        this(new InstructorComboBoxModel(), resourceLoader, bigView);
    }

    public InstructorComboBox(InstructorComboBoxModel instructorComboBoxModel, ResourceLoader resourceLoader) {
    	// Defaults to the normal, non-big view.
    	this(instructorComboBoxModel, resourceLoader, false);
    }
    
    public InstructorComboBox(InstructorComboBoxModel instructorComboBoxModel, ResourceLoader resourceLoader, boolean bigView) {
        super(instructorComboBoxModel);
        // Kept as the concrete type so getInstructorComboBoxModel needs no cast from the
        // superclass's model.
        this.instructorComboBoxModel = instructorComboBoxModel;
        this.resourceLoader = resourceLoader;
        
        // bigView drives both the renderer and the font below, so the list cells and the combo's
        // own display change together.
        InstructorListRenderer rend = new InstructorListRenderer(resourceLoader, bigView);
		
        getTreeComboBoxRenderer().setListCellRenderer(rend);
        AutoCompletion.enable(this, true);
        // deriveFont(int, float) keeps the current font family and sets bold at 16 points. The int
        // 16 widens to float.
        if(bigView) setFont(getFont().deriveFont(Font.BOLD, 16));
    }

    public InstructorComboBoxModel getInstructorComboBoxModel() {
        return instructorComboBoxModel;
    }

    public ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    public void initData(IInstructorGroup rootInstructorGroup) throws Exception {
        getInstructorComboBoxModel().initData(rootInstructorGroup);
    }

    public IInstructor getSelectedInstructor() {
        return getInstructorComboBoxModel().getSelectedInstructor();
    }

    public IInstructorGroup getSelectedInstructorGroup() {
        return getInstructorComboBoxModel().getSelectedInstructorGroup();
    }

    public void setSelectedInstructor(IInstructor Instructor) {
        // Hands the object straight to setSelectedItem. The by-id and by-code variants below
        // instead let the model look the item up and return what it found.
        setSelectedItem(Instructor);
    }

    public void setSelectedInstructorGroup(IInstructorGroup instructorGroup) {
        setSelectedItem(instructorGroup);
    }

    public IInstructor setSelectedInstructorById(long instructorId) {
        return getInstructorComboBoxModel().setSelectedInstructorById(instructorId);
    }

    public IInstructorGroup setSelectedInstructorGroupById(long instructorGroupId) {
        return getInstructorComboBoxModel().setSelectedInstructorGroupById(instructorGroupId);
    }
    
    public  IInstructor setSelectedInstructorByCode(String InstructorCode){
    	return getInstructorComboBoxModel().setSelectedInstructorByCode(InstructorCode); 
    }
}
