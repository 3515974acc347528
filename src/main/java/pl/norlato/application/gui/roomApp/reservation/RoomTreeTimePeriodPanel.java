/*
 * Shows room reservations as a tree of rooms against hour columns, using the day settings from
 * DefaultSettingsDay, and supplies navigation buttons that move through the room tree by sending
 * synthetic key events. Six lazily created actions each build one KEY_PRESSED event on the
 * row-header tree and pass it to processKeyEvent. ControlPanel lays those actions out in a north
 * strip and a south strip, and getControlPanel caches one instance of it. createTimePeriodPanel
 * turns reservation positions into coloured cells labelled with the customer's name, and initData
 * clears the model's time period before reloading.
 */
package pl.norlato.application.gui.roomApp.reservation;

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
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.room.IRoomReservationPosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.organizer.hour.DefaultSettingsDay;
import pl.norlato.application.gui.organizer.hour.JTopHoursViewDataPanel2;
import pl.norlato.application.gui.organizer.hour.JTopHoursViewPanel2;
import pl.norlato.application.gui.organizer.hour.JTopOrganizerPanel2;
import pl.norlato.application.gui.room.renderers.GlobalRoomTreeRenderer;
import pl.norlato.application.model.organizer.hour.ITreeTimePeriodModel;
import pl.norlato.application.model.room.reservation.RoomTreeTimePeriodModel;

public class RoomTreeTimePeriodPanel extends JTopHoursViewPanel2 {

    /**
     * Each action field stays null until its getter first runs. The getter then builds the action
     * once and returns that same instance on every later call, so the control panel and any other
     * caller share one action object.
     */
    private HomeAction homeAction;
    private PgUpAction pgUpAction;
    private UpAction upAction;
    private DownAction downAction;
    private PgDownAction pgDownAction;
    private EndAction endAction;
    /**
     * Cached by getControlPanel, so only the simple flag of the first call takes effect.
     */
    ControlPanel controlPanel = null;

    public RoomTreeTimePeriodPanel(Component parentApp, AppMain appMain, ITreeTimePeriodModel timePeriodModel) throws Exception {
        super(parentApp, appMain, timePeriodModel, DefaultSettingsDay.days, DefaultSettingsDay.columnCount, DefaultSettingsDay.columnTime, 1, 1);
        // Installs the room renderer on the row-header tree that the superclass constructor built,
        // so the tree's rows are drawn by GlobalRoomTreeRenderer.
        getRowHeader().getTree().setCellRenderer(new GlobalRoomTreeRenderer(getResourceLoader(), true));
    }

    public HomeAction getHomeAction() throws Exception {
        if (homeAction == null) {
            homeAction = new HomeAction(getResourceLoader());
        }
        return homeAction;
    }

    public PgUpAction getPgUpAction() throws Exception {
        if (pgUpAction == null) {
            pgUpAction = new PgUpAction(getResourceLoader());
        }
        return pgUpAction;
    }

    public UpAction getUpAction() throws Exception {
        if (upAction == null) {
            upAction = new UpAction(getResourceLoader());
        }
        return upAction;
    }

    public DownAction getDownAction() throws Exception {
        if (downAction == null) {
            downAction = new DownAction(getResourceLoader());
        }
        return downAction;
    }

    public PgDownAction getPgDownAction() throws Exception {
        if (pgDownAction == null) {
            pgDownAction = new PgDownAction(getResourceLoader());
        }
        return pgDownAction;
    }

    public EndAction getEndAction() throws Exception {
        if (endAction == null) {
            endAction = new EndAction(getResourceLoader());
        }
        return endAction;
    }

    /**
     * Sends Ctrl+Home rather than plain Home. Its label resources come from the key
     * appTreeTable.Home.action.
     */
    private class HomeAction extends AbstractAppAction {

