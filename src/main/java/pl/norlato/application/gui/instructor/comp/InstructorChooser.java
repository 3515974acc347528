/*
 * Composite field for selecting an instructor or instructor group. It combines a code entry, a
 * combo box filled from the instructor DAO, and buttons that edit, add or pick an instructor in
 * other dialogs. Typing a code selects the matching instructor in the combo. Choosing in the combo
 * writes the instructor's code back and fires a value-changed event. The programmatic setters that
 * take objects detach both delegates, so they cause no events. A separate approved flag records
 * that the user confirmed a choice by Enter, a known code or one of the buttons; it stays set
 * until clearApproved or an unknown code resets it.
 */
package pl.norlato.application.gui.instructor.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSSmallIconButton;
import com.cylera.swing2.touch.JSTouchComboBoxPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;

import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.code.CodeChooser;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.application.gui.instructor.InstructorTreeTableDialog;
import pl.norlato.application.gui.instructor.instructor.InstructorDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IInstructorDAO;

public class InstructorChooser extends BaseValueObjectGridPanel {
    private CodeChooser         codeChooser;
    private CafeLabel           instructorLabel;
    private JSTouchComboBoxPanel instructorComboBoxPanel;
    private InstructorEditAction instructorEditAction;
    private JSSmallIconButton instructorEditButton;
    private InstructorAddAction   instructorAddAction;
    private JSSmallIconButton instructorAddButton;
    private InstructorChangeAction instructorChangeAction;
    private JSSmallIconButton instructorChangeButton;

    private CodeDelegate        codeDelegate     = new CodeDelegate();
    private InstructorDelegate instructorDelegate = new InstructorDelegate();

    /**
     * Confirmation flag read by callers through isApproved. It does not follow the selection
     * itself, only whether the user confirmed a choice.
     */
    private boolean             isApproved       = false;

    public InstructorChooser(Component parentComponent, AppMain appMain) throws Exception {
        this(parentComponent, appMain, false);
    }

    public InstructorChooser(Component parentComponent, AppMain appMain, boolean bigView)
                                                                                         throws Exception {
        // Defaults to a 5 pixel margin on every side.
        this(parentComponent, appMain, bigView, new Insets(5, 5, 5, 5));
    }

    public InstructorChooser(Component parentComponent, AppMain appMain, boolean bigView, Insets outsideInsets)
                                                                                                               throws Exception {
        super(parentComponent, appMain);

        codeChooser = DocumentContext.documentGUIProducer.createCodeChooser(getParentComponent(), getAppMain(), bigView);
        instructorComboBoxPanel = new JSTouchComboBoxPanel(new InstructorComboBox(getResourceLoader(), bigView), getResourceLoader());
        // The combo's width is fixed at 150, while its height comes from its own preferred size.
        instructorComboBoxPanel.getComboBox().setPreferredSize(new Dimension(150, instructorComboBoxPanel.getComboBox().getPreferredSize().height));
        instructorEditAction = new InstructorEditAction(getResourceLoader());
        instructorEditButton = new JSSmallIconButton(instructorEditAction);
        instructorAddAction = new InstructorAddAction(getResourceLoader());
        instructorAddButton = new JSSmallIconButton(instructorAddAction);
        instructorChangeAction = new InstructorChangeAction(getResourceLoader());
        instructorChangeButton = new JSSmallIconButton(instructorChangeAction);
        instructorLabel = new CafeLabel(getResourceLoader(), "instructorChooser.combo.label", instructorComboBoxPanel.getComboBox());

        // Inicjalizacja komponentów
        getConstraints().fill = GridBagConstraints.BOTH;
        // Only the outer edges get the caller's insets: the code chooser takes the left one and
        // the change button takes the right one. The gaps between the inner components are 5 or 0.
        getConstraints().insets = new Insets(outsideInsets.top, outsideInsets.left, outsideInsets.bottom, 5);
        addComponent(codeChooser, 0, 0, 0, 0);

        getConstraints().insets = new Insets(outsideInsets.top, 5, outsideInsets.bottom, 0);
        addComponent(instructorLabel, 0, 3, 0, 0);

        getConstraints().insets = new Insets(outsideInsets.top, 5, outsideInsets.bottom, 0);
        addComponent(instructorComboBoxPanel, 0, 4, 1, 0);
        getConstraints().insets = new Insets(outsideInsets.top, 0, outsideInsets.bottom, 0);
        addComponent(instructorEditButton, 0, 5, 0, 1);
        addComponent(instructorAddButton, 0, 6, 0, 1);
        getConstraints().insets = new Insets(outsideInsets.top, 0, outsideInsets.bottom, outsideInsets.right);
        addComponent(instructorChangeButton, 0, 7, 0, 1);

        // The shared constraints are reset to the full outside insets for anything added later.
        getConstraints().insets = new Insets(outsideInsets.top, outsideInsets.left, outsideInsets.bottom,outsideInsets.right);

        // Data is loaded before the delegates are attached, so filling the combo reaches neither
        // delegate.
        initData();

        codeChooser.addActionListener(codeDelegate);
        instructorComboBoxPanel.getComboBox().addItemListener(instructorDelegate);
        // Enter typed in the combo's editor confirms the current choice.
        instructorComboBoxPanel.getComboBox().getEditor().getEditorComponent().addKeyListener(
            new KeyListener() {
                public void keyTyped(KeyEvent e) {
                    System.out.println("Key Pressed: " + e.getKeyChar() + " code: " + e.getKeyCode());
                    if (e.getKeyChar() == '\n') {
                        System.out.println("Enter Pressed");
                        // While the popup is open, Enter acts on the list. Only Enter with the
                        // popup closed sets the flag and fires a value-changed event.
                        if (!instructorComboBoxPanel.getComboBox().isPopupVisible()) {
                            System.out.println("Key Enter Pressed");
                            isApproved = true;
                            fireValueObjectChanged();
                        }
                    }
                }

                public void keyPressed(KeyEvent e) {
                }

                public void keyReleased(KeyEvent e) {
                }
            });
    }

