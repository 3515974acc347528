/*
 * Pings a host once a minute and logs whether each run looked healthy. main schedules ping on a
 * Timer. ping runs the system ping command, readStream copies its output into a time-stamped
 * buffer and judges it, and saveToFile appends the result to log files.
 */
package pl.norlato.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Proste narzedzie do monitorowania stabilnosci polaczenia
 */
public class PingTest {
	public static String OUT_FILE = "pingAll.txt";
	public static String ERR_FILE = "pingErr.txt";


	private static int delay = 60000;
	
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * Returns false if any non-blank line starts with none of the expected prefixes, or if a line
	 * starting with Odpowied lacks czas=. The output is decoded as windows-1250 so those prefixes
	 * match.
	 */
	public static boolean readStream(InputStream inputStream, StringBuffer buf) throws IOException {
		InputStreamReader reader = new InputStreamReader(inputStream, "windows-1250");
        BufferedReader bufferedReader = new BufferedReader(reader);
        boolean result = true;
        buf.append(dateFormat.format(new Date()));
        buf.append("\n");
        
    	String line = null;
        while((line = bufferedReader.readLine()) != null) {
        	buf.append(line);
        	buf.append("\n");
        	if(line != null && line.length() > 0) {
            	line = line.trim();
        		if(line.startsWith("Odpowied")) {
        			if(line.indexOf("czas=") > 0) {
        				
        			} else {
        				result = false;
        			}
            	} else if(line.startsWith("Badanie") || line.startsWith("Statystyka") || line.startsWith("Pakiety")
        				   || line.startsWith("Szacunkowy") || line.startsWith("Minimum") || line.startsWith("(")) {
				} else {
					result = false;
				}  
        	}        	
        }
        buf.append("\n");
        return result;
	}
	
	public static void ping(String host) {
		try {
			Process p = Runtime.getRuntime().exec("ping " + host);
			StringBuffer buf = new StringBuffer();
			InputStream inputStream = p.getInputStream();
			boolean result = readStream(inputStream, buf);
			if(result) {
				System.out.println("OK");
				System.out.println(buf.toString());
			} else {
				System.out.println("ERROR");
				System.out.println(buf.toString());
				// Failed runs are written twice: once here to the error log and again below to the
				// full log.
				saveToFile(ERR_FILE, buf, false);
			}
			saveToFile(OUT_FILE, buf, result);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void saveToFile(String file, StringBuffer buf, boolean ok) throws IOException {
		// The true flag opens the file for appending, so every run adds one entry that starts with
		// the result flag.
		PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));
		writer.write(Boolean.toString(ok));
		writer.write(" - ");
		writer.write(buf.toString());
		writer.write("\n");
		writer.flush();
		writer.close();
	}
	
	public static void main(String[] args) {
		Timer timer = new Timer();
		
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				ping(System.getProperty("ping.host", "onet.pl"));
			}
		};
		
		// The task runs at once and then every 60000 ms. The timer's non-daemon thread keeps the
		// program alive after main returns.
		timer.schedule(timerTask, 0, delay);
	}
}
