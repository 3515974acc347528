/*
 * Dialog for creating, editing and previewing a school session, with an optional payment step
 * before the session is saved. The showDialogForNew variants build a fresh session from the
 * current time, from given dates and an instructor, or from a reservation. They keep it in the
 * sessionInfo field and open it in a SchoolSessionInfoPanel. okAction either stores the session
 * directly or goes through SchoolSessionInfoCashDialog. Afterwards, print and bill/invoice prompts
 * are queued on the Swing event thread according to the lesson document window config.
 * resultSessionInfo carries the saved session back to the caller of showDialogForNew or
 * showDialogForEdit.
 */
package pl.norlato.application.gui.school.session;

import com.cylera.common.date.TM;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.document.config.school.ILessonDocumentWindowConfigData;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.school.ISchoolReservationInfo;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENDialog;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.application.gui.document.factureDocument.BillFactureDialog;
import pl.norlato.application.gui.document.factureDocument.FactureDocumentDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IDocumentDAO;
import pl.norlato.dao.IInstructorDAO;
import pl.norlato.dao.hibernate.InstructorDAO;

public class SchoolSessionInfoDialog extends PENDialog {
   /**
    * Working session that resetAction copies from again. It is set by the new and edit flows, but
    * not by preview.
    */
   private ISchoolSessionInfo sessionInfo;
   /**
    * Stored or paid session returned to the caller. It stays null when the dialog is closed
    * without saving.
    */
   private ISchoolSessionInfo resultSessionInfo;
   /**
    * Reservation the session was created from. It is attached as a transient object on every
    * session read from the panel, and is null unless the reservation variant was used.
    */
   private ISchoolReservationInfo executeReservationInfo;
   private SchoolSessionInfoPanel schoolSessionInfoPanel;

   public static SchoolSessionInfoDialog createInstance(Component parentComponent, AppMain appMain)
      throws Exception {
      // Any other parent, null included, gets a dialog with no owner window.
      if (parentComponent instanceof Dialog)
         return new SchoolSessionInfoDialog((Dialog) parentComponent, appMain);
      else if (parentComponent instanceof Frame)
         return new SchoolSessionInfoDialog((Frame) parentComponent, appMain);

      return new SchoolSessionInfoDialog(appMain);
   }

   protected SchoolSessionInfoDialog(AppMain appMain) throws Exception {
      super(appMain, "session.dialog");
      initSchoolSessionInfoDialog();
   }

   protected SchoolSessionInfoDialog(Dialog parentComponent, AppMain appMain) throws Exception {
      super(parentComponent, appMain, "session.dialog");
      initSchoolSessionInfoDialog();
   }

   protected SchoolSessionInfoDialog(Frame frame, AppMain appMain) throws Exception {
      super(frame, appMain, "session.dialog");
      initSchoolSessionInfoDialog();
   }

   protected void initSchoolSessionInfoDialog() throws Exception {
      schoolSessionInfoPanel = new SchoolSessionInfoPanel(this, getAppMain());
      this.initPENDialog(schoolSessionInfoPanel);
      // The border is applied after initPENDialog has placed the panel.
      schoolSessionInfoPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
   }

   public void showDialogForPreview(ISchoolSessionInfo sessionInfo) throws Exception {
      // Reloads the session by ID, so the preview shows the stored state rather than the caller's
      // object.
      sessionInfo = DAOManager.sharedInstance(getAppMain()).getDocumentDAO()
         .getSchoolSessionInfoByID(sessionInfo.getId());
      super.showDialogForPreview(sessionInfo);
   }

   public ISchoolSessionInfo showDialogForNew() throws Exception {
      this.sessionInfo = DAOManager.sharedInstance(getAppMain()).getDocumentDAO()
         .createSchoolSessionInfoInstance();
      long startTime = TM.sI().currentTimeMillis();
      // round the start time up to the next full 5 minutes
      long modulo = 300000L;
      // Rounds up to the next 5-minute mark: 10:02:30 has mod 150000 ms and becomes 10:05:00. An
      // exact 10:05:00 has mod 0 and is left as it is.
      long mod = startTime % modulo;
      System.out.println("Mod: " + mod);
      startTime -= mod;
      if (mod > 0)
         startTime += modulo;
      this.sessionInfo.setStartTime(startTime);
      // Default length is one hour (3600000 ms), and the stop time is derived from it.
      long sessionTime = 3600000L;
      this.sessionInfo.setSessionTime(sessionTime);
      this.sessionInfo.setStopTime(startTime + sessionTime);
      // The base dialog shows the session modally. resultSessionInfo has been filled by okAction
      // or cashAction by the time it is read below.
      super.showDialogForNew(this.sessionInfo);
      return resultSessionInfo;
   }

   public ISchoolSessionInfo showDialogForNew(Date startDate, IInstructor instructor)
      throws Exception {
      return showDialogForNew(startDate, null, instructor);
   }

