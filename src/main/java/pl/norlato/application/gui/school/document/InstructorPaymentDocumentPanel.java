/*
 * Builds, previews and saves an instructor payment document in a Swing panel. Picking an
 * instructor, in the chooser or by drag-and-drop, loads that instructor's unpaid school sessions
 * into an upper table. The add actions turn those sessions into payment positions in the lower
 * table, and removing a position puts its session back. initForNew or initForPreview must run
 * first, because updateComponent, updateTitleAtTab and okAction all read the document field. On OK
 * the panel checks the document, can attach a cash outflow for its brutto, stores it through the
 * document DAO and then may offer printing.
 */
package pl.norlato.application.gui.school.document;

import com.cylera.common.date.TM;
import com.cylera.swing.JTableScrollPane;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.JSButton;
import com.cylera.swing2.code.ActionCodeManager;
import com.cylera.swing2.ext.GridBagPanel;
import com.cylera.swing2.util.MaxHeightGroup;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import melrovel.pl.norlato.data.base.IEntity;
import melrovel.pl.norlato.data.cash.ICashPosition;
import melrovel.pl.norlato.data.cash.IToDocumentCashDocument;
import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.document.config.school.IInstructorPaymentDocumentWindowConfigData;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.school.IInstructorPaymentDocument;
import melrovel.pl.norlato.data.school.IInstructorPaymentPosition;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAddAction;
import pl.norlato.application.dock.dnd.AbstractEntityTransferHandler;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.document.AbstractPositionDocumentTable;
import pl.norlato.application.gui.document.BasePositionDocumentPanel;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.application.gui.document.comp.WordPanel;
import pl.norlato.application.gui.instructor.comp.InstructorChooser;
import pl.norlato.application.model.school.document.SchoolSessionInfoTableModel;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IInstructorDAO;

/**
 * Panel dokumentu wypłaty dla instruktora.<br>
 *
 */

