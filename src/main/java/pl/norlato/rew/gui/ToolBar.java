/*
 * Builds the application's main toolbar on top of LToolBar. buildToolBar wraps six menu-bar item
 * actions in toolbar adapter actions and buttons. addButtons lays them out in one row with the
 * inherited help button, then adds a right-hand panel. updateToolBar puts a period chooser into
 * that panel while a user is logged in and takes it out after logout. The period getters read the
 * chooser's selection, and checkOkresForEdit rejects a missing or inactive period.
 */
package pl.norlato.rew.gui;

import com.cylera.swing2.JSPanel;
import com.cylera.swing2.ext.GridBagPanel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JLabel;

import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.rew.data.IOkres;

import pl.norlato.application.base.AppToolBar;
import pl.norlato.application.base.action.ToolBarMenuItemAdapterAction;
import pl.norlato.application.login.LToolBar;
import pl.norlato.rew.Main;
import pl.norlato.rew.gui.okres.comp.OkresChooserPanel;

/**
 * ToolBar aplikacji 
 * dziedziczy po LToolBar, który obsługuje logowanie, dzięki czemu w
 * konstruktorze podajemy Main
 */
public final class ToolBar extends LToolBar {
	
	//przyciski
	protected ToolBarMenuItemAdapterAction sumyWydatkowWedlurRodzajowReportAdapterAction;
	/**
	 * Each button wraps the adapter action declared just above it. Both stay null until
	 * buildToolBar runs, so any method that uses them must run after it.
	 */
	protected AppToolBar.AppToolBarButton sumyWydatkowWedlurRodzajowReportButton;
	
	protected ToolBarMenuItemAdapterAction zamowieniaAdapterAction;
	protected AppToolBar.AppToolBarButton zamowieniaButton;
	
	protected ToolBarMenuItemAdapterAction wydatkiAdapterAction;
	protected AppToolBar.AppToolBarButton wydatkiButton;
	
	protected ToolBarMenuItemAdapterAction customerConfigAdapterAction;
	protected AppToolBar.AppToolBarButton customerConfigButton;
	
	protected ToolBarMenuItemAdapterAction rodzajeAdapterAction;
	protected AppToolBar.AppToolBarButton rodzajeButton;
	
	protected ToolBarMenuItemAdapterAction searchCPVTableAdapterAction;
	protected AppToolBar.AppToolBarButton searchCPVTableButton;
	

    /**
     * Created in addRightButtons: a filler label at column 0, the period chooser at column 1 while
     * logged in, and the internet button at column 2.
     */
    private GridBagPanel okresPanel;
    /**
     * Non-null only between a logged-in updateToolBar and the next logged-out one; the period
     * getters treat null as no selection.
     */
    private OkresChooserPanel okresChooserPanel;

  public ToolBar(Main main) {
    super(main);
  }
   /**
    * Narrows the inherited main object to Main so this application's own menu-bar getters can be
    * reached.
    */
   public Main getMain() {
    return (Main)super.getLMain();
  }


   /**
    * For each adapter action, sets the text to the large name of the matching menu-bar action when
    * visible, and to null otherwise. It dereferences the adapter fields, so it relies on
    * buildToolBar having created them.
    */
   public void setVisibleText(boolean visibleText) {
     super.setVisibleText(visibleText);

		 sumyWydatkowWedlurRodzajowReportAdapterAction.setText(visibleText ? this.getMain().getMenuBar().
					 getRodzajReportMenuItemAction().getLargeName() : null);

		 zamowieniaAdapterAction.setText(visibleText ? this.getMain().getMenuBar().
					 getZamowieniaConfigMenuItemAction().getLargeName() : null);

		 wydatkiAdapterAction.setText(visibleText ? this.getMain().getMenuBar().
					 getWydatkiConfigMenuItemAction().getLargeName() : null);

		 customerConfigAdapterAction.setText(visibleText ? this.getMain().getMenuBar().
					 getCustomersConfigMenuItemAction().getLargeName() : null);

		 rodzajeAdapterAction.setText(visibleText ? this.getMain().getMenuBar().
					 getRodzajMenuItemAction().getLargeName() : null);

		 searchCPVTableAdapterAction.setText(visibleText ? this.getMain().getMenuBar().
					 getSearchCPVTableMenuItemAction().getLargeName() : null);

		 // The help adapter action is inherited, but its text is switched here together with the
		 // others.
		 helpAdapterAction.setText(visibleText ? this.getMain().getMenuBar().
					 getHelpMenuItemAction().getLargeName() : null);

   }
   
   /**
    * Left empty, so this toolbar creates nothing at this hook.
    */
   protected void createCodePanel() {
   }



  /**
   * Runs the inherited build first, then creates one adapter action and one button for each of six
   * menu-bar actions.
   */
  protected void buildToolBar() {
		 super.buildToolBar();
			
		 //przyciski
		 
		 sumyWydatkowWedlurRodzajowReportAdapterAction =  new ToolBarMenuItemAdapterAction(this,
				 this.getMain().getMenuBar().getRodzajReportMenuItemAction());
		 sumyWydatkowWedlurRodzajowReportButton = new AppToolBar.AppToolBarButton(
					 sumyWydatkowWedlurRodzajowReportAdapterAction);

		 zamowieniaAdapterAction =  new ToolBarMenuItemAdapterAction(this,
				 this.getMain().getMenuBar().getZamowieniaConfigMenuItemAction());
		 zamowieniaButton = new AppToolBar.AppToolBarButton(zamowieniaAdapterAction);

		 wydatkiAdapterAction =  new ToolBarMenuItemAdapterAction(this,
				 this.getMain().getMenuBar().getWydatkiConfigMenuItemAction());
		 wydatkiButton = new AppToolBar.AppToolBarButton(wydatkiAdapterAction);

		 customerConfigAdapterAction =  new ToolBarMenuItemAdapterAction(this,
				 this.getMain().getMenuBar().getCustomersConfigMenuItemAction());
		 customerConfigButton = new AppToolBar.AppToolBarButton(customerConfigAdapterAction);
		
		 rodzajeAdapterAction =  new ToolBarMenuItemAdapterAction(this,
				 this.getMain().getMenuBar().getRodzajMenuItemAction());
		 rodzajeButton = new AppToolBar.AppToolBarButton(rodzajeAdapterAction);
		 
		 searchCPVTableAdapterAction =  new ToolBarMenuItemAdapterAction(this,
				 this.getMain().getMenuBar().getSearchCPVTableMenuItemAction());
		 searchCPVTableButton = new AppToolBar.AppToolBarButton(searchCPVTableAdapterAction);
		 
		 // Starts every button without text; postCreated afterwards passes the application's
		 // initial text setting on.
		 setVisibleText(false);

   }
   