   public ISchoolSessionInfo showDialogForNew(Date startDate, Date stopDate, IInstructor instructor)
      throws Exception {
      // A null start means the current time from TM.
      if (startDate == null)
         startDate = TM.sI().newDate();
      this.sessionInfo = DAOManager.sharedInstance(getAppMain()).getDocumentDAO()
         .createSchoolSessionInfoInstance();
      long startTime = startDate.getTime();
      // round the start time up to the next full 5 minutes
      long modulo = 300000L;
      long mod = startTime % modulo;
      System.out.println("Mod: " + mod);
      startTime -= mod;
      if (mod > 0)
         startTime += modulo;
      this.sessionInfo.setStartTime(startTime);
      long sessionTime;
      if (stopDate != null) {
         long stopTime = stopDate.getTime();
         modulo = 300000L;
         // The stop time is rounded up the same way before the length is taken. For example, start
         // 10:05 and stop 11:31 round to 10:05 and 11:35, giving a 90-minute session.
         mod = stopTime % modulo;
         stopTime -= mod;
         if (mod > 0)
            stopTime += modulo;
         sessionTime = (stopTime - startTime);
      } else {
         sessionTime = 3600000L;
      }
      this.sessionInfo.setSessionTime(sessionTime);
      this.sessionInfo.setStopTime(startTime + sessionTime);
      if (instructor != null) {
         // Type, instructor percent and rater are derived in this order, after the instructor is
         // set.
         this.sessionInfo.setInstructor(instructor);
         this.sessionInfo.setType(instructor.getDefaultType());
         this.sessionInfo.setProperInstructorPercent();
         this.sessionInfo.setProperRater();
         System.out.println("Instructor Type: " + instructor.getDefaultType());
      }
      // Recalculates the session's totals from the times, instructor and rater set above.
      this.sessionInfo.countAll();
      super.showDialogForNew(this.sessionInfo);
      return resultSessionInfo;

   }

   public ISchoolSessionInfo showDialogForNew(Date startDate) throws Exception {
      return showDialogForNew(startDate, null);
   }

   public ISchoolSessionInfo showDialogForNew(ISchoolReservationInfo reservationInfo)
      throws Exception {
      // Kept so that getSessionInfo can attach the reservation to the session it returns.
      this.executeReservationInfo = reservationInfo;
      this.sessionInfo = DAOManager.sharedInstance(getAppMain()).getDocumentDAO()
         .createSchoolSessionInfoInstance();
      long startTime = reservationInfo.getStartTime();
      this.sessionInfo.setStartTime(startTime);
      // The reservation is recalculated first so that getSessionInfo on it returns an up-to-date
      // length.
      reservationInfo.countAll();
      long sessionTime = reservationInfo.getSessionTime();
      this.sessionInfo.setInstructor(reservationInfo.getInstructor());
      this.sessionInfo.setProperInstructorPercent();
      this.sessionInfo.setRater(reservationInfo.getRater());
      this.sessionInfo.setCustomer(reservationInfo.getCustomer());
      this.sessionInfo.setDescription(reservationInfo.getDescription());
      this.sessionInfo.setSessionTime(sessionTime);
      this.sessionInfo.setStopTime(startTime + sessionTime);
      this.sessionInfo.countAll();
      super.showDialogForNew(this.sessionInfo);
      return resultSessionInfo;
   }

   public ISchoolSessionInfo showDialogForEdit(ISchoolSessionInfo sessionInfo) throws Exception {
      // The caller's object may hold an instructor and dates that differ from the stored copy.
      // These are carried over onto the freshly loaded session.
      ISchoolSessionInfo oldSessionInfo = sessionInfo;
      IInstructor instructor = oldSessionInfo.getInstructor();
      sessionInfo = DAOManager.sharedInstance(getAppMain()).getDocumentDAO()
         .getSchoolSessionInfoByID(sessionInfo.getId());
      // The instructor is only reloaded when its ID differs, in which case it is fetched by ID
      // through the instructor DAO.
      if (sessionInfo.getInstructor().getId().longValue() != instructor.getId().longValue())
         sessionInfo
            .setInstructor(((InstructorDAO) DAOManager.sharedInstance(getAppMain())
               .getDAO(IInstructorDAO.class)).getInstructorByID(instructor.getId()));
      sessionInfo.setBeginDate(oldSessionInfo.getBeginDate());
      sessionInfo.setEndDate(oldSessionInfo.getEndDate());
      this.sessionInfo = sessionInfo;
      System.out.println("Instruktor: " + sessionInfo.getInstructor());
      System.out.println("Cennik: " + sessionInfo.getRater());
      // The percent is recomputed for the possibly changed instructor.
      sessionInfo.setProperInstructorPercent();
      // A copy is edited, so this.sessionInfo stays untouched for resetAction.
      super.showDialogForEdit(sessionInfo.createCopy());
      return resultSessionInfo;
   }

   public ISchoolSessionInfo getSessionInfo() {
      // Reads the session as currently edited in the panel.
      ISchoolSessionInfo resultSessionInfo = schoolSessionInfoPanel.getSessionInfo();
      resultSessionInfo.setTransientObject(executeReservationInfo);
      return resultSessionInfo;
   }

