/*
 * Form for entering a server host and port, with a button that tries the connection over RMI.
 * initForEdit or setConnectionData fills the host field and port spinner from a ConnectionData,
 * and uses localhost and DEFAULT_PORT when there is none. getHost and getPort read the fields as
 * they are now, not the stored object. The parent must be a ConnectionDialog, because the
 * constructor casts it to add the test button to that dialog's max-size group.
 */
package pl.norlato.application.gui.connection;

import com.cylera.common.rmi.RMIUtility;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSButton;
import com.cylera.swing2.app.InformationPanel;
import com.cylera.swing2.ext.GridBagPanel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

import melrovel.pl.norlato.remote.RemoteServer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.application.gui.base.PENPanel;

public class ConnectionPanel extends PENPanel {
    
    /**
     * Same value that ConnectionData.loadInstance uses when no port is stored.
     */
    public static int DEFAULT_PORT = 11099;

    private InformationPanel informationPanel = new InformationPanel();

    private GridBagPanel centerPanel = new GridBagPanel();

    private CafeLabel hostLabel;

    private CafeTextField hostTextField = new CafeTextField(20);

    private CafeLabel portLabel;

    private CafeNumberSpinner portNumberSpinner = new CafeNumberSpinner(0);

    private TestAction testAction;

    private JSButton testButton;

    protected ConnectionData connectionData;

    public ConnectionPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        informationPanel.setText(getResourceLoader().getText("connection.panel.new.infoText"));

        hostLabel = new CafeLabel(getResourceLoader(), "connection.panel.host.label", hostTextField);

        portLabel = new CafeLabel(getResourceLoader(), "connection.panel.port.label", portNumberSpinner);
        // Limits the spinner to port numbers 1 to 65535. The bounds are Doubles, so getPort
        // truncates the number value to an int.
        portNumberSpinner.getSpinnerNumberModel().setMinimum(new Double(1));
        portNumberSpinner.getSpinnerNumberModel().setMaximum(new Double(65535));

        testAction = new TestAction(getResourceLoader());
        testButton = new JSButton(testAction);
        ((ConnectionDialog) getParentComponent()).getMaxSizeGroup().add(testButton);

        centerPanel.addComponent(hostLabel, 0, 0, 0.0, 0.0);
        centerPanel.addComponent(hostTextField, 0, 1, 1.0, 0.0, 2, 1);
        centerPanel.addComponent(portLabel, 1, 0, 0.0, 0.0);
        centerPanel.addComponent(portNumberSpinner, 1, 1, 0.0, 0.0);
        centerPanel.addComponent(testButton, 1, 3, 0.0, 0.0);

        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText(
                "connection.panel.informationPanel.title")));
        centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("connection.panel.centerPanel.title")));

        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        addComponent(centerPanel, 1, 0, 1.0, 0.0);
    }

    @Override
    protected void initForEdit(Object o) {
        super.initForEdit(o);
        // A null object shows the default host and port rather than leaving the fields empty.
        if (o != null) {
            setConnectionData((ConnectionData) o);
        } else {
            setConnectionData(null);
        }
    }

    public ConnectionData getConnectionData() {
        return connectionData;
    }

    public void setConnectionData(ConnectionData connectionData) {
        // Only the fields on screen are refreshed; later edits to them do not change this stored
        // object.
        this.connectionData = connectionData;
        updateComponent();
    }

    public void updateComponent() {
        if (connectionData != null) {
            hostTextField.setText(connectionData.getHost());
            portNumberSpinner.setValue(connectionData.getPort());
        } else {
            hostTextField.setText("localhost");
            portNumberSpinner.setValue(DEFAULT_PORT);
        }
    }

    public String getHost() {
        return hostTextField.getText();
    }

    public int getPort() {
        return portNumberSpinner.getNumberValue().intValue();
    }

    private class TestAction extends AbstractAppAction {

        public TestAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "connection.panel.test.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Has three outcomes. The server's reply is shown in bold. If the lookup worked but
            // the test call failed, a message says so. If the lookup itself throws RemoteException
            // or NotBoundException, a red warning is shown. The current field values are used, so
            // unsaved edits can be tested.
            try {
                RemoteServer remoteServer = (RemoteServer) RMIUtility.lookup(getHost(), getAppMain()
                        .getRegistryName(), getPort());
                try {
                    // Any exception from the remote call lands in the inner catch. The early
                    // returns keep the lookup-failure warning below from showing as well.
                    String result = remoteServer.testConnectToServer(null);
                    getAppMain().showMessage(getParentComponent(), "<html><b>" + result + "</b><html>");
                    return; // point of exit
                } catch (Exception e1) {
                    e1.printStackTrace();
                    getAppMain().showMessage(
                            getParentComponent(),
                            "<html><b>Test localization OK!"
                                    + "<br><br><font color=red>Test response Error!</font></b><html>");
                    return; // point of exit
                }
            } catch (RemoteException e1) {
                e1.printStackTrace();
            } catch (NotBoundException e1) {
                e1.printStackTrace();
            }
            // Reached only when the lookup fails with one of the two caught exceptions; other
            // runtime failures, such as the cast to RemoteServer, leave actionPerformed.
            getAppMain().showWarning(getParentComponent(),
                    "<html><b><font color=red>Test localization Error!</font></b><html>");
        }
    }
}
