package pl.norlato.application.gui.room.comp;

import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.event.JSCommonAdapter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import melrovel.pl.norlato.data.room.IRoomGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeCheckBox;

/**
 * Klasa wyboru grupy sal z checkboksem aktywności.
 *  
 */
public class RoomGroupCheckBoxChooser extends BaseValueObjectGridPanel 
{
	/** CheckBox aktywności */
	protected CafeCheckBox activeCheckBox;
	/** Komponent wyboru grupy sal */
	protected RoomGroupChooser roomGroupChooser;
	/** Czy jest activable */
	protected boolean activable;

	/**
	 * Tworzy obiekt wyboru grupy sali
	 * @param parentComponent Komponent rodzic
	 * @param appMain Instancja aplikacji
	 * @param activable Czy jest to pole wyboru aktywności (lub tylko grupy sali)
	 * @throws Exception Gdy wystąpi błąd inicjalizacji
	 */
	public RoomGroupCheckBoxChooser(Component parentComponent, AppMain appMain, boolean activable) throws Exception
	{
		super(parentComponent, appMain);
		activeCheckBox = new CafeCheckBox(this.getResourceLoader(), "roomGroupChooser.combo.label",
				!activable);
		roomGroupChooser = new RoomGroupChooser(getParentComponent(), this.getAppMain());

		//Słuchacze
		activeCheckBox.addItemListener(new ActiveDelegate());
		roomGroupChooser.addValueObjectListener(new RoomGroupDelegate());

		//Komponenty.
		getConstraints().insets = new Insets(0, 0, 0, 0);
		addComponent(activeCheckBox, 0, 0, 0.0, 0.0);
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(0, 5, 0, 0);
		addComponent(roomGroupChooser.getRoomGroupLabel(), 0, 3, 0.0, 0.0);
		getConstraints().insets = new Insets(0, 5, 0, 0);
		addComponent(roomGroupChooser.getRoomGroupComboBoxPanel(), 0, 4, 1.0, 0.0);
		getConstraints().insets = new Insets(0, 0, 0, 5);
		addComponent(roomGroupChooser.getRoomGroupChangeButton(), 0, 5, 0.0, 1.0);
		getConstraints().insets = new Insets(0, 5, 0, 5);
		// The height comes from getHeight, which is 0 before layout, so only the 250 pixel width
		// is dependable here.
		roomGroupChooser.getRoomGroupComboBoxPanel().setPreferredSize(
				new Dimension(250, roomGroupChooser.getRoomGroupComboBoxPanel().getHeight()));

		// Called last because it reads and toggles components created above, then updates enabled
		// state and fires an initial change.
		this.setActivable(activable);
	}

	/**
	 * Zwraca true, jeśli pole aktywności nie jest używane lub jest zaznaczone.
	 */
	public boolean isActive()
	{
		// When the checkbox is not in use the group is always active.
		return !isActivable() || this.getActiveCheckBox().isSelected();
	}

	/**
	 * Ustawia aktywność wybrana grupy sal, lub jej wybór.
	 * @param activable Czy aktywable
	 */
	public void setActivable(boolean activable)
	{
		this.activable = activable;
		// Only one of the checkbox and the group label is visible at a time; both occupy the
		// leading cell of the row.
		activeCheckBox.setVisible(activable);
		roomGroupChooser.getRoomGroupLabel().setVisible(!activable);
		this.updateEnable();
		this.fireValueObjectChanged();
	}

	/**
	 * Zwraca true, jeśli jest to pole wyboru czy grupa sal ma by aktywna
	 */
	public boolean isActivable()
	{
		return activable;
	}

	/**
	 * Zwraca pole wyboru aktywności grupy sal
	 */
	public CafeCheckBox getActiveCheckBox()
	{
		return activeCheckBox;
	}

	/**
	 * Zwraca komponent RoomGroupChooser
	 */
	public RoomGroupChooser getRoomGroupChooser()
	{
		return roomGroupChooser;
	}

	/**
	 * Zwraca wybraną grupę sal, lub null, jeśli nie jest zaznaczony aktywność.
	 */
	public IRoomGroup getSelectedRoomGroup()
	{
		// An inactive chooser reports null regardless of what the combo shows.
		if (this.isActive())
			return this.getRoomGroupChooser().getSelectedRoomGroup();
		else
			return null;
	}

	/**
	 * Ustawia wybraną grupę sal.
	 */
	public void setSelectedRoomGroup(IRoomGroup roomGroup)
	{
		this.getRoomGroupChooser().setRoomGroup(roomGroup);
		// Setting a group also ticks the checkbox, which fires ActiveDelegate and so a value
		// change even when not activable.
		activeCheckBox.setSelected(true);
	}

	//Włącza/wyłącza grupę sal
	protected void updateEnable()
	{
		roomGroupChooser.setEnabled(this.isActive());
	}

	//Słuchacz na zaznaczenie activeCheckBox'a
	protected class ActiveDelegate implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			updateEnable();
			fireValueObjectChanged();
		}
	}

	//Reagowanie na zmianę w RoomGroupChooserze
	protected class RoomGroupDelegate extends JSCommonAdapter implements ValueObjectListener
	{
		public void valueChanged(Object object)
		{
			try
			{
				// Exceptions from downstream listeners are shown to the user instead of
				// propagating into the inner chooser's event dispatch.
				fireValueObjectChanged();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			}
		}

		public void objectChanged(ValueObjectEvent e)
		{
			// The event object is passed through as the value; valueChanged ignores it and only
			// re-fires.
			valueChanged(e);
		}
	}
}
