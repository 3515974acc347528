package pl.norlato.application.gui.rater.comp;

import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;

import melrovel.pl.norlato.data.rater.IRater;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeRadioButton;

/**
 * Two radio buttons: the parent rater, the default one selected, or a rater chosen in the combo
 * box. The field rater stays null while the parent option is selected.
 */
public class RaterChooserPanel extends BaseValueObjectGridPanel {

	/**
	 * kontrolka do wybierania cennika nadrzędnego - radioButton do zaznaczania
	 */
	private CafeRadioButton raterParentRadioButton;

	/**
	 * kontrolka do wybierania cennika
	 */
	private CafeRadioButton raterSetRadioButton;

	/**
	 * grupa łącząca powyższe dwa radioButtony
	 */
	private ButtonGroup buttonGroup = new ButtonGroup();

	/**
	 * komponent do wybierania cennika - typu combo box
	 */
	private RaterChooser raterChooser;

	private RaterSetDelegate raterSetDelegate = new RaterSetDelegate();
	private RaterDelegate raterDelegate = new RaterDelegate();

	/**
	 * obiekt - cennik ustawiany zewnętrznie
	 */
	private IRater rater;

	/**
	 * Tworzy nowy obiekt <code>RaterChooserPanel</code>.
	 * 
	 * @param parentComponent
	 *            element nadrzędny
	 * @param appMain
	 * @param raterParentLocation
	 *            klucz etykiety opcji cennika nadrzędnego
	 * @param raterSetLocation
	 *            klucz etykiety opcji wybranego cennika
	 * @throws Exception
	 */
	public RaterChooserPanel(Component parentComponent, AppMain appMain, String raterParentLocation, String raterSetLocation) throws Exception {
		super(parentComponent, appMain);

		// A null key falls back to the default resource key for that label.
		if (raterParentLocation == null) {
			raterParentLocation = "raterChooser.panel.raterParent.radioButton";
		}
		if (raterSetLocation == null) {
			raterSetLocation = "raterChooser.panel.raterSet.radioButton";
		}
		this.raterParentRadioButton = new CafeRadioButton(getResourceLoader(), raterParentLocation, true);
		this.raterSetRadioButton = new CafeRadioButton(getResourceLoader(), raterSetLocation);

		buttonGroup.add(raterParentRadioButton);
		buttonGroup.add(raterSetRadioButton);

		this.raterChooser = new RaterChooser(getParentComponent(), appMain);

		addComponent(raterParentRadioButton, 0, 0, 1.0, 0.0);
		addComponent(raterSetRadioButton, 1, 0, 1.0, 0.0);
		addComponent(raterChooser, 2, 0, 1.0, 0.0);
	}

	/**
	 * <p>
	 * <b>Metoda public boolean isParentRater()</b>
	 * </p>
	 * <p>
	 * Sprawdza czy zaznaczony jest cennik nadrzędny
	 * </p>
	 * 
	 * @return raterParentRadioButton.isSelected()
	 */
	public boolean isParentRater() {
		return raterParentRadioButton.isSelected();
	}

	/**
	 * <p>
	 * <b>Metoda public IRater getRater()</b>
	 * </p>
	 * <p>
	 * Zwraca aktualnie używany cennik
	 * </p>
	 * 
	 * @return rater
	 */
	public IRater getRater() {
		return rater;
	}

	/**
	 * <p>
	 * <b>Metoda public void setRater(IRater rater)</b>
	 * </p>
	 * <p>
	 * Inicjalizuje cennik
	 * </p>
	 * 
	 * @param rater
	 *            Cennik
	 */
	public void setRater(IRater rater) {
		this.rater = rater;
		updateComponent();
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		raterParentRadioButton.setEnabled(enabled);
		raterSetRadioButton.setEnabled(enabled);
		raterChooser.setEnabled(enabled && raterSetRadioButton.isSelected());
	}

	/*
	 * Metoda public void updateComponent() / odświeża kontrolki według ustawionego cennika
	 */
	public void updateComponent() {
		raterSetRadioButton.removeItemListener(raterSetDelegate);
		raterChooser.removeValueObjectListener(raterDelegate);

		(rater != null ? raterSetRadioButton : raterParentRadioButton).setSelected(true);
		// The chooser stays disabled while this panel is disabled, even when a rater is set.
		raterChooser.setEnabled(rater != null && isEnabled());
		raterChooser.setRater(rater);

		raterChooser.addValueObjectListener(raterDelegate);
		raterSetRadioButton.addItemListener(raterSetDelegate);
	}


	/**
	 * <p>
	 * <b>Klasa private class RaterSetDelegate implements ItemListener<b>
	 * </p>
	 * <p>
	 * Sluzy do ustawiana zewnetrzego cennika.
	 * </p>
	 */
	private class RaterSetDelegate implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			//ustawianie dostepnosci cennika
			raterChooser.setEnabled(raterSetRadioButton.isSelected());
			//inicjalizacja cennika
			if (raterSetRadioButton.isSelected()) {
				// Selecting the option takes the rater now in the combo box, which may be null.
				rater = raterChooser.getSelectedRater();
			} else {
				rater = null;
			}
			fireValueObjectChanged();
		}
	};

	/**
	 * <p>
	 * <b>Klasa private class RaterDelegate implements ValueObjectListener</b>
	 * </p>
	 * <p>
	 * Przejmuje cennik wybrany w komponencie wyboru cennika.
	 * </p>
	 */
	private class RaterDelegate implements ValueObjectListener {
		/**
		 * {@inheritDoc}
		 */
		public void objectChanged(ValueObjectEvent e) {
			// Any change in the chooser replaces the field rater, even while the parent option is
			// selected.
			rater = raterChooser.getSelectedRater();
			fireValueObjectChanged();
		}
	};
}