    public void clearCode() {
        codeChooser.clearCode();
    }

    public InstructorComboBox getInstructorComboBox() {
        return (InstructorComboBox) instructorComboBoxPanel.getComboBox();
    }

    public CodeChooser getCodeChooser() {
        return codeChooser;
    }

    public CafeLabel getInstructorLabel() {
        return instructorLabel;
    }

    public JSTouchComboBoxPanel getInstructorComboBoxPanel() {
        return instructorComboBoxPanel;
    }

    public JSSmallIconButton getInstructorEditButton() {
        return instructorEditButton;
    }

    public JSSmallIconButton getInstructorAddButton() {
        return instructorAddButton;
    }

    public JSSmallIconButton getInstructorChangeButton() {
        return instructorChangeButton;
    }

    public void requestFocus() {
        codeChooser.requestFocus();
    }

    /**
     * Inicjalizacja danych komponentów
     */
    public void initData() {
        try {
            // Fetches the root group together with its instructors and hands the whole tree to the
            // combo. Any failure is printed and also shown to the user.
            IInstructorDAO dao = (IInstructorDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IInstructorDAO.class);
            IInstructorGroup rootInstructorGroup = dao.getInstructorRootWithInstructors();
            getInstructorComboBox().initData(rootInstructorGroup);
        } catch (Exception e) {
            e.printStackTrace();
            getAppMain().showException(getParentComponent(), e);
        }
    }

    public IInstructor getSelectedInstructor() {
        return getInstructorComboBox().getSelectedInstructor();
    }

    public IInstructorGroup getSelectedInstructorGroup() {
        return getInstructorComboBox().getSelectedInstructorGroup();
    }

    /**
     * Ustawiamy wartości testowe
     */
    public void setTestInstructor() {
        // Selects the combo entry at index 2 with the delegates detached, so no code update or
        // value event follows.
        codeChooser.removeActionListener(codeDelegate);
        getInstructorComboBox().removeItemListener(instructorDelegate);
        getInstructorComboBox().setSelectedIndex(2);
        codeChooser.addActionListener(codeDelegate);
        getInstructorComboBox().addItemListener(instructorDelegate);
    }

    public void setInstructor(IInstructor instructor) {
        // The delegates are detached while selecting, so neither the code field nor the listeners
        // see this programmatic change. A null argument clears the combo selection. The code field
        // is not updated here.
        codeChooser.removeActionListener(codeDelegate);
        getInstructorComboBox().removeItemListener(instructorDelegate);
        if (instructor != null) {
            getInstructorComboBox().setSelectedInstructor(instructor);
        } else {
            getInstructorComboBox().setSelectedItem(null);
        }
        codeChooser.addActionListener(codeDelegate);
        getInstructorComboBox().addItemListener(instructorDelegate);
    }

    public void setInstructorGroup(IInstructorGroup instructorGroup) {
        // Same detach, select and reattach pattern as setInstructor, here for a group; null again
        // clears the selection.
        codeChooser.removeActionListener(codeDelegate);
        getInstructorComboBox().removeItemListener(instructorDelegate);
        if (instructorGroup != null) {
            getInstructorComboBox().setSelectedInstructorGroup(instructorGroup);
        } else {
            getInstructorComboBox().setSelectedItem(null);
        }
        codeChooser.addActionListener(codeDelegate);
        getInstructorComboBox().addItemListener(instructorDelegate);
    }

    public void setInstructorById(long instructorId) {
        // Unlike setInstructor, the delegates stay attached here. Any item event this selection
        // fires therefore runs InstructorDelegate, which updates the code and fires a
        // value-changed event.
        getInstructorComboBox().setSelectedInstructorById(instructorId);
    }

    public void setInstructorGroupById(long instructorGroupId) {
        getInstructorComboBox().setSelectedInstructorGroupById(instructorGroupId);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        codeChooser.setEnabled(enabled);
        instructorLabel.setEnabled(enabled);
        instructorComboBoxPanel.setEnabled(enabled);
        instructorEditAction.setEnabled(enabled);
        instructorAddAction.setEnabled(enabled);
        instructorChangeAction.setEnabled(enabled);
    }

