/*
 * Base class for non-modal frames with OK and Cancel buttons around a content panel supplied by
 * the subclass. The constructor only sets the title and stores context. A subclass must call
 * initOKCancelDialog with its panel before showDialog, because that call builds the actions,
 * buttons and key bindings. OK runs the subclass's okAction and shows any exception through
 * AppMain. Cancel and Escape dispose the frame.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.ButtonFrame;
import com.cylera.swing.JButtonDialog;
import com.cylera.swing.ResourceLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractCancelAction;
import pl.norlato.application.base.action.AbstractOKAction;

public abstract class OKCancelFrame extends ButtonFrame  {

	private AppMain appMain;
	protected OKAction okAction;
	protected CancelAction cancelAction;
	
	protected JButtonDialog okButton;
	protected JButtonDialog cancelButton;

	protected Component parentComponent;
	protected String location;

	/**
	 * The window title comes from the resource text at location + ".title". The parent component
	 * is the application's main frame and is used later for centering.
	 */
	public OKCancelFrame(AppMain appMain, String location) throws Exception {
		super(appMain.getResourceLoader().getText(location + ".title"));
		this.appMain = appMain;
		this.parentComponent = appMain.getFrame();
		this.location = location;
	}

	/**
	 * The header icon and title come from location + ".north.image" and ".north.title". If
	 * creating the actions fails, the error is shown and the method still goes on to build the
	 * buttons.
	 */
	protected void initOKCancelDialog(JPanel panel) {
		ImageIcon gfIcon = getResourceLoader().getIcon(location + ".north.image");
		super.initButtonFrame( gfIcon, getResourceLoader().getText(location + ".north.title" ));
		
		try {
			okAction = new OKAction(getResourceLoader());
			cancelAction = new CancelAction(getResourceLoader());
		}
		catch( Exception e ){
			getAppMain().showException(this, e);
		}

		okButton = new JButtonDialog( okAction );
		cancelButton = new JButtonDialog( cancelAction );

		// Both buttons join the same max-size group, so they share one size. Cancel is added
		// before OK, which places it to the left.
		getMaxSizeGroup().add( okButton ).add( cancelButton );

		rightButtonPanel.add( cancelButton );		
		rightButtonPanel.add( okButton );		

		centerPanel.add( panel, BorderLayout.CENTER );

		// Enter triggers OK through the default button, and Escape triggers the cancel action.
		getRootPane().setDefaultButton( okButton );
		registerEscapeAction(cancelAction);
	}

	public AppMain getAppMain() {
		return appMain;
	}

	public Component getParentComponent() {
		return parentComponent;
	}

	public ResourceLoader getResourceLoader() {
		return getAppMain().getResourceLoader();
	}

	/**
	 * Packs to the preferred size, then widens to at least 500 pixels while keeping the packed
	 * height. The frame is then fixed in size and centred on the parent.
	 */
	public void showDialog() {
		pack();
		if(getWidth() < 500){
			setSize(500, getSize().height);
		}
		setResizable(false);
		setLocationRelativeTo(getParentComponent());
		setVisible(true);
	}

	protected abstract void okAction() throws Exception;
	
	protected void cancelAction() {
		dispose();
	}

	protected class OKAction extends AbstractOKAction {
	
		public OKAction( ResourceLoader resourceLoader ) throws Exception {
			super(resourceLoader);
			setEnabled(true);
		}
	
		/**
		 * Exceptions from the subclass's okAction are shown to the user and not passed further up.
		 */
		public void actionPerformed(ActionEvent actionEvent) {
			try {
				okAction();
			}
			catch( Exception x ) {
				getAppMain().showException( OKCancelFrame.this, x );
			}
		}
	}

	protected class CancelAction extends AbstractCancelAction {

		public CancelAction( ResourceLoader resourceLoader ) throws Exception {
			super(resourceLoader);
			setEnabled(true);
		}
		
		public void actionPerformed(ActionEvent actionEvent) {
			cancelAction();
		}
	}		
}