   @Override
   protected void valueObjectChanged() {
      // Any change in the edited session enables the OK action.
      okAction.setEnabled(true);
   }

   protected boolean cashAction() throws Exception {
      // Opens the payment dialog for the edited session. A null result means the payment was
      // cancelled: the method returns false and this dialog stays open.
      ISchoolSessionInfo sessionInfo = getSessionInfo();
      final ISchoolSessionInfo cashSessionInfo = SchoolSessionInfoCashDialog.createInstance(
         getParentComponent(), getAppMain()).showDialogForNew(sessionInfo);
      if (cashSessionInfo == null) {
         this.repaint();
         return false;
      }
      this.resultSessionInfo = cashSessionInfo;
      // Checking Bill/Facture Window
      final ILessonDocumentWindowConfigData documentWindowConfigData = DAOManager
         .sharedInstance(getAppMain()).getDocumentWindowConfigDAO()
         .getLessonDocumentWindowConfigData();

      // The print prompt is queued to run after the current event finishes. The bill/invoice step
      // is queued again from inside it, so it runs only after the print step has completed.
      SwingUtilities.invokeLater(new Runnable() {
         @Override
         public void run() {
            // Checking Print Document
            if ((documentWindowConfigData.isDocumentAskPrint() && getAppMain().showConfirm(null,
               getResourceLoader().getText("loanList.dialog.print.confirm")))
               || documentWindowConfigData.isDocumentAlwaysPrint()) {
               try {
                  DocumentContext.documentGUI.documentPrintAction(getParentComponent(),
                     getAppMain(), resultSessionInfo, true);
               } catch (Exception e) {
                  e.printStackTrace();
                  getAppMain().showException(null, e);
               }
            }
            // Checking Bill/Facture Window
            SwingUtilities.invokeLater(new Runnable() {
               @Override
               public void run() {
                  try {
                     // The first matching setting wins: asking comes first, then always bill.
                     // Always invoice applies only when the session has a customer.
                     if (documentWindowConfigData.isDocumentAskBillFacture()) {
                        BillFactureDialog.createInstance(null, getAppMain())
                           .showDialogForBillFacture(cashSessionInfo);
                     } else if (documentWindowConfigData.isDocumentAlwaysBill())
                        BillFactureDialog.createInstance(null, getAppMain()).showDialogForBill(
                           cashSessionInfo);
                     else if (documentWindowConfigData.isDocumentAlwaysFacture()
                        && cashSessionInfo.getCustomer() != null)
                        FactureDocumentDialog.createInstance(null, getAppMain())
                           .showDialogForNew(cashSessionInfo);
                  } catch (Exception e) {
                     e.printStackTrace();
                     getAppMain().showException(null, e);
                  }
               }
            });
         }
      });
      return true;
   }

   @Override
   protected void okAction() throws Exception {
      System.out.println("Dialog Percent instructor: " + sessionInfo.getInstructorPercent());
      // A disabled panel skips saving and only closes the dialog.
      if (schoolSessionInfoPanel.isEnabled()) {
         ISchoolSessionInfo sessionInfo = getSessionInfo();
         // Saving requires an instructor. The warning returns without disposing, so the user can
         // fix it.
         if (sessionInfo.getInstructor() == null) {
            getAppMain().showWarning(this, "<html><b>Brak przypisanego instruktora!</b></html>");
            return;
         }
         IDocumentDAO documentDAO = DAOManager.sharedInstance(getAppMain()).getDocumentDAO();
         if (schoolSessionInfoPanel.getCashCheckBox().isSelected()) {
            // The payment path saves through the cash dialog and closes this one only on success.
            // A closed session with the box checked falls through and is stored directly, keeping
            // its cash document.
            if (!sessionInfo.isStatusClosed()) {
               if (cashAction())
                  dispose();
               return;
            }
         } else
            sessionInfo.setToDocumentCashDocument(null);
         System.out.println("Saving :" + sessionInfo);
         // The session is stored directly, and the print prompt is queued without a bill/invoice
         // step.
         resultSessionInfo = documentDAO.storeSchoolSessionInfo(sessionInfo);
         final ILessonDocumentWindowConfigData documentWindowConfigData = DAOManager
            .sharedInstance(getAppMain()).getDocumentWindowConfigDAO()
            .getLessonDocumentWindowConfigData();
         SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
               // Checking Print Document
               if ((documentWindowConfigData.isDocumentAskPrint() && getAppMain().showConfirm(
                  null, getResourceLoader().getText("loanList.dialog.print.confirm")))
                  || documentWindowConfigData.isDocumentAlwaysPrint()) {
                  try {
                     DocumentContext.documentGUI.documentPrintAction(getParentComponent(),
                        getAppMain(), resultSessionInfo, true);
                  } catch (Exception e) {
                     e.printStackTrace();
                     getAppMain().showException(null, e);
                  }
               }
            }
         });
      }
      dispose();
   }

   @Override
   protected void resetAction() throws Exception {
      // Discards the user's edits by showing a new copy of the session held in sessionInfo.
      super.showDialogForEdit(sessionInfo.createCopy());
   }

}
