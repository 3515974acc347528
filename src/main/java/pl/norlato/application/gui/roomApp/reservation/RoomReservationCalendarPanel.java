/*
 * Dockable titled panel that shows rooms against time in a RoomTreeTimePeriodPanel set up as a
 * reservation calendar. The constructor gives the model a period covering today, loads it, builds
 * the view and registers the toolbar actions. Data is loaded again by reload after the panel is
 * first shown, and by initData on refresh. Selection handling uses the view's selected time
 * period. Printing uses that period only when it is a reservation position, and fetches its
 * document through getActualDocument first.
 */
package pl.norlato.application.gui.roomApp.reservation;

import com.cylera.common.date.DateUtil;
import com.cylera.common.date.TM;
import com.cylera.swing.ResourceLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;

import melrovel.com.solu.common.date.DefaultTimePeriod;
import melrovel.com.solu.common.date.ITimePeriod;
import melrovel.pl.norlato.data.room.IRoomReservationDocument;
import melrovel.pl.norlato.data.room.IRoomReservationPosition;

import pl.norlato.application.action.base.AbstractFilterAction;
import pl.norlato.application.action.base.AbstractPreviewAction;
import pl.norlato.application.action.base.AbstractPrintPreviewAction;
import pl.norlato.application.action.base.AbstractRefreshAction;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.dock.BaseTitledPanel;
import pl.norlato.application.gui.base.AppRefreshablePanel;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.application.model.room.reservation.RoomTreeTimePeriodModel;
import pl.norlato.dao.DAOManager;

public class RoomReservationCalendarPanel extends BaseTitledPanel implements AppRefreshablePanel {

    /**
     * The action fields are built in initializers, which run after the base constructor has
     * finished.
     */
    private RefreshAction refreshAction = new RefreshAction(getResourceLoader());
    private ReservationTableAction reservationTableAction = new ReservationTableAction(getResourceLoader());
    private ReservationDocumentAction reservationDocumentAction = new ReservationDocumentAction(getResourceLoader());
    private ReservationExecuteAction reservationExecuteAction = new ReservationExecuteAction(getResourceLoader());
    private ReservationCancelAction reservationCancelAction = new ReservationCancelAction(getResourceLoader());
    private PrintReservationDocumentAction printReservationDocumentAction = new PrintReservationDocumentAction(getResourceLoader());
    private PreviewReservationDocumentAction previewReservationDocumentAction = new PreviewReservationDocumentAction(getResourceLoader());
    private FilterRentAction filterRentAction = new FilterRentAction(getResourceLoader());
    /**
     * The model's type and period must be set, and its data loaded, before the constructor builds
     * the view from it.
     */
    private RoomTreeTimePeriodModel roomTreeTimePeriodModel = new RoomTreeTimePeriodModel(getAppMain());
    private RoomTreeTimePeriodPanel roomTreeTimePeriodPanel;

    public RoomReservationCalendarPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        roomTreeTimePeriodModel.setType(RoomTreeTimePeriodModel.TYPE_RESERVATION_CALENDAR);
        // Both ends have the time stripped. At 14:30 on day D, for example, the period runs from D
        // 00:00 to D+1 00:00, one whole day.
        roomTreeTimePeriodModel.setTimePeriod(new DefaultTimePeriod(DateUtil.withoutTime(TM.sI().fastNewDate()), DateUtil.withoutTime(DateUtil.addDays(TM.sI().fastNewDate(), 1))));
        // The data is loaded before the view is created and given this model.
        roomTreeTimePeriodModel.initData();
        roomTreeTimePeriodPanel = new RoomTreeTimePeriodPanel(getParentComponent(), getAppMain(), roomTreeTimePeriodModel);
        // This is four days before now with the time of day kept, unlike the period bounds above.
        roomTreeTimePeriodPanel.setDate(DateUtil.addDays(TM.sI().fastNewDate(), -4));
        initBasePanel(getResourceLoader().getText("reservationTable.panel.title"),
                getResourceLoader().getIcon("reservationTable.panel.icon"),
                roomTreeTimePeriodPanel,
                "roomReservationCalendar");
        // The view's control panel goes in the east area of the container, beside the view.
        getContainerPanel().add(roomTreeTimePeriodPanel.getControlPanel(false), BorderLayout.EAST);
        

