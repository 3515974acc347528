/*
 * Shows work-schedule entries as time periods laid out against a tree of users, and adds on-screen
 * buttons for keyboard-style navigation. Each navigation action builds a synthetic key press with
 * the row-header tree as its source and sends it through this panel's own processKeyEvent. That
 * way a button click follows the same path as the real key would. ControlPanel groups these cached
 * actions into north and south strips, plus an optional centre strip. Periods that are
 * IWorkScheduleData get their own organizer panel, coloured by whether the entry starts today, in
 * the past or in the future.
 */
package pl.norlato.application.gui.workSchedule;

import com.cylera.common.date.DateUtil;
import com.cylera.common.date.TM;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.dock.JSSimpleActionPanel;
import com.cylera.swing2.layout.CenterLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Date;

import melrovel.com.solu.common.date.ITimePeriod;
import melrovel.pl.norlato.data.workSchedule.IWorkScheduleData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.organizer.hour.DefaultSettingsDay;
import pl.norlato.application.gui.organizer.hour.JTopHoursViewDataPanel2;
import pl.norlato.application.gui.organizer.hour.JTopHoursViewPanel2;
import pl.norlato.application.gui.organizer.hour.JTopOrganizerPanel2;
import pl.norlato.application.gui.user.renderers.GlobalUserTreeRenderer;
import pl.norlato.application.model.organizer.hour.ITreeTimePeriodModel;
import pl.norlato.application.model.workSchedule.WorkScheduleTreeTimePeriodModel;

/**
 * Day-based hours view whose rows are users and whose cells are work-schedule periods supplied by
 * the given tree model.
 */
public class WorkScheduleTreeTimePeriodPanel extends JTopHoursViewPanel2 {

    /**
     * Each action is created on the first call to its getter and then reused, so every control
     * panel shares one instance per action.
     */
    private HomeAction homeAction;
    private PgUpAction pgUpAction;
    private UpAction upAction;
    private DownAction downAction;
    private PgDownAction pgDownAction;
    private EndAction endAction;
    
    public WorkScheduleTreeTimePeriodPanel(Component parentComponent, AppMain appMain, ITreeTimePeriodModel treeTimePeriodModel) throws Exception {
        // Takes the day count, column count and column time from DefaultSettingsDay, so this view
        // always starts with those default day settings.
        super(parentComponent, appMain, treeTimePeriodModel, DefaultSettingsDay.days, DefaultSettingsDay.columnCount, DefaultSettingsDay.columnTime, 1, 1);
        
        // Replaces the row-header tree renderer so that rows are drawn as users.
        getRowHeader().getTree().setCellRenderer(new GlobalUserTreeRenderer(getResourceLoader(), true));
    }

    /**
     * Lazy getter: later calls return the cached action. The pattern is the same for the five
     * getters below.
     */
    public HomeAction getHomeAction() throws Exception {
        if(homeAction==null){
            homeAction = new HomeAction(getResourceLoader());
        }
        return homeAction;
    }

    public PgUpAction getPgUpAction() throws Exception {
        if(pgUpAction==null){
            pgUpAction = new PgUpAction(getResourceLoader());
        }
        return pgUpAction;
    }

    public UpAction getUpAction() throws Exception {
        if(upAction==null){
            upAction = new UpAction(getResourceLoader());
        }
        return upAction;
    }

    public DownAction getDownAction() throws Exception {
        if(downAction==null){
            downAction = new DownAction(getResourceLoader());
        }
        return downAction;
    }

    public PgDownAction getPgDownAction() throws Exception {
        if(pgDownAction==null){
            pgDownAction = new PgDownAction(getResourceLoader());
        }
        return pgDownAction;
    }

    public EndAction getEndAction() throws Exception {
        if(endAction==null){
            endAction = new EndAction(getResourceLoader());
        }
        return endAction;
    }

