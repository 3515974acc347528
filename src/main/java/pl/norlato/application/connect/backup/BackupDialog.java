package pl.norlato.application.connect.backup;

import java.io.File;
import java.text.MessageFormat;

import javax.swing.JFileChooser;

import org.hibernate.Session;
import org.hibernate.Transaction;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.connect.CMain;

/**
 * Asks for the folder of the backup (the last one used is offered), writes the backup of the
 * database there and tells where it went.
 */
public class BackupDialog
{
	protected CMain main;

	public BackupDialog(CMain main)
	{
		this.main = main;
	}

	public void showDialog() throws Exception
	{
		// Starts in the folder of the last backup, which backup() stores after each successful
		// write.
		JFileChooser chooser = new JFileChooser(AppMain.getDefaultBackupFolder());
		chooser.setDialogTitle(main.getResourceLoader().getText("backup.dialog.title"));
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setAcceptAllFileFilterUsed(false);
		// Cancelling or closing the chooser leaves everything as it was, with no backup and no
		// message.
		if (chooser.showDialog(main.getFrame(), main.getResourceLoader().getText("backup.dialog.approve")) != JFileChooser.APPROVE_OPTION)
		{
			return;
		}
		String file = backup(chooser.getSelectedFile());
		main.showMessage(null, MessageFormat.format(main.getResourceLoader().getText("backup.dialog.done"), file));
	}

	/**
	 * Writes the backup into the folder and remembers the folder for the next time. While
	 * connected the database first writes its data out to its files (CHECKPOINT), so the copy is
	 * whole.
	 *
	 * @return the path of the backup file
	 */
	public String backup(File folder) throws Exception
	{
		// CHECKPOINT runs only with a live Hibernate session; otherwise the files are zipped as
		// they are on disk.
		if (main.isConnected() && main.getLoginManager().getConnectObject() instanceof Session)
		{
			Session session = (Session) main.getLoginManager().getConnectObject();
			Transaction transaction = session.beginTransaction();
			session.createSQLQuery("CHECKPOINT").executeUpdate();
			transaction.commit();
		}
		String file = BackupUtil.backupZip(main.getDatabaseSource(), folder.getPath(), AppMain.getProductShort());
		// Stored only after the zip is written, so a failed backup does not change the folder
		// offered next time.
		AppMain.storeBackupInfo(folder.getPath());
		return file;
	}
}
