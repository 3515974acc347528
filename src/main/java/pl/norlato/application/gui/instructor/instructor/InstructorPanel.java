/*
 * A list panel that groups the instructor sub-panels under key-tree nodes and passes each mode
 * change on to them. createInstance hands construction to the producer held in InstructorContext.
 * The constructor's initPanels flag decides whether the seven sub-panels are built here or left
 * null, and every forwarding method skips null ones. In each initFor method the superclass runs
 * first, then every present sub-panel receives the same object cast to IInstructor, and the
 * instructor is stored last. Find mode also rebuilds the key tree with only the standard, person
 * and parent nodes and selects its first row.
 */
package pl.norlato.application.gui.instructor.instructor;

import java.awt.Component;

import melrovel.pl.norlato.data.instructor.IInstructor;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.instructor.InstructorContext;

public class InstructorPanel extends ListPanel {
	// deklaracje zmiennych

	protected InstructorStdPanel instructorStdPanel;
	/**
	 * Protected and null when the panel is built with initPanels false, which is why every use
	 * below checks them first.
	 */
	protected InstructorPersonPanel instructorPersonPanel;
	protected InstructorAddressPanel instructorAddressPanel;
	protected InstructorParentPanel instructorParentPanel;
	protected InstructorRaterPanel instructorRaterPanel;
	protected InstructorCashPanel instructorCashPanel;
	protected InstructorImagesPanel instructorImagesPanel;

	/**
	 * Stored here only after the sub-panels are initialised; setInstructor does not pass it on to
	 * them.
	 */
	private IInstructor instructor;

	// konstruktor

	public static InstructorPanel createInstance(Component parentComponent, AppMain appMain) throws Exception {
		// Returns whatever the producer registered in InstructorContext builds, which may be a
		// subclass of this panel.
		return InstructorContext.instructorPanelProducer.createInstructorPanel(parentComponent, appMain);
	}

	public InstructorPanel(Component parentComponent, AppMain appMain) throws Exception {
		// The two-argument form always builds all sub-panels.
		this(parentComponent, appMain, true);
	}

	public InstructorPanel(Component parentComponent, AppMain appMain, boolean initPanels) throws Exception {
		super(parentComponent, appMain, null);

		if (initPanels) {
			// The address panel is created and later receives every mode call, but no key node is
			// added for it below.
			instructorStdPanel = new InstructorStdPanel(getParentComponent(), getAppMain());
			instructorAddressPanel = new InstructorAddressPanel(getParentComponent(), getAppMain());
			instructorPersonPanel = new InstructorPersonPanel(getParentComponent(), getAppMain());
			instructorParentPanel = new InstructorParentPanel(getParentComponent(), getAppMain());
			instructorRaterPanel = new InstructorRaterPanel(getParentComponent(), getAppMain());
			instructorCashPanel = new InstructorCashPanel(getParentComponent(), getAppMain());
			instructorImagesPanel = new InstructorImagesPanel(getParentComponent(), getAppMain());

			// Nodes are added in this order: standard, person, parent, rater, cash, images.
			addKeyNode(new KeyNode(getResourceLoader().getText("instructorStd.panel.keyNode.title"), instructorStdPanel));
			addKeyNode(new KeyNode(getResourceLoader().getText("instructorPerson.panel.keyNode.title"),
					instructorPersonPanel));
			addKeyNode(new KeyNode(getResourceLoader().getText("instructorParent.panel.keyNode.title"),
					instructorParentPanel));
			addKeyNode(new KeyNode(getResourceLoader().getText("instructorRater.panel.keyNode.title"),
					instructorRaterPanel));
			addKeyNode(new KeyNode(getResourceLoader().getText("instructorCash.panel.keyNode.title"),
					instructorCashPanel));
			addKeyNode(new KeyNode(getResourceLoader().getText("instructorImages.panel.keyNode.title"),
					instructorImagesPanel));
		}
	}

	// akcesory

	public InstructorStdPanel getInstructorStdPanel() {
		return instructorStdPanel;
	}

	public InstructorAddressPanel getInstructorAddressPanel() {
		return instructorAddressPanel;
	}

	public InstructorPersonPanel getInstructorPersonPanel() {
		return instructorPersonPanel;
	}

	public InstructorParentPanel getInstructorParentPanel() {
		return instructorParentPanel;
	}

	public InstructorRaterPanel getInstructorRaterPanel() {
		return instructorRaterPanel;
	}

	public InstructorCashPanel getInstructorCashPanel() {
		return instructorCashPanel;
	}

	public InstructorImagesPanel getInstructorImagesPanel() {
		return instructorImagesPanel;
	}

	public IInstructor getInstructor() {
		return instructor;
	}

	public void setInstructor(IInstructor instructor) {
		this.instructor = instructor;
	}

	public void updateComponent() {
		// Each present sub-panel refreshes from its own bound instructor; this panel's stored
		// instructor is not passed to them.
		if (instructorStdPanel != null) {
			instructorStdPanel.updateComponent();
		}
		if (instructorAddressPanel != null) {
			instructorAddressPanel.updateComponent();
		}
		if (instructorPersonPanel != null) {
			instructorPersonPanel.updateComponent();
		}
		if (instructorParentPanel != null) {
			instructorParentPanel.updateComponent();
		}
		if (instructorRaterPanel != null) {
			instructorRaterPanel.updateComponent();
		}
		if (instructorCashPanel != null) {
			instructorCashPanel.updateComponent();
		}
		if (instructorImagesPanel != null) {
			instructorImagesPanel.updateComponent();
		}
	}

