package pl.norlato.util;

import com.cylera.swing.progress.ProgressMonitor;
import com.cylera.swing.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTPFile;

/**
 * Static helpers that mirror a local folder to or from an FTP server, skipping files whose name
 * and size already match.
 */
public class FTPUtil {


	// ----------------------------------------------------- Public Methods

	/**
	 * Upload Directory to FTP Server
	 *
	 * @param server	server name
	 * @param user		user name
	 * @param password	user password
	 * @param serverDirectory 	server root directory
	 * @param file 		directory to upload
	 * @return 	int result
	 * @throws IOException
	 */
	public static int uploadDirectory(ProgressMonitor progressMonitor, String server, String user, String password, 
			String serverDirectory, File file) throws IOException {
		JakartaFtpWrapper ftp = new JakartaFtpWrapper();

		if(progressMonitor != null)
			progressMonitor.setCurrent("Connecting to: " + server, 1);
		if(ftp.connectAndLogin(server, user, password)){
			System.out.println("Connected to " + server);
			if(progressMonitor != null)
				progressMonitor.setCurrent("Connected to: " + server, 1);
		}else{
			System.out.println("Unable to connect to" + server);
			return -1;
		}
		try {
			if (serverDirectory != null) {
				// The directory is created but not entered here; the recursive call changes into
				// it.
				ftp.makeDirectory(serverDirectory);
			}
			System.out.println("Current Directory: " + ftp.printWorkingDirectory());
			System.out.println("Files: " + ftp.listFileNamesString());

			ftp.binary();
			uploadDirectory(progressMonitor, ftp, serverDirectory, file);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ftp.logout();
			ftp.disconnect();
		}
		if(progressMonitor != null)
			progressMonitor.setCurrent("Finished!", 1);
		System.out.println("Finished");
		return 1;
	}

	/**
	 * Upload File to FTP Server
	 *
	 * @param server	server name
	 * @param port		server port
	 * @param user		user name
	 * @param password	user password
	 * @param serverDirectory 	server root directory
	 * @param file 		file to upload
	 * @return 	int result
	 * @throws IOException
	 */
	public static int uploadFile(ProgressMonitor progressMonitor, String server, Integer port, String user, String password,
			String serverDirectory, File file) throws IOException {
		JakartaFtpWrapper ftp = new JakartaFtpWrapper();

		if(progressMonitor != null)
			progressMonitor.setCurrent("Connecting to: " + server, 1);
		if(ftp.connectAndLogin(server, port, user, password)){
			System.out.println("Connected to " + server);
			if(progressMonitor != null)
				progressMonitor.setCurrent("Connected to: " + server, 1);
		}else{
			System.out.println("Unable to connect to" + server);
			return -1;
		}
		try {
			// Empty, root and current-directory names mean upload into the login directory as is.
			if (!StringUtil.isEmpty(serverDirectory) && !"\\".equals(serverDirectory) && !"/".equals(serverDirectory) &&
					!".".equals(serverDirectory)) {
				ftp.makeDirectory(serverDirectory);
				ftp.changeWorkingDirectory(serverDirectory);
			}
			System.out.println("Current Directory: " + ftp.printWorkingDirectory());

			ftp.binary();
			// Listed once so the single file is skipped when an equal copy is already there.
			FTPFile[] ftpFiles = ftp.listFiles();
			uploadFile(progressMonitor, ftp, file, ftpFiles);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ftp.logout();
			ftp.disconnect();
		}
		if(progressMonitor != null)
			progressMonitor.setCurrent("Finished!", 1);
		System.out.println("Finished");
		return 1;
	}

