package pl.norlato.application.connect.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BackupUtilTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private File database;
	private String oldDatabase;
	private String oldFolder;

	@Before
	public void setUp() throws Exception {
		database = temp.newFolder("database");
		Files.write(new File(database, "suite.script").toPath(), "CREATE TABLE CASH".getBytes(StandardCharsets.ISO_8859_1));
		Files.write(new File(database, "suite.properties").toPath(), "version=1.8.0".getBytes(StandardCharsets.ISO_8859_1));
		oldDatabase = BackupUtil.AUTOBACKUP_DATABASE;
		oldFolder = BackupUtil.AUTOBACKUP_FOLDER;
	}

	@After
	public void tearDown() {
		BackupUtil.AUTOBACKUP_DATABASE = oldDatabase;
		BackupUtil.AUTOBACKUP_FOLDER = oldFolder;
	}

	private static List<String> entries(File zip) throws IOException {
		List<String> names = new ArrayList<String>();
		ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
		try {
			for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
				names.add(e.getName());
			}
		} finally {
			in.close();
		}
		return names;
	}

	@Test
	public void backupZipHoldsEveryFileOfTheDatabase() throws Exception {
		File target = temp.newFolder("kopie");
		String file = BackupUtil.backupZip(database.getPath(), target.getPath(), "norlato");

		assertTrue(new File(file).getName().startsWith("norlato_"));
		List<String> names = entries(new File(file));
		assertEquals(2, names.size());
		assertTrue(names.contains("database/suite.script"));
		assertTrue(names.contains("database/suite.properties"));
	}

	@Test
	public void autoBackupAtStartIsMadeOnceADayAndAtExitKeptOnePerDay() throws Exception {
		BackupUtil.AUTOBACKUP_DATABASE = database.getPath();
		BackupUtil.AUTOBACKUP_FOLDER = new File(temp.getRoot(), "autoBackup").getPath();

		BackupUtil.autoBackupStartup();
		BackupUtil.autoBackupStartup();
		BackupUtil.autoBackupShutdown();
		BackupUtil.autoBackupShutdown();

		String[] made = new File(BackupUtil.AUTOBACKUP_FOLDER).list();
		assertEquals(2, made.length);
	}

	@Test(expected = IOException.class)
	public void aMissingDatabaseFolderIsAnError() throws Exception {
		BackupUtil.backupZip(new File(temp.getRoot(), "brak").getPath(), temp.getRoot().getPath(), "norlato");
	}
}
