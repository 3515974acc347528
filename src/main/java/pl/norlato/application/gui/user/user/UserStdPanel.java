/*
 * Swing form panel that edits an IUser: a login combo box, an active check box, two password
 * sections each switched on by a check box, and a description. setUser stores the user and calls
 * updateComponent, which detaches the listener delegates, loads the fields from the user, clears
 * all four password fields and reattaches the delegates. The login, active and description
 * delegates then write edits straight back into the user. Every delegate calls
 * fireValueObjectChanged. Password text is never stored on the user; callers read it through the
 * getters. The initFor methods set the information text, call setUser and then the superclass
 * method of the same name.
 */
package pl.norlato.application.gui.user.user;

import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.DescriptionPanel;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.util.MaxWidthGroup;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.base.IUser;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafePasswordField;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.dao.DAOManager;

public class UserStdPanel extends PENFPanel {

    
    private InformationPanel informationPanel = new InformationPanel();
    private GridBagPanel acountPanel = new GridBagPanel();
    private CafeLabel loginLabel;
    private AppAutoCompletionComboBox loginComboBox;	
    private CafeCheckBox activeCheckBox;
    
    private GridBagPanel passwordPanel = new GridBagPanel();
    private CafeCheckBox passwordCheckBox;
    private CafeLabel passwordLabel;	
    private CafePasswordField passwordField = new CafePasswordField();		
    private CafeLabel retypePasswordLabel;
    private CafePasswordField retypePasswordField = new CafePasswordField();
    
    private GridBagPanel password2Panel = new GridBagPanel();
    private CafeCheckBox password2CheckBox;    
    private CafeLabel password2Label;
    	
    private CafePasswordField password2Field = new CafePasswordField();
    private CafeLabel retypePassword2Label;
    private CafePasswordField retypePassword2Field = new CafePasswordField();
    
    private DescriptionPanel descriptionPanel = new DescriptionPanel();
    
    /**
     * Each delegate is created once and kept in a field so that updateComponent can remove and
     * re-add the very same listener object; a new instance per call would not match in the remove
     * calls and listeners would pile up.
     */
    private LoginDelegate loginDelegate = new LoginDelegate();
    private PasswordChekBoxDelegate passwordChekBoxDelegate = new PasswordChekBoxDelegate();
    private PasswordDelegate passwordDelegate = new PasswordDelegate();
    private RetypePasswordDelegate retypePasswordDelegate = new RetypePasswordDelegate();
    private Password2ChekBoxDelegate password2ChekBoxDelegate = new Password2ChekBoxDelegate();
    private Password2Delegate password2Delegate = new Password2Delegate();
    private RetypePassword2Delegate retypePassword2Delegate = new RetypePassword2Delegate();
    private ActiveDelegate activeDelegate = new ActiveDelegate();
    private DescriptionDelegate descriptionDelegate = new DescriptionDelegate();
	  
