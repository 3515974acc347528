/*
 * Status bar that adds a location label and a clock to the login status bar and fills the location
 * from LocationManager on each refresh. When location changing is enabled, a double press on the
 * label opens LocationChangeDialog, and a chosen location replaces the label text.
 */
package pl.norlato.application.common;

import com.cylera.swing.JClockLabel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import pl.norlato.application.gui.location.LocationChangeDialog;
import pl.norlato.application.login.LStatusBar;
import pl.norlato.dao.location.LocationManager;

/** Dostosowywanie paska  */
public final class CommonStatusBar extends LStatusBar {
	
	// *******************************************************************
	// pola statusu
	// *******************************************************************

	/** label pokazujący lokację */
	protected JLabel locationLabel;

	/** obiekt reprezentacji zegara */
	private JClockLabel clockLabel;

	/**
	 * Set in updateStatusBar when LocationManager allows changing the location.
	 */
	protected LocationMouseDelegate locationMouseDelegate;

	public CommonStatusBar(CommonMain main) {
		super(main);
	}

	/** rzutowanie */
	public CommonMain getCommonMain() {
		return (CommonMain) getLMain();
	}

	// *******************************************************************
	// OVERRIDED METHODS
	// *******************************************************************

	protected void buildCStatusBar() {

		// The components are only created here; addLStatusBar places them. The location label
		// starts hidden until updateStatusBar finds locations enabled, and both labels get 5 px
		// side padding.
		super.buildCStatusBar();

		// Dodanie location field
		locationLabel = new JLabel("", JLabel.CENTER);
		locationLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		locationLabel.setVisible(false);

		// clockLabel
		clockLabel = new JClockLabel();
		clockLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5),
				BorderFactory.createEmptyBorder(0, 0, 0, 0)));
	}

	/**
	 * <code>addLStatusBar()</code> Ustawienia obiektów na panelu statusu
	 * 
	 */
	public void addLStatusBar() {
		// dodawanie pasku
		addEastComponent(progressMonitor); // ProgressMinitor

		// w poniższym panelu
		addEastComponent(locationLabel);
		// Components go to the east side in this order: progress monitor, location, login,
		// connection, memory monitor, clock.
		addEastComponent(loginLabel);

		addEastComponent(connectLabel);

		addEastComponent(memoryMonitor); // pamięć
		addEastComponent(clockLabel);
	}

	/**
	 * Zwraca napis o użytkowniku
	 * 
	 * @return napis o sesji
	 */
	public String getUserString() {
		return getLMain().getLoginManager().getLoginUserString();
	}

	/** Odświeżanie zawartości statusBar'u */
	public void updateStatusBar() {
		// dla lokacji - pobranie lokacji z LocationManager-a
		LocationManager locationManager = LocationManager.sharedInstance(getAppMain());
		// jeśli ma być widoczna to przypisz text i daj widoczny
		if (locationManager.isLocationEnabled()) {
			locationLabel.setText(locationManager.getActualLocation());
			locationLabel.setVisible(true);

			if (locationManager.isChangeLocationEnable()) {
				locationMouseDelegate = new LocationMouseDelegate();
				locationLabel.addMouseListener(locationMouseDelegate);
			}
		} else {
			// With locations disabled the label is cleared and hidden, so it takes no room.
			locationLabel.setText("");
			locationLabel.setVisible(false);
		}

		// The base refresh runs last, after the location label has been updated.
		super.updateStatusBar();
	}
	
	// **********************************************************************
	// Location change pane
	// **********************************************************************
	
	/** odpalenie dialogu zmiany location */
	protected class LocationMouseDelegate extends MouseAdapter {
		
		/**
		 * An event already consumed elsewhere is ignored, and single presses do nothing. A double
		 * press consumes the event, opens the change dialog and updates the label only when a
		 * non-null location comes back. Dialog errors are only printed.
		 */
		public void mousePressed(MouseEvent e) {
			super.mouseClicked(e);
			
			if (e.isConsumed()) 
				return;
			
			if ( e.getClickCount() > 1) {
				e.consume();
				
				try {
					String result = LocationChangeDialog.createDialog(null, getAppMain()).showDialogForChange();
					if ( result != null) 
						locationLabel.setText( result);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
	}
	
}
