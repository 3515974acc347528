package pl.norlato.application.gui.room.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.AutoCompletion;
import com.cylera.swing.combo.tree.JTreeComboBox;

import java.awt.Font;

import melrovel.pl.norlato.data.room.IRoom;
import melrovel.pl.norlato.data.room.IRoomGroup;

import pl.norlato.application.gui.room.renderers.RoomListRenderer;
import pl.norlato.application.model.room.RoomComboBoxModel;

/**
 * Klasa komponentu RoomComboBox.
 *  
 */
public class RoomComboBox extends JTreeComboBox 
{
	/** Model combo */
	private RoomComboBoxModel roomComboBoxModel;
	/** ResourceLoader */
	private ResourceLoader resourceLoader;

	/**
	 * Tworzy obiekt RoomComboBox'a.
	 * @param resourceLoader Wskazanie na ResourceLoader
	 */
	public RoomComboBox(ResourceLoader resourceLoader)
	{
		this(resourceLoader, false);
	}
	
	/**
	 * Tworzy obiekt RoomComboBox'a.
	 * @param resourceLoader Wskazanie na ResourceLoader
	 * @param big Czy du¿e okna
	 */
	public RoomComboBox(ResourceLoader resourceLoader, boolean big)
	{
		this(new RoomComboBoxModel(), resourceLoader, big);
	}

	/**
	 * Tworzy obiekt RoomComboBox'a.
	 * @param treeComboBoxModel Model RoomComboBoxModel
	 * @param resourceLoader Wskazanie na ResourceLoader
	 */
	public RoomComboBox(RoomComboBoxModel treeComboBoxModel, ResourceLoader resourceLoader)
	{
		this(treeComboBoxModel, resourceLoader, false);
	}

	/**
	 * Tworzy obiekt RoomComboBox'a.
	 * @param treeComboBoxModel Model RoomComboBoxModel
	 * @param resourceLoader Wskazanie na ResourceLoader
	 * @param big Czy du¿e okna
	 */
	public RoomComboBox(RoomComboBoxModel treeComboBoxModel, ResourceLoader resourceLoader, boolean big)
	{
		// The same model instance is passed to the superclass and kept here, so the typed getters
		// act on the model the combo displays.
		super(treeComboBoxModel);
		roomComboBoxModel = treeComboBoxModel;
		this.resourceLoader = resourceLoader;

		//Renderer'y
		getTreeComboBoxRenderer().setListCellRenderer(new RoomListRenderer(resourceLoader, big));
		
		//Autocompetition.
		AutoCompletion.enable(this, true);
		// In big mode the font becomes bold 16 point, derived from the current font so the family
		// is kept.
		if (big)
			setFont(getFont().deriveFont(Font.BOLD, 16));
	}

	/**
	 * @return Zwraca model combo
	 */
	public RoomComboBoxModel getRoomComboBoxModel()
	{
		return roomComboBoxModel;
	}

	/**
	 * @return Zwraca obiekt ResourceLoader
	 */
	public ResourceLoader getResourceLoader()
	{
		return resourceLoader;
	}

	/**
	 * Inicjalizuje pierwotne dane
	 * @param roomGroup Obiekt grupy sal
	 * @throws Exception Gdy wyst¹pi b³¹d inicjalizacji
	 */
	public void initData(IRoomGroup roomGroup) throws Exception
	{
		getRoomComboBoxModel().initData(roomGroup);
	}

	/**
	 * @return Zwraca wybran¹ salê
	 */
	public IRoom getSelectedRoom()
	{
		return getRoomComboBoxModel().getSelectedRoom();
	}

	/**
	 * @return Zwraca wybran¹ grupê sal
	 */
	public IRoomGroup getSelectedRoomGroup()
	{
		return getRoomComboBoxModel().getSelectedRoomGroup();
	}

	/**
	 * Ustawia wybran¹ salê.
	 * @param room Obiekt sali.
	 */
	public void setSelectedRoom(IRoom room)
	{
		// Selection goes through setSelectedItem, so item listeners fire the same way as for a
		// user choice.
		setSelectedItem(room);
	}

	/**
	 * Ustawia wybran¹ grupê sal.
	 * @param roomGroup Obiekt grupy sali.
	 */
	public void setSelectedRoomGroup(IRoomGroup roomGroup)
	{
		setSelectedItem(roomGroup);
	}

	/**
	 * Wybiera salê o wskazanym id.
	 * @param id Id sali
	 * @return Sala o wskazanym id
	 */
	public IRoom setSelectedRoomById(long id)
	{
		return getRoomComboBoxModel().setSelectedRoomById(id);
	}

	/**
	 * Wybiera grupê sal o wskazanym id.
	 * @param id Id grupy sal
	 * @return Grupa sal o wskazanym id
	 */
	public IRoomGroup setSelectedRoomGroupById(long id)
	{
		return getRoomComboBoxModel().setSelectedRoomGroupById(id);
	}

	/**
	 * Wybiera salê o wskazanym kodzie
	 * @param code Kod sali
	 * @return Sala o wskazanym kodzie
	 */
	public IRoom setSelectedRoomByCode(String code)
	{
		// Returns the matched room, or null when the code is unknown, which callers use to show a
		// warning.
		return getRoomComboBoxModel().setSelectedRoomByCode(code);
	}
}