    /**
     * The user being edited. The login, active and description delegates dereference it, but they
     * are only attached in updateComponent, which runs after the user has been assigned.
     */
    private IUser user;
    
    
    /** Creates a new instance of UserStdPanel */
    public UserStdPanel(Component parentComponent, AppMain appMain)
    throws Exception {
        super(parentComponent, appMain);        
        
        // The login choices come from the auto data stored under the key "user.name", passed in
        // sorted order.
        loginComboBox = new AppAutoCompletionComboBox(
                DAOManager.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData("user.name").toSortedArray(), false);
        
        loginLabel = new CafeLabel(getResourceLoader(), "userStd.panel.login.label", loginComboBox, true);
        passwordLabel = new CafeLabel(getResourceLoader(), "userStd.panel.password.label", passwordField, true);
        retypePasswordLabel = new CafeLabel(getResourceLoader(), "userStd.panel.retypePassword.label", retypePasswordField, true);
        password2Label = new CafeLabel(getResourceLoader(), "userStd.panel.password.label", password2Field, true);
        retypePassword2Label = new CafeLabel(getResourceLoader(), "userStd.panel.retypePassword.label", retypePassword2Field, true);
        
        MaxWidthGroup maxWidthGroup = new MaxWidthGroup();
        maxWidthGroup.add(loginLabel);
        maxWidthGroup.add(passwordLabel);
        maxWidthGroup.add(retypePasswordLabel);
        maxWidthGroup.add(password2Label);
        maxWidthGroup.add(retypePassword2Label);
       
        // Both password check boxes use the same resource key, so on screen the two sections
        // differ only by the border titles set below.
        passwordCheckBox = new CafeCheckBox(getResourceLoader(), "userStd.panel.password.checkBox", false);
        password2CheckBox = new CafeCheckBox(getResourceLoader(), "userStd.panel.password.checkBox", false);
        
        activeCheckBox = new CafeCheckBox(getResourceLoader(), "userStd.panel.active.checkBox");
        
        acountPanel.addComponent(loginLabel, 0, 0, 0, 0);
        acountPanel.addComponent(loginComboBox, 0, 1, 1, 0);
        
        acountPanel.addComponent(activeCheckBox, 3, 1, 1, 0);
      
        passwordPanel.addComponent(passwordCheckBox, 0, 0, 1, 0, 2, 1);
        passwordPanel.addComponent(passwordLabel, 1, 0, 0, 0);
        passwordPanel.addComponent(passwordField, 1, 1, 1, 0);
        passwordPanel.addComponent(retypePasswordLabel, 2, 0, 0, 0);
        passwordPanel.addComponent(retypePasswordField, 2, 1, 1, 0);
        
        password2Panel.addComponent(password2CheckBox, 0, 0, 1, 0, 2, 1);
        password2Panel.addComponent(password2Label, 1, 0, 0, 0);
        password2Panel.addComponent(password2Field, 1, 1, 1, 0);
        password2Panel.addComponent(retypePassword2Label, 2, 0, 0, 0);
        password2Panel.addComponent(retypePassword2Field, 2, 1, 1, 0);
        
        informationPanel.setBorder(
            createTitledBorder(
                getResourceLoader().getText(
                    "userStd.panel.informationPanel.title")));
        acountPanel.setBorder(
            createTitledBorder(
                getResourceLoader().getText(
                "userStd.panel.acountPanel.title")));
        passwordPanel.setBorder(
            createTitledBorder(
                getResourceLoader().getText(
                "userStd.panel.passwordPanel.title")));
        password2Panel.setBorder(
            createTitledBorder(
                getResourceLoader().getText(
                "userStd.panel.password2Panel.title")));
        descriptionPanel.setBorder(
            createTitledBorder(
                getResourceLoader().getText(
                "userStd.panel.descriptionPanel.title")));
              
        // The fill and the 5-pixel top inset are set before the five sections are added, stacking
        // them vertically with a gap. The description panel is the only section added with a
        // non-zero last argument.
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets =  new Insets(5, 0, 0, 0);
        addComponent(informationPanel, 0, 0, 1, 0);
        addComponent(acountPanel, 1, 0, 1, 0);
        addComponent(passwordPanel, 2, 0, 1, 0);
        addComponent(password2Panel, 3, 0, 1, 0);
        addComponent(descriptionPanel, 4, 0, 1, 1);
        
        // password
        setEnabledPassword(passwordCheckBox.isSelected());        
        // The fields are first set to match the check box's starting state, and the listener is
        // attached afterwards. Unlike the other delegates, the two check box listeners are never
        // removed by updateComponent, so they stay attached for the panel's lifetime.
        passwordCheckBox.addItemListener(passwordChekBoxDelegate);
        
        // password2
        setEnabledPassword2(password2CheckBox.isSelected());
        password2CheckBox.addItemListener(password2ChekBoxDelegate); 
    }
      
       
    /**
     * A new user must get a password, so the first password check box is forced on and then
     * disabled so it cannot be turned off. If the box was unselected, setSelected(true) already
     * triggers the delegate; the explicit setEnabledPassword call covers the case where it was
     * already selected. A later setEnabled(true) re-enables this check box.
     */
    public void initForNew(IUser user) {
        informationPanel.setText(
            getResourceLoader().getText(
                "userStd.panel.informationPanel.new.text"));
        setUser(user);        
        super.initForNew(user);
        
        // password
        passwordCheckBox.setSelected(true);
        setEnabledPassword(true);
        passwordCheckBox.setEnabled(false);
    }
     
    
    /**
     * updateComponent has emptied the password fields, so an edit starts with no password text,
     * whatever state the check boxes are in.
     */
    public void initForEdit(IUser user) {
        informationPanel.setText(
            getResourceLoader().getText(
                "userStd.panel.informationPanel.edit.text"));
        setUser(user);        
        super.initForEdit(user);  
    }   
    
    
    public void initForPreview(IUser user) {
        informationPanel.setText(
            getResourceLoader().getText(
                "userStd.panel.informationPanel.preview.text"));
        setUser(user);        
        super.initForPreview(user);
    }
    
    
    /**
     * The hiding happens after setUser because setUser sets the active check box's visibility from
     * isAdmin; done earlier, a non-admin user would make the check box visible again.
     */
    public void initForFind(IUser user) {
        informationPanel.setText(
            getResourceLoader().getText(
                "userStd.panel.informationPanel.find.text"));
        setUser(user);        
        super.initForFind(user);
        
        activeCheckBox.setVisible(false);       
         
        // password no
        passwordPanel.setVisible(false);
        
        // password2 no
        password2Panel.setVisible(false);
    }
    
    
    