        public HomeAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.Home.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The event names the tree as its source but is fed through this panel's
            // processKeyEvent instead of being posted to the tree, so a button press follows the
            // same path as a key press on this panel. This constructor form leaves the key char
            // undefined.
            processKeyEvent(new KeyEvent(getRowHeader().getTree(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), KeyEvent.CTRL_MASK, KeyEvent.VK_HOME));
        }
    }

    /**
     * Sends plain Page Up with no modifiers. The control panel adds this action only when it is
     * not in simple mode.
     */
    private class PgUpAction extends AbstractAppAction {

        public PgUpAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.PgUp.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            processKeyEvent(new KeyEvent(getRowHeader().getTree(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_PAGE_UP));
        }
    }

    /**
     * Sends a single step up. It appears in both the simple and the full control panel.
     */
    private class UpAction extends AbstractAppAction {

        public UpAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.Up.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            processKeyEvent(new KeyEvent(getRowHeader().getTree(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_UP));
        }
    }

    private class DownAction extends AbstractAppAction {

        public DownAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.Down.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            processKeyEvent(new KeyEvent(getRowHeader().getTree(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_DOWN));
        }
    }

    /**
     * Sends plain Page Down. Like PgUpAction, it is left out of a simple control panel.
     */
    private class PgDownAction extends AbstractAppAction {

        public PgDownAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.PgDown.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            processKeyEvent(new KeyEvent(getRowHeader().getTree(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_PAGE_DOWN));
        }
    }

    /**
     * Sends Ctrl+End, the counterpart of HomeAction's Ctrl+Home.
     */
    private class EndAction extends AbstractAppAction {

        public EndAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "appTreeTable.End.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            processKeyEvent(new KeyEvent(getRowHeader().getTree(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), KeyEvent.CTRL_MASK, KeyEvent.VK_END));
        }
    }

    /**
     * Returns the same ControlPanel on every call, and the simple flag is read only when the panel
     * is first built.
     */
    public ControlPanel getControlPanel(boolean simple) throws Exception {
        if (controlPanel == null) {
            controlPanel = new ControlPanel(this, simple);
        }
        return controlPanel;
    }

    /**
     * The top strip holds Home, then PgUp unless simple, then Up. The bottom strip holds Down,
     * then PgDown unless simple, then End. Simple mode therefore gives two buttons per strip
     * instead of three.
     */
    public class ControlPanel extends JSPanel {

        JSSimpleActionPanel northActionPanel = new JSSimpleActionPanel();
        JSSimpleActionPanel southActionPanel = new JSSimpleActionPanel();
        JSPanel centerPanel = null;
        JSSimpleActionPanel centerActionPanel = null;
        boolean simple;

        public ControlPanel(RoomTreeTimePeriodPanel viewPanel2, boolean simple) throws Exception {
            super(new BorderLayout());
            this.simple = simple;
            setOpaque(false);
            northActionPanel.addAction(viewPanel2.getHomeAction());
            if (!simple) {
                northActionPanel.addAction(viewPanel2.getPgUpAction());
            }
            northActionPanel.addAction(viewPanel2.getUpAction());

            southActionPanel.addAction(viewPanel2.getDownAction());
            if (!simple) {
                southActionPanel.addAction(viewPanel2.getPgDownAction());
            }
            southActionPanel.addAction(viewPanel2.getEndAction());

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
         * Built on first request and added to the BorderLayout centre, between the north and south
         * strips. Wrapping it in a CenterLayout panel keeps the strip centred. Later calls return
         * the same strip without adding it again.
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
     * A reservation position gets a coloured cell labelled with its customer. Any other time
     * period falls back to the superclass's cell.
     */
    @Override
    public JTopOrganizerPanel2 createTimePeriodPanel(ITimePeriod timePeriod, JTopHoursViewDataPanel2 daysViewDataPanel) {
        if (timePeriod instanceof IRoomReservationPosition) {
            // Passes the panel's Swing parent as parentApp and null for appMain.
            return new JReservationTopOrganizerPanel(getParent(), null, daysViewDataPanel, (IRoomReservationPosition) timePeriod);
        }
        return super.createTimePeriodPanel(timePeriod, daysViewDataPanel);
    }

    /**
     * The cast is unchecked. The constructor accepts any ITreeTimePeriodModel, so this throws
     * ClassCastException unless the model given was a RoomTreeTimePeriodModel.
     */
    public RoomTreeTimePeriodModel getRoomTreeTimePeriodModel() {
        return (RoomTreeTimePeriodModel) getTimePeriodModel();
    }

    /**
     * The period is reset first so that reload rebuilds the view from the model's cleared state.
     */
    public void initData() throws Exception {
        getRoomTreeTimePeriodModel().setTimePeriod(null);
        reload();
    }

    private class JReservationTopOrganizerPanel extends JTopOrganizerPanel2 {

        public JReservationTopOrganizerPanel(Component parentApp, AppMain appMain, JTopHoursViewDataPanel2 dataPanel, IRoomReservationPosition reservationPosition) {
            super(parentApp, appMain, dataPanel, reservationPosition);

            // past reservations, today's and future ones get different colours
            Date reservationDate = reservationPosition.getFromDate();
            // The current time is compared with the reservation start. A start before now counts
            // as past and is magenta. Otherwise a start later today is blue, and a start on a
            // later day is cyan. For example, at 10:00 a start of 09:00 today is magenta and a
            // start of 15:00 today is blue. A null start date would make compareTo throw.
            if (TM.sI().fastNewDate().compareTo(reservationDate) > 0) {
                setBackground(Color.magenta);
            } else if (DateUtil.isToday(reservationDate)) {
                setBackground(Color.blue);
            } else {
                setBackground(Color.cyan);
            }
        }

        public IRoomReservationPosition getReservationPosition() {
            return (IRoomReservationPosition) getTimePeriod();
        }

        @Override
        protected String getStringForTimePeriod() {
            ICustomer customer = getReservationPosition().getCustomer();
            if (customer != null) {
                return customer.getName();
            } else {
                return super.getStringForTimePeriod();
            }

        }
    }
}