    /**
     * Aktualizacja kodu
     */
    private void updateCode() {
        IInstructor selectedInstructor = getSelectedInstructor();
        // When no instructor is selected, or the selected one has no code, the code field is
        // cleared.
        if (selectedInstructor != null && selectedInstructor.getCode() != null) {
            codeChooser.setCode(selectedInstructor.getCode());
        } else {
            codeChooser.clearCode();
        }
    }

    public boolean isApproved() {
        return isApproved;
    }

    public synchronized void clearApproved() {
        isApproved = false;
    }

    private class CodeDelegate implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // getCode must not return null here, since its length is read directly.
            String code = codeChooser.getCode();
            // Any non-empty code marks the choice approved; an unknown code clears the approval
            // again and shows a warning.
            if (code.length() > 0) {
                isApproved = true;
                // setSelectedInstructorByCode yields the matched instructor, or null when there is
                // no match. For example, with code "A1" and no match, the flag ends false and the
                // warning text is formatted with "A1" as argument {0}.
                IInstructor instructor = getInstructorComboBox().setSelectedInstructorByCode(code);
                if (instructor == null) {
                    isApproved = false;
                    getAppMain().showWarning(getParentComponent(),
                                             MessageFormat.format(
                                                 getResourceLoader().getText("instructorChooser.code.warning"),
                                                 new Object[] { code }));
                }
            } else {
                // An empty code only shows a warning; the approved flag keeps its previous value.
                getAppMain().showWarning(getParentComponent(),
                                         getResourceLoader().getText("instructorChooser.code.empty"));
            }

        }
    }

    private class InstructorDelegate implements ItemListener {

        /**
         * Runs on every item event of the combo. A single selection change can fire both a
         * deselect and a select event, so this may update the code and notify listeners twice.
         */
        public void itemStateChanged(ItemEvent e) {
            updateCode();
            fireValueObjectChanged();
        }
    }

    /**
     * Edytujemy wybranego instruktora
     */
    private class InstructorEditAction extends AbstractAppAction {
        public InstructorEditAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "instructorChooser.edit.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                // Requires the action.config.instructor permission; without it the action returns
                // at once.
                if(!checkPermision(InstructorChooser.this.getAppMain(), InstructorChooser.this.getParentComponent(), "action.config.instructor")) {
                    return;
                }

                IInstructor selectedInstructor = getSelectedInstructor();
                // Does nothing when no instructor is selected. After the edit dialog, the combo is
                // reloaded so the changes appear. The instructor the dialog returned is then
                // reselected by id, or the previous one if it returned null, and the flag is set
                // even in that case.
                if (selectedInstructor != null) {
                    IInstructor newInstructor = InstructorDialog.createInstance(InstructorChooser.this.getParentComponent(), InstructorChooser.this.getAppMain()).showDialogForEdit(selectedInstructor);
                    initData();
                    isApproved = true;
                    if (newInstructor != null) {
                        setInstructorById(newInstructor.getId());
                    } else if (selectedInstructor != null) {
                        setInstructorById(selectedInstructor.getId());
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Dodajemy nowego instruktora
     */
    private class InstructorAddAction extends AbstractAppAction {
        public InstructorAddAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "instructorChooser.add.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                if(!checkPermision(InstructorChooser.this.getAppMain(), InstructorChooser.this.getParentComponent(), "action.config.instructor")) {
                    return;
                }

                // The current selection is read before the dialog opens, so it can be restored if
                // showDialogForNew returns null.
                IInstructor selectedInstructor = getSelectedInstructor();
                IInstructor newInstructor = InstructorDialog.createInstance(InstructorChooser.this.getParentComponent(), InstructorChooser.this.getAppMain()).showDialogForNew();
                // The reload comes first, so a newly created instructor is already in the combo
                // when it is selected by id.
                initData();
                isApproved = true;
                if (newInstructor != null) {
                    setInstructorById(newInstructor.getId());
                } else if (selectedInstructor != null) {
                    setInstructorById(selectedInstructor.getId());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Zmieniamy instruktora
     */
    private class InstructorChangeAction extends AbstractAppAction {
        public InstructorChangeAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "instructorChooser.change.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                // No permission check is made here. The tree dialog opens with the current
                // instructor preselected, and the same reload, approve and reselect sequence
                // follows as in the add action.
                IInstructor selectedInstructor = getSelectedInstructor();
                IInstructor newInstructor = InstructorTreeTableDialog.createInstance(InstructorChooser.this.getParentComponent(), InstructorChooser.this.getAppMain()).showChooseInstructorDialog(selectedInstructor);
                initData();
                isApproved = true;
                if (newInstructor != null) {
                    setInstructorById(newInstructor.getId());
                } else if (selectedInstructor != null) {
                    setInstructorById(selectedInstructor.getId());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