    public IUser getUser() {
        return user;    
    }
    
    
    /**
     * The user must not be null: isAdmin and the getters in updateComponent are called on it
     * directly. The active check box is shown only for users that are not admins.
     */
    public void setUser(IUser user) {
        this.user = user; 
        activeCheckBox.setVisible(!user.isAdmin());     
        updateComponent();
    }
    
    
    /**
     * The password fields are enabled here, but whether they accept typing is governed separately
     * by setEnabledPassword and setEnabledPassword2 through editable and focusable. Text can be
     * entered only when both allow it.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
       
        loginComboBox.setEnabled(enabled);
        
        passwordField.setEnabled(enabled);
        
        retypePasswordField.setEnabled(enabled);
        
        password2Field.setEnabled(enabled);
        
        retypePassword2Field.setEnabled(enabled);
        
        activeCheckBox.setEnabled(enabled);
        
        descriptionPanel.setEnabled(enabled);
        
        passwordCheckBox.setEnabled(enabled);
    }
    
    
    
    /**
     * The labels are greyed out, but the fields are made non-editable and non-focusable rather
     * than disabled. They keep their enabled state from setEnabled while refusing input and
     * dropping out of focus traversal.
     */
    public void setEnabledPassword(boolean enabled) {
        passwordLabel.setEnabled(enabled);
        passwordField.setEditable(enabled);
        passwordField.setFocusable(enabled);
        
        retypePasswordLabel.setEnabled(enabled);
        retypePasswordField.setEditable(enabled);
        retypePasswordField.setFocusable(enabled);
    }
    
    
    public void setEnabledPassword2(boolean enabled) {
        password2Label.setEnabled(enabled);
        password2Field.setEditable(enabled);
        password2Field.setFocusable(enabled);
        
        retypePassword2Label.setEnabled(enabled);
        retypePassword2Field.setEditable(enabled);
        retypePassword2Field.setFocusable(enabled);
    }
    
    
    /**
     * The listeners are removed first so that loading values programmatically does not run the
     * delegates. Otherwise setSelectedItem, for example, would trigger LoginDelegate, which writes
     * a trimmed name back into the user and fires a change event while the form is only being
     * filled. On the first call nothing is registered yet, and removing an unregistered listener
     * from a Swing component does nothing.
     */
    public void updateComponent() {
        
        // prevent circular update        
        loginComboBox.removeItemListener(loginDelegate);
        passwordField.getDocument().removeDocumentListener(passwordDelegate);
        retypePasswordField.getDocument().removeDocumentListener(retypePasswordDelegate);
        password2Field.getDocument().removeDocumentListener(password2Delegate);
        retypePassword2Field.getDocument().removeDocumentListener(retypePassword2Delegate);
        activeCheckBox.removeItemListener(activeDelegate);
        descriptionPanel.removeDocumentListener(descriptionDelegate);
                
        loginComboBox.setSelectedItem(user.getName());
        // Passwords are never loaded from the user; all four fields always start empty.
        passwordField.setText("");
        retypePasswordField.setText("");
        password2Field.setText("");
        retypePassword2Field.setText("");
        activeCheckBox.setSelected(user.isActive());
        descriptionPanel.setText(user.getDescription());
        
        loginComboBox.addItemListener(loginDelegate);
        passwordField.getDocument().addDocumentListener(passwordDelegate);
        retypePasswordField.getDocument().addDocumentListener(retypePasswordDelegate);
        password2Field.getDocument().addDocumentListener(password2Delegate);
        retypePassword2Field.getDocument().addDocumentListener(retypePassword2Delegate);
        activeCheckBox.addItemListener(activeDelegate);
        descriptionPanel.addDocumentListener(descriptionDelegate);
    }
    
    
    
    
    /**
     * Callers use this to decide whether to read the first password pair at all. The panel itself
     * never compares the password with its retyped copy.
     */
    public boolean isPasswordSelected() {
        return passwordCheckBox.isSelected();
    }
        
