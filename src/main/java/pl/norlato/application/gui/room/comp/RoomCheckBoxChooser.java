package pl.norlato.application.gui.room.comp;

import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import melrovel.pl.norlato.data.room.IRoom;
import melrovel.pl.norlato.data.room.IRoomGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeCheckBox;

/**
 * Klasa wyboru sali z checkboksem wszystkich sal.
 *  
 */
public class RoomCheckBoxChooser extends BaseValueObjectGridPanel 
{
	private CafeCheckBox allCheckBox;
	private RoomChooser roomChooser;
	private AllDelegate allDelegate = new AllDelegate();
	private RoomDelegate roomDelegate = new RoomDelegate();
	private IRoom room;
	private IRoomGroup roomGroup;

	public RoomCheckBoxChooser(Component parentComponent, AppMain appMain, String allCheckBoxLocation) throws Exception
	{
		super(parentComponent, appMain);
		if (allCheckBoxLocation == null)
			allCheckBoxLocation = "roomChooser.panel.roomNotSelected.radioButton";
		allCheckBox = new CafeCheckBox(this.getResourceLoader(), allCheckBoxLocation 
					, true);
		roomChooser = new RoomChooser(getParentComponent(), appMain);
		roomChooser.setPreferredSize(new Dimension(500, roomChooser.getPreferredSize().height));
		
		//Komponenty.
		addComponent(allCheckBox, 0, 0, 1.0, 0.0);
		// Insets apply to components added after this point, so the checkbox keeps the default
		// margins.
		this.getConstraints().insets = new Insets(0, 5, 5, 0);
		addComponent(roomChooser, 2, 0, 1.0, 0.0);
		updateComponent();
	}
	
	/**
	 * @return Zwraca komponent RoomChooser
	 */
	public RoomChooser getRoomChooser()
	{
		return roomChooser;
	}

	/**
	 * @return Zwraca true, jeœli zaznaczony jest checkbox wszystkie sale.
	 */
	public boolean isAllSelected()
	{
		return allCheckBox.isSelected();
	}

	/**
	 * @return Zwraca wybran¹ sale
	 */
	public IRoom getRoom()
	{
		return room;
	}

	/**
	 * @return Zwraca wybran¹ grupê sal
	 */
	public IRoomGroup getRoomGroup()
	{
		// While "all" is ticked the group is reported as null even if a value is stored.
		if (!this.isAllSelected())
			return roomGroup;
		else
			return null;
	}

	/**
	 * Ustawia sale
	 * @param room Sala
	 */
	public void setRoom(IRoom room)
	{
		this.room = room;
		updateComponent();
	}

	/**
	 * Ustawia grupê sal
	 * @param roomGroup Grupa sal
	 */
	public void setRoomGroup(IRoomGroup roomGroup)
	{
		this.roomGroup = roomGroup;
		updateComponent();
	}

	/**
	 * Ustawia salê i grupê sal
	 * @param room Sala
	 * @param roomGroup Grupa sal
	 */
	public void setRoomAndRoomGroup(IRoom room, IRoomGroup roomGroup)
	{
		this.room = room;
		this.roomGroup = roomGroup;
		updateComponent();
	}

	/**
	 * W³¹cza/wy³¹cza komponent.
	 * @param e Czy aktywny.
	 */
	public void setEnabled(boolean e)
	{
		super.setEnabled(e);
		allCheckBox.setEnabled(e);
		roomChooser.setEnabled(e && !allCheckBox.isSelected());
	}

	/**
	 * Uruchamia aktualizacjê RoomChoosera.
	 */
	public void updateComponent()
	{
		//Wy³¹cz s³uchacza. 
		allCheckBox.removeItemListener(allDelegate);
		roomChooser.removeValueObjectListener(roomDelegate);
		//Aktualizuj komponent. 
		allCheckBox.setSelected(room == null && roomGroup == null);
		// Enabled only when this panel itself is enabled and "all" is unticked, so a disabled
		// panel never leaves the chooser usable.
		roomChooser.setEnabled(!allCheckBox.isSelected() && isEnabled());
		// A room takes precedence over a group when both are set; with neither, the chooser
		// selection is cleared.
		if (room != null)
			roomChooser.setRoom(room);
		else if (roomGroup != null)
			roomChooser.setRoomGroup(roomGroup);
		else
			roomChooser.setRoom(null);
		//W³¹cz s³uchacza.
		roomChooser.addValueObjectListener(roomDelegate);
		allCheckBox.addItemListener(allDelegate);
	}
	
	//Reaguje na zmianê stanu AllCheckBoxa.
	private class AllDelegate implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			// Unticking "all" adopts whatever the chooser currently shows, so the last visible
			// selection becomes the value again.
			roomChooser.setEnabled(!allCheckBox.isSelected());
			if (!RoomCheckBoxChooser.this.allCheckBox.isSelected())
			{
				room = roomChooser.getSelectedRoom();
				roomGroup = roomChooser.getSelectedRoomGroup();
			}
			else
			{
				room = null;
				roomGroup = null;
			}
			fireValueObjectChanged();
		}
	}
	
	//Reaguje na zmianê komponentu RoomChooser
	private class RoomDelegate implements ValueObjectListener
	{
		public void objectChanged(ValueObjectEvent e)
		{
			// Both fields are refreshed from the chooser on every change, so the stored room and
			// group always mirror the combo.
			room = roomChooser.getSelectedRoom();
			roomGroup = roomChooser.getSelectedRoomGroup();
			fireValueObjectChanged();
		}
	}
}