	// ----------------------------------------------------- Protected Methods
	/**
	 * File exist on FTP server
	 * @param ftpFiles
	 * @param file
	 * @return
	 */
	protected static boolean exist(FTPFile[] ftpFiles, File file){
		// These types are always treated as changed and resent even when size matches.
		if(file.getName().endsWith(".xml") || file.getName().endsWith(".html") ||
				file.getName().endsWith(".txt"))
			return false;

		for (int i = 0; i < ftpFiles.length; i++) {
			FTPFile ftpFile = ftpFiles[i];
			if (ftpFile.isFile() && ftpFile.getName().equals(file.getName())
					&& ftpFile.getSize() == file.length()){
				return true;
			}
		}
		return false;
	}

	
	/**
	 * Deletes server files that have no local file of the same name; subdirectories on the server
	 * are never removed.
	 */
	protected static void removeOtherFiles(ProgressMonitor progressMonitor, JakartaFtpWrapper ftp, String name,
			File directory, FTPFile[] ftpFiles) throws IOException, InterruptedException {
		if (name != null) {
			ftp.changeWorkingDirectory(name);
		}
		Thread.yield();
		if(progressMonitor != null)
			progressMonitor.setCurrent("Remove from Directory: " + directory, 1);
		System.out.println("Remove from Directory: " + directory);
		File[] files = directory.listFiles();

		long l = System.currentTimeMillis();
		for (int i = 0; i < ftpFiles.length; i++) {
			FTPFile ftpFile = ftpFiles[i];
			if (ftpFile.isFile()) {
				boolean finded = false;
				// Plain name comparison, so case matters.
				for(int j = 0; j < files.length && !finded; j++){
					File file = files[j];
					if (ftpFile.getName().equals(file.getName())){
						finded = true;
					}
				}
				if(!finded){
					System.out.println("Remove file: " + ftpFile.getName());
					ftp.deleteFile(ftpFile.getName());
				}
			}
		}
		l = System.currentTimeMillis() - l;
		System.out.println("Czas usuwania:" + l);
	}

	/**
	 * Recursive mirror: enter name, drop extra server files, then upload files and descend into
	 * subfolders.
	 */
	protected static void uploadDirectory(ProgressMonitor progressMonitor, JakartaFtpWrapper ftp, String name,
	                                      File directory) throws IOException, InterruptedException {
		if (name != null) {
			ftp.changeWorkingDirectory(name);
		}
		Thread.yield();
		if(progressMonitor != null)
			progressMonitor.setCurrent("Upload Directory: " + directory, 1);
		System.out.println("Upload Directory: " + directory);
		File[] files = directory.listFiles();
		System.out.println("Files: " + files.length);

		long l = System.currentTimeMillis();
		// Listed before deletion, so files just removed still sit in this array; they are only
		// used for the skip check.
		FTPFile[] ftpFiles = ftp.listFiles();
		System.out.println("FTPFiles: " + ftpFiles.length);
		l = System.currentTimeMillis() - l;
		System.out.println("Czas poboru:" + l);

		removeOtherFiles(progressMonitor, ftp, name, directory, ftpFiles);

		l = System.currentTimeMillis();
		for (int i = 0; i < files.length; i++) {
			File actFile = files[i];
			if (actFile.isDirectory()) {
				ftp.makeDirectory(actFile.getName());
				// Saved so that after recursion the working directory returns to this level for
				// the next entry.
				String actDirectory = ftp.printWorkingDirectory();
				String newDirectory;
				if (name != null) {
					// With name null the child is entered relative to the current directory
					// instead of by absolute path.
					newDirectory = actDirectory + "/" + actFile.getName();
				} else {
					newDirectory = actFile.getName();
				}
				uploadDirectory(progressMonitor, ftp, newDirectory, actFile);
				ftp.changeWorkingDirectory(actDirectory);
			}else{
				uploadFile(progressMonitor, ftp, actFile, ftpFiles);
			}
		}
		l = System.currentTimeMillis() - l;
		System.out.println("Czas wysylania:" + l);
	}