    /**
     * Sends Ctrl+Home rather than a plain Home press, so the button behaves like the Ctrl+Home key
     * combination in the view's key handling.
     */
    private class HomeAction extends AbstractAppAction {
        public HomeAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.Home.action");
        }

        public void actionPerformed(ActionEvent e) {
            WorkScheduleTreeTimePeriodPanel.this.processKeyEvent(new KeyEvent(getRowHeader().getTree(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), KeyEvent.CTRL_MASK, KeyEvent.VK_HOME));
        }
    }
    
    /**
     * Sends a plain Page Up press with no modifiers; the Up, Down and Page Down actions below work
     * the same way with their own keys.
     */
    private class PgUpAction extends AbstractAppAction {
        public PgUpAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.PgUp.action");
        }
        public void actionPerformed(ActionEvent e) {
            WorkScheduleTreeTimePeriodPanel.this.processKeyEvent(new KeyEvent(getRowHeader().getTree(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_PAGE_UP));
        }
    }
    
    private class UpAction extends AbstractAppAction {
        public UpAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.Up.action");
        }
        public void actionPerformed(ActionEvent e) {
            WorkScheduleTreeTimePeriodPanel.this.processKeyEvent(new KeyEvent(getRowHeader().getTree(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_UP));
        }
    }
    
    private class DownAction extends AbstractAppAction {
        public DownAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.Down.action");
        }
        public void actionPerformed(ActionEvent e) {
            WorkScheduleTreeTimePeriodPanel.this.processKeyEvent(new KeyEvent(getRowHeader().getTree(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_DOWN));
        }
    }
    
    private class PgDownAction extends AbstractAppAction {
        public PgDownAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.PgDown.action");
        }
        public void actionPerformed(ActionEvent e) {
            WorkScheduleTreeTimePeriodPanel.this.processKeyEvent(new KeyEvent(getRowHeader().getTree(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_PAGE_DOWN));
        }
    }
    
    /**
     * Sends Ctrl+End, the counterpart of HomeAction's Ctrl+Home.
     */
    private class EndAction extends AbstractAppAction {
        public EndAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.End.action");
        }
        public void actionPerformed(ActionEvent e) {
            WorkScheduleTreeTimePeriodPanel.this.processKeyEvent(new KeyEvent(getRowHeader().getTree(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), KeyEvent.CTRL_MASK, KeyEvent.VK_END));
        }
    }    
    
    /**
     * The flag only takes effect on the first call, because later calls return the cached panel. A
     * panel first built as simple stays simple even if a later call asks for the full set.
     */
    public ControlPanel getControlPanel(boolean simpleControlPanel) throws Exception {
        if(controlPanel==null){
            controlPanel = new ControlPanel(this, simpleControlPanel);
        }
        return controlPanel;
    }
    
    ControlPanel controlPanel = null;

    /**
     * BorderLayout panel: Home and Up sit at the top, Down and End at the bottom, and the centre
     * stays empty until getCenterActionPanel is called.
     */
    public class ControlPanel extends JSPanel {
        JSSimpleActionPanel northActionPanel = new JSSimpleActionPanel();
        JSSimpleActionPanel southActionPanel = new JSSimpleActionPanel();
        JSPanel centerPanel = null;
        JSSimpleActionPanel centerActionPanel = null;
        boolean simple;

        /**
         * The order of the addAction calls fixes the button order. In the full variant that is
         * Home, PgUp, Up at the top and Down, PgDown, End at the bottom. The simple variant drops
         * the two page actions, leaving two buttons per strip.
         */
        public ControlPanel(WorkScheduleTreeTimePeriodPanel treeTimePeriodPanel, boolean simpleControlPanel) throws Exception {
            super(new BorderLayout());
            
            this.simple = simpleControlPanel;

            // Non-opaque, so the container's background shows through around the buttons.
            setOpaque(false);

            northActionPanel.addAction(treeTimePeriodPanel.getHomeAction());
            if(!simple) northActionPanel.addAction(treeTimePeriodPanel.getPgUpAction());
            northActionPanel.addAction(treeTimePeriodPanel.getUpAction());
            southActionPanel.addAction(treeTimePeriodPanel.getDownAction());
            if(!simple) southActionPanel.addAction(treeTimePeriodPanel.getPgDownAction());
            southActionPanel.addAction(treeTimePeriodPanel.getEndAction());

            add(northActionPanel, BorderLayout.NORTH);
            add(southActionPanel, BorderLayout.SOUTH);
        }

        public JSSimpleActionPanel getNorthActionPanel() {
            return northActionPanel;
        }

        public JSSimpleActionPanel getSouthActionPanel() {
            return southActionPanel;
        }

        /**
         * Builds the centre strip on first use, wraps it in a CenterLayout panel and adds it at
         * CENTER. Later calls return the same strip without adding it again.
         */
        public JSSimpleActionPanel getCenterActionPanel() {
            if (centerActionPanel == null) {
                centerPanel = new JSPanel(new CenterLayout());
                centerActionPanel = new JSSimpleActionPanel();
                centerPanel.add(centerActionPanel);
                add(centerPanel, BorderLayout.CENTER);
            }

            return centerActionPanel;
        }
    }

    /**
     * Work-schedule periods get the coloured panel, created with this panel's parent and a null
     * AppMain. Every other period type falls back to the inherited panel.
     */
    public JTopOrganizerPanel2 createTimePeriodPanel(ITimePeriod timePeriod, JTopHoursViewDataPanel2 daysViewDataPanel){
        if(timePeriod instanceof IWorkScheduleData){
            return new JWorkScheduleDataTopOrganizerPanel(getParent(), null, daysViewDataPanel, (IWorkScheduleData)timePeriod);
        }
        return super.createTimePeriodPanel(timePeriod, daysViewDataPanel);
    }
    
    /**
     * The cast throws ClassCastException if the panel was built with any other
     * ITreeTimePeriodModel.
     */
    public WorkScheduleTreeTimePeriodModel getWorkScheduleTreeTimePeriodModel(){
        return (WorkScheduleTreeTimePeriodModel)getTimePeriodModel();
    }
    
    /**
     * The period is cleared before reload so that the reload reads the cleared model state.
     */
    public void initData() throws Exception {
        getWorkScheduleTreeTimePeriodModel().setTimePeriod(null);
        reload();
    }

    /**
     * Organizer cell for a single work-schedule entry; its background marks when the entry starts.
     */
    private class JWorkScheduleDataTopOrganizerPanel extends JTopOrganizerPanel2{

        public JWorkScheduleDataTopOrganizerPanel(Component parentComponent, AppMain appMain, JTopHoursViewDataPanel2 dataPanel, IWorkScheduleData workScheduleData) {
            super(parentComponent, appMain, dataPanel, workScheduleData);
            // The colour depends only on the start date. Today is checked first, so an entry that
            // began earlier today is cyan rather than gray. Otherwise, a start before the current
            // time is gray and a later one is yellow; for example, an entry starting yesterday is
            // gray and one starting tomorrow is yellow.
            Date date = workScheduleData.getFromDate();
            if (DateUtil.isToday(date)) {
                setBackground(Color.cyan);
            } else {
                if(TM.sI().fastNewDate().compareTo(date)>0){
                    setBackground(Color.gray);
                }else{
                    setBackground(Color.yellow);
                }
            }

        }
        public IWorkScheduleData getWorkScheduleData(){
            return (IWorkScheduleData)getTimePeriod(); 
        }

        /**
         * Label text is the start and end formatted with the inherited dateFormat and joined by
         * "-".
         */
        protected String getStringForTimePeriod() {
            return dateFormat.format(timePeriod.getFromDate())+"-"+dateFormat.format(timePeriod.getToDate());
        }
        
    }
}
