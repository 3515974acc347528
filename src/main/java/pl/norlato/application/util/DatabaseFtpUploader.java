/*
 * Runs a daily timer job that zips a backup of the application's database, uploads the zip over
 * FTP and deletes the local copy. The constructor stores appMain before calling init, because run
 * reads the database source and location settings back through getAppMain.
 */
package pl.norlato.application.util;

import com.cylera.common.date.DateUtil;
import com.cylera.common.date.TM;

import java.io.File;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.connect.backup.BackupUtil;
import pl.norlato.dao.location.LocationManager;
import pl.norlato.util.FTPUtil;

/**
 * Klasa wysylajaca backup bazy danych na serwer FTP (serwer z ustawienia backup.server, port z
 * ustawienia ftp.port, uzytkownik i haslo z ustawien backup.user i backup.password)
 */
public class DatabaseFtpUploader extends TimerTask{

	private Timer timer;
	
	AppMain appMain;

	public DatabaseFtpUploader(AppMain appMain) {
		super();
		this.appMain = appMain;
		init();
	}

	public AppMain getAppMain() {
		return appMain;
	}

	protected void init() {
		try {
			timer = new Timer();
			// 18 h 30 min in milliseconds: (64800 + 1800) * 1000 = 66,600,000.
			long startTime = (60 * 60 * 18 + 30 * 60) * 1000;
			Date startDate = new Date(DateUtil.withoutTime(TM.sI().newDate()).getTime()+DateUtil.getMilisecondsFromStartingOfDay(startTime));
			// If today's run time has already passed, the first run moves to the next day.
			if(startDate.getTime()<TM.sI().currentTimeMillis()){
				startDate = DateUtil.addDay(startDate);
			}
			// The period is 86,400,000 ms, one day. A TimerTask can be scheduled only once, so a
			// second init on this instance throws IllegalStateException, which the catch only
			// prints.
			timer.scheduleAtFixedRate(this, startDate,
					1000 * 60 * 60 * 24);
			System.out.println("INICJOWANIE AUTOMATYCZNEGO WYSYLANIA DATABASE FTP na: " + startDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void run() {
		System.out.println("Database Ftp Upload start: "+System.currentTimeMillis());
		try {
			String fileStr = BackupUtil.backupZipForFtp(getAppMain().getDatabaseSource(),
					LocationManager.sharedInstance(getAppMain()).getAutoBackupFptPrefix(),"autoBackup/forFTP");
			File file = new File(fileStr);
			System.out.println("Database Ftp Upload backup: "+fileStr);
			int ftpResult = FTPUtil.uploadFile(null, System.getProperty("backup.server", "ftp.backup-host.example"), null, System.getProperty("backup.user", "FTP_USER_PLACEHOLDER"), System.getProperty("backup.password", "FTP_PASSWORD_PLACEHOLDER"), "deny", file);
			System.out.println("Database Ftp Upload ftpResult: "+ftpResult);
			boolean delResult = file.delete();
			System.out.println("Database Ftp Upload delResult: "+ delResult);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("Database Ftp Upload finished: "+System.currentTimeMillis());
	}

}