        // Every action, including the inherited close action, is registered with the same flag:
        // the negation of isInsideFrame.
        registerAction(reservationTableAction, !isInsideFrame());
        registerAction(reservationDocumentAction, !isInsideFrame());
        registerAction(reservationExecuteAction, !isInsideFrame());
        registerAction(reservationCancelAction, !isInsideFrame());
        registerAction(printReservationDocumentAction, !isInsideFrame());
        registerAction(previewReservationDocumentAction, !isInsideFrame());
        registerAction(filterRentAction, !isInsideFrame());
        registerAction(refreshAction, !isInsideFrame());
        registerAction(closeAction, !isInsideFrame());
    }

    /**
     * Loads the view once the panel has first been displayed. A failure is printed and reported
     * against the parent component instead of being thrown.
     */
    public void afterFirstShown() {
        super.afterFirstShown();
        try {
            System.out.println("\n\n\nAfter First Shown!\n\n\n");
            roomTreeTimePeriodPanel.reload();
        } catch (Exception e) {
            e.printStackTrace();
            getAppMain().showException(getParentComponent(), e);
        }
    }

    /**
     * Rebuilds the view's data through initData. Errors are printed and reported with this panel
     * as the owner, and are not rethrown to the caller.
     */
    public void refresh() {
        try {
            roomTreeTimePeriodPanel.initData();
        } catch (Exception e) {
            e.printStackTrace();
            getAppMain().showException(this, e);
        }
    }


    private class RefreshAction extends AbstractRefreshAction {

        public RefreshAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
        }

        public void actionPerformed(ActionEvent e) {
            try {
                refresh();
            } catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }
    }


    public boolean isSelectionEmpty() {
        return super.isSelectionEmpty();
    }

    /**
     * The selected node is the view's selected time period, which can be any ITimePeriod.
     */
    public Object getSelectedNode(){
        return roomTreeTimePeriodPanel.getSelectedTimePeriod();
    }

    /**
     * Returns null both when nothing is selected and when the selection is not a reservation
     * position, because instanceof is false for null.
     */
    public IRoomReservationPosition getSelectedRoomReservationPosition(){
        ITimePeriod timePeriod=roomTreeTimePeriodPanel.getSelectedTimePeriod();
        if(timePeriod instanceof IRoomReservationPosition){
            return (IRoomReservationPosition)timePeriod;
        } else {
            return null;
        }
    }


    private class ReservationTableAction extends AbstractAppAction {
        public ReservationTableAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "reservationCalendar.panel.reservationTable.action");
        }

        public void actionPerformed(ActionEvent e) {

        }
    }

    private class ReservationDocumentAction extends AbstractAppAction {
        public ReservationDocumentAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "rentSessionTreeTable.reservationDocument.action");
        }

        public void actionPerformed(ActionEvent e) {

        }
    }

    private class ReservationExecuteAction extends AbstractAppAction {
        public ReservationExecuteAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "reservationTable.panel.execute.action");
        }

        public void actionPerformed(ActionEvent e) {

        }
    }

    private class ReservationCancelAction extends AbstractAppAction {
        public ReservationCancelAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "reservationTable.panel.cancel.action");
        }

        public void actionPerformed(ActionEvent e) {

        }
    }

    private class PrintReservationDocumentAction extends AbstractPrintPreviewAction {

        public PrintReservationDocumentAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
        }

        public void actionPerformed(ActionEvent e) {

            try {

                // With no reservation position selected, the action does nothing.
                IRoomReservationPosition reservationPosition = getSelectedRoomReservationPosition();
                if (reservationPosition != null) {
                    // The position's document is passed to getActualDocument, and the document
                    // returned is the one printed. The cast fails if that call returns another
                    // type.
                    IRoomReservationDocument reservationDocument = (IRoomReservationDocument) DAOManager.sharedInstance(getAppMain()).getDocumentDAO().getActualDocument(reservationPosition.getRoomReservationDocument(), IRoomReservationDocument.class);
                    DocumentContext.documentGUI.documentPrintAction(getParentComponent(), getAppMain(), reservationDocument, false);
                }

            } catch (Exception e1) {
                // A failure in either the lookup or the printing is printed and shown to the user
                // against the parent component.
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }

        }
    }


    private class PreviewReservationDocumentAction extends AbstractPreviewAction {
        public PreviewReservationDocumentAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
        }

        public void actionPerformed(ActionEvent e) {

        }
    }

    private class FilterRentAction extends AbstractFilterAction {

        public FilterRentAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader);
        }

        public void actionPerformed(ActionEvent e) {

        }
    }


}
