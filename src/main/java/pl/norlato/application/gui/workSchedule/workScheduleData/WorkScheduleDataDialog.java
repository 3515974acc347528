/*
 * Dialog for creating, editing and previewing a single work-schedule entry, with the fields held
 * in a WorkScheduleDataPanel. createInstance picks a constructor based on the kind of parent
 * window. Each show method prepares an IWorkScheduleData, hands it to the matching PENDialog show
 * method and then returns resultWorkScheduleData. That field is only assigned in okAction, from
 * the object the DAO returns after storing. The entry loaded for editing is kept in
 * workScheduleData so that resetAction can show a fresh copy.
 */
package pl.norlato.application.gui.workSchedule.workScheduleData;

import com.cylera.common.date.DateUtil;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.Date;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.data.base.IUser;
import melrovel.pl.norlato.data.workSchedule.IWorkScheduleData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IWorkScheduleDAO;

public class WorkScheduleDataDialog extends PENDialog {

    private IWorkScheduleData workScheduleData;
    private IWorkScheduleData resultWorkScheduleData;

    private WorkScheduleDataPanel workScheduleDataPanel;

    /**
     * Only a direct Dialog or Frame parent becomes the owner. Any other component, including null,
     * gives a dialog built with no owner window.
     */
    public static WorkScheduleDataDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        if (parentComponent instanceof Dialog) {
            return new WorkScheduleDataDialog((Dialog) parentComponent, appMain);
        } else if (parentComponent instanceof Frame) {
            return new WorkScheduleDataDialog((Frame) parentComponent, appMain);
        } else {
            return new WorkScheduleDataDialog(appMain);
        }
    }

    protected WorkScheduleDataDialog(AppMain appMain) throws Exception {
        super(appMain, "workScheduleData.dialog");
        initWorkScheduleDataDialog();
    }

    protected WorkScheduleDataDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "workScheduleData.dialog");
        initWorkScheduleDataDialog();
    }

    protected WorkScheduleDataDialog(Frame frame, AppMain appMain) throws Exception {
        super(frame, appMain, "workScheduleData.dialog");
        initWorkScheduleDataDialog();
    }

    /**
     * The panel is built with this dialog as its owner and then registered through initPENDialog;
     * all three constructors share this step.
     */
    protected void initWorkScheduleDataDialog() throws Exception {
        workScheduleDataPanel = new WorkScheduleDataPanel(this, getAppMain());

        initPENDialog(workScheduleDataPanel);
        workScheduleDataPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    }

    public void showDialogForPreview(IWorkScheduleData workScheduleData) {
        super.showDialogForPreview(workScheduleData);
    }

    /**
     * Shows a blank entry as created by the DAO, with no date or user filled in.
     */
    public IWorkScheduleData showDialogForNew() throws Exception {
        workScheduleData = ((IWorkScheduleDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IWorkScheduleDAO.class)).createWorkScheduleDataInstance();
        super.showDialogForNew(workScheduleData);
        return resultWorkScheduleData;
    }
    
    /**
     * Passes a null end date to the three-argument form.
     */
    public IWorkScheduleData showDialogForNew(Date date, IUser user) throws Exception {
        return showDialogForNew(date, null, user);
    }

    public IWorkScheduleData showDialogForNew(Date date, Date endDate, IUser user) throws Exception {
        workScheduleData = ((IWorkScheduleDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IWorkScheduleDAO.class)).createWorkScheduleDataInstance();
        
        // With a null date, the entry keeps whatever dates the DAO instance was created with.
        if(date!=null){
            // round up to a full 5 minutes
            long time = date.getTime();
            long modulo = 5 * 60 * 1000;
            long mod = time % modulo;
            System.out.println("Mod: " + mod);
            time -= mod;
            if(mod>0){
                time+=modulo;
            }
            workScheduleData.setFromDate(new Date(time));
            
            long duration = 60 * 60 * 1000; //duration 1 hour
            if (endDate != null) {
                time = endDate.getTime();
                modulo = 5 * 60 * 1000;
                mod = time % modulo;
                time -= mod;
                if(mod>0){
                    time+=modulo;
                }
                
                duration = time - workScheduleData.getFromDate().getTime();
            }
            workScheduleData.setToDate(new Date(workScheduleData.getFromDate().getTime() + duration));

            // default period: from 9:00 of the given day for 13 hours
            workScheduleData.setFromDate(new Date(DateUtil.withoutTime(date).getTime() + 9 * 3600 * 1000));
            workScheduleData.setToDate(new Date(workScheduleData.getFromDate().getTime() + 13 * 3600 * 1000));
        }
        
        // A null user leaves the entry unassigned; okAction will not store it until a user is
        // chosen.
        if(user!=null){
            workScheduleData.setUser(user);
        }
        super.showDialogForNew(workScheduleData);
        return resultWorkScheduleData;
    }

    /**
     * Reloads the entry by its ID instead of using the passed object, and shows a copy of it.
     * Edits in the panel therefore do not touch the reloaded original, which resetAction reuses.
     */
    public IWorkScheduleData showDialogForEdit(IWorkScheduleData workScheduleData) throws Exception {
        this.workScheduleData = ((IWorkScheduleDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IWorkScheduleDAO.class)).getWorkScheduleDataByID(workScheduleData.getId());
        super.showDialogForEdit(this.workScheduleData.createCopy());
        return resultWorkScheduleData;
    }

    public IWorkScheduleData getWorkScheduleData() {
        return workScheduleDataPanel.getWorkScheduleData();
    }

    /**
     * Any change in the panel enables OK.
     */
    protected void valueObjectChanged() {
        okAction.setEnabled(true);
    }

    /**
     * When the panel is disabled, nothing is stored and the dialog simply closes.
     */
    protected void okAction() throws Exception {
        if (workScheduleDataPanel.isEnabled()) {
            IWorkScheduleData workScheduleData = getWorkScheduleData();
            
            // Returning before dispose keeps the dialog open after the warning, so the user can
            // pick someone and press OK again.
            if(workScheduleData.getUser()==null){
                getAppMain().showWarning(this, getResourceLoader().getText("workScheduleData.dialog.user.empty.warning"));
                return;
            }
            
            IWorkScheduleDAO workScheduleDAO = (IWorkScheduleDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IWorkScheduleDAO.class);
            // Callers receive the object returned by the DAO, not the one edited in the panel.
            resultWorkScheduleData = workScheduleDAO.storeWorkScheduleData(workScheduleData);
        }
        dispose();
    }

    /**
     * Shows a new copy of the stored entry, discarding unsaved edits while keeping the original
     * untouched for later resets.
     */
    protected void resetAction() throws Exception {
        super.showDialogForEdit(workScheduleData.createCopy());
    }
    
}
