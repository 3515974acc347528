package pl.norlato.application.gui.room.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSSmallIconButton;
import com.cylera.swing2.touch.JSTouchComboBoxPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;

import melrovel.pl.norlato.data.room.IRoom;
import melrovel.pl.norlato.data.room.IRoomGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.code.CodeChooser;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.application.gui.room.RoomTreeTableDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IRoomDAO;

/**
 * Klasa wyboru sali.
 *  
 */
public class RoomChooser extends BaseValueObjectGridPanel 
{
	/** Komponent Kod sali */
	private CodeChooser codeChooser;
	/** Label sali */
	private CafeLabel roomLabel;
	/** ComboBox sali */
	private JSTouchComboBoxPanel roomComboBoxPanel;
	/** Akcja zmiany sali */
	private RoomChangeAction roomChangeAction;
	/** Przycisk zmiany sali */
	private JSSmallIconButton roomChangeButton;
	/** S³uchacz na Code */
	private CodeDelegate codeDelegate = new CodeDelegate();
	/** S³uchacz na RoomCombo */
	private RoomDelegate roomDelegate = new RoomDelegate();

	private boolean isApproved = false;

	/**
	 * Tworzy obiekt wyboru sali
	 * @param parent Komponent rodzic do wyœwietlania okien dialogowych
	 * @param appMain Instancja aplikacji
	 * @throws Exception Gdy wyst¹pi b³¹d inicjalizacji
	 */
	public RoomChooser(Component parent, AppMain appMain) throws Exception
	{
		this(parent, appMain, false);
	}
	
	/**
	 * Tworzy obiekt wyboru sali
	 * @param parent Komponent rodzic do wyœwietlania okien dialogowych
	 * @param appMain Instancja aplikacji
	 * @param big Czy du¿e okna
	 * @throws Exception Gdy wyst¹pi b³¹d inicjalizacji
	 */
	public RoomChooser(Component parent, AppMain appMain, boolean big) throws Exception
	{
		this(parent, appMain, big, new Insets(5, 5, 5, 5));
	}

	/**
	 * Tworzy obiekt wyboru sali
	 * @param parent Komponent rodzic do wyœwietlania okien dialogowych
	 * @param appMain Instancja aplikacji
	 * @param big Czy du¿e okna
	 * @param insets Marginesy na zewn¹trz
	 * @throws Exception Gdy wyst¹pi b³¹d inicjalizacji
	 */
	public RoomChooser(Component parent, AppMain appMain, boolean big, Insets insets) throws Exception
	{
		super(parent, appMain);
		codeChooser = DocumentContext.documentGUIProducer.createCodeChooser(getParentComponent(), getAppMain(), big);
		
		roomComboBoxPanel = new JSTouchComboBoxPanel(new RoomComboBox(getResourceLoader(), big), getResourceLoader());
		roomComboBoxPanel.getComboBox().setPreferredSize(new Dimension(150, roomComboBoxPanel.getComboBox().getPreferredSize().height));
		roomChangeAction = new RoomChangeAction(getResourceLoader());
		roomChangeButton = new JSSmallIconButton(roomChangeAction);
		roomLabel = new CafeLabel(getResourceLoader(), "roomChooser.combo.label",
				roomComboBoxPanel.getComboBox());

		//Komponenty.
		getConstraints().fill = GridBagConstraints.BOTH;
		// Each component gets its own insets: the outer insets apply only on the outer edges, and
		// inner gaps are a fixed 5 pixels.
		getConstraints().insets = new Insets(insets.top, insets.left, insets.bottom, 5);
		addComponent(codeChooser, 0, 0, 0.0, 0.0);
		getConstraints().insets = new Insets(insets.top, 5, insets.bottom, 0);
		addComponent(roomLabel, 0, 3, 0.0, 0.0);
		getConstraints().insets = new Insets(insets.top, 5, insets.bottom, 0);
		addComponent(roomComboBoxPanel, 0, 4, 1.0, 0.0);
		getConstraints().insets = new Insets(insets.top, 0, insets.bottom, insets.right);
		addComponent(roomChangeButton, 0, 5, 0.0, 1.0);
		getConstraints().insets = new Insets(insets.top, insets.left, insets.bottom,
				insets.right);

		// Data is loaded before listeners are attached, so the initial fill fires no value change.
		initData();

		//Doklejenie s³uchaczy.
		codeChooser.addActionListener(codeDelegate);
		roomComboBoxPanel.getComboBox().addItemListener(roomDelegate);

		//Textfield dla combo
		roomComboBoxPanel.getComboBox().getEditor().getEditorComponent().addKeyListener(
				new KeyListener()
				{
					public void keyPressed(KeyEvent e)
					{
					}
					public void keyReleased(KeyEvent e)
					{
					}
					
					public void keyTyped(KeyEvent e)
					{
					    System.out.println("Key Pressed: " + e.getKeyChar()+" code: "+e.getKeyCode());
						// Key char 10 is a line feed, produced by Enter. The value is approved
						// only when the popup is closed, so Enter used to pick from the open list
						// does not also approve.
						if (e.getKeyChar() == 10 )
						{
							System.out.println("Enter Pressed");
							
							if (!roomComboBoxPanel.getComboBox().isPopupVisible())
							{
								System.out.println("Key Enter Pressed");
								isApproved = true;
								fireValueObjectChanged();
							}
						}
					}
					
				});
	}

