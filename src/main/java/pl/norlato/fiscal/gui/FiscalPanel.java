/*
 * Builds a Swing form that edits a FiscalManagerData object configuring a fiscal printer: an
 * on/off flag, a choice between a local printer (driver and port) or a remote one (protocol, host
 * and port), a prefix and an open-cash flag, plus buttons that query the printer. The object comes
 * in through the initFor methods or setFiscalManagerData, and updateComponent copies it into the
 * widgets while their change listeners are detached. After that, each inner delegate writes one
 * widget's value back into the same object and calls fireValueObjectChanged. updateActive sets
 * which widgets are enabled from isEnabled and the active, local and remote flags, and it runs
 * after every load and every change to those three flags. The printer actions build a
 * FiscalManager from the current data object and show its reply.
 */
package pl.norlato.fiscal.gui;

import com.cylera.common.rmi.RMIUtility;
import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.EnterButton;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.JDetailLabel;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.MaxWidthGroup;
import com.cylera.swing2.JSButton;
import com.cylera.swing2.event.JSCommonAdapter;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import melrovel.pl.norlato.fiscal.FiscalManager;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.application.gui.base.CafeRadioButton;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.fiscal.FiscalException;
import pl.norlato.fiscal.FiscalManagerData;
import pl.norlato.fiscal.FiscalManagerFactory;

public class FiscalPanel extends PENPanel {

    protected InformationPanel               informationPanel          = new InformationPanel();
    protected GridBagPanel                   centerPanel               = new GridBagPanel();
    protected CafeCheckBox activeCheckBox;
    protected CafeRadioButton localPrinterRadioButton;
    protected CafeRadioButton remotePrinterRadioButton;
    protected ButtonGroup                    buttonGroup               = new ButtonGroup();
    protected CafeLabel                      driverNameLabel;
    protected DriverNameComboBox             driverNameComboBox;
    protected CafeLabel                      portLabel;
    protected PortComboBox                   portComboBox;
    protected CafeLabel                      remoteProtocolLabel;
    /**
     * The protocol is shown as text only; updateComponent replaces this initial value with the one
     * from the data object, and the connection test reads it back from this label.
     */
    protected JDetailLabel                   remoteProtocolDetailLabel = new JDetailLabel("FireFiscal Server 1.0");
    protected CafeLabel                      remoteHostLabel;
    protected CafeTextField                  remoteHostTextField       = new CafeTextField(20);
    protected CafeLabel                      remotePortLabel;
    protected CafeNumberSpinner remotePortNumberSpinner=new CafeNumberSpinner(FiscalManagerData.DEFAULT_PORT,0,1.0);
    protected RemoteTestConnectionAction     remoteTestConnectionAction;
    protected JSButton                       remoteTestConnectionButton;
    protected GridBagPanel                   paramPanel                = new GridBagPanel();
    protected CafeLabel                      prefixLabel;
    protected CafeTextField                  prefixTextField           = new CafeTextField(20);
    protected CafeCheckBox openCashCheckBox;
    protected GridBagPanel                   testPanel                 = new GridBagPanel();
    protected VersionFiscalAction versionFiscalAction;
    protected StatusFiscalAction statusFiscalAction;
    protected DateFiscalAction               dateFiscalAction;
    protected SetDateFiscalAction setDateFiscalAction;
    protected EnterButton versionFiscalButton;
    protected EnterButton statusFiscalButton;
    protected EnterButton dateFiscalButton;
    protected EnterButton setDateFiscalButton;
    /**
     * Each listener instance is kept in a field so that updateComponent and updateActive can
     * detach and reattach exactly the same object; removing a newly created instance would leave
     * the registered one in place.
     */
    protected ActiveDelegate                 activeDelegate            = new ActiveDelegate();
    protected LocalPrinterDelegate           localPrinterDelegate      = new LocalPrinterDelegate();
    protected DriverNameDelegate             driverNameDelegate        = new DriverNameDelegate();
    protected PortDelegate                   portDelegate              = new PortDelegate();
    protected RemotePrinterDelegate          remotePrinterDelegate     = new RemotePrinterDelegate();
    protected RemoteProtocolDelegate         remoteProtocolDelegate    = new RemoteProtocolDelegate();
    protected RemoteHostDelegate             remoteHostDelegate        = new RemoteHostDelegate();
    protected RemotePortDelegate             remotePortDelegate        = new RemotePortDelegate();
    protected PrefixDelegate                 prefixDelegate            = new PrefixDelegate();
    protected OpenCashDelegate               openCashDelegate          = new OpenCashDelegate();