   /**
    * GridLayout(1,7) gives one row of seven equal cells: six own buttons plus the inherited help
    * button, in the order of the add calls.
    */
   protected void addButtons() {
   	
   	 JSPanel helpPanel = new JSPanel(new GridLayout(1,7));
   	 
   	 helpPanel.add(sumyWydatkowWedlurRodzajowReportButton);
   	 helpPanel.add(zamowieniaButton);
   	 helpPanel.add(wydatkiButton);
   	 helpPanel.add(customerConfigButton);
   	 helpPanel.add(rodzajeButton);
   	 helpPanel.add(searchCPVTableButton);
   	 helpPanel.add(helpButton);
        
     getToolBarCenterPanel().add(helpPanel);

     // Must run here, because updateToolBar later adds the chooser into the okresPanel that this
     // call creates.
     addRightButtons();
   }

   /**
    * This hook and the two below are left empty, so every button is placed by addButtons instead.
    */
   protected void addLButtons() {

   }

   protected void addAppButtons() {
   }

   protected void addCButtons() {
   }

   /**
    * Builds the right-hand panel and docks it at the EAST side of the toolbar's center panel.
    * Column 1 is left free for the period chooser. Any exception is printed and shown to the user
    * instead of being thrown.
    */
   protected void addRightButtons() {
     try {

         okresPanel = new GridBagPanel();
         okresPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
         // The empty label with horizontal weight 1.0 takes the spare width, which keeps the later
         // components at the right edge.
         okresPanel.addComponent(new JLabel(), 0, 0, 1.0, 0.0);
         // The constraints are changed between additions: zero insets for the filler label, then a
         // 5-pixel left gap before the internet button.
         okresPanel.getConstraints().insets = new Insets(0, 5, 0, 0);
         okresPanel.addComponent(internetButton, 0, 2, 0.0, 0.0);
         getToolBarCenterPanel().add(okresPanel, BorderLayout.EAST);

     }
     catch (Exception e) {
       e.printStackTrace();
       getAppMain().showException(getParentComponent(), e);
     }

   }

   /**
    * After the inherited setup, hands the application its initial toolbar-text setting through
    * setToolBarTextVisible.
    */
   public void postCreated() {

     super.postCreated();
    
     getAppMain().setToolBarTextVisible(
       getAppMain().isToolBarTextVisibleInitial());
   }

   public void updateToolBar() {
     super.updateToolBar();
     if (getMain().isLogged()) {
       try {

         // The null check creates the chooser only once, so repeated updates while logged in do
         // not add duplicates to okresPanel.
         if (okresChooserPanel == null) {
           okresChooserPanel = new OkresChooserPanel(getParentComponent(),
             getAppMain());
           okresPanel.addComponent(okresChooserPanel, 0, 1, 0.0, 0.0);
         }
       }
       catch (Exception e) {
         e.printStackTrace();
         getAppMain().showException(getParentComponent(), e);
       }
     }
     else {
       // Removing and nulling the chooser makes getSelectedOkres return null, and the next login
       // builds a fresh chooser.
       if (okresChooserPanel != null) {
         okresPanel.remove(okresChooserPanel);
         okresChooserPanel = null;
       }
     }

   }



   public void requestFocus() {
     super.requestFocus();
   }

	/**
	 * Does nothing while logged out; otherwise it delegates to the chooser's
	 * initDataSaveSelection.
	 */
	public void initOkresChooser() {
		if (okresChooserPanel != null)
 	 	    okresChooserPanel.initDataSaveSelection();
	}
	
	/**
	 * Pobieranie wybranego okresu z Panelu
	 */
	public IOkres getSelectedOkres() {
 	 // With no chooser (logged out), there is no selection and null is returned.
 	 if(okresChooserPanel!=null){   
 	 	return okresChooserPanel.getSelectedOkres();
 	 	}
		return null;
	}
	
	/**
	 * Same as getSelectedOkres, but a missing or inactive period throws instead of being returned.
	 */
	public IOkres getSelectedOkresForNew() throws Exception {
		IOkres okres= getSelectedOkres();
		return checkOkresForEdit(okres);
	}


	
	/**
	 * The checks run in order. A null period or one with a null ID throws the
	 * "okresDAO.okres.empty" message, and one that has an ID but is inactive throws
	 * "okresDAO.store.inactive". Otherwise the same object is returned unchanged.
	 */
	public IOkres checkOkresForEdit(IOkres okres) throws Exception{
		if (okres==null || okres.isNullID() ) 
	 	 	    throw new DAOException(getResourceLoader().getText("okresDAO.okres.empty"));
	
	 	if (!okres.isActive()) 
			throw new DAOException(getResourceLoader().getText("okresDAO.store.inactive"));
	      
	 	return okres;
	}
	
}