	protected static void uploadFile(ProgressMonitor progressMonitor, JakartaFtpWrapper ftp, File file, FTPFile[] ftpFiles)
		throws IOException, InterruptedException {
		Thread.yield();
		long l = System.currentTimeMillis();
		if (ftpFiles != null && exist(ftpFiles, file)) {
			l = System.currentTimeMillis() - l;
			System.out.println("Czas sprawdzania pliku:" + l);
			return;
		}

		if(progressMonitor != null)
			progressMonitor.setCurrent("Upload File: " + file, 1);
		System.out.println("Upload File: " + file);

		ftp.uploadFile(file.getPath(), file.getName());
		l = System.currentTimeMillis() - l;
		System.out.println("Czas wysylania pliku:" + l);
	}


	// ----------------------------------------------------- Public Methods

	/**
	 * Download Directory from FTP Server
	 *
	 * @param server	server name
	 * @param user		user name
	 * @param password	user password
	 * @param serverDirectory 	server root directory
	 * @param directory 		directory to download to
	 * @return 	int result
	 * @throws IOException
	 */
	public static int downloadDirectory(ProgressMonitor progressMonitor, String server, String user, String password, 
			String serverDirectory, File directory) throws IOException {
		JakartaFtpWrapper ftp = new JakartaFtpWrapper();

		if(progressMonitor != null)
			progressMonitor.setCurrent("Connecting to: " + server, 1);
		if(ftp.connectAndLogin(server, user, password)){
			System.out.println("Connected to " + server);
			if(progressMonitor != null)
				progressMonitor.setCurrent("Connected to: " + server, 1);
		}else{
			System.out.println("Unable to connect to" + server);
			return -1;
		}
		try {
			if (serverDirectory != null) {
				ftp.makeDirectory(serverDirectory);
			}
			System.out.println("Current Directory: " + ftp.printWorkingDirectory());

			// Passive mode is set only for downloads; uploads use the library default.
			ftp.setPassiveMode(true);
			ftp.binary();
			downloadDirectory(progressMonitor, ftp, serverDirectory, directory);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ftp.logout();
			ftp.disconnect();
		}
		if(progressMonitor != null)
			progressMonitor.setCurrent("Finished!", 1);
		System.out.println("Finished");
		return 1;
	}



	/**
	 * Download File from FTP Server
	 *
	 * @param server	server name
	 * @param user		user name
	 * @param password	user password
	 * @param serverDirectory 	server root directory
	 * @param serverFile server download file
	 * @param directory 		directory to download to
	 * @return 	int result
	 * @throws IOException
	 */
	public static int downloadFile(ProgressMonitor progressMonitor, String server, String user, String password,
			String serverDirectory, String serverFile, File directory) throws IOException {
		JakartaFtpWrapper ftp = new JakartaFtpWrapper();

		if(progressMonitor != null)
			progressMonitor.setCurrent("Connecting to: " + server, 1);
		if(ftp.connectAndLogin(server, user, password)){
			System.out.println("Connected to " + server);
			if(progressMonitor != null)
				progressMonitor.setCurrent("Connected to: " + server, 1);
		}else{
			System.out.println("Unable to connect to" + server);
			return -1;
		}
		try {
			System.out.println("Current Directory: " + ftp.printWorkingDirectory());

			ftp.setPassiveMode(true);
			ftp.binary();
			downloadFile(progressMonitor, ftp, serverDirectory, serverFile, directory);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ftp.logout();
			ftp.disconnect();
		}
		if(progressMonitor != null)
			progressMonitor.setCurrent("Finished!", 1);
		System.out.println("Finished");
		return 1;
	}