    /**
     * The panel's shared state. The delegates, updateActive and the printer actions all read or
     * write this object. The listeners are attached only in updateComponent, so the delegates
     * never run before it is set, but updateActive and the actions need it to be non-null.
     */
    protected FiscalManagerData fiscalManagerData;


    /**
     * Konstruktor, ktory tworzy obiekt klasy FiscalPanel
     *
     * @param parentComponent
     *               komponent nadrzedny
     * @param appMain
     *               obiekt appMain
     * @throws Exception
     */
    public FiscalPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        // The widgets are created before their labels because each CafeLabel is constructed with
        // the widget it belongs to.
        driverNameComboBox = new DriverNameComboBox(getResourceLoader());

        portComboBox = new PortComboBox(getAppMain());

        activeCheckBox = new CafeCheckBox(getResourceLoader(), "fiscal.panel.active.checkBox");
        localPrinterRadioButton = new CafeRadioButton(getResourceLoader(), "fiscal.panel.localPrinter.radio");
        remotePrinterRadioButton = new CafeRadioButton(getResourceLoader(), "fiscal.panel.remotePrinter.radio");
        // The group makes the two choices exclusive on screen, but the data keeps separate local
        // and remote flags, and each flag is written by its own delegate when its button is
        // selected or deselected.
        buttonGroup.add(localPrinterRadioButton);
        buttonGroup.add(remotePrinterRadioButton);

        driverNameLabel = new CafeLabel(getResourceLoader(), "fiscal.panel.driverName.label", driverNameComboBox);

        portLabel = new CafeLabel(getResourceLoader(), "fiscal.panel.port.label", portComboBox);

        remoteProtocolLabel = new CafeLabel(getResourceLoader(), "fiscal.panel.remotePrinter.protocol.label", remoteProtocolDetailLabel);

        remoteHostLabel = new CafeLabel(getResourceLoader(), "fiscal.panel.remotePrinter.host.label", remoteHostTextField);

        remotePortLabel = new CafeLabel(getResourceLoader(), "fiscal.panel.remotePrinter.port.label", remotePortNumberSpinner);
        // These bounds limit the remote port to the TCP range 1 to 65535, stored as doubles in the
        // spinner model.
        remotePortNumberSpinner.getSpinnerNumberModel().setMinimum(new Double(1.0));
        remotePortNumberSpinner.getSpinnerNumberModel().setMaximum(new Double(65535.0));

        remoteTestConnectionAction = new RemoteTestConnectionAction(getResourceLoader());
        remoteTestConnectionButton = new JSButton(remoteTestConnectionAction);

        prefixLabel = new CafeLabel(getResourceLoader(), "fiscal.panel.paramPanel.prefix.label", prefixTextField);

        openCashCheckBox = new CafeCheckBox(getResourceLoader(), "fiscal.panel.paramPanel.openCash.checkBox", false);

        // The actions are created first because each test button is constructed from its action;
        // updateActive later enables or disables the actions, not the buttons.
        versionFiscalAction = new VersionFiscalAction(getResourceLoader());
        statusFiscalAction = new StatusFiscalAction(getResourceLoader());
        dateFiscalAction = new DateFiscalAction(getResourceLoader());
        setDateFiscalAction = new SetDateFiscalAction(getResourceLoader());
        versionFiscalButton = new EnterButton(versionFiscalAction);
        statusFiscalButton = new EnterButton(statusFiscalAction);
        dateFiscalButton = new EnterButton(dateFiscalAction);
        setDateFiscalButton = new EnterButton(setDateFiscalAction);

        centerPanel.addComponent(activeCheckBox, 0, 0, 0.0, 0.0, 2, 1);
        // The insets are set on the panel's constraints just before the adds that need them and
        // reset to 5 on every side afterwards, so the order of these statements decides the
        // indent: the radio buttons get a left inset of 20 and the labels under them get 50.
        centerPanel.getConstraints().insets = new Insets(5, 20, 5, 5);
        centerPanel.addComponent(localPrinterRadioButton, 1, 0, 0.0, 0.0, 2, 1);
        centerPanel.getConstraints().insets = new Insets(5, 5, 5, 5);