	/**
	 * Czyœci kod.
	 */
	public void clearCode()
	{
		codeChooser.clearCode();
	}

	/**
	 * @return Zwraca komponent RoomComboBox
	 */
	public RoomComboBox getRoomComboBox()
	{
		return (RoomComboBox) roomComboBoxPanel.getComboBox();
	}

	/**
	 * @return Zwraca komponent do wyboru kodu grupy sal
	 */
	public CodeChooser getCodeChooser()
	{
		return codeChooser;
	}

	/**
	 * @return Zwraca komponent roomLabel
	 */
	public CafeLabel getRoomLabel()
	{
		return roomLabel;
	}

	/**
	 * Roz³yka focus'a.
	 */
	public void requestFocus()
	{
		codeChooser.requestFocus();
	}

	/**
	 * Inicjalizuje dane
	 */
	public void initData()
	{
		try
		{
			// Load failures are reported to the user and swallowed, leaving the combo with
			// whatever data it had.
			DAOManager daoManager = DAOManager.sharedInstance(getAppMain());
			IRoomDAO roomDAO = (IRoomDAO)daoManager.getDAO(IRoomDAO.class);
			IRoomGroup roomRoot = roomDAO.getRoomRootForCombos();
			getRoomComboBox().initData(roomRoot);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			getAppMain().showException(getParentComponent(), e);
		}
	}

	/**
	 * @return Zwraca wybran¹ salê
	 */
	public IRoom getSelectedRoom()
	{
		return getRoomComboBox().getSelectedRoom();
	}

	/**
	 * @return Zwraca wybran¹ salê lub grupê sal
	 */
	public IRoomGroup getSelectedRoomGroup()
	{
		return getRoomComboBox().getSelectedRoomGroup();
	}

	/**
	 * Ustawia wybran¹ salê na comboBoxie
	 * @param room Obiekt sali
	 */
	public void setRoom(IRoom room)
	{
		// Listeners are removed so a programmatic selection does not update the code field or fire
		// a value change; they are restored afterwards in the same order.
		codeChooser.removeActionListener(codeDelegate);
		getRoomComboBox().removeItemListener(roomDelegate);
		if (room != null)
			getRoomComboBox().setSelectedRoom(room);
		else
			getRoomComboBox().setSelectedItem(null);
		codeChooser.addActionListener(codeDelegate);
		getRoomComboBox().addItemListener(roomDelegate);
	}

