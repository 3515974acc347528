/*
 * Runs the user dialog in preview, new, edit and find modes. Each mode loads or creates an IUser
 * through the user DAO and hands it to a UserPanel built at construction. The show methods return
 * resultUser, which only okAction fills. In find mode okAction returns the panel's user as it is.
 * In the other modes it applies the password fields, stores the user and then saves changed images
 * before disposing.
 */
package pl.norlato.application.gui.user.user;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dao.PasswordUtil;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IUserDAO;

public class UserDialog extends PENFListDialog {

	/**
	 * The constructor is picked by the parent's type, so the dialog is owned by that Dialog or
	 * Frame; any other component, or null, gives a dialog with no owner.
	 */
	public static UserDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
		if (parentComponent instanceof Dialog) {
			return new UserDialog((Dialog) parentComponent, appMain);
		} else if (parentComponent instanceof Frame) {
			return new UserDialog((Frame) parentComponent, appMain);
		} else {
			return new UserDialog(appMain);
		}
	}

	protected UserDialog(AppMain appMain) throws Exception {
		super(appMain, "user.dialog");
		initUserDialog();
	}

	protected UserDialog(Frame frame, AppMain appMain) throws Exception {
		super(frame, appMain, "user.dialog");
		initUserDialog();
	}

	protected UserDialog(Dialog parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "user.dialog");
		initUserDialog();
	}

	private void initUserDialog() throws Exception {
		userPanel = UserPanel.createInstance(getParentComponent(), getAppMain());
		initPENFListDialog(userPanel);
	}

	/**
	 * Reloads the user by id, so the preview shows the stored record rather than the caller's
	 * object.
	 */
	public void showDialogForPreview(IUser user) throws Exception {
		super.showDialogForPreview(DAOManager.sharedInstance(getAppMain()).getUserDAO().getUserByID(
				user.getId()));
	}

	/**
	 * Returns whatever okAction stored in resultUser, which stays null on an instance where
	 * okAction has not set it.
	 */
	public IUser showDialogForNew(IUser user) {
		this.user = user;
		super.showDialogForNew(this.user);
		return resultUser;
	}

	public IUser showDialogForNew(IRole role) throws Exception {
		return showDialogForNew(DAOManager.sharedInstance(getAppMain()).getUserDAO().createUserInstance(role));
	}

	/**
	 * this.user holds the freshly loaded record for resetAction, and the panel edits a copy of it,
	 * so cancelling leaves the caller's instance untouched.
	 */
	public IUser showDialogForEdit(IUser user) throws Exception {
		this.user = DAOManager.sharedInstance(getAppMain()).getUserDAO().getUserByID(user.getId());

		super.showDialogForEdit(this.user.createCopy());
		return resultUser;
	}

	/**
	 * A user created with a null role is the empty search template.
	 */
	public IUser showDialogForFind() throws Exception {
		user = DAOManager.sharedInstance(getAppMain()).getUserDAO().createUserInstance(null);
		super.showDialogForFind(user);
		return resultUser;
	}

	public IUser getUser() {
		return userPanel.getUser();
	}

	protected void valueObjectChanged() {
		okAction.setEnabled(true);
	}

	protected void okAction() throws Exception {

		if (isForFind) {
			resultUser = getUser();
		} else {
			// When the panel is disabled nothing is stored and resultUser keeps its earlier value,
			// but the dialog is still disposed.
			if (userPanel.isEnabled()) {
				IUserDAO userDAO = DAOManager.sharedInstance(getAppMain()).getUserDAO();

				IUser user = getUser();
				UserStdPanel userStdPanel = userPanel.getUserStdPanel();

				// A password accepted by PasswordUtil.checkCard is upper-cased and encrypted with
				// no retype check. Otherwise password and retype must match and be non-empty, so
				// "" with "" gets the notEqual warning, not the null one.
				if (userStdPanel.isPasswordSelected()) {
					if (PasswordUtil.checkCard(new String(userStdPanel.getPasswordString()))) {
						String encryptPassword = PasswordUtil.encrypt(new String(userStdPanel.getPasswordString())
								.toUpperCase().getBytes());
						user.setPassword(encryptPassword);
					} else {
						char[] password = userStdPanel.getPasswordString();
						char[] retype = userStdPanel.getRetypePasswordString();
						if (new String(password).equals(new String(retype)) && password.length > 0) {
							try {
								String encryptPassword = PasswordUtil.encrypt(userStdPanel.getPasswordBytes());
								user.setPassword(encryptPassword);
							} catch (Exception e) {
								getAppMain().showWarning(
										this,
										getResourceLoader().getText("user.dialog.warning.password.encrypt"));
								return;
							}

						} else {
							getAppMain().showWarning(this,
									getResourceLoader().getText("user.dialog.warning.password.notEqual"));
							return;
						}
					}
				}

				// This check runs after any new password was applied, so it only rejects a user
				// left with no password, such as a new user whose password field was not selected.
				if (user.getPassword() == null || user.getPassword().length() == 0) {
					getAppMain().showWarning(this, getResourceLoader().getText("user.dialog.warning.password.null"));
					return;
				}

				// The second password follows the same rules, except that matching empty entries
				// clear it to null, so it is optional while the first is not.
				if (userStdPanel.isPassword2Selected()) {
					if (PasswordUtil.checkCard(new String(userStdPanel.getPassword2String()))) {
						String encryptPassword2 = PasswordUtil.encrypt(new String(userStdPanel.getPassword2String())
								.toUpperCase().getBytes());
						user.setPassword2(encryptPassword2);
					} else {
						char[] password2 = userStdPanel.getPassword2String();
						char[] retype2 = userStdPanel.getRetypePassword2String();
						if (new String(password2).equals(new String(retype2))) {
							if (password2.length == 0) {
								user.setPassword2(null);
							} else {
								try {
									String encryptPassword2 = PasswordUtil.encrypt(userStdPanel.getPassword2Bytes());
									user.setPassword2(encryptPassword2);
								} catch (Exception e) {
									getAppMain()
											.showWarning(this,
													getResourceLoader().getText(
															"user.dialog.warning.password.encrypt"));
									return;
								}
							}
						} else {
							getAppMain().showWarning(this,
									getResourceLoader().getText("user.dialog.warning.password.notEqual"));
							return;
						}
					}
				}

				// Storing comes first because the images are saved under the id of the user that
				// storeUser returns.
				resultUser = userDAO.storeUser(user);

				if (userPanel.getUserImagesPanel().isDataFileChanged()) {
					DAOManager.sharedInstance(getAppMain()).getDataFileDAO().setImageDataFiles(resultUser.getId(),
							userPanel.getUserImagesPanel().getImagesDataSer());
				}
			}
		}

		dispose();
	}

	/**
	 * In find mode a fresh empty template replaces the criteria. Otherwise the panel gets a new
	 * copy of this.user, which drops the edits while keeping this.user intact for later resets.
	 */
	protected void resetAction() throws Exception {
		if (isForFind) {
			super.showDialogForFind(DAOManager.sharedInstance(getAppMain()).getUserDAO().createUserInstance(null));
		} else {
			super.showDialogForEdit(user.createCopy());
		}
	}

	private UserPanel userPanel;

	private IUser user;

	private IUser resultUser;

}
