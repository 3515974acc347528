/*
 * Shows a read-only summary of one instructor as a stack of collapsible task panes: a general pane
 * (name, code, active status), a personal-data pane, images, modification info and a description.
 * setSelectedObject accepts either an instructor or an InstructorTreeTableNode and passes it to
 * setInstructor. setInstructor reloads the instructor by id through the DAO layer and then calls
 * updateComponent. updateComponent copies the fields into the detail labels and panes, or blanks
 * them all when no instructor is set. A Settings flag decides, once in the constructor, which
 * personal-data rows are placed in the layout.
 */
package pl.norlato.application.gui.instructor.instructor;

import com.cylera.common.Settings;
import com.cylera.swing.JDetailLabel;
import com.cylera.swing.util.MaxWidthGroup;
import com.cylera.swing.util.PersonUtil;
import com.cylera.swing.util.StringUtil;

import java.awt.Component;

import melrovel.pl.norlato.data.instructor.IInstructor;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.TaskPreviewPanel;
import pl.norlato.application.gui.preview.AbstractObjectImagesTaskPane;
import pl.norlato.application.gui.preview.DescriptionTaskPane;
import pl.norlato.application.gui.preview.InformationTaskPane;
import pl.norlato.application.gui.preview.ModifyTaskPane;
import pl.norlato.application.gui.preview.PreviewTaskPane;
import pl.norlato.application.model.instructor.InstructorTreeTableNode;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IInstructorDAO;

/**
 * Panel do wyświetlania szczegółów instructora.
 */
public class InstructorPreviewPanel extends TaskPreviewPanel {

	/**
	 * Each CafeLabel caption below is paired with the JDetailLabel after it. The captions are
	 * built in the constructor from resource keys. The detail labels are created here and only
	 * ever filled by updateComponent.
	 */
	private InformationTaskPane informationTaskPane;
	private PreviewTaskPane centerTaskPane;
	private CafeLabel nameLabel;
	private JDetailLabel nameDetailLabel = new JDetailLabel();
	private CafeLabel codeLabel;
	private JDetailLabel codeDetailLabel = new JDetailLabel();
	private CafeLabel statusLabel;
	private JDetailLabel activeDetailLabel = new JDetailLabel();
	private PreviewTaskPane personTaskPane;
	private CafeLabel forenameLabel;
	private JDetailLabel forenameDetailLabel = new JDetailLabel();
	private CafeLabel surnameLabel;
	private JDetailLabel surnameDetailLabel = new JDetailLabel();
	private CafeLabel sexLabel;
	private JDetailLabel sexDetailLabel = new JDetailLabel();
	private CafeLabel streetLabel;
	private JDetailLabel streetDetailLabel = new JDetailLabel();
	private CafeLabel cityLabel;
	private JDetailLabel cityDetailLabel = new JDetailLabel();
	private CafeLabel phoneLabel;
	private JDetailLabel phoneDetailLabel = new JDetailLabel();
	private CafeLabel peselLabel;
	private JDetailLabel peselDetailLabel = new JDetailLabel();
	private CafeLabel nipLabel;
	private JDetailLabel nipDetailLabel = new JDetailLabel();
	private CafeLabel idNumberLabel;
	private JDetailLabel idNumberDetailLabel = new JDetailLabel();
	private CafeLabel idSecondNumberLabel;
	private JDetailLabel idSecondNumberDetailLabel = new JDetailLabel();
	private AbstractObjectImagesTaskPane imageTaskPane;
	private ModifyTaskPane modifyTaskPane;
	private DescriptionTaskPane descriptionTaskPane;

	/**
	 * Holds whatever the DAO lookup in setInstructor returned. It keeps the argument itself only
	 * when that argument was null or the lookup threw.
	 */
	private IInstructor instructor;