	protected void initForPreview(Object o) {
		// o is cast to IInstructor for each present sub-panel, so callers must pass an IInstructor
		// or null.
		super.initForPreview(o);

		if (instructorStdPanel != null) {
			instructorStdPanel.initForPreview((IInstructor) o);
		}
		if (instructorAddressPanel != null) {
			instructorAddressPanel.initForPreview((IInstructor) o);
		}
		if (instructorPersonPanel != null) {
			instructorPersonPanel.initForPreview((IInstructor) o);
		}
		if (instructorParentPanel != null) {
			instructorParentPanel.initForPreview((IInstructor) o);
		}
		if (instructorRaterPanel != null) {
			instructorRaterPanel.initForPreview((IInstructor) o);
		}
		if (instructorCashPanel != null) {
			instructorCashPanel.initForPreview((IInstructor) o);
		}
		if (instructorImagesPanel != null) {
			instructorImagesPanel.initForPreview((IInstructor) o);
		}

		// Stored after the sub-panels, so getInstructor returns the previous instructor while they
		// initialise.
		setInstructor((IInstructor) o);
	}

	protected void initForEdit(Object o) {
		// Same order as preview mode: superclass, sub-panels in creation order, then store the
		// instructor.
		super.initForEdit(o);

		if (instructorStdPanel != null) {
			instructorStdPanel.initForEdit((IInstructor) o);
		}
		if (instructorAddressPanel != null) {
			instructorAddressPanel.initForEdit((IInstructor) o);
		}
		if (instructorPersonPanel != null) {
			instructorPersonPanel.initForEdit((IInstructor) o);
		}
		if (instructorParentPanel != null) {
			instructorParentPanel.initForEdit((IInstructor) o);
		}
		if (instructorRaterPanel != null) {
			instructorRaterPanel.initForEdit((IInstructor) o);
		}
		if (instructorCashPanel != null) {
			instructorCashPanel.initForEdit((IInstructor) o);
		}
		if (instructorImagesPanel != null) {
			instructorImagesPanel.initForEdit((IInstructor) o);
		}

		setInstructor((IInstructor) o);
	}

	protected void initForNew(Object o) {
		// The new instructor object is shared by reference with every sub-panel, so each one
		// writes its edits into it.
		super.initForNew(o);

		if (instructorStdPanel != null) {
			instructorStdPanel.initForNew((IInstructor) o);
		}
		if (instructorAddressPanel != null) {
			instructorAddressPanel.initForNew((IInstructor) o);
		}
		if (instructorPersonPanel != null) {
			instructorPersonPanel.initForNew((IInstructor) o);
		}
		if (instructorParentPanel != null) {
			instructorParentPanel.initForNew((IInstructor) o);
		}
		if (instructorRaterPanel != null) {
			instructorRaterPanel.initForNew((IInstructor) o);
		}
		if (instructorCashPanel != null) {
			instructorCashPanel.initForNew((IInstructor) o);
		}
		if (instructorImagesPanel != null) {
			instructorImagesPanel.initForNew((IInstructor) o);
		}

		setInstructor((IInstructor) o);
	}

	public void initForFind(Object o) {
		// Public, unlike the other three init methods, and the only one that also rebuilds the key
		// tree.
		super.initForFind(o);

		if (instructorStdPanel != null) {
			instructorStdPanel.initForFind((IInstructor) o);
		}
		if (instructorAddressPanel != null) {
			instructorAddressPanel.initForFind((IInstructor) o);
		}
		if (instructorPersonPanel != null) {
			instructorPersonPanel.initForFind((IInstructor) o);
		}
		if (instructorParentPanel != null) {
			instructorParentPanel.initForFind((IInstructor) o);
		}
		if (instructorRaterPanel != null) {
			instructorRaterPanel.initForFind((IInstructor) o);
		}
		if (instructorCashPanel != null) {
			instructorCashPanel.initForFind((IInstructor) o);
		}
		if (instructorImagesPanel != null) {
			instructorImagesPanel.initForFind((IInstructor) o);
		}

		// A new model replaces the one built in the constructor, dropping every earlier node
		// before the reduced set is added.
		keyTreeModel = new KeyTreeModel();
		keyTree.setModel(keyTreeModel);

		// In find mode only three nodes are shown, and only for sub-panels that exist.
		if (instructorStdPanel != null) {
			addKeyNode(new KeyNode(getResourceLoader().getText("instructorStd.panel.keyNode.title"), instructorStdPanel));
		}
		if (instructorPersonPanel != null) {
			addKeyNode(new KeyNode(getResourceLoader().getText("instructorPerson.panel.keyNode.title"), instructorPersonPanel));
		}
		if (instructorParentPanel != null) {
			addKeyNode(new KeyNode(getResourceLoader().getText("instructorParent.panel.keyNode.title"), instructorParentPanel));
		}

		setInstructor((IInstructor) o);

		// Clears the selection first and then selects row 0, which is the standard panel's node
		// when that panel exists.
		keyTree.clearSelection();
		keyTree.setSelectionRow(0);
	}

}