	/**
	 * Retrieve File from FTP Server
	 *
	 * @param server	server name
	 * @param user		user name
	 * @param password	user password
	 * @param serverDirectory 	server root directory
	 * @param serverFile
	 * @return 	InputStream result
	 * @throws IOException
	 */
	public static InputStream retrieveFile(ProgressMonitor progressMonitor, String server, String user, String password,
			String serverDirectory, String serverFile) throws IOException {
		JakartaFtpWrapper ftp = new JakartaFtpWrapper();

		if(progressMonitor != null)
			progressMonitor.setCurrent("Connecting to: " + server, 1);
		if(ftp.connectAndLogin(server, user, password)){
			System.out.println("Connected to " + server);
			if(progressMonitor != null)
				progressMonitor.setCurrent("Connected to: " + server, 1);
		}else{
			System.out.println("Unable to connect to" + server);
			return null;
		}
		try {
			System.out.println("Current Directory: " + ftp.printWorkingDirectory());

			ftp.setPassiveMode(true);
			ftp.binary();
			InputStream inputStream = retrieveFile(progressMonitor, ftp, serverDirectory, serverFile);
			if(progressMonitor != null)
				progressMonitor.setCurrent("Finished!", 1);
			System.out.println("Finished");
			return inputStream;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ftp.logout();
			ftp.disconnect();
		}
		return null;
	}


	// ----------------------------------------------------- Protected Methods