	/**
	 * Ustawia wybran¹ grupê sal na comboBoxie
	 * @param roomGroup Obiekt grupy sali
	 */
	public void setRoomGroup(IRoomGroup roomGroup)
	{
		// Same listener suspension as setRoom, so selecting a group from code stays silent.
		codeChooser.removeActionListener(codeDelegate);
		getRoomComboBox().removeItemListener(roomDelegate);
		if (roomGroup != null)
			getRoomComboBox().setSelectedRoomGroup(roomGroup);
		else
			getRoomComboBox().setSelectedItem(null);
		codeChooser.addActionListener(codeDelegate);
		getRoomComboBox().addItemListener(roomDelegate);
	}

	/**
	 * Ustawia wybran¹ salê na comboBoxie
	 * @param roomId Numer id sali
	 */
	public void setRoomById(long roomId)
	{
		// Unlike setRoom, listeners stay attached here, so selecting by id updates the code field
		// and notifies listeners.
		getRoomComboBox().setSelectedRoomById(roomId);
	}

	/**
	 * Ustawia wybran¹ grupê sal na comboBoxie
	 * @param roomGroupId Numer id grupy sal
	 */
	public void setRoomGroupById(long roomGroupId)
	{
		getRoomComboBox().setSelectedRoomGroupById(roomGroupId);
	}

	/**
	 * W³¹cza/wy³¹cza komponent.
	 * @param e Czy aktywny.
	 */
	public void setEnabled(boolean e)
	{
		super.setEnabled(e);
		codeChooser.setEnabled(e);
		roomLabel.setEnabled(e);
		roomComboBoxPanel.setEnabled(e);
		roomChangeAction.setEnabled(e);
	}

	//Aktualizacja kodu na podstawie wybranej sali.
	private void updateCode()
	{
		IRoom room = getSelectedRoom();
		// A room without a code clears the field rather than leaving the previous room's code.
		if (room != null && room.getCode() != null)
			codeChooser.setCode(room.getCode());
		else
			codeChooser.clearCode();
	}

	//Reaguje na akcjê wykonana przez Kod sali
	private class CodeDelegate implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			String code = codeChooser.getCode();
			// An empty code only shows a warning and leaves isApproved unchanged.
			if (code.length() > 0)
			{
				// Approval is set before the lookup and cleared again when no room matches the
				// code and a warning is shown.
				isApproved = true;
				IRoom room = getRoomComboBox().setSelectedRoomByCode(code);
				if (room == null)
				{
					isApproved = false;
					getAppMain().showWarning(getParentComponent(),
							MessageFormat.format(
									getResourceLoader().getText("roomChooser.code.warning"),
									new Object[] { code }));
				}
			}
			else
				getAppMain().showWarning(getParentComponent(),
						getResourceLoader().getText("roomChooser.code.empty"));
		}
	}

	//Reaguje na zmianê stanu RoomComboBox
	private class RoomDelegate implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			updateCode();
			fireValueObjectChanged();
		}
	}

	public boolean isApproved()
	{
		return isApproved;
	}

	public synchronized void clearApproved()
	{
		isApproved = false;
	}

	//Akcja na zmianê sali.
	private class RoomChangeAction extends AbstractAppAction
	{
		public RoomChangeAction(ResourceLoader rl) throws Exception
		{
			super(rl, "roomChooser.change.action");
		}

		public void actionPerformed(ActionEvent e)
		{
			try
			{
				IRoom selectedRoom = getSelectedRoom();
				RoomTreeTableDialog roomTreeTableDialog = RoomTreeTableDialog.createInstance(
						getParent(), getAppMain());
				IRoom room = roomTreeTableDialog.showChooseRoomDialog(selectedRoom);

				//Odœwie¿enie danych po zamkniêciu okna wyboru.
				initData();
				// Cancelling the dialog clears approval even when a room was approved before.
				isApproved = (room != null);
				if (room != null)
					setRoomById(room.getId());
				else
					if (selectedRoom != null)
						setRoomById(selectedRoom.getId());
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
}