    public char[] getPasswordString() {
        return passwordField.getPassword();
    }
    
    
    /**
     * The characters are turned into a String and encoded with the platform default charset; an
     * empty field yields a zero-length array.
     */
    public byte[] getPasswordBytes() {
        return new String(passwordField.getPassword()).getBytes();
    }
    
    
    public char[] getRetypePasswordString() {
        return retypePasswordField.getPassword();
    }
    
    
    /**
     * The same as isPasswordSelected, but for the second password section.
     */
    public boolean isPassword2Selected() {
        return password2CheckBox.isSelected();
    }
    
    public char[] getPassword2String() {
        return password2Field.getPassword();
    }
    
    
    /**
     * Encodes the second password the same way as getPasswordBytes.
     */
    public byte[] getPassword2Bytes() {
        return new String(password2Field.getPassword()).getBytes();
    }
    
    
    public char[] getRetypePassword2String() {
        return retypePassword2Field.getPassword();
    }
    
    
    
    // 
    // listeners
    //
    private class LoginDelegate implements ItemListener {
        /**
         * Items are assumed to be Strings. A selection of " admin " is stored as "admin", and no
         * selection stores a null name.
         */
        @Override
        public void  itemStateChanged(ItemEvent e) {
            if (loginComboBox.getSelectedItem() != null) {            
                user.setName(((String)loginComboBox.getSelectedItem()).trim());            
            } else {
                user.setName(null);
            }
            fireValueObjectChanged();
        }
    }    
    
        
    /**
     * Toggling the check box re-applies editability to the first password pair and notifies
     * listeners, since the password choice counts as a change even though nothing is written to
     * the user.
     */
    private class PasswordChekBoxDelegate implements ItemListener {
        @Override
        public void  itemStateChanged(ItemEvent e) {
            setEnabledPassword(passwordCheckBox.isSelected());
            fireValueObjectChanged();
        }
    }
        
    
    /**
     * Only a notification: the typed text stays in the field and is read later through
     * getPasswordString or getPasswordBytes.
     */
    private class PasswordDelegate extends AbstractDocumentListener {
        @Override
        public void changed(DocumentEvent e) {
            fireValueObjectChanged();
        }
    } 
    
    
    private class RetypePasswordDelegate extends AbstractDocumentListener {
        @Override
        public void changed(DocumentEvent e) {
            fireValueObjectChanged();
        }
    } 
        
    
    
    /**
     * Same as PasswordChekBoxDelegate, but for the second password section.
     */
    private class Password2ChekBoxDelegate implements ItemListener {
        @Override
        public void  itemStateChanged(ItemEvent e) {
            setEnabledPassword2(password2CheckBox.isSelected());
            fireValueObjectChanged();
        }
    }
        
    
    private class Password2Delegate extends AbstractDocumentListener {
        @Override
        public void changed(DocumentEvent e) {
            fireValueObjectChanged();
        }
    } 
    
    
    private class RetypePassword2Delegate extends AbstractDocumentListener {
        @Override
        public void changed(DocumentEvent e) {
            fireValueObjectChanged();
        }
    } 
        

    /**
     * Copies the check box state into the user on every toggle.
     */
    private class ActiveDelegate implements ItemListener {
        @Override
        public void  itemStateChanged(ItemEvent e) {
            user.setActive(activeCheckBox.isSelected());
            fireValueObjectChanged();
        }
    }
    
    
    /**
     * The text is trimmed on every edit, so the user holds the trimmed form while the panel shows
     * what was typed. For example, "note " is stored as "note". Because updateComponent detaches
     * this listener while loading, setting the text from the user does not write it back.
     */
    private class DescriptionDelegate extends AbstractDocumentListener {
        @Override
        public void changed(DocumentEvent e) {
            user.setDescription(descriptionPanel.getText().trim());
            fireValueObjectChanged();
        }
    }   
    
}