	protected static boolean exist(File[] files, FTPFile ftpFile){
		if(ftpFile.getName().endsWith(".xml") || ftpFile.getName().endsWith(".html"))
			return false;

		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (file.isFile() && ftpFile.getName().equals(file.getName())
					&& ftpFile.getSize() == file.length()){
				return true;
			}
		}
		return false;
	}

	/**
	 * Deletes local files with no server file of the same name; local subfolders are kept.
	 */
	protected static void removeOtherFiles(ProgressMonitor progressMonitor, JakartaFtpWrapper ftp, FTPFile[] ftpFiles,
			File[] files, File directory) throws IOException, InterruptedException {
		Thread.yield();
		if(progressMonitor != null)
			progressMonitor.setCurrent("Remove from Directory: " + directory, 1);
		System.out.println("Remove from Directory: " + directory);

		long l = System.currentTimeMillis();
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (file.isFile()) {
				boolean finded = false;
				for(int j = 0; j < ftpFiles.length && !finded; j++){
					FTPFile ftpFile = ftpFiles[j];
					if (ftpFile.getName().equals(file.getName())){
						finded = true;
					}
				}
				if(!finded){
					System.out.println("Remove file: " + file.getName());
					file.delete();
				}
			}
		}
		l = System.currentTimeMillis() - l;
		System.out.println("Czas usuwania:" + l);
	}


	protected static void downloadDirectory(ProgressMonitor progressMonitor, JakartaFtpWrapper ftp, String name,
	                                        File directory) throws IOException, InterruptedException {
		if (name != null) {
			ftp.changeWorkingDirectory(name);
		}
		System.out.println("Current Directory: " + ftp.printWorkingDirectory());

		Thread.yield();
		if(progressMonitor != null)
			progressMonitor.setCurrent("Download Directory: " + name, 1);
		System.out.println("Download Directory: " + name);
		// Created before listing so a new target gives an empty array rather than null.
		directory.mkdirs();
		File[] files = directory.listFiles();

		long l = System.currentTimeMillis();
		FTPFile[] ftpFiles = ftp.listFiles();
		l = System.currentTimeMillis() - l;
		System.out.println("Czas poboru:" + l);

		removeOtherFiles(progressMonitor, ftp, ftpFiles, files, directory);

		l = System.currentTimeMillis();
		for (int i = 0; i < ftpFiles.length; i++) {
			FTPFile actFile = ftpFiles[i];
			// Server names that would resolve outside the target folder, such as "../x", are
			// skipped.
			if (!isWithinDirectory(directory, actFile.getName())) {
				continue;
			}
			if (actFile.isDirectory()) {
				// Some servers list the dot entries; descending into them would loop or climb.
				if (!actFile.getName().equals(".") && !actFile.getName().equals("..")) {
					String actDirectory = ftp.printWorkingDirectory();
					String newDirectory;
					if (name != null) {
						newDirectory = actDirectory + "/" + actFile.getName();
					} else {
						newDirectory = actFile.getName();
					}
					downloadDirectory(progressMonitor, ftp, newDirectory, new File(directory, actFile.getName()));
					ftp.changeWorkingDirectory(actDirectory);
				}
			}else{
				downloadFile(progressMonitor, ftp, actFile, files, directory);
			}
		}
		l = System.currentTimeMillis() - l;
		System.out.println("Czas pobierania:" + l);
	}

	/**
	 * Compares canonical paths, so "a/../../b" is rejected; the separator is appended so a sibling
	 * like "dir2" does not pass as inside "dir".
	 */
	private static boolean isWithinDirectory(File directory, String name) throws IOException {
		if (name == null || name.length() == 0) {
			return false;
		}
		String base = directory.getCanonicalPath();
		String target = new File(directory, name).getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.startsWith(prefix);
	}

	protected static void downloadFile(ProgressMonitor progressMonitor, JakartaFtpWrapper ftp, FTPFile ftpFile,
			File[] files, File directory) throws IOException, InterruptedException {
		Thread.yield();
		long l = System.currentTimeMillis();
		if (exist(files, ftpFile)) {
			l = System.currentTimeMillis() - l;
			System.out.println("Czas sprawdzania pliku:" + l);
			return;
		}

		if(progressMonitor != null)
			progressMonitor.setCurrent("Download File: " + ftpFile, 1);
		System.out.println("Download File: " + ftpFile);

		ftp.downloadFile(ftpFile.getName(), directory.getPath() + "/" + ftpFile.getName());
		l = System.currentTimeMillis() - l;
		System.out.println("Czas pobierania pliku:" + l);
	}

	protected static void downloadFile(ProgressMonitor progressMonitor, JakartaFtpWrapper ftp, String serverDirectory,
			String serverFile, File directory) throws IOException, InterruptedException {
		Thread.yield();
		long l = System.currentTimeMillis();

		if(progressMonitor != null)
			progressMonitor.setCurrent("Download File: " + serverFile, 1);
		System.out.println("Download File: " + serverFile);

		if (serverDirectory != null) {
			ftp.changeWorkingDirectory(serverDirectory);
		}
		directory.mkdirs();
		// Written to a .part file first so a failed transfer never replaces an existing complete
		// file.
		ftp.downloadFile(serverFile, directory.getPath() + "/" + serverFile + ".part");
		File file = new File(directory.getPath() + "/" + serverFile);
		if(file.exists())
			file.delete();
		new File(directory.getPath() + "/" + serverFile + ".part").renameTo(file);
		l = System.currentTimeMillis() - l;
		System.out.println("Czas pobierania pliku:" + l);
	}


	/**
	 * Reads the whole file into memory; returns null when the server reports failure.
	 */
	protected static InputStream retrieveFile(ProgressMonitor progressMonitor, JakartaFtpWrapper ftp, String serverDirectory,
			String serverFile) throws IOException, InterruptedException {
		Thread.yield();
		long l = System.currentTimeMillis();

		if(progressMonitor != null)
			progressMonitor.setCurrent("Download File: " + serverFile, 1);
		System.out.println("Download File: " + serverFile);

		if (serverDirectory != null) {
			ftp.changeWorkingDirectory(serverDirectory);
		}
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		boolean result = ftp.retrieveFile(serverFile, outputStream);
		// The returned stream copies the buffer, so it stays usable after logout.
		outputStream.close();
		InputStream inputStream = null;
		if(result) {
			inputStream = new ByteArrayInputStream(outputStream.toByteArray());
			l = System.currentTimeMillis() - l;
			System.out.println("Czas pobierania pliku:" + l);
		} else {
			l = System.currentTimeMillis() - l;
			System.out.println("Blad pobierania pliku:" + l);
		}
		return inputStream;
	}

	public static void main(String[] args) throws IOException {
	}
}
