/*
 * Wraps an AddressSelectionPanel in a dialog that edits an IAddress. showDialogForEdit keeps the
 * caller's address and hands the panel the result of createCopy rather than the original. The
 * panel writes selections into that object; okAction stores it as the result and disposes the
 * dialog, and resetAction reloads a fresh createCopy of the kept original.
 */
package pl.norlato.application.address.gui;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.data.base.IAddress;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENDialog;

public class AddressSelectionDialog extends PENDialog {
    private IAddress address;
    private IAddress resultAddress;
    private AddressSelectionPanel addressSelectionPanel;
    
    /**
     * Picks the constructor that matches the owner's type; any other component, null included,
     * gives a dialog built without an owner.
     */
    public static AddressSelectionDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        if (parentComponent instanceof Dialog) 
            return new AddressSelectionDialog((Dialog)parentComponent, appMain);
        if (parentComponent instanceof Frame) 
            return new AddressSelectionDialog((Frame)parentComponent, appMain);
        
        return new AddressSelectionDialog(appMain);
    }
    
    protected AddressSelectionDialog(AppMain appMain) throws Exception {
        super(appMain, "smtpConfig.dialog");
        
        initAddressSelectionDialog();
    }

    protected AddressSelectionDialog(Frame parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "smtpConfig.dialog");
        
        initAddressSelectionDialog();
    }

    protected AddressSelectionDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "smtpConfig.dialog");
        
        initAddressSelectionDialog();
    }
    
    /**
     * Called from every constructor after super; the panel is created first because initPENDialog
     * receives it.
     */
    protected void initAddressSelectionDialog() throws Exception {
        addressSelectionPanel = new AddressSelectionPanel(this, getAppMain());
        initPENDialog(addressSelectionPanel);
    
        addressSelectionPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
    }

    /**
     * Returns resultAddress, which only okAction assigns; the argument must be non-null since
     * createCopy is called on it.
     */
    public IAddress showDialogForEdit(IAddress address) {
        this.address = address;
        super.showDialogForEdit(address.createCopy());

        return resultAddress;
    }
    
    public AddressSelectionPanel getAddressSelectionPanel() {
        return addressSelectionPanel;
    }
    
    public IAddress getAddress() {
        return getAddressSelectionPanel().getAddress();
    }
    
    /**
     * Any change reported for the edited value enables the OK action.
     */
    protected void valueObjectChanged() { 
        okAction.setEnabled(true);
    }
    
    protected void okAction() throws Exception {
        resultAddress = getAddress();
        dispose();
    }

    protected void resetAction() throws Exception {
        super.showDialogForEdit(address.createCopy());
    }
}