	/**
	 * Tworzy nowy panel do wyświetlania szczegółów instructor'a.
	 *
	 * @param parentComponent komponent nadrzędny
	 * @param appMain        obiekt uruchamiający
	 * @throws Exception w przypadku błędu
	 */
	public InstructorPreviewPanel(Component parentComponent, AppMain appMain) throws Exception {
		// The resource loader, parent component and AppMain used below all come from the
		// superclass, so super must run before any pane or caption is built.
		super(parentComponent, appMain);
		informationTaskPane = new InformationTaskPane(getParentComponent(), getAppMain());
		centerTaskPane = new PreviewTaskPane(getParentComponent(), getAppMain());
		personTaskPane = new PreviewTaskPane(getParentComponent(), getAppMain());
		modifyTaskPane = new ModifyTaskPane(getParentComponent(), getAppMain());
		imageTaskPane = new AbstractObjectImagesTaskPane(getParentComponent(), getAppMain());
		descriptionTaskPane = new DescriptionTaskPane(getParentComponent(), getAppMain());
		informationTaskPane.setInformation(getResourceLoader().getText("instructorPreview.panel.informationPanel.text"));
		nameLabel = new CafeLabel(getResourceLoader(), "instructorPreview.panel.name.label");
		codeLabel = new CafeLabel(getResourceLoader(), "instructorPreview.panel.code.label");
		statusLabel = new CafeLabel(getResourceLoader(), "instructorPreview.panel.status.label");
		forenameLabel = new CafeLabel(getResourceLoader(), "instructorPreview.panel.forename.label");
		surnameLabel = new CafeLabel(getResourceLoader(), "instructorPreview.panel.surname.label");
		sexLabel = new CafeLabel(getResourceLoader(), "instructorPreview.panel.sex.label");
		streetLabel = new CafeLabel(getResourceLoader(), "instructorPreview.panel.street.label");
		cityLabel = new CafeLabel(getResourceLoader(), "instructorPreview.panel.city.label");
		phoneLabel = new CafeLabel(getResourceLoader(), "instructorPreview.panel.phone.label");
		peselLabel = new CafeLabel(getResourceLoader(), "instructorPreview.panel.pesel.label");
		nipLabel = new CafeLabel(getResourceLoader(), "instructorPreview.panel.nip.label");
		idNumberLabel = new CafeLabel(getResourceLoader(), "instructorPreview.panel.idNumber.label");
		idSecondNumberLabel = new CafeLabel(getResourceLoader(), "instructorPreview.panel.idSecondNumber.label");
		// All thirteen captions go into one width group handed to modifyTaskPane. This includes
		// captions that the Settings flag below may leave out of the layout.
		modifyTaskPane.setMaxWidthGroup(new MaxWidthGroup().add(nameLabel).add(codeLabel).
		                                                   add(statusLabel).add(forenameLabel).
		                                                   add(surnameLabel).add(sexLabel).
		                                                   add(cityLabel).add(phoneLabel).
		                                                   add(streetLabel).add(peselLabel).
		                                                   add(nipLabel).add(idNumberLabel).
		                                                   add(idSecondNumberLabel));
		// Rows here start at 1, so row 0 of this pane stays empty. Captions sit in column 0 with
		// weight 0.0, and details in column 1 with weight 1.0, so any spare width goes to the
		// details.
		centerTaskPane.getCenterPanel().addComponent(nameLabel, 1, 0, 0.0, 0.0);
		centerTaskPane.getCenterPanel().addComponent(nameDetailLabel, 1, 1, 1.0, 0.0);
		centerTaskPane.getCenterPanel().addComponent(codeLabel, 2, 0, 0.0, 0.0);
		centerTaskPane.getCenterPanel().addComponent(codeDetailLabel, 2, 1, 1.0, 0.0);
		centerTaskPane.getCenterPanel().addComponent(statusLabel, 3, 0, 0.0, 0.0);
		centerTaskPane.getCenterPanel().addComponent(activeDetailLabel, 3, 1, 1.0, 0.0);
		// When Settings.isBlaszczak() returns true, the forename, surname, sex, pesel, idNumber
		// and idSecondNumber rows are never added. Their detail labels are still filled by
		// updateComponent but are not shown. The rows keep fixed indices, so skipped rows simply
		// leave gaps in the grid.
		if (!Settings.isBlaszczak()) {
			personTaskPane.getCenterPanel().addComponent(forenameLabel, 0, 0, 0.0, 0.0);
		}
		if (!Settings.isBlaszczak()) {
			personTaskPane.getCenterPanel().addComponent(forenameDetailLabel, 0, 1, 1.0, 0.0);
		}
		if (!Settings.isBlaszczak()) {
			personTaskPane.getCenterPanel().addComponent(surnameLabel, 1, 0, 0.0, 0.0);
		}
		if (!Settings.isBlaszczak()) {
			personTaskPane.getCenterPanel().addComponent(surnameDetailLabel, 1, 1, 1.0, 0.0);
		}
		if (!Settings.isBlaszczak()) {
			personTaskPane.getCenterPanel().addComponent(sexLabel, 2, 0, 0.0, 0.0);
		}
		if (!Settings.isBlaszczak()) {
			personTaskPane.getCenterPanel().addComponent(sexDetailLabel, 2, 1, 1.0, 0.0);
		}
		// Street, city and phone rows are added regardless of the Settings flag.
		personTaskPane.getCenterPanel().addComponent(streetLabel, 3, 0, 0.0, 0.0);
		personTaskPane.getCenterPanel().addComponent(streetDetailLabel, 3, 1, 1.0, 0.0);
		personTaskPane.getCenterPanel().addComponent(cityLabel, 4, 0, 0.0, 0.0);
		personTaskPane.getCenterPanel().addComponent(cityDetailLabel, 4, 1, 1.0, 0.0);
		personTaskPane.getCenterPanel().addComponent(phoneLabel, 5, 0, 0.0, 0.0);
		personTaskPane.getCenterPanel().addComponent(phoneDetailLabel, 5, 1, 1.0, 0.0);
		if (!Settings.isBlaszczak()) {
			personTaskPane.getCenterPanel().addComponent(peselLabel, 6, 0, 0.0, 0.0);
		}
		if (!Settings.isBlaszczak()) {
			personTaskPane.getCenterPanel().addComponent(peselDetailLabel, 6, 1, 1.0, 0.0);
		}
		// The nip row is always added. Only rows 6, 8 and 9 around it depend on the flag.
		personTaskPane.getCenterPanel().addComponent(nipLabel, 7, 0, 0.0, 0.0);
		personTaskPane.getCenterPanel().addComponent(nipDetailLabel, 7, 1, 1.0, 0.0);
		if (!Settings.isBlaszczak()) {
			personTaskPane.getCenterPanel().addComponent(idNumberLabel, 8, 0, 0.0, 0.0);
		}
		if (!Settings.isBlaszczak()) {
			personTaskPane.getCenterPanel().addComponent(idNumberDetailLabel, 8, 1, 1.0, 0.0);
		}
		if (!Settings.isBlaszczak()) {
			personTaskPane.getCenterPanel().addComponent(idSecondNumberLabel, 9, 0, 0.0, 0.0);
		}
		if (!Settings.isBlaszczak()) {
			personTaskPane.getCenterPanel().addComponent(idSecondNumberDetailLabel, 9, 1, 1.0, 0.0);
		}
		centerTaskPane.setTitle(getResourceLoader().getText("instructorPreview.panel.acountPanel.title"));
		personTaskPane.setTitle(getResourceLoader().getText("instructorPreview.panel.personPanel.title"));
		// The order of these add calls sets the top-to-bottom order of the panes: information,
		// general, personal, images, modification, description.
		getTaskPaneContainer().add(informationTaskPane);
		getTaskPaneContainer().add(centerTaskPane);
		getTaskPaneContainer().add(personTaskPane);
		getTaskPaneContainer().add(imageTaskPane);
		getTaskPaneContainer().add(modifyTaskPane);
		getTaskPaneContainer().add(descriptionTaskPane);
	}