        centerPanel.getConstraints().insets = new Insets(5, 50, 5, 5);
        centerPanel.addComponent(driverNameLabel, 5, 0, 0.0, 0.0);
        centerPanel.addComponent(portLabel, 6, 0, 0.0, 0.0);
        centerPanel.getConstraints().insets = new Insets(5, 5, 5, 5);
        centerPanel.addComponent(driverNameComboBox, 5, 1, 1.0, 0.0, 2, 1);
        centerPanel.addComponent(portComboBox, 6, 1, 0.0, 0.0);

        centerPanel.getConstraints().insets = new Insets(5, 20, 5, 5);
        centerPanel.addComponent(remotePrinterRadioButton, 9, 0, 0.0, 0.0, 2, 1);
        centerPanel.getConstraints().insets = new Insets(5, 5, 5, 5);

        centerPanel.getConstraints().insets = new Insets(5, 50, 5, 5);
        centerPanel.addComponent(remoteProtocolLabel, 10, 0, 0.0, 0.0);
        centerPanel.addComponent(remoteHostLabel, 11, 0, 0.0, 0.0);
        centerPanel.addComponent(remotePortLabel, 12, 0, 0.0, 0.0);
        centerPanel.getConstraints().insets = new Insets(5, 5, 5, 5);
        centerPanel.addComponent(remoteProtocolDetailLabel, 10, 1, 1.0, 0.0, 2, 1);
        centerPanel.addComponent(remoteHostTextField, 11, 1, 1.0, 0.0, 2, 1);
        centerPanel.addComponent(remotePortNumberSpinner, 12, 1, 0.0, 0.0);
        centerPanel.addComponent(remoteTestConnectionButton, 12, 3, 0.0, 0.0);

        paramPanel.addComponent(prefixLabel, 1, 0, 0.0, 0.0);
        paramPanel.addComponent(prefixTextField, 1, 1, 1.0, 0.0);
        paramPanel.addComponent(openCashCheckBox, 2, 1, 1.0, 0.0);

        new MaxWidthGroup().add(versionFiscalButton).add(statusFiscalButton).add(dateFiscalButton).add(setDateFiscalButton);
        testPanel.addComponent(versionFiscalButton, 0, 0, 1.0, 0.0);
        testPanel.addComponent(statusFiscalButton, 0, 1, 1.0, 0.0);
        testPanel.addComponent(dateFiscalButton, 0, 2, 1.0, 0.0);
        testPanel.addComponent(setDateFiscalButton, 0, 3, 1.0, 0.0);

        informationPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("fiscal.panel" +
                ".informationPanel" +
                ".title")));

        centerPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("fiscal.panel" +
                ".centerPanel.title")));

        paramPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("fiscal.panel" +
                ".paramPanel" +
                ".title")));

        testPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("fiscal.panel" +
                ".testPanel" +
                ".title")));

        getConstraints().fill = GridBagConstraints.BOTH;

        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        addComponent(centerPanel, 1, 0, 1.0, 0.0);
        addComponent(paramPanel, 2, 0, 1.0, 0.0);
        addComponent(testPanel, 3, 0, 1.0, 0.0);
    }

    public void initForNew(Object value) {
        // A null value starts a new configuration from a default FiscalManagerData, so the panel
        // always has an object to bind to; any other value must be a FiscalManagerData, or the
        // cast below throws ClassCastException.
        if (value == null) {
            value = new FiscalManagerData();
        }

        informationPanel.setText(getResourceLoader().getText("fiscal.panel.informationPanel.new.text"));

        // The data is bound and the widgets are filled before the base initForNew receives the
        // same object.
        setFiscalManagerData((FiscalManagerData)value);
        super.initForNew(value);
    }

    public void initForEdit(Object value) {
        // Unlike initForNew, this method has no null default: a null value reaches
        // updateComponent, which dereferences the data at once and throws NullPointerException.
        informationPanel.setText(getResourceLoader().getText("fiscal.panel.informationPanel.edit.text"));
        setFiscalManagerData((FiscalManagerData)value);
        super.initForEdit(value);
    }

    public void initForPreview(Object value) {
        // A preview goes through the same setFiscalManagerData path as an edit, so the delegates
        // are attached here as well; only the information text differs.
        informationPanel.setText(getResourceLoader().getText("fiscal.panel.informationPanel.preview.text"));
        setFiscalManagerData((FiscalManagerData)value);
        super.initForPreview(value);
    }

    public FiscalManagerData getFiscalManagerData() {
        return fiscalManagerData;
    }

    public void setFiscalManagerData(FiscalManagerData fiscalManagerData) {
        // The reference is kept as given, so edits in the widgets change the caller's instance
        // directly; a null argument fails in updateComponent.
        this.fiscalManagerData = fiscalManagerData;
        updateComponent();
    }

    /**
     * These three widgets follow the flag directly until data is set. After that the rest get
     * their enabled state in updateActive, which combines isEnabled with the data flags.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        activeCheckBox.setEnabled(enabled);
        driverNameComboBox.setEnabled(enabled);
        portComboBox.setEnabled(enabled);
        // updateActive reads the data flags, so it is skipped while no data is bound; once data
        // exists, it overrides the enabled state just given to the two combo boxes, and only
        // activeCheckBox keeps the plain flag.
        if (fiscalManagerData != null) {
            updateActive();
        }
    }

    public void updateComponent() {

        // The delegates are detached before the setSelected, setText and setValue calls below, so
        // loading values does not write them back into the data object or call
        // fireValueObjectChanged.
        activeCheckBox.removeItemListener(activeDelegate);
        localPrinterRadioButton.removeItemListener(localPrinterDelegate);
        driverNameComboBox.removeItemListener(driverNameDelegate);
        portComboBox.removeItemListener(portDelegate);
        remotePrinterRadioButton.removeItemListener(remotePrinterDelegate);
        remoteHostTextField.getDocument().removeDocumentListener(remoteHostDelegate);
        remotePortNumberSpinner.removeChangeListener(remotePortDelegate);
        prefixTextField.getDocument().removeDocumentListener(prefixDelegate);
        openCashCheckBox.removeItemListener(openCashDelegate);

        // fiscalManagerData must be non-null here; each getter result goes straight into its
        // widget.
        activeCheckBox.setSelected(fiscalManagerData.isActive());
        localPrinterRadioButton.setSelected(fiscalManagerData.isLocal());
        driverNameComboBox.setSelectedItem(fiscalManagerData.getDriverName());
        portComboBox.setSelectedItem(fiscalManagerData.getPortName());
        remotePrinterRadioButton.setSelected(fiscalManagerData.isRemote());
        remoteProtocolDetailLabel.setText(fiscalManagerData.getRemoteProtocol());
        remoteHostTextField.setText(fiscalManagerData.getRemoteHost());
        // Detaching the spinner listener matters here because setting a value different from the
        // current one fires a ChangeEvent, which would otherwise pass through RemotePortDelegate.
        remotePortNumberSpinner.setValue(fiscalManagerData.getRemotePort());
        prefixTextField.setText(fiscalManagerData.getPrefix());
        openCashCheckBox.setSelected(fiscalManagerData.isOpenCash());

        // The listeners are reattached only after every value is written, so only later user edits
        // reach the delegates.
        activeCheckBox.addItemListener(activeDelegate);
        localPrinterRadioButton.addItemListener(localPrinterDelegate);
        driverNameComboBox.addItemListener(driverNameDelegate);
        portComboBox.addItemListener(portDelegate);
        remotePrinterRadioButton.addItemListener(remotePrinterDelegate);
        remoteHostTextField.getDocument().addDocumentListener(remoteHostDelegate);
        remotePortNumberSpinner.addChangeListener(remotePortDelegate);
        prefixTextField.getDocument().addDocumentListener(prefixDelegate);
        openCashCheckBox.addItemListener(openCashDelegate);

        // The enabled states are computed last, from the flags just bound.
        updateActive();
    }

    /**
     * aktualizuje dostepnosc komponentow w zaleznosci od biezacych ustawien
     */
    protected void updateActive() {
        // Only the three listeners whose handlers call updateActive are detached, so an item event
        // raised while this method runs cannot re-enter it.
        activeCheckBox.removeItemListener(activeDelegate);
        localPrinterRadioButton.removeItemListener(localPrinterDelegate);
        remotePrinterRadioButton.removeItemListener(remotePrinterDelegate);

        // Each widget is enabled only when the panel is enabled and the configuration is active,
        // and the mode-specific widgets also need their own flag. Example: with the panel enabled,
        // active true, local false and remote true, the radio buttons, prefix, open-cash and
        // printer actions are enabled, the driver and port widgets are disabled, and the protocol,
        // host, port and connection-test widgets are enabled. With active false, everything set
        // here is disabled.
        localPrinterRadioButton.setEnabled(isEnabled() && fiscalManagerData.isActive());
        remotePrinterRadioButton.setEnabled(isEnabled() && fiscalManagerData.isActive());
        driverNameLabel.setEnabled(isEnabled() && fiscalManagerData.isLocal() && fiscalManagerData.isActive());
        driverNameComboBox.setEnabled(isEnabled() && fiscalManagerData.isLocal() && fiscalManagerData.isActive());
        portLabel.setEnabled(isEnabled() && fiscalManagerData.isLocal() && fiscalManagerData.isActive());
        portComboBox.setEnabled(isEnabled() && fiscalManagerData.isLocal() && fiscalManagerData.isActive());
        remoteProtocolLabel.setEnabled(isEnabled() && fiscalManagerData.isRemote() && fiscalManagerData.isActive());
        remoteProtocolDetailLabel.setEnabled(isEnabled() && fiscalManagerData.isRemote() && fiscalManagerData.isActive());
        remoteHostLabel.setEnabled(isEnabled() && fiscalManagerData.isRemote() && fiscalManagerData.isActive());
        remoteHostTextField.setEnabled(isEnabled() && fiscalManagerData.isRemote() && fiscalManagerData.isActive());
        remotePortLabel.setEnabled(isEnabled() && fiscalManagerData.isRemote() && fiscalManagerData.isActive());
        remotePortNumberSpinner.setEnabled(isEnabled() && fiscalManagerData.isRemote() && fiscalManagerData.isActive());
        // The connection test is gated through its action rather than through the button, unlike
        // the labels and fields around it.
        remoteTestConnectionAction.setEnabled(isEnabled() && fiscalManagerData.isRemote() && fiscalManagerData.isActive());
        prefixLabel.setEnabled(isEnabled() && fiscalManagerData.isActive());
        prefixTextField.setEnabled(isEnabled() && fiscalManagerData.isActive());
        openCashCheckBox.setEnabled(isEnabled() && fiscalManagerData.isActive());
        // The four printer actions share the active gate but ignore the local and remote flags, so
        // they are enabled in either mode.
        versionFiscalAction.setEnabled(isEnabled() && fiscalManagerData.isActive());
        statusFiscalAction.setEnabled(isEnabled() && fiscalManagerData.isActive());
        dateFiscalAction.setEnabled(isEnabled() && fiscalManagerData.isActive());
        setDateFiscalAction.setEnabled(isEnabled() && fiscalManagerData.isActive());

        activeCheckBox.addItemListener(activeDelegate);
        localPrinterRadioButton.addItemListener(localPrinterDelegate);
        remotePrinterRadioButton.addItemListener(remotePrinterDelegate);
    }

    private class ActiveDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            // Turning the flag off here disables every widget updateActive controls, leaving only
            // this check box usable; the change is then reported.
            fiscalManagerData.setActive(activeCheckBox.isSelected());
            updateActive();
            fireValueObjectChanged();
        }
    }

    private class LocalPrinterDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            // Item events fire on deselection as well, so choosing remote also runs this handler
            // with false; the flag always mirrors this button's selected state.
            fiscalManagerData.setLocal(localPrinterRadioButton.isSelected());
            updateActive();
            fireValueObjectChanged();
        }
    }

    private class DriverNameDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            // The value is read through the combo box's own getSelectedDriverName rather than
            // getSelectedItem.
            fiscalManagerData.setDriverName(driverNameComboBox.getSelectedDriverName());
            fireValueObjectChanged();
        }
    }

    private class PortDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            // The port name comes from getSelectedPort, which matches the getPortName value that
            // updateComponent selected.
            fiscalManagerData.setPortName(portComboBox.getSelectedPort());
            fireValueObjectChanged();
        }
    }

    private class RemotePrinterDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            // This handler mirrors LocalPrinterDelegate: it keeps the remote flag equal to this
            // button's selection and recomputes the enabled states, because the host, port and
            // test widgets depend on it.
            fiscalManagerData.setRemote(remotePrinterRadioButton.isSelected());
            updateActive();
            fireValueObjectChanged();
        }
    }

    private class RemoteProtocolDelegate implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            fiscalManagerData.setRemoteProtocol(remoteProtocolDetailLabel.getText());
            fireValueObjectChanged();
        }
    }

    private class RemoteHostDelegate extends JSCommonAdapter {
        public void valueChanged(Object event) {
            // This handler is registered as a document listener, so every typed or deleted
            // character copies the whole field text into the data object and fires a change.
            fiscalManagerData.setRemoteHost(remoteHostTextField.getText());
            FiscalPanel.this.fireValueObjectChanged();
        }
    }

    private class RemotePortDelegate implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            // intValue truncates the spinner's double; with the model bounded to 1 to 65535, the
            // stored port stays in that range, so a value of 9100.0 is stored as 9100.
            fiscalManagerData.setRemotePort(remotePortNumberSpinner.getNumberValue().intValue());
            fireValueObjectChanged();
        }
    }

    private class PrefixDelegate extends JSCommonAdapter {
        public void valueChanged(Object event) {
            // An empty field is stored as null rather than as an empty string, so clearing the
            // field removes the prefix; text of length 1 or more, including spaces only, is stored
            // exactly as typed.
            if (prefixTextField.getText().length() <= 0) {
                fiscalManagerData.setPrefix(null);
            }
            else {
                fiscalManagerData.setPrefix(prefixTextField.getText());
            }
            FiscalPanel.this.fireValueObjectChanged();
        }
    }

    private class OpenCashDelegate extends JSCommonAdapter {
        public void valueChanged(Object event) {
            // This handler is registered with addItemListener in updateComponent, so each change
            // in the check box's selection copies the box state into the data.
            fiscalManagerData.setOpenCash(openCashCheckBox.isSelected());
            FiscalPanel.this.fireValueObjectChanged();
        }
    }

    /**
     * These three getters read the widgets, not the data object, so the connection test uses what
     * is currently on screen.
     */
    public String getRemoteProtocol() {
        return remoteProtocolDetailLabel.getText();
    }

    public String getRemoteHost() {
        return remoteHostTextField.getText();
    }

    public int getRemotePort() {
        return remotePortNumberSpinner.getNumberValue().intValue();
    }

    private class RemoteTestConnectionAction extends AbstractAppAction {
        public RemoteTestConnectionAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "fiscal.panel.remotePrinter.testConnection.action");
        }

        public void actionPerformed(ActionEvent e) {
            try {
                // The lookup takes the host, protocol and port from the widgets; the test counts
                // as passed whenever the lookup returns without throwing.
                FiscalManager fiscalManager = (FiscalManager)RMIUtility.lookup(
                    FiscalPanel.this.getRemoteHost(), FiscalPanel.this.getRemoteProtocol(), FiscalPanel.this.getRemotePort());
                // Success and failure use fixed HTML strings, unlike the printer actions, which
                // read their messages from resource keys.
                FiscalPanel.this.getAppMain().showMessage(FiscalPanel.this.getParentComponent(), "<html><b>Test OK!</b><html>");
            }
            catch (Exception e2) {
                // Any exception from the lookup ends here: its stack trace goes to standard error,
                // and the user sees only a generic warning, not the exception text.
                e2.printStackTrace();
                FiscalPanel.this.getAppMain().showWarning(FiscalPanel.this.getParentComponent(), "<html><b><font color=red>Test Error!</font></b></html>");
            }
        }
    }

    private class VersionFiscalAction extends AbstractAppAction {
        public VersionFiscalAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "fiscal.version.action");
        }

        public void actionPerformed(ActionEvent e) {
            // This method only creates the dialog subclass; the printer work is in
            // fiscalConstruct, and any exception it throws is left to FiscalWorkerDialog.
            new FiscalWorkerDialog(FiscalPanel.this.getAppMain()) {
                public Object fiscalConstruct() throws Exception {
                    FiscalManager fm = null;
                    try {
                        // The manager is built from the bound data object, so the printer is
                        // reached with the settings currently entered in the form.
                        fm = FiscalManagerFactory.getFiscalManager(FiscalPanel.this.fiscalManagerData);
                        String version = fm.getVersion();
                        // The dialog is disposed before the message box appears, and only on
                        // success; if the factory or getVersion throws, control goes straight to
                        // the finally block.
                        dispose();
                        getAppMain().showMessage(FiscalPanel.this.getParentComponent(), MessageFormat.format(getResourceLoader().getText(
                            "fiscal.panel.version.message"), new Object[] {version}));
                        return null;
                    }
                    finally {
                        // fm stays null if the factory throws, so close runs only on a manager
                        // that was created; a FiscalException from close is swallowed, so it
                        // cannot replace the result or an exception already in flight.
                        if (fm!= null) {
                            try {
                                fm.close();
                            }
                            catch (FiscalException e2) {
                                //chyba sie nie udalo zamknac polaczenia
                            }
                        }
                    }
                }
            };
        }
    }

    private class StatusFiscalAction extends AbstractAppAction {
        public StatusFiscalAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "fiscal.status.action");
        }

        public void actionPerformed(ActionEvent e) {
            new FiscalWorkerDialog(FiscalPanel.this.getAppMain()) {
                public Object fiscalConstruct() throws Exception {
                    FiscalManager fm = null;
                    try {
                        fm = FiscalManagerFactory.getFiscalManager(FiscalPanel.this.fiscalManagerData);
                        // This action follows the same sequence as the version test: build the
                        // manager, query it, dispose the dialog, show the message and close the
                        // manager; only the query and the message key differ.
                        String status = fm.getStatus();
                        dispose();
                        getAppMain().showMessage(FiscalPanel.this.getParentComponent(), MessageFormat.format(getResourceLoader().getText(
                            "fiscal.panel.status.message"), new Object[] {status}));
                        return null;
                    }
                    finally {
                        if (fm!= null) {
                            try {
                                fm.close();
                            }
                            catch (FiscalException e2) {
                                //chyba sie nie udalo zamknac polaczenia
                            }
                        }
                    }
                }
            };
        }
    }

    private class DateFiscalAction extends AbstractAppAction {
        public DateFiscalAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "fiscal.date.action");
        }

        public void actionPerformed(ActionEvent e) {
            new FiscalWorkerDialog(FiscalPanel.this.getAppMain()) {
                public Object fiscalConstruct() throws Exception {
                    FiscalManager fm = null;
                    try {
                        fm = FiscalManagerFactory.getFiscalManager(FiscalPanel.this.fiscalManagerData);
                        // The printer's date is read and then passed as argument {0};
                        // MessageFormat formats a Date argument with a short date and time in the
                        // default locale unless the pattern gives a format type.
                        Date date = fm.getDateTime();
                        dispose();
                        getAppMain().showMessage(FiscalPanel.this.getParentComponent(), MessageFormat.format(getResourceLoader().getText(
                            "fiscal.panel.date.message"), new Object[] {date}));
                        return null;
                    }
                    finally {
                        if (fm!= null) {
                            try {
                                fm.close();
                            }
                            catch (FiscalException e2) {
                                //chyba sie nie udalo zamknac polaczenia
                            }
                        }
                    }
                }
            };
        }
    }

    private class SetDateFiscalAction extends AbstractAppAction {
        public SetDateFiscalAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "fiscal.setDate.action");
        }

        public void actionPerformed(ActionEvent e) {
            new FiscalWorkerDialog(FiscalPanel.this.getAppMain()) {
                public Object fiscalConstruct() throws Exception {
                    FiscalManager fm = null;
                    try {
                        fm = FiscalManagerFactory.getFiscalManager(FiscalPanel.this.fiscalManagerData);
                        // The printer clock is set to this computer's current time at the moment
                        // of the call; the confirmation message that follows takes no arguments.
                        fm.setDateTime(new Date());
                        dispose();
                        getAppMain().showMessage(FiscalPanel.this.getParentComponent(), getResourceLoader().getText("fiscal.panel" +
                                ".setDate.message"));
                        return null;
                    }
                    finally {
                        // Close is handled the same way as in the other printer actions: only a
                        // created manager is closed, and a failure to close is ignored.
                        if (fm!= null) {
                            try {
                                fm.close();
                            }
                            catch (FiscalException e2) {
                                //chyba sie nie udalo zamknac polaczenia
                            }
                        }
                    }
                }
            };
        }
    }
}
