package pl.norlato.application.connect.backup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Backup of the HSQLDB database folder into a zip file, made on demand from the backup dialog
 * and automatically at start and at exit of the application.
 */
public class BackupUtil
{
	/**
	 * folder bazy danych kopiowany automatycznie; ustawiany przez aplikacje przed startem
	 */
	public static String AUTOBACKUP_DATABASE = null;

	/**
	 * folder kopii automatycznych, wzgledem katalogu roboczego
	 */
	public static String AUTOBACKUP_FOLDER = "autoBackup";

	/**
	 * Zips every file of the database folder into <code>backupFolder</code>, in a file named by
	 * the prefix and the current time.
	 *
	 * @return the path of the written zip file
	 */
	public static String backupZip(String databaseSource, String backupFolder, String prefix) throws IOException
	{
		// The name is prefix_yyyy-MM-dd_HH-mm-ss.zip, so two backups with the same prefix in the
		// same second write to the same file.
		String name = prefix + "_" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date()) + ".zip";
		File zipFile = new File(backupFolder, name);
		zip(new File(databaseSource), zipFile);
		return zipFile.getPath();
	}

	/**
	 * Zips the database for the FTP upload into <code>folder</code>.
	 *
	 * @return the path of the written zip file
	 */
	public static String backupZipForFtp(String databaseSource, String prefix, String folder) throws IOException
	{
		return backupZip(databaseSource, folder, prefix);
	}

	/**
	 * At start a backup is made once a day: only when the folder holds no start-up backup of
	 * today yet.
	 */
	public static void autoBackupStartup() throws IOException
	{
		if (AUTOBACKUP_DATABASE == null)
		{
			return;
		}
		// Any file starting with startup_ and today's date counts as done, whatever its time of
		// day.
		final String today = "startup_" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		File folder = new File(AUTOBACKUP_FOLDER);
		String[] done = folder.list();
		// list() gives null when the folder does not exist yet; zip() then creates it for the
		// first backup.
		if (done != null)
		{
			for (String name : done)
			{
				if (name.startsWith(today))
				{
					return;
				}
			}
		}
		backupZip(AUTOBACKUP_DATABASE, AUTOBACKUP_FOLDER, "startup");
	}

	/**
	 * At exit, after the database is closed, the day's exit backup is written again.
	 */
	public static void autoBackupShutdown() throws IOException
	{
		if (AUTOBACKUP_DATABASE == null)
		{
			return;
		}
		// There is no time in the name, so each exit on the same day overwrites that day's
		// shutdown zip and the last exit is kept.
		String name = "shutdown_" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".zip";
		zip(new File(AUTOBACKUP_DATABASE), new File(AUTOBACKUP_FOLDER, name));
	}

	protected static void zip(File databaseFolder, File zipFile) throws IOException
	{
		// A missing database folder fails before any zip file is opened, so no empty zip is left
		// behind.
		if (!databaseFolder.isDirectory())
		{
			throw new IOException("Brak bazy danych: " + databaseFolder.getAbsolutePath());
		}
		if (zipFile.getParentFile() != null)
		{
			zipFile.getParentFile().mkdirs();
		}
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
		try
		{
			// Entries keep the database folder's own name as their top level, so a folder named
			// data gives entries data/...
			addToZip(out, databaseFolder, databaseFolder.getName());
		}
		finally
		{
			out.close();
		}
	}

	private static void addToZip(ZipOutputStream out, File file, String entryName) throws IOException
	{
		if (file.isDirectory())
		{
			File[] children = file.listFiles();
			if (children != null)
			{
				for (File child : children)
				{
					addToZip(out, child, entryName + "/" + child.getName());
				}
			}
			return;
		}
		out.putNextEntry(new ZipEntry(entryName));
		InputStream in = new FileInputStream(file);
		try
		{
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, read);
			}
		}
		finally
		{
			in.close();
		}
		out.closeEntry();
	}
}
