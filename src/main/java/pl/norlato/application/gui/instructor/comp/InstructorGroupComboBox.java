/*
 * Wraps a tree combo box around an InstructorGroupComboBoxModel so callers can pick an instructor
 * group. The model holds the data and the selection, and this component forwards loading, reading
 * and selecting by id to it. Items are drawn by InstructorListRenderer, and typed text is
 * auto-completed.
 */
package pl.norlato.application.gui.instructor.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.AutoCompletion;
import com.cylera.swing.combo.tree.JTreeComboBox;

import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import pl.norlato.application.gui.instructor.rendereres.InstructorListRenderer;
import pl.norlato.application.model.instructor.InstructorGroupComboBoxModel;

public class InstructorGroupComboBox extends JTreeComboBox {
   private InstructorGroupComboBoxModel instructorGroupComboBoxModel;
   private ResourceLoader resourceLoader;

   /**
    * Creates a fresh model, so the list shows whatever that model's initData later loads.
    */
   public InstructorGroupComboBox(ResourceLoader resourceLoader) {
      this(new InstructorGroupComboBoxModel(), resourceLoader);
   }

   /**
    * The same model goes to the superclass and to the field, so the getters and the displayed list
    * share one selection.
    */
   public InstructorGroupComboBox(InstructorGroupComboBoxModel instructorGroupComboBoxModel, ResourceLoader resourceLoader) {
      super(instructorGroupComboBoxModel);
      this.instructorGroupComboBoxModel = instructorGroupComboBoxModel;
      this.resourceLoader = resourceLoader;
      getTreeComboBoxRenderer().setListCellRenderer(new InstructorListRenderer(resourceLoader));
      AutoCompletion.enable(this, true);
   }

   public InstructorGroupComboBoxModel getInstructorGroupComboBoxModel() {
      return this.instructorGroupComboBoxModel;
   }

   public ResourceLoader getResourceLoader() {
      return this.resourceLoader;
   }

   public void initData(IInstructorGroup selectedInstructorGroup) throws Exception {
      getInstructorGroupComboBoxModel().initData(selectedInstructorGroup);
   }

   public IInstructorGroup getSelectedInstructorGroup() {
      return getInstructorGroupComboBoxModel().getSelectedInstructorGroup();
   }

   /**
    * Goes through the combo box rather than the model so the component's own selection handling
    * runs, while getSelectedInstructorGroup reads straight from the model.
    */
   public void setSelectedInstructorGroup(IInstructorGroup instructorGroup) {
      setSelectedItem(instructorGroup);
   }

   public IInstructorGroup setSelectedInstructorGroupById(long id) {
      return getInstructorGroupComboBoxModel().setSelectedInstructorGroupById(id);
   }
}
