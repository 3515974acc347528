/*
 * Edits an instructor's name, code, active flag and description in a form under a mode-specific
 * information text. Each mode setup binds the instructor, which runs updateComponent to copy its
 * values into the controls with all four listeners detached, and then lets the base class set the
 * mode. After that, each control's delegate writes the edited value back into the same instructor
 * object and fires a change. The name field offers completion from stored name data loaded once in
 * the constructor.
 */
package pl.norlato.application.gui.instructor.instructor;

import com.cylera.common.Settings;
import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.DescriptionPanel;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.util.StringUtil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.instructor.IInstructor;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.dao.DAOManager;

public class InstructorStdPanel extends PENFPanel {

  private InformationPanel informationPanel = new InformationPanel();

  private GridBagPanel centerPanel = new GridBagPanel();

  private CafeLabel nameLabel;
  private AppAutoCompletionComboBox nameComboBox;

  private CafeLabel codeLabel;
  private CafeTextField codeTextField = new CafeTextField(15);

  private CafeCheckBox activeCheckBox;

  private DescriptionPanel descriptionPanel = new DescriptionPanel();

  private NameDelegate nameDelegate = new NameDelegate();
  private CodeDelegate codeDelegate = new CodeDelegate();
  private ActiveDelegate activeDelegate = new ActiveDelegate();
  private DescriptionDelegate descriptionDelegate = new DescriptionDelegate();

  private IInstructor instructor;

  public InstructorStdPanel(Component parentComponent, AppMain appMain)
      throws Exception
  {
    super(parentComponent, appMain);

    // The completion items are the stored "instructor.name" auto-data, sorted, and they are read
    // only when the panel is built.
    nameComboBox = new AppAutoCompletionComboBox(
        DAOManager.sharedInstance(getAppMain())
            .getAutoDataDAO().getAutoData("instructor.name")
            .toSortedArray(),
        false);
    nameLabel = new CafeLabel
        (getResourceLoader(), "instructorStd.panel.name.label",
            nameComboBox, true);

    codeLabel = new CafeLabel
        (getResourceLoader(), "instructorStd.panel.code.label", codeTextField);

    activeCheckBox = new CafeCheckBox
        (getResourceLoader(), "instructorStd.panel.active.checkBox");

    centerPanel.addComponent(nameLabel, 1, 0, 0.0, 0.0);
    centerPanel.addComponent(nameComboBox, 1, 1, 1.0, 0.0, 2, 1);

    centerPanel.addComponent(codeLabel, 2, 0, 0.0, 0.0);
    centerPanel.addComponent(codeTextField, 2, 1, 0.0, 0.0);

    centerPanel.addComponent(activeCheckBox, 5, 1, 0.0, 0.0);

    informationPanel.setBorder(createTitledBorder(getResourceLoader()
        .getText("instructorStd.panel.informationPanel.title")));
    centerPanel.setBorder(createTitledBorder(getResourceLoader()
        .getText("instructorStd.panel.centerPanel.title")));
    descriptionPanel.setBorder(createTitledBorder(getResourceLoader()
        .getText("instructorStd.panel.descriptionPanel.title")));

    getConstraints().fill = GridBagConstraints.BOTH;
    getConstraints().insets = new Insets(5, 0, 0, 0);

    addComponent(informationPanel, 0, 0, 1.0, 0.0);
    addComponent(centerPanel, 1, 0, 1.0, 0.0);
    addComponent(descriptionPanel, 2, 0, 1.0, 1.0);
  }

  public void initForNew(IInstructor instructor) {
    informationPanel.setText(getResourceLoader()
       .getText("instructorStd.panel.informationPanel.new.text"));
    this.setInstructor(instructor);
    super.initForNew(instructor);
    // The name field is marked as erroneous only when the settings say NorlaTo, and only in new
    // and edit modes.
    if (Settings.isNorlaTo()) {
      nameComboBox.setErrorable();
    }
  }

  public void initForEdit(IInstructor instructor) {
    informationPanel.setText(getResourceLoader()
       .getText("instructorStd.panel.informationPanel.edit.text"));
    // As in every mode setup, the controls are filled before the base class initialises the mode.
    this.setInstructor(instructor);
    super.initForEdit(instructor);
    if (Settings.isNorlaTo()) {
      nameComboBox.setErrorable();
    }
  }

  public void initForPreview(IInstructor instructor) {
    informationPanel.setText(getResourceLoader()
       .getText("instructorStd.panel.informationPanel.preview.text"));
    this.setInstructor(instructor);
    super.initForPreview(instructor);
  }

  public void initForFind(IInstructor instructor) {
    informationPanel.setText(getResourceLoader()
       .getText("instructorStd.panel.informationPanel.find.text"));
    this.setInstructor(instructor);
    super.initForFind(instructor);

    // Only find mode hides the active check box, and it does so after the base setup.
    activeCheckBox.setVisible(false);
  }

  public IInstructor getInstructor() {
    return instructor;
  }

  public void setInstructor(IInstructor instructor) {
    this.instructor = instructor;
    updateComponent();
  }

  /**
   * Enables or disables each editable control together with the panel.
   */
  public void setEnabled(boolean v) {
    super.setEnabled(v);
    nameComboBox.setEnabled(v);
    codeTextField.setEnabled(v);
    activeCheckBox.setEnabled(v);
    descriptionPanel.setEnabled(v);
  }

  /**
   * All four listeners are removed before the values are loaded and re-added afterwards, so
   * loading an instructor does not write its own values back or fire changes; instructor must be
   * non-null here.
   */
  public void updateComponent() {
    nameComboBox.removeItemListener(nameDelegate);
    codeTextField
        .getDocument().removeDocumentListener(codeDelegate);
    activeCheckBox.removeItemListener(activeDelegate);
    descriptionPanel.removeDocumentListener(descriptionDelegate);

    nameComboBox.setSelectedItem(instructor.getName());
    codeTextField.setText(instructor.getCode());
    activeCheckBox.setSelected(instructor.isActive());
    descriptionPanel.setText(instructor.getDescription());

    nameComboBox.addItemListener(nameDelegate);
    codeTextField.getDocument().addDocumentListener(codeDelegate);
    activeCheckBox.addItemListener(activeDelegate);
    descriptionPanel.addDocumentListener(descriptionDelegate);
  }

  private class NameDelegate implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
      // No selection clears the name to null; otherwise the selected item is cast to String and
      // stored trimmed.
      if(nameComboBox.getSelectedItem() != null) {
        instructor.setName(((String)nameComboBox.getSelectedItem()).trim());
      }
      else {
        instructor.setName(null);
      }
      fireValueObjectChanged();
    }
  }

  private class CodeDelegate extends AbstractDocumentListener {
    public void changed(DocumentEvent e) {
      // Blank or whitespace-only input stores null rather than an empty string; for example "  A1
      // " stores "A1".
      if (!StringUtil.isEmpty(codeTextField.getText().trim())) {
        instructor.setCode(codeTextField.getText().trim());
      }
      else {
        instructor.setCode(null);
      }

      fireValueObjectChanged();
    }
  }

  private class ActiveDelegate implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
      // The flag is copied on both select and deselect events.
      instructor.setActive(activeCheckBox.isSelected());

      fireValueObjectChanged();
    }
  }

  private class DescriptionDelegate extends AbstractDocumentListener {
    public void changed(DocumentEvent e) {
      // Unlike the code, an emptied description is stored as an empty string, not null.
      instructor.setDescription(descriptionPanel.getText().trim());

      fireValueObjectChanged();
    }
  }
}