public class
		InstructorPaymentDocumentPanel
		extends
		BasePositionDocumentPanel {


	/**
	 * Action wrappers that only forward to productAction and productAllAction; they are registered
	 * with the panel, listed in the popup menu and enabled by enableActions.
	 */
	private ReturnListAddSelectedAction returnListAddSelectedAction;
	private ReturnListAddAllAction returnListAddAllAction;

	/*------------------------ instructor ------------------*/

	private GridBagPanel instructorPanel = new GridBagPanel();

	/**
	 * Its value-change events go to instructorDelegate, which reloads the session table whenever
	 * the instructor changes.
	 */
	private InstructorChooser instructorChooser;
	private JLabel instructorBlankLabel = new JLabel();

	/*------------------------ fast lane ------------------*/

	private GridBagPanel fastProductPanel = new GridBagPanel();

	/**
	 * Holds the selected instructor's school sessions that have no payment yet; rows move from
	 * here into positionTable and come back on removal.
	 */
	private SchoolSessionInfoTable schoolSessionInfoTable;
	private JTableScrollPane schoolSessionInfoTableScrollPane;

	/**
	 * Adds only the selected session, while productAllAction drains the whole session table.
	 */
	private ProductAction productAction;
	private JSButton productButton;

	private ProductAllAction productAllAction;
	private JSButton productAllButton;

	/*---------------- tabela pozycji  ----------------*/

	private GridBagPanel tablePanel = new GridBagPanel();

	/**
	 * Bound to the current document through its table model in initForNew and initForPreview.
	 */
	private InstructorPaymentDocumentTable positionTable;
	private JTableScrollPane tableScrollPane;
	private WordPanel wordPanel;
	/**
	 * When checked, okAction attaches a cash outflow document; updateComponent sets it to the
	 * inverse of the document's not-cashed-yet flag.
	 */
	private CafeCheckBox cashDocumentCheckBox;

	/*----------------------------------------------*/

	private InstructorDelegate instructorDelegate = new InstructorDelegate();
	/**
	 * One instance listens to both tables and branches on the event source.
	 */
	private DoubleClickDelegate doubleClickDelegate = new DoubleClickDelegate();

	/**
	 * Null until initForNew or initForPreview assigns it.
	 */
	private IInstructorPaymentDocument document;


	/*----------------------------------------------*/

	protected int initType = INIT_BY_NOTHING;
	/**
	 * setInitialFocus acts only for INIT_BY_INSTRUCTOR; any other value leaves focus alone.
	 */
	public static final int INIT_BY_NOTHING = 0;
	public static final int INIT_BY_INSTRUCTOR = 2;

	/*----------------------------------------------*/

	public InstructorPaymentDocumentPanel(Component parentComponent, AppMain main)
			throws Exception {
		super(parentComponent, main);

		// These wrappers read productAction and productAllAction only when triggered, so creating
		// them before those actions exist is harmless.
		returnListAddSelectedAction = new ReturnListAddSelectedAction(getResourceLoader());
		returnListAddAllAction = new ReturnListAddAllAction(getResourceLoader());
		registerAction(returnListAddSelectedAction, !isInsideFrame());
		registerAction(returnListAddAllAction, !isInsideFrame());


		instructorChooser = new InstructorChooser(getParentComponent(), getAppMain(), true);

		instructorPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
		instructorPanel.addComponent(instructorChooser, 0, 0, 1, 1);
		instructorPanel.addComponent(instructorBlankLabel, 0, 1, 0, 0);

		productAction = new ProductAction(getResourceLoader());
		productButton = new JSButton(productAction);

		productAllAction = new ProductAllAction(getResourceLoader());
		productAllButton = new JSButton(productAllAction);

		schoolSessionInfoTable = new SchoolSessionInfoTable(getAppMain());
		schoolSessionInfoTableScrollPane = new JTableScrollPane(schoolSessionInfoTable);
		// Both tables get the same small preferred size, 250 by 75, so neither dictates the panel
		// height.
		schoolSessionInfoTableScrollPane.setPreferredSize(new Dimension(250, 75));

		// A double-click on a session row adds it as a position, through doubleClickDelegate.
		schoolSessionInfoTable.addMouseListener(doubleClickDelegate);

		fastProductPanel.getConstraints().fill = GridBagConstraints.BOTH;
		fastProductPanel.addComponent(new JLabel(), 0, 1, 1.0, 0.0);
		fastProductPanel.addComponent(productButton, 0, 2, 0.0, 0.0);
		fastProductPanel.addComponent(productAllButton, 0, 3, 0.0, 0.0);

		fastProductPanel.addComponent(schoolSessionInfoTableScrollPane, 1, 0, 1, 1, 4, 1);
		new MaxHeightGroup().add(productButton).add(instructorChooser);

		/*----------------------------------------------*/

		positionTable = new InstructorPaymentDocumentTable(getAppMain());
		tableScrollPane = new JTableScrollPane(positionTable);
		tableScrollPane.setPreferredSize(new Dimension(250, 75));


		// Double-clicking a position row removes it; the scroll pane also gets mouseDelegate, so
		// clicks on the empty viewport reach it as well as clicks on rows.
		positionTable.addMouseListener(doubleClickDelegate);
		positionTable.getSelectionModel().addListSelectionListener(selectionDelegate);
		positionTable.addMouseListener(mouseDelegate);
		tableScrollPane.addMouseListener(mouseDelegate);
		wordPanel = new WordPanel(getParentComponent(), getAppMain());

		tablePanel.getConstraints().fill = GridBagConstraints.BOTH;
		tablePanel.getConstraints().insets = new Insets(0, 0, 0, 0);
		tablePanel.getConstraints().insets = new Insets(5, 5, 5, 5);
		tablePanel.addComponent(tableScrollPane, 1, 1, 1.0, 1.0);
		tablePanel.getConstraints().insets = new Insets(0, 5, 0, 5);
		tablePanel.addComponent(wordPanel, 2, 0, 1, 0, 2, 1);


		cashDocumentCheckBox = new CafeCheckBox(getResourceLoader(),
		                                        "instructorPaymentDocument.panel.cashDocument.checkBox", true);
		// The checkbox sits in the footer panel inherited from the base class, next to the OK and
		// Cancel buttons.
		footerDocumentPanel.addComponent(cashDocumentCheckBox, 3, true);


		centerPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
		centerPanel.addComponent(instructorPanel, 1, 0, 1, 0, 3, 1);
		centerPanel.getConstraints().insets = new Insets(0, 0, 5, 0);
		centerPanel.addComponent(fastProductPanel, 2, 0, 1, 1, 3, 1);
		centerPanel.addComponent(tablePanel, 3, 0, 1, 1, 3, 1);
		centerPanel.addComponent(buttonPanelCancel, 4, 0, 0, 0);
		centerPanel.addComponent(footerDocumentPanel, 4, 1, 1, 0);
		centerPanel.addComponent(buttonPanel, 4, 2, 0, 0);

		initPositionDocumentPanel("instructorPaymentDocument");

		// The session table's saved layout is stored under the panel's own save key plus a fixed
		// suffix, so it stays separate from the position table's layout.
		schoolSessionInfoTable.setSaveKey(getSaveKey() + "/schoolSessionTable");

		// Gives the chooser's code field a manager that holds okAction and cancelAction, so those
		// actions can be triggered from there.
		ActionCodeManager actionCodeManager = new ActionCodeManager(false);
		actionCodeManager.registerAction(okAction);
		actionCodeManager.registerAction(cancelAction);
		instructorChooser.getCodeChooser().setActionCodeManager(actionCodeManager);

	}

	/**
	 * Creates a fresh document through the DAO, dates it, binds it to the position table and
	 * enables editing. It then installs a transfer handler that accepts dropped entities only
	 * while the panel is enabled and only if the chooser's filter accepts them.
	 */
	public void initForNew()
			throws Exception {
		document = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().
		            createInstructorPaymentDocumentInstance();
		document.setDate(TM.sI().fastNewDate());
		positionTable.getDocumentTableModel().setDocument(document);
		setEnabled(true);
		updateComponent();
		setTransferHandler(new AbstractEntityTransferHandler() {
			@Override
			public boolean canImportSimple(TransferHandler.TransferSupport support) {
				return isEnabled();
			}

			@Override
			public boolean canImport(IEntity entity) {
				return instructorChooser.getInstructorComboBox().getInstructorComboBoxModel()
				            .getAcceptFilter().accept(entity);
			}

			@Override
			public boolean importData(IEntity entity) {
				if (entity instanceof IInstructor) {
					IInstructor instructor = (IInstructor) entity;
					System.out.println("[DnD] - przyjmuje instructor : "+instructor);
					instructorChooser.setInstructor(instructor);
					// Called directly so the table model, tab title and session table follow the
					// dropped instructor; the delegate never reads its event argument, so null is
					// fine.
					instructorDelegate.objectChanged(null);
					return true;
				}

				return false;
			}
		});

	}

	/**
	 * With a null instructor this is the same as initForNew(), and initType stays INIT_BY_NOTHING.
	 */
	public void initForNew(IInstructor instructor)
			throws Exception {
		initForNew();

		if (instructor != null) {
			initType = INIT_BY_INSTRUCTOR;
			instructorChooser.setInstructorById(instructor.getId());
		}
	}

	/**
	 * Preview shows an existing document read-only: setEnabled(false) hides the session area, and
	 * no transfer handler is installed.
	 */
	public void initForPreview(IInstructorPaymentDocument instructorPaymentDocument) {
		document = instructorPaymentDocument;
		positionTable.getDocumentTableModel().setDocument(document);
		setEnabled(false);
		updateComponent();
	}

	@Override
	public AbstractPositionDocumentTable getPositionDocumentTable() {
		return positionTable;
	}

	public IInstructorPaymentDocument getInstructorPaymentDocument() {
		return document;
	}

	@Override
	public IPositionDocument getPositionDocument() {
		return getInstructorPaymentDocument();
	}

	public void setInitialFocus() {
		switch (initType) {
			case INIT_BY_INSTRUCTOR:
				instructorChooser.requestFocus();
				break;
			default:
				break;
		}

	}

	/**
	 * Built lazily and kept. If construction throws, the trace is printed, null is returned and
	 * the next call tries again.
	 */
	protected JPopupMenu getPopupMenuFor(Object source) {
		if (popupMenu == null) {
			try {
				popupMenu = new InstructorPaymentDocumentPopupMenu();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}




		return popupMenu;
	}

	/**
	 * Validates, prepares cash data, asks before saving, stores the document and then schedules
	 * printing. Any false return happens before storeInstructorPaymentDocument is called.
	 */
	protected boolean okAction()
			throws Exception {

		IInstructorPaymentDocument instructorPaymentDocument = getInstructorPaymentDocument();

		// A document needs at least one position; one with zero positions gets the warning.
		boolean acceptable = instructorPaymentDocument != null &&
		                     instructorPaymentDocument.getPositionCount() > 0;

		if (!acceptable) {
			getAppMain().showWarning(this,
			                           getResourceLoader().getText("returnList.dialog.loan.warning"));
			return false;
		}

		if (instructorPaymentDocument.getInstructor() == null) {
			getAppMain().showWarning(this,
			                           getResourceLoader().getText(
			                                   "returnList.dialog.instructor.warning"));
			return false;
		}

		final IInstructorPaymentDocumentWindowConfigData documentWindowConfigData =
		        DAOManager.sharedInstance(getAppMain()).getDocumentWindowConfigDAO().
		                getInstructorPaymentDocumentWindowConfigData();

		// Only an exact Boolean.TRUE from the confirm dialog continues, so cancel or a closed
		// dialog returns false before the cash document is touched.
		if (cashDocumentCheckBox.isSelected()) {
			if (getAppMain().showConfirmCancel(getParentComponent(),
						getResourceLoader().getText("instructorPaymentDocument.panel.cashDocument.confirm"))
					!= Boolean.TRUE) {
				return false;
			}

			// An existing cash document is reused. Clearing its positions first means pressing OK
			// repeatedly leaves exactly one cash position instead of piling them up.
			if ((instructorPaymentDocument).getToDocumentCashDocument() == null) {
				IToDocumentCashDocument toDocumentCashDocument =
				        DAOManager.sharedInstance(getAppMain()).getCashDAO().
				                createToDocumentCashDocumentInstance(instructorPaymentDocument);

				toDocumentCashDocument.setDate(TM.sI().newDate());
				(instructorPaymentDocument).setToDocumentCashDocument(toDocumentCashDocument);
			}

			(instructorPaymentDocument).getToDocumentCashDocument().removeAllCashPositions();

			ICashPosition cashPosition = DAOManager.sharedInstance(getAppMain())
					.getCashDAO()
					.createCashPositionInstance(ICashPosition.TYPE_STANDARD_OUTCOME, ICashPosition.PAYMENT_CASH);
			// The amount is the negated brutto, so a brutto of 150 gives a cash position of -150,
			// which records an outgoing payment.
			cashPosition.setCashNormalized(-(instructorPaymentDocument).getBrutto());
			(instructorPaymentDocument).getToDocumentCashDocument().addCashPosition(cashPosition);
			(instructorPaymentDocument).getToDocumentCashDocument().setDescription
					((instructorPaymentDocument).getDescription());
			// The flag is the inverse of the checkbox, matching how updateComponent restores the
			// checkbox from isHibNotCashedYet.
			instructorPaymentDocument.setNotCashedYet(Boolean.FALSE);
		}
		else {
			instructorPaymentDocument.setNotCashedYet(Boolean.TRUE);
		}


		if (!askBeforeSaving(documentWindowConfigData)) {
			return false;
		}

		// Printing uses the object returned by the store call, not the local document.
		final IInstructorPaymentDocument resultInstructorPaymentDocument =
		        DAOManager.sharedInstance(getAppMain()).getDocumentDAO().
		                storeInstructorPaymentDocument(instructorPaymentDocument);

		// Deferred with invokeLater so the print prompt appears after okAction has returned.
		// Because the OR short-circuits, the confirm dialog shows only when ask-print is set;
		// always-print prints without asking.
		SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if ((documentWindowConfigData.isDocumentAskPrint() && getAppMain().
							     showConfirm(null,
									     getResourceLoader().
									             getText(
									                     "loanList.dialog.print.confirm")))
									     ||
									     (documentWindowConfigData.isDocumentAlwaysPrint())


							) {
						try {
							DocumentContext.documentGUI.documentPrintAction(getParentComponent(),
							                                                  getAppMain(),
							                                                  resultInstructorPaymentDocument,
							                                                  true);
						}
						catch (Exception e) {
							e.printStackTrace();
							getAppMain().showException(null, e);
						}
					}
				}
			});

		return true;
	}


	/**
	 * Reloads the chooser's instructor list before the base refresh runs.
	 */
	public void refreshAction()
			throws Exception {
		instructorChooser.initData();

		super.refreshAction();

	}

	/**
	 * Removes the selected position after a confirm that names it, and returns its session to the
	 * session table so it can be added again. updateWord runs even when nothing was removed.
	 */
	protected void removeAction()
			throws Exception {
		IPosition position = getSelectedPosition();

		if (position != null &&
		    getAppMain().showConfirm(getParentComponent(),
		                               MessageFormat.format(getResourceLoader().getText(
		                                       "returnList.panel.remove.loan.question"),
		                                       new Object[] {position.getName()}))) {
			getPositionDocumentTable().getDocumentTableModel().removePosition(position);
			// The cast relies on every position in this table having been created by
			// createInstructorPaymentPositionInstance.
			schoolSessionInfoTable.getSchoolSessionInfoTableModel().addSchoolSessionInfo(
			        ((IInstructorPaymentPosition) position).getSchoolSessionInfo());
			getAppMain().showMessage(getParentComponent(),
			                           MessageFormat.format(getResourceLoader().
			                                   getText("returnList.panel.remove.loan.ok"),
			                                   new Object[] {position.getName()}));
		}

		updateWord();
	}


	/**
	 * The listener is detached while the chooser shows the document's instructor. Otherwise that
	 * sync would fire instructorDelegate and reload sessions or reset the model. It is reattached
	 * afterwards.
	 */
	public void updateComponent() {
		instructorChooser.removeValueObjectListener(instructorDelegate);
		instructorChooser.setInstructor(getInstructorPaymentDocument().getInstructor());
		cashDocumentCheckBox.setSelected(!getInstructorPaymentDocument().isHibNotCashedYet());
		instructorChooser.addValueObjectListener(instructorDelegate);
		updateWord();
		super.updateComponent();
	}

	public void setEnabled(boolean status) {
		super.setEnabled(status);
		instructorChooser.setEnabled(status);
		// The session area is hidden rather than disabled, so preview mode shows only the
		// positions.
		fastProductPanel.setVisible(status);
		cashDocumentCheckBox.setEnabled(status);
	}

	public void enableActions() {
		super.enableActions();
		returnListAddSelectedAction.setEnabled(isEnabled());
		returnListAddAllAction.setEnabled(isEnabled());
	}

	/**
	 * Default column widths apply only when no saved layout was loaded for the session table.
	 */
	public void afterFirstShown() {
		super.afterFirstShown();
		if (!schoolSessionInfoTable.wasLoadedGUI()) {
			schoolSessionInfoTable.setPreferredColumnsWidth();
		}
	}

	/**
	 * Passes the current document to the word panel; it is called after every change to the
	 * positions.
	 */
	public void updateWord() {
		wordPanel.setPositionDocument(getInstructorPaymentDocument());
	}

	/**
	 * With a title T and instructor name N the tab reads "T N"; without an instructor it reads
	 * just T.
	 */
	public void updateTitleAtTab() {
		IInstructor instructor = getInstructorPaymentDocument().getInstructor();
		if (instructor != null) {
			setTitleAtTab(getTitle() + " " + instructor.getName());
		}
		else {
			setTitleAtTab(getTitle());
		}
		updateTitleText();
	}

	/**
	 * Reacts to instructor changes by updating the table model's instructor and the tab title,
	 * then reloading or clearing the session table. Any exception is shown to the user rather than
	 * thrown.
	 */
	private class InstructorDelegate
			implements
			ValueObjectListener {

		public void objectChanged(ValueObjectEvent e) {
			try {

				IInstructor instructor = instructorChooser.getSelectedInstructor();

				if (instructor != null) {
					// Fetches the instructor again by id through the instructor DAO instead of
					// using the chooser's object.
					instructor = ((IInstructorDAO) DAOManager.sharedInstance(getAppMain()).
					        getDAO(IInstructorDAO.class)).getInstructorByID(instructor.getId());
				}

				positionTable.getInstructorPaymentDocumentTableModel().setInstructor(
				        instructor);

				updateTitleAtTab();

				if (instructor != null) {

					// Loads only sessions of this instructor with no payment yet, which replaces
					// the table's previous rows.
					Collection result = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().
					            getAllSchoolSessionInfoInstructorNotPayment(instructor);
					schoolSessionInfoTable.getSchoolSessionInfoTableModel().init(result);
					// Clearing the chooser's approved state is queued on the event thread, so it
					// runs after the current event handling has finished.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							if (instructorChooser.isApproved()) {
								instructorChooser.clearApproved();
							}
						}
					});
				}
				else {
					schoolSessionInfoTable.getSchoolSessionInfoTableModel().clearData();
				}
			}
			catch (Exception exc) {
				exc.printStackTrace();
				getAppMain().showException(InstructorPaymentDocumentPanel.this, exc);
			}


		}

	}

	private class DoubleClickDelegate
			extends
			MouseAdapter {


		/**
		 * Needs two or more clicks on an event that is not yet consumed. It consumes the event
		 * only when it acts, and the action taken depends on which table was clicked.
		 */
		public void mouseClicked(MouseEvent e) {
			if (!e.isConsumed() && e.getClickCount() >= 2) {
				if (e.getSource() == schoolSessionInfoTable) {
					if (!schoolSessionInfoTable.isSelectionEmpty()) {
						if (returnListAddSelectedAction.isEnabled()) {
							e.consume();
							returnListAddSelectedAction.actionPerformed(null);
						}
					}
				}
				else if (e.getSource() == positionTable) {
					if (!positionTable.isSelectionEmpty()) {
						if (positionRemoveAction.isEnabled()) {
							e.consume();
							try {
								removeAction();
							}
							catch (Exception e1) {
								e1.printStackTrace();
								getAppMain().showException(InstructorPaymentDocumentPanel.this, e1);
							}
						}
					}

				}
			}
		}

	}


	/**
	 * Moves the selected session into the document as one payment position; without a selection it
	 * shows a warning and does nothing else.
	 */
	private class ProductAction
			extends
			AbstractAddAction {


		public ProductAction(ResourceLoader resourceLoader)
				throws Exception {
			super(resourceLoader, "instructorPaymentDocument.panel.addSelected.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				ISchoolSessionInfo sessionInfo =
				        schoolSessionInfoTable.getSelectedSchoolSessionInfo();
				if (sessionInfo == null) {
					getAppMain().showWarning(getParentComponent(),
					                           getResourceLoader().getText(
					                                   "returnList.panel.loanObject.notSelected"));
					return;
				}

				schoolSessionInfoTable.getSchoolSessionInfoTableModel().removeSchoolSessionInfo(
				        sessionInfo);

				IInstructorPaymentPosition instructorPaymentPosition =
				        DAOManager.sharedInstance(getAppMain()).getDocumentDAO().
				                createInstructorPaymentPositionInstance(sessionInfo);

				positionTable.addPosition(instructorPaymentPosition);

				// Deferred so the new row exists in the table first; with 3 positions the index is
				// 2, which assumes addPosition appends at the end.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						int newRowIndex = getPositionDocument().getPositionCount() - 1;
						positionTable.getSelectionModel().setSelectionInterval(newRowIndex, newRowIndex);
					}
				});

				updateWord();
			}
			catch (Exception exc) {
				exc.printStackTrace();
				getAppMain().showException(InstructorPaymentDocumentPanel.this, exc);
			}


		}
	}

	private class ProductAllAction
			extends
			AbstractAddAction {

		public ProductAllAction(ResourceLoader resourceLoader)
				throws Exception {
			super(resourceLoader, "instructorPaymentDocument.panel.addAll.action");
		}

		/**
		 * Requires the permission checked below, then moves every session into the document.
		 */
		public void actionPerformed(ActionEvent e) {
			try {

				if (!checkPermision(getAppMain(),
				                    getParentComponent(),
				                    "global.allowInstructorPaymentAllAction")) {
					return;
				}


				SchoolSessionInfoTableModel schoolSessionInfoTableModel =
				        schoolSessionInfoTable.getSchoolSessionInfoTableModel();

				// Always takes row 0 because each removal shifts the rest up; the loop ends when
				// the model reports zero sessions.
				while (schoolSessionInfoTableModel.getSessionInfoCount() > 0) {
					ISchoolSessionInfo sessionInfo = schoolSessionInfoTableModel.getSessionInfo(0);
					schoolSessionInfoTableModel.removeSchoolSessionInfo(sessionInfo);
					IInstructorPaymentPosition instructorPaymentPosition
                            =   DAOManager.sharedInstance(getAppMain()).getDocumentDAO().
                            createInstructorPaymentPositionInstance(sessionInfo);

					// Adds through the table model directly, so, unlike ProductAction, no row gets
					// selected.
					positionTable.getDocumentTableModel().addPosition(instructorPaymentPosition);
				}


				updateWord();
			}
			catch (Exception exc) {
				exc.printStackTrace();
				getAppMain().showException(InstructorPaymentDocumentPanel.this, exc);
			}
		}
	}

	/**
	 * Uses the same resource key as ProductAction, so it shows the same text; it exists so the
	 * action can be registered and placed in the popup menu.
	 */
	private class ReturnListAddSelectedAction
			extends
			AbstractAddAction {

		public ReturnListAddSelectedAction(ResourceLoader resourceLoader)
				throws Exception {
			super(resourceLoader, "instructorPaymentDocument.panel.addSelected.action");
		}

		public void actionPerformed(ActionEvent e) {
			productAction.actionPerformed(e);
		}


	}

	private class ReturnListAddAllAction
			extends
			AbstractAddAction {

		public ReturnListAddAllAction(ResourceLoader resourceLoader)
				throws Exception {
			super(resourceLoader, "instructorPaymentDocument.panel.addAll.action");
		}


		public void actionPerformed(ActionEvent e) {
			productAllAction.actionPerformed(e);
		}
	}

	public ReturnListAddAllAction getReturnListAddAllAction() {
		return returnListAddAllAction;
	}

	/**
	 * Puts the two add actions and a separator above the base popup entries.
	 */
	protected class InstructorPaymentDocumentPopupMenu
			extends
			PositionDocumentPopupMenu {

		public InstructorPaymentDocumentPopupMenu()
				throws Exception {
			super();
		}



		protected void addStandardActions()
				throws Exception {
			add(returnListAddSelectedAction);
			add(returnListAddAllAction);
			addSeparator();
			super.addStandardActions();
		}

	}

}