	@Override
	public void setSaveKey(String saveKey) {
		// Each pane gets its own key derived from the given one. For example, "instructors" yields
		// "instructors/information", "instructors/person" and so on, so pane state is stored
		// separately per pane.
		informationTaskPane.setSaveKey(saveKey + "/information");
		centerTaskPane.setSaveKey(saveKey + "/center");
		personTaskPane.setSaveKey(saveKey + "/person");
		imageTaskPane.setSaveKey(saveKey + "/image");
		modifyTaskPane.setSaveKey(saveKey + "/modify");
		descriptionTaskPane.setSaveKey(saveKey + "/description");
	}

	/**
	 * Metoda zwraca wybranego instructora.
	 *
	 * @return wybrany instructor
	 */
	public IInstructor getInstructor() {
		return instructor;
	}

	/**
	 * Ustawia instructora.
	 *
	 * @param instructor instructor
	 */
	public void setInstructor(IInstructor instructor) {
		// The argument is stored first. A null argument, or a lookup that throws, therefore leaves
		// this value in place for updateComponent.
		this.instructor = instructor;
		if (instructor != null) {
			try {
				// Only the id of the passed instructor is used. The displayed data is whatever
				// getInstructorByID returns, and if that is null the preview is cleared.
				this.instructor = ((IInstructorDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IInstructorDAO.class)).getInstructorByID(instructor
						.getId());
			}
			catch (Exception e) {
				// On failure the error is printed and shown to the user relative to the parent
				// component. The preview then falls back to the object that was passed in.
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			}
		}
		// Called even for null, in which case updateComponent clears the preview.
		updateComponent();
	}

