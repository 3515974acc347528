/*
 * Edits one role's name, active flag and description in three stacked sections: an information
 * text, a name/active grid and a description area. Each initFor method sets the information text
 * for its mode, passes the role to setRole and then to the superclass. updateComponent copies role
 * values into the widgets with their listeners detached. The three delegates write user edits back
 * into that same role object and call fireValueObjectChanged. A role must be set before any widget
 * event, because every delegate dereferences it.
 */
package pl.norlato.application.gui.user.role;

import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.DescriptionPanel;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.base.IRole;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.dao.DAOManager;

public class RoleStdPanel extends PENPanel
{
    private InformationPanel informationPanel = new InformationPanel();
    private GridBagPanel centerPanel = new GridBagPanel();
    private CafeLabel nameLabel;
    private AppAutoCompletionComboBox nameComboBox;
    private CafeCheckBox activeCheckBox;
    private DescriptionPanel descriptionPanel = new DescriptionPanel();

    private NameDelegate nameDelegate = new NameDelegate();
    private ActiveDelegate activeDelegate = new ActiveDelegate();
    private DescriptionDelegate descriptionDelegate = new DescriptionDelegate();

    private IRole role;


    public RoleStdPanel(Component parentComponent,AppMain appMain) throws Exception
    {
        super(parentComponent,appMain);

        // Name suggestions are the sorted auto-completion data stored under "role.name". They are
        // read only once, at construction.
        this.nameComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("role.name").toSortedArray(),false);
        this.nameLabel = new CafeLabel(getResourceLoader(),"roleStd.panel.name.label",nameComboBox,true);
        this.activeCheckBox = new CafeCheckBox(getResourceLoader(),"roleStd.panel.active.checkBox");

        // The first two numbers are row then column. The label sits at row 0, column 0, and the
        // combo box beside it takes all extra width. The check box goes under the combo box at row
        // 1, column 1.
        centerPanel.addComponent(nameLabel,0,0,0.0,0.0);
        centerPanel.addComponent(nameComboBox,0,1,1.0,0.0);

        centerPanel.addComponent(activeCheckBox,1,1,0.0,0.0);

        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("roleStd.panel.informationPanel.title")));
        centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("roleStd.panel.centerPanel.title")));
        descriptionPanel.setBorder(createTitledBorder(getResourceLoader().getText("roleStd.panel.descriptionPanel.title")));

        // These shared constraint settings apply to the three adds below: each section fills its
        // cell with a 5-pixel gap above it. Only the description panel has vertical weight, so it
        // takes any extra height.
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5,0,0,0);
        addComponent(informationPanel,0,0,1.0,0.0);
        addComponent(centerPanel,1,0,1.0,0.0);
        addComponent(descriptionPanel,2,0,1.0,1.0);

    }
    public void initForNew(IRole role)
    {
        informationPanel.setText(getResourceLoader().getText("roleStd.panel.informationPanel.new.text"));
        setRole(role);
        super.initForNew(role);
    }

    public void initForEdit(IRole role)
    {
        informationPanel.setText(getResourceLoader().getText("roleStd.panel.informationPanel.edit.text"));
        setRole(role);
        super.initForEdit(role);
    }

    public void initForPreview(IRole role)
    {
        informationPanel.setText(getResourceLoader().getText("roleStd.panel.informationPanel.preview.text"));
        setRole(role);
        super.initForPreview(role);
    }

    public IRole getRole()
    {
        return role;
    }

    public void setRole(IRole role)
    {
        this.role = role;
        // role must not be null here. Admin roles hide the active check box, so their active flag
        // cannot be toggled from this panel.
        activeCheckBox.setVisible(!role.isAdmin());
        updateComponent();
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        nameComboBox.setEnabled(enabled);
        activeCheckBox.setEnabled(enabled);
        descriptionPanel.setEnabled(enabled);
    }

    public void updateComponent()
    {
        // Listeners are detached first so that loading values does not run the delegates.
        // Otherwise the load would write trimmed values back into the role and fire a change as if
        // the user had edited it.
        nameComboBox.removeItemListener(nameDelegate);
        activeCheckBox.removeItemListener(activeDelegate);
        descriptionPanel.removeDocumentListener(descriptionDelegate);

        nameComboBox.setSelectedItem(role.getName());
        activeCheckBox.setSelected(role.isActive());
        descriptionPanel.setText(role.getDescription());

        nameComboBox.addItemListener(nameDelegate);
        activeCheckBox.addItemListener(activeDelegate);
        descriptionPanel.addDocumentListener(descriptionDelegate);
    }

    private class NameDelegate implements ItemListener
    {
        public void itemStateChanged( ItemEvent event )
        {
            // An ItemListener is called for both deselection and selection, so this can run twice
            // per change. It reads the current item each time, so the stored name ends up the
            // same. A selection of " Manager " is stored as "Manager".
            if(nameComboBox.getSelectedItem() != null)
                role.setName(((String)nameComboBox.getSelectedItem()).trim());
            else
                role.setName(null);
            fireValueObjectChanged();
        }
    }

    private class ActiveDelegate implements ItemListener
    {
        public void itemStateChanged( ItemEvent event )
        {
            role.setActive(activeCheckBox.isSelected());
            fireValueObjectChanged();
        }
    }

    private class DescriptionDelegate extends AbstractDocumentListener
    {
        public void changed(DocumentEvent event)
        {
            // Runs on every insert or remove in the text and trims the whole text each time, so
            // "note  " shown in the field is stored as "note".
            role.setDescription(descriptionPanel.getText().trim());
            fireValueObjectChanged();
        }
    }
}