	/**
	 * Aktualizuje wyświetlany komponent, aby wyświetlał wybranego instructora.
	 */
	public void updateComponent() {
		// A null instructor clears the preview.
		if (instructor == null) {
			// Every detail label is blanked, including those hidden by the Settings flag. The
			// image, modify and description panes are reset to null as well, so no stale data from
			// a previous instructor remains.
			nameDetailLabel.setText(null);
			codeDetailLabel.setText(null);
			activeDetailLabel.setText(null);
			forenameDetailLabel.setText(null);
			surnameDetailLabel.setText(null);
			sexDetailLabel.setText(null);
			streetDetailLabel.setText(null);
			cityDetailLabel.setText(null);
			phoneDetailLabel.setText(null);
			peselDetailLabel.setText(null);
			nipDetailLabel.setText(null);
			idNumberDetailLabel.setText(null);
			idSecondNumberDetailLabel.setText(null);
			imageTaskPane.setSelectedObject(null);
			modifyTaskPane.setSelectedObject(null);
			descriptionTaskPane.setDescription(null);
			return;
		}
		nameDetailLabel.setText(instructor.getName());
		codeDetailLabel.setText(instructor.getCode());
		// Status is shown as one of two resource texts rather than as the raw boolean.
		if (instructor.isActive()) {
			activeDetailLabel.setText(getResourceLoader().getText("instructorPreview.panel.active.text"));
		}
		else {
			activeDetailLabel.setText(getResourceLoader().getText("instructorPreview.panel.notActive.text"));
		}
		forenameDetailLabel.setText(instructor.getForename());
		surnameDetailLabel.setText(instructor.getSurname());
		// getSex is tested for null before unboxing. true selects the "men" text, false selects
		// the "women" text, and null leaves the label empty; unboxing a null would throw.
		if (instructor.getSex() != null) {
			if (instructor.getSex()) {
				sexDetailLabel.setText(getResourceLoader().getText("instructorPreview.panel.sex.men.text"));
			}
			else {
				sexDetailLabel.setText(getResourceLoader().getText("instructorPreview.panel.sex.women.text"));
			}
		}
		else {
			sexDetailLabel.setText(null);
		}
		// Street with its two number parts, and post code with city, are each combined into a
		// single line by PersonUtil before display.
		streetDetailLabel.setText(PersonUtil.getAddress(instructor.getStreet(), instructor.getNumber1(), instructor.getNumber2()));
		cityDetailLabel.setText(PersonUtil.getPostAndCity(instructor.getPostCode(), instructor.getCity()));
		// Both phone numbers are passed with the " ; " separator to StringUtil.getConcatString, so
		// they share one label.
		phoneDetailLabel.setText(StringUtil.getConcatString(instructor.getPhone1(), instructor.getPhone2(), " ; "));
		peselDetailLabel.setText(instructor.getPesel());
		nipDetailLabel.setText(instructor.getNIP());
		idNumberDetailLabel.setText(instructor.getIdCardNumber());
		idSecondNumberDetailLabel.setText(instructor.getOtherDocumentNumber());
		// The image and modify panes receive the whole instructor object, not individual fields.
		imageTaskPane.setSelectedObject(instructor);
		modifyTaskPane.setSelectedObject(instructor);
		descriptionTaskPane.setDescription(instructor.getDescription());
	}

	/**
	 * Ustawia obiekt, który ma być wyświetlany w podglądzie.
	 *
	 * @param object obiekt wyświetlany w podglądzie.
	 */
	@Override
	public void setSelectedObject(Object object) {
		// An IInstructor is shown directly, and a tree-table node is unwrapped to its instructor.
		// Any other object, including null, is ignored and the current preview stays unchanged.
		if (object instanceof IInstructor) {
			setInstructor((IInstructor) object);
		}
		else
			if (object instanceof InstructorTreeTableNode) {
				setInstructor(((InstructorTreeTableNode) object).getInstructor());
			}
	}

}
